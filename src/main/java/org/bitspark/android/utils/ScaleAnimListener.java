/*
 * Clears the view's scale_animator_id tag when the animation ends. Android calls onAnimationEnd
 * after a cancel too, so the tag is cleared either way.
 */
package org.bitspark.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lnmp.android.tvbox.R;

/**
 * 分组名放大动画结束时清除"动画中"标记
 */
public final class ScaleAnimListener extends AnimatorListenerAdapter {
    public final View view;

    public ScaleAnimListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setTag(R.id.scale_animator_id, null);
    }
}

/*
 * Touch listener whose kind picks the result. Kinds 1 and 2 only pass or consume the touch, while
 * kind 0 and every other kind set the shared SpkApplication.touched flag and let the event
 * through.
 */
package app.player;

import android.view.MotionEvent;
import android.view.View;

import org.bitspark.android.SpkApplication;

// 按 kind 处理触摸：记录触摸、放行或拦截
public final class TouchListener implements View.OnTouchListener {
    public final int kind;

    public TouchListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (kind) {
            case 0:
                SpkApplication.touched = true;
                return false;
            case 1:
                return false;
            case 2:
                return true;
            default:
                SpkApplication.touched = true;
                return false;
        }
    }
}

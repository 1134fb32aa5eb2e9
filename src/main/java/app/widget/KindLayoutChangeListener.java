/*
 * On every layout change, works out how much of the window is hidden below the visible frame and
 * stores the result on the login screen.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import app.login.LoginFragment;

/** Layout-change listeners, by kind: 2 notes whether the soft keyboard covers the login form. */
public final class KindLayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public KindLayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                     int oldRight, int oldBottom) {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        // E.g. a root height of 1080 with the visible frame ending at 600 hides 480, which is more
        // than 270, so formVisible becomes true.
        int height = view.getRootView().getHeight();
        // more than a quarter of the window hidden: the keyboard is up
        ((LoginFragment) this.target).formVisible = height - visible.bottom > height / 4;
    }
}

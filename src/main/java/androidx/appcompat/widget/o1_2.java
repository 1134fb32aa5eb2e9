package androidx.appcompat.widget;

import android.graphics.Rect;
import android.view.View;

import app.login.LoginFragment;

/** Merged layout-change listeners, by kind: 2 notes whether the soft keyboard covers the login form. */
public final class o1_2 implements View.OnLayoutChangeListener {
    public final int a;
    public final Object b;

    public o1_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                     int oldRight, int oldBottom) {
        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        int height = view.getRootView().getHeight();
        // more than a quarter of the window hidden: the keyboard is up
        ((LoginFragment) this.b).formVisible = height - visible.bottom > height / 4;
    }
}

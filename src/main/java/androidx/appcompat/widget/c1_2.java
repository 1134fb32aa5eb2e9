package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

import app.login.LoginFragment;

/** Merged touch listeners, by kind: 4 a touch on the user-name login button opens the form. */
public final class c1_2 implements View.OnTouchListener {
    public final int a;
    public final Object b;

    public c1_2(int kind, Object target) {
        this.a = kind;
        this.b = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((LoginFragment) this.b).showUsernameForm();
        }
        return false;
    }
}

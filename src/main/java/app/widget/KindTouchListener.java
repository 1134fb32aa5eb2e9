/*
 * Opens the user-name form on the login screen when a touch ends, whatever the kind.
 */
package app.widget;

import android.view.MotionEvent;
import android.view.View;

import app.login.LoginFragment;

/** Touch listeners, by kind: 4 a touch on the user-name login button opens the form. */
public final class KindTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public KindTouchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ((LoginFragment) this.target).showUsernameForm();
        }
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still run.
        return false;
    }
}

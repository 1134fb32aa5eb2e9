/*
 * Key listener for the two text fields of LoginFragment, with mode choosing which field's rules
 * apply. Returning true consumes the key, and returning false leaves it to the EditText and focus
 * search.
 */
package app.login;

import android.view.KeyEvent;
import android.view.View;

public final class LoginKeyListener implements View.OnKeyListener {

    /** 0 for the username field, otherwise the password field. */
    public final int mode;
    public final LoginFragment owner;

    public LoginKeyListener(LoginFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        switch (mode) {
            case 0: {
                LoginFragment fragment = owner;
                int selectionStart = fragment.usernameInput.getSelectionStart();
                int length = fragment.usernameInput.getText().length();
                // Enter moves focus to the password field on key-up, but both the down and up
                // events are consumed so the field does not act on Enter itself.
                if (fragment.formVisible && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        fragment.passwordInput.requestFocus();
                    }
                    return true;
                } else if (!((selectionStart == length || length == 0) && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) && (selectionStart != 0 || keyCode != KeyEvent.KEYCODE_DPAD_LEFT)) {
                    return false;
                } else {
                    return true;
                }
            }
            default:
                // The password field consumes only left at cursor 0; right at the end of the text
                // is not held back.
                return owner.passwordInput.getSelectionStart() == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT;
        }
    }
}

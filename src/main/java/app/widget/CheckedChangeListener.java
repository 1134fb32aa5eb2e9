/*
 * Handles a compound button's check changes by kind. Kind 1 toggles whether the login password
 * field shows its text, and every other kind does nothing. The target is cast to the type the kind
 * expects, so a mismatched target throws ClassCastException on the first change.
 */
package app.widget;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;
import android.widget.EditText;

import app.login.LoginFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object target;

    public CheckedChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (kind) {
            case 1: {
                // password eye: checked shows the password, unchecked hides it
                EditText input = ((LoginFragment) target).passwordInput;
                if (isChecked) {
                    input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    input.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of the text after the transformation is swapped.
                input.setSelection(input.getText().length());
                return;
            }
            default:
                return;
        }
    }
}

/*
 * When this view gains focus, focus is passed on to VodFragment.focusTarget; losing focus does
 * nothing.
 */
package app.ui.list;

import android.view.View;

import app.home.VodFragment;
import app.util.Focus;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) Focus.request(VodFragment.focusTarget);
    }
}

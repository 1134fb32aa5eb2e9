package app.ui.list;

import android.view.View;

import app.home.VodFragment;
import com.bumptech.glide.c_2;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) c_2.J(VodFragment.focusTarget);
    }
}

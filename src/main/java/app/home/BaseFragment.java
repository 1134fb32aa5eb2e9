/*
 * Fragment base that is also a View.OnKeyListener; onKey consumes nothing unless a subclass
 * overrides it.
 */
package app.home;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

/** The Fragment base of every screen. */
public class BaseFragment extends Fragment implements View.OnKeyListener {

    /** Keys a screen does not handle itself are left to the view. */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }
}

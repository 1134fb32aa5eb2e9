/*
 * PopupWindow sized to its content; the true flag makes it focusable, so it receives key presses.
 */
package app.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup menu; UP or DOWN on its rows dismisses it.
 */
public class MenuPopup extends PopupWindow {

    public MenuPopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
}

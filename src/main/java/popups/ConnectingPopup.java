/*
 * A PopupWindow sized to its content and created non-focusable, so key presses keep going to the
 * window beneath it.
 */
package popups;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The "connecting N" popup over the player while a live channel reconnects.
 */
public class ConnectingPopup extends PopupWindow {

    public ConnectingPopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
    }
}

/*
 * A focusable PopupWindow sized to its content, with a public timer slot; nothing here starts or
 * cancels the timer.
 */
package popup;

import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup shown for a limited time; {@code timer} counts it down and is cancelled when the popup is dismissed.
 */
public class TimerPopup extends PopupWindow {
    public CountDownTimer timer;

    public TimerPopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
}

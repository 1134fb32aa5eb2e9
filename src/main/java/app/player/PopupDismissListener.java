/*
 * When the popup is dismissed, stops the popup's countdown timer if one exists, then asks spark to
 * hide with a delay of 5000.
 */
package app.player;

import android.os.CountDownTimer;
import android.widget.PopupWindow;

import org.bitspark.android.Spark;

import popup.TimerPopup;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final Spark spark;
    public final TimerPopup timerHolder;

    public PopupDismissListener(Spark spark, TimerPopup timerHolder) {
        this.spark = spark;
        this.timerHolder = timerHolder;
    }

    @Override
    public final void onDismiss() {
        CountDownTimer timer = this.timerHolder.timer;
        // The timer is null when no countdown was ever started.
        if (timer != null) {
            timer.cancel();
        }
        spark.hideDelayed(5000);
    }
}

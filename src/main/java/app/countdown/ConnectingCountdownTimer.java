/*
 * Counts down ten seconds in one-second steps while a channel connects, showing the seconds left
 * in a label, then closes the connecting popup and restarts playback. onTick only redraws the
 * label, while onFinish dismisses the popup, writes a log line and asks the shared
 * ChannelPlayState instance to play its current channel again.
 */
package app.countdown;

import android.os.CountDownTimer;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import app.util.Strings;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;

import popups.ConnectingPopup;

public final class ConnectingCountdownTimer extends CountDownTimer {

    public final ChannelPlayState player;

    public final TextView label;

    public final Spark spark;

    public final ConnectingPopup popup;

    public ConnectingCountdownTimer(final ChannelPlayState player, final TextView label, final Spark spark, final ConnectingPopup popup) {
        // A 10000 ms total with a 1000 ms interval makes ticks arrive near 10, 9, 8 and so on
        // seconds remaining.
        super(10000L, 1000L);
        this.player = player;
        this.label = label;
        this.spark = spark;
        this.popup = popup;
    }

    @Override
    public final void onFinish() {
        // The popup may be null, so it is only dismissed when present.
        final PopupWindow window = popup;
        if (window != null) {
            window.dismiss();
        }
        final String tag = Strings.decode("", "");
        final String message = Strings.decode("", "");
        final boolean debug = AppUtils.debug;
        Log.i(tag, message);
        // The replay takes the channel and group from the shared instance but the play options
        // from the player field.
        final ChannelPlayState playState = ChannelPlayState.getInstance();
        final String source = player.playOptions;
        final ChannelBean channel = playState.currentChannel;
        // When no channel is current, nothing is replayed and the timer simply ends.
        if (channel != null) {
            playState.play(channel, playState.currentGroup, 0, source);
        }
    }

    @Override
    public final void onTick(final long millisUntilFinished) {
        final var textView = label;
        if (textView != null) {
            // The label may be null; integer division drops the remainder, so 9987 ms shows as the
            // connecting text followed by 9.
            textView.setText(
                    spark.getString(R.string.connecting) + millisUntilFinished / 1000L
            );
        }
    }
}

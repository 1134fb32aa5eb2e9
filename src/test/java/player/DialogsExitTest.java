/*
 * Sends handler messages and back presses to the player activity and checks the dialogs and the
 * exit that follow. Each test starts the app, usually logs in and plays a live channel through the
 * PlayerTestBase helpers, then runs the main looper so the posted work shows a dialog or a toast.
 * The quit prompt counts down on the looper clock, which idleFor advances. When the countdown
 * ends, the activity finishes, and by then the line of the current channel must already be saved
 * under channelLinesKey.
 */
package player;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.TextView;

import java.time.Duration;

import app.countdown.ChannelPlayState;
import app.dialog.PromptDialog;
import app.util.Strings;
import com.lnmp.android.tvbox.R;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.utils.AppUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The expiry alert (msg 1000), the error text (250), the quit prompt (9998) and the exit (9999). */
public class DialogsExitTest extends PlayerTestBase {
    @Test
    public void expiryAlertOffersToStopThePlayer() throws Exception {
        Spark spark = start();
        loggedIn();
        playLive(spark, 0);
        Spark.handler.sendEmptyMessage(1000);
        // The message is only posted, so the looper has to run before the alert exists.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals(spark.getString(R.string.expire_error), shadowOf(alert).getTitle().toString());
        assertEquals(spark.getString(R.string.ignore), alert.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // stop playing
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertFalse(spark.player.isPlaying());
        // 1 is the media3 idle state, which is where a stop leaves the player.
        assertEquals(1, spark.exoPlayer.getPlaybackState()); // stopped
        assertTrue("the menu is back", spark.mainView.isShown());
    }

    @Test
    public void errorMessageShowsItsText() throws Exception {
        start();
        Message error = Spark.handler.obtainMessage(250, 0, 3);
        // The text travels in the message's data bundle, and the toast shows it unchanged.
        error.getData().putString(Strings.decode("", ""), "Channel offline");
        Spark.handler.sendMessage(error);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Channel offline", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAtTheTopAsksToQuitAndTheCountdownQuitsKeepingTheLine() throws Exception {
        Spark spark = start();
        loggedIn();
        ChannelBean channel = playLive(spark, 3);
        // Moving to source 1 makes the line kept at exit differ from the channel's default one.
        spark.switchSource(1, null);
        until(() -> playable(channel, 1).equals(uri(spark)), 3000);
        Spark.handler.sendEmptyMessage(101); // the menu over the channel
        // Two backs from the menu over the channel bring up the quit prompt.
        press(spark, KeyEvent.KEYCODE_BACK);
        press(spark, KeyEvent.KEYCODE_BACK);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt instanceof PromptDialog && prompt.isShowing());
        assertEquals(spark.getString(R.string.quit_now), ((TextView) prompt.findViewById(R.id.dialog_button)).getText().toString());
        // After 1.5 s of looper time the last line of the message shows 8 and the activity is
        // still running.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        assertTrue(((TextView) prompt.findViewById(R.id.message)).getText().toString().endsWith("\n8"));
        assertFalse(spark.isFinishing());
        // Nine more seconds end the countdown, which finishes the activity on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertTrue(spark.isFinishing());
        // The saved lines contain the address of source 1, the one playing when the app quit.
        assertTrue("the channel's line is kept", AppUtils.getString(ChannelPlayState.getInstance().channelLinesKey, "").contains(address(channel, 1)));
    }

    @Test
    public void quitNowQuitsAtOnce() throws Exception {
        Spark spark = start();
        // With nothing played and no menu open, a single back already opens the prompt.
        press(spark, KeyEvent.KEYCODE_BACK);
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.dialog_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(spark.isFinishing());
        assertFalse(prompt.isShowing());
    }
}

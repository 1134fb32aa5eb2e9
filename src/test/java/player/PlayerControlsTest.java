/*
 * Plays VOD items made by PlayerTestBase (vod takes a length in seconds and sometimes a second
 * number) and drives the player with keys, touches and direct handler messages. Each test reads
 * back the ExoPlayer position and the text views the activity updates. Held arrow keys are
 * simulated by running progressController's repeating runnables by hand, so step sizes are checked
 * without real time passing. until(() -> false, ms) only lets looper time go by. VOD menu rows are
 * found by their TrackType name, and the sub-list below them swaps its adapter to match the
 * focused row.
 */
package player;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.media3.common.C;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import java.util.Arrays;
import java.util.List;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.TrackBean;
import org.bitspark.android.beans.VodMenuBean;
import org.bitspark.android.utils.TrackUtils;
import org.junit.Test;

import app.player.TrackType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The keys and the control panel while a VOD item plays; the hold-to-seek steps and the track choice by language. */
public class PlayerControlsTest extends PlayerTestBase {
    @Test
    public void enterPausesAndResumesAndTheSeekBarSeeks() throws Exception {
        ChannelBean item = vod(120);
        Spark spark = playVod(item);
        assertEquals(address(item, 0), uri(spark));
        // The first Enter leaves the player playing with the button unselected; the second Enter
        // pauses, selects the button and keeps the VOD controls on screen.
        key(spark, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        assertTrue(spark.exoPlayer.getPlayWhenReady());
        assertFalse(spark.playButton.isSelected());
        key(spark, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        assertFalse(spark.exoPlayer.getPlayWhenReady());
        assertTrue(spark.playButton.isSelected());
        assertTrue(spark.vodControls.isShown());

        // The seek bar needs a layout pass before it has a width to aim at.
        layout(spark);
        SeekBar bar = spark.seekBar;
        // Halfway across the track between the paddings, which is 50% of 120 s, or 60 s.
        float x = bar.getPaddingLeft() + 0.5f * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, act as a tap; the position must land
        // within 1 s of 60,000 ms.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertEquals(60_000L, spark.exoPlayer.getCurrentPosition(), 1_000L);
        assertEquals("01:00", spark.positionText.getText().toString());
        // Releasing the bar starts playback again, even though it was paused before.
        assertTrue("playing again after the drag", spark.exoPlayer.getPlayWhenReady());
    }

    @Test
    public void holdToSeekStepsGrowEveryThirdTickAndStopAtTheEnds() throws Exception {
        Spark spark = playVod(vod(300));
        // Message 93 with arg1 100 seeks forward 100 s from the start.
        Spark.handler.sendMessage(Spark.handler.obtainMessage(93, 100, 0)); // relative seek +100 s
        until(() -> false, 200);
        assertEquals(100_000L, spark.exoPlayer.getCurrentPosition(), 50L);

        // Four ticks to the right add 28 s, moving from 100 s to 128 s.
        hold(spark, KeyEvent.KEYCODE_DPAD_RIGHT, 4); // 5 + 5 + 9 + 9
        assertEquals(128_000L, spark.exoPlayer.getCurrentPosition(), 50L);
        // The time label shows 128 s as "02:08".
        assertEquals("02:08", spark.timeLabel.getText().toString());
        // Six ticks to the left remove 50 s, moving from 128 s to 78 s.
        hold(spark, KeyEvent.KEYCODE_DPAD_LEFT, 6); // 5 + 5 + 9 + 9 + 9 + 13
        assertEquals(78_000L, spark.exoPlayer.getCurrentPosition(), 50L);
        // Twelve more ticks to the left would pass 78 s, so the position stops at 0. Forty ticks
        // to the right stop at the 300 s end.
        hold(spark, KeyEvent.KEYCODE_DPAD_LEFT, 12);
        assertEquals(0L, spark.exoPlayer.getCurrentPosition(), 50L);
        hold(spark, KeyEvent.KEYCODE_DPAD_RIGHT, 40);
        assertEquals(300_000L, spark.exoPlayer.getCurrentPosition(), 50L);
    }

    /** A held key: the first tick and the ones its handler runs every 100 ms, then the key up. */
    private static void hold(Spark spark, int keyCode, int ticks) {
        key(spark, KeyEvent.ACTION_DOWN, keyCode);
        // Picks the runnable the handler repeats for that direction, so each run() counts as one
        // tick of the held key.
        Runnable tick = keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? spark.progressController.hideTask : spark.progressController.showTask;
        for (int i = 0; i < ticks; i++) {
            tick.run();
        }
        key(spark, KeyEvent.ACTION_UP, keyCode);
        // Lets 100 ms pass after the key up so that its posted work runs.
        until(() -> false, 100);
    }

    @Test
    public void progressAndNextEpisodeTipThenAutoNextThenBackToTheMenu() throws Exception {
        ChannelBean item = vod(60, 5);
        Spark spark = playVod(item);
        // Seeks to 45 s of the 60 s item, which leaves 15 s.
        Spark.handler.sendMessage(Spark.handler.obtainMessage(93, 45, 0));
        until(() -> false, 200);
        key(spark, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER);
        // The posted ticker is removed so that exactly one tick runs, at a known position.
        Spark.handler.removeCallbacks(spark.progressTask);
        spark.progressTask.run(); // the one-second ticker, 15 s before the end
        assertEquals("00:45", spark.positionText.getText().toString());
        assertEquals("01:00", spark.durationText.getText().toString());
        // 45 s of 60 s is 75%.
        assertEquals(75, spark.bottomProgressBar.getProgress());
        // 15 s left is under 20 s, so the next-episode tip shows.
        assertTrue("tip under 20 s before the end", spark.nextTipView.isShown());
        assertTrue("the next episode follows", until(() -> address(item, 1).equals(uri(spark)), 10_000));
        // After the last episode the play URL is cleared and the main menu shows again.
        assertTrue("after the last the menu comes back", until(() -> spark.playUrl == null && spark.mainView.isShown(), 10_000));
    }

    @Test
    public void speedAndAudioTrackFromTheVodMenu() throws Exception {
        Spark spark = playVod(vod(120, 120));
        key(spark, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(spark.vodMenuView.isShown());
        layout(spark);
        // When the menu opens, the selected row is the one named TrackType.b, and its sub-list
        // holds the item's two episodes.
        assertEquals(TrackType.b.name(), ((VodMenuBean) spark.vodMenuAdapter.items.get(spark.vodMenuAdapter.selectedIndex)).getName());
        assertEquals(2, spark.subMenuList.getAdapter().getItemCount()); // the two episodes

        row(spark, TrackType.e).requestFocus(); // speed row: its list below
        layout(spark);
        assertEquals(spark.speedAdapter, spark.subMenuList.getAdapter());
        // Item 4 of the speed list gives 1.5× speed.
        child(spark, spark.subMenuList, 4).performClick();
        assertEquals(1.5f, spark.exoPlayer.getPlaybackParameters().speed, 0.001f);

        row(spark, TrackType.c).requestFocus(); // audio row: the item's one audio track
        layout(spark);
        assertEquals(spark.trackAdapter, spark.subMenuList.getAdapter());
        // Picking the only audio track sets a selection override on the audio renderer.
        child(spark, spark.subMenuList, 0).performClick();
        assertEquals(0, spark.trackAdapter.selectedIndex);
        MappingTrackSelector.MappedTrackInfo info = spark.trackSelector.getCurrentMappedTrackInfo();
        int audio = 0;
        // Walks the renderer indexes until it finds the one of audio type.
        while (info.getRendererType(audio) != C.TRACK_TYPE_AUDIO) {
            audio++;
        }
        assertTrue(spark.trackSelector.getParameters().hasSelectionOverride(audio, info.getTrackGroups(audio)));
    }

    private static View row(Spark spark, TrackType kind) {
        List items = spark.vodMenuAdapter.items;
        for (int i = 0; i < items.size(); i++) {
            if (kind.name().equals(((VodMenuBean) items.get(i)).getName())) {
                return child(spark, spark.upperListView, i);
            }
        }
        // Fails the test and prints the row names when no row matches.
        throw new AssertionError(kind + " row missing from " + items);
    }

    @Test
    public void trackIsChosenByLanguageIgnoringCase() {
        List<TrackBean> tracks = Arrays.asList(new TrackBean("English", "en", 1, 0, 0), new TrackBean("Deutsch", "de", 1, 1, 0),
                new TrackBean("Deutsch 2", "de", 1, 2, 0));
        // The match ignores case and the first match wins: "DE" gives index 1 even though index 2
        // also has "de". No match and a null language both give -1.
        assertEquals(1, TrackUtils.findTrackIndex("DE", tracks));
        assertEquals(-1, TrackUtils.findTrackIndex("fr", tracks));
        assertEquals(-1, TrackUtils.findTrackIndex(null, tracks));
    }
}

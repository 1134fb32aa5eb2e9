/*
 * Plays live channels through PlayerTestBase and checks the overlays the activity draws over them:
 * the info panel, the control panel that down opens, and the EPG now and next titles read from
 * Spark.cacheManager. ChannelPlayState is the shared singleton holding the current channel, the
 * source index, the auto-switch flag and the saved sources. Message 99 on Spark.handler reports a
 * playback error, which moves to the next source while auto-switch is on. until polls the played
 * URI, because a switch reaches the player through posted work.
 */
package player;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.countdown.ChannelPlayState;
import app.epg.EpgCache;
import com.lnmp.android.tvbox.R;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.MenuBean;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Menu/OK during live playback; the automatic source switch on errors (msg 99). */
public class LiveOverlayTest extends PlayerTestBase {
    @Test
    public void nextChannelFromTheControlPanel() throws Exception {
        Spark spark = start();
        loggedIn();
        ChannelBean first = playLive(spark, 0);
        // Playing a channel shows the info panel with that channel's name.
        assertTrue(spark.infoPanel.isShown());
        assertEquals(first.getName().getInit(), spark.channelNameView.getText().toString());
        // Down opens the control panel, which holds the next-channel button.
        key(spark, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        assertTrue(spark.controlPanel.isShown());
        spark.findViewById(R.id.next_channel_button).performClick();
        // The next channel is the one at position 1 of the channel panel's list.
        ChannelBean second = (ChannelBean) spark.channelPanel.channelAdapter.channels.get(1);
        assertTrue(until(() -> playable(second, 0).equals(uri(spark)), 3000));
        assertEquals(second, ChannelPlayState.getInstance().currentChannel);
        assertEquals(second.getName().getInit(), spark.channelNameView.getText().toString());
        // Six seconds of looper time are enough for the info panel to hide.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
        assertFalse("the channel info hides by itself (msg 96)", spark.infoPanel.isShown());
    }

    @Test
    public void sourceAndPictureSizeFromTheControlPanel() throws Exception {
        Spark spark = start();
        loggedIn();
        ChannelBean channel = playLive(spark, 0);
        key(spark, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        List rows = spark.controlAdapter.items;
        // The first two rows are the channel's sources, P2P and HTTP, followed by the fill and fit
        // picture rows.
        assertEquals(Arrays.asList("P2P", "HTTP", spark.getString(R.string.picture_fill), spark.getString(R.string.picture_fit)),
                Arrays.asList(name(rows, 0), name(rows, 1), name(rows, 2), name(rows, 3)));
        // Source 0 is marked as selected when playback starts.
        assertTrue(((MenuBean) rows.get(0)).isSelected());

        // Clicking row 1 plays source 1 and turns the automatic switch off.
        child(spark, spark.controlList, 1).performClick();
        assertTrue(until(() -> playable(channel, 1).equals(uri(spark)), 3000));
        assertFalse("a source picked by hand stops the automatic switch", ChannelPlayState.getInstance().isAutoSwitchEnabled());
        assertTrue(((MenuBean) spark.controlAdapter.items.get(1)).isSelected());

        // The fit row sets resize mode 1 and the fill row sets mode 2.
        child(spark, spark.controlList, 3).performClick();
        assertEquals(1, spark.playerView.getResizeMode());
        child(spark, spark.controlList, 2).performClick();
        assertEquals(2, spark.playerView.getResizeMode());

        // a source picked while no channel is current plays nothing
        ChannelPlayState.getInstance().currentChannel = null;
        child(spark, spark.controlList, 0).performClick();
        // The URI stays at source 1 because no channel is current.
        assertEquals(playable(channel, 1), uri(spark));
    }

    /**
     * Runs the work already due on the main looper without moving its clock.
     */
    private static void idle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String name(List rows, int i) {
        return ((MenuBean) rows.get(i)).getName();
    }

    @Test
    public void epgNowAndNextOnThePlayer() throws Exception {
        Spark spark = start();
        loggedIn();
        ChannelBean first = playLive(spark, 0);
        long now = System.currentTimeMillis();
        // Builds the day key by setting the hour and minute to 0.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        HashMap<Long, List<EpgBeans.EpgBean>> days = new HashMap<>();
        // Morning News runs from 10 minutes ago to 10 minutes ahead, and Weather fills the 10
        // minutes after that.
        days.put(day.getTimeInMillis(), new ArrayList<>(Arrays.asList(epg("Morning News", now - 600_000L, now + 600_000L),
                epg("Weather", now + 600_000L, now + 1_200_000L))));
        // The channel id used in the key comes from EpgCache.getEpgChannelId.
        Spark.cacheManager.put(EpgCache.cacheKeyPrefix + EpgCache.getEpgChannelId(first), days, 3600); // as EpgCacheTask stores a channel's days

        // Leaving the channel and coming back makes the player read the EPG entry written after
        // channel 0 started.
        playLive(spark, 1);
        playLive(spark, 0);
        assertEquals("Morning News", spark.currentEpgTitle.getText().toString());
        assertEquals("Weather", spark.nextEpgTitle.getText().toString());
        // The maximum is the programme length, 1,200,000 ms (20 minutes). The progress is the time
        // since it started, about 600,000 ms, within 5 s.
        assertEquals(1_200_000, spark.currentEpgProgress.getMax());
        assertEquals(600_000, spark.currentEpgProgress.getProgress(), 5_000);

        playLive(spark, 1); // no EPG for it
        // With no cached days, both titles fall back to no_program.
        assertEquals(spark.getString(R.string.no_program), spark.currentEpgTitle.getText().toString());
        assertEquals(spark.getString(R.string.no_program), spark.nextEpgTitle.getText().toString());
    }

    private static EpgBeans.EpgBean epg(String name, long start, long end) {
        EpgBeans.EpgBean bean = new EpgBeans.EpgBean();
        bean.setName(name);
        bean.setTime(start);
        bean.setEndTime(end);
        return bean;
    }

    @Test
    public void errorsSwitchToTheNextSourceUntilTheLastThenReconnect() throws Exception {
        Spark spark = start();
        loggedIn();
        ChannelPlayState state = ChannelPlayState.getInstance();
        // Channel 2 is used here so that no source picked by another test is saved for it.
        ChannelBean channel = playLive(spark, 2); // one no other test picks a source of
        assertTrue(state.isAutoSwitchEnabled());
        // With auto-switch on, an error moves from source 0 to source 1, which is also the last
        // source.
        Spark.handler.sendMessage(Spark.handler.obtainMessage(99, 0, 0));
        assertTrue(until(() -> playable(channel, 1).equals(uri(spark)), 3000));
        assertTrue(state.isLastSource());

        // An error on the last source stops the player and drops the channel's saved source. A
        // countdown then replays source 0, which can take up to 15 s.
        Spark.handler.sendMessage(Spark.handler.obtainMessage(99, 0, 0));
        idle();
        assertEquals("stopped on the last source", 1, spark.exoPlayer.getPlaybackState());
        assertFalse(state.savedSources.containsKey(String.valueOf(channel.getChid())));
        assertTrue("the countdown replays its first source", until(() -> playable(channel, 0).equals(uri(spark)), 15_000));

        // After a hand pick of a source that is not the last, an error neither switches sources
        // nor changes sourceIndex; the player only stops.
        spark.switchSource(0, null); // a source picked by hand, not the last
        idle();
        Spark.handler.sendMessage(Spark.handler.obtainMessage(99, 0, 0));
        idle();
        assertEquals("no switch after a hand pick", playable(channel, 0), uri(spark));
        assertEquals(1, spark.exoPlayer.getPlaybackState());
        assertEquals(0, state.sourceIndex);
    }
}

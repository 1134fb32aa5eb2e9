/*
 * Gives player tests a running, logged-in Spark and the helpers to drive playback. playVod loads a
 * generated VOD item into the view model and waits for ExoPlayer to be ready. playLive opens a
 * live channel the way a click does, then waits until the player's current URI matches the
 * engine's playable URL. start() is overridden only to remember the Spark, so the @After hook can
 * release its player and drop pending handler messages before the next test builds a new one.
 * until() and layout() stand in for real time and a real frame: until steps the main looper in 100
 * ms slices, and layout measures the window at 960x540.
 */
package player;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.Base64;
import java.util.function.BooleanSupplier;

import app.countdown.ChannelPlayState;
import app.home.LiveTvFragment;
import com.tvbus.engine.TVService;
import org.bitspark.android.Spark;
import org.junit.After;
import org.bitspark.android.beans.ChannelBean;

import support.AppTest;

import static org.robolectric.Shadows.shadowOf;

/** Playback behind the login: a VOD item of silent WAV episodes (data: URIs, which ExoPlayer plays under Robolectric) or a live channel. */
abstract class PlayerTestBase extends AppTest {
    /**
     * Set by start(); it stays null when a test never started Spark, and then releasePlayer does
     * nothing.
     */
    private Spark started;

    @Override
    protected Spark start() {
        return started = super.start();
    }

    /** The next test's Spark takes over the static handlers: this one's player must not talk to it. */
    @After
    public void releasePlayer() {
        if (started != null) {
            Spark.releasePlayer(started);
            // Spark.handler is static, so every queued message is cleared here; a delayed message
            // left by this test would otherwise run against the next test's activity.
            Spark.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Builds a 44-byte RIFF/WAVE header for mono 8-bit PCM at 8000 samples per second, follows it
     * with n data bytes, and returns the whole buffer as a base64 data: URI. For 2 s, n = 16000,
     * the RIFF size field is 36 + 16000 = 16036 and the buffer holds 16044 bytes.
     */
    static String wav(int seconds) {
        int n = 8000 * seconds;
        ByteBuffer b = ByteBuffer.allocate(44 + n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
        // Every data byte is 128, the midpoint of unsigned 8-bit samples, so the audio is silence.
        while (b.hasRemaining()) {
            b.put((byte) 128);
        }
        return "data:audio/wav;base64," + Base64.getEncoder().encodeToString(b.array());
    }

    /** A one-season VOD item with one source per episode length (s). */
    static ChannelBean vod(int... seconds) {
        // The JSON is built by hand and parsed with fastjson, so the bean gets the same field
        // mapping as server data. Source ids and subtitles count from 1 and all sources sit in
        // season 1: vod(3, 5) gives source 1 "E1" of 3 s and source 2 "E2" of 5 s.
        StringBuilder s = new StringBuilder("{\"chid\":5001,\"seasons\":1,\"name\":{\"init\":\"Red Horizon\"},\"sources\":[");
        for (int i = 0; i < seconds.length; i++) {
            s.append(i > 0 ? "," : "").append("{\"id\":").append(i + 1).append(",\"season\":1,\"subTitle\":\"E").append(i + 1)
                    .append("\",\"address\":\"").append(wav(seconds[i])).append("\"}");
        }
        return JSON.parseObject(s.append("]}").toString(), ChannelBean.class);
    }

    /**
     * Sets the view model up as a chosen item would be (channel, enable state, first source)
     * before sendPlayMessage starts source 0; idling the main looper then lets the play message
     * run.
     */
    Spark playVod(ChannelBean item) throws Exception {
        Spark spark = start();
        loggedIn();
        spark.playerViewModel.channel = item;
        spark.playerViewModel.updateEnableState();
        spark.playerViewModel.currentSource = (ChannelBean.SourcesBean) item.getSources().get(0);
        spark.playerViewModel.sendPlayMessage(0, item, spark.playerViewModel.sourceList);
        shadowOf(Looper.getMainLooper()).idle();
        // The shadow audio sink takes a stream at any speed: the item loads paused, and the tests resume it with its keys
        spark.exoPlayer.pause();
        // Waits at most 5 s of real time for the paused item to reach STATE_READY.
        until(() -> spark.exoPlayer.getPlaybackState() == Player.STATE_READY, 5000);
        Spark.handler.sendEmptyMessage(100); // the menu goes away over the playing item (LiveTvFragment:706 sends it)
        shadowOf(Looper.getMainLooper()).idle();
        return spark;
    }

    /** Plays a channel of the live list the way a click on it does; answers it. */
    static ChannelBean playLive(Spark spark, int index) {
        LiveTvFragment live = spark.liveFragment;
        // A fresh fragment has no channel adapter until a group is opened. This waits up to 8 s
        // for the group list, then opens groups by key in order and stops at the first one whose
        // opening creates channelAdapter.
        if (live.channelAdapter == null) { // the first group with channels opened, as its click does
            until(() -> live.groupAdapter != null, 8000);
            for (int i = 0; live.channelAdapter == null; i++) {
                live.showGroupChannels((Integer) live.groupAdapter.groupKeys.get(i));
            }
        }
        spark.channelPanel.sync();
        // The channel is read from the channel panel's adapter after sync(), so index counts
        // positions in that panel's list.
        ChannelBean channel = (ChannelBean) spark.channelPanel.channelAdapter.channels.get(index);
        spark.liveFragment.playChannel(Boolean.FALSE, channel);
        // Playback counts as started when the player's current media URI equals
        // TVService.playableUrl of the source that ChannelPlayState has chosen; the wait lasts at
        // most 3 s.
        until(() -> playable(channel, ChannelPlayState.getInstance().sourceIndex).equals(uri(spark)), 3000);
        return channel;
    }

    /** What the engine makes of a live source's address. */
    static String playable(ChannelBean channel, int source) {
        return TVService.playableUrl(address(channel, source));
    }

    static String uri(Spark spark) {
        // Gives null when there is no player or nothing is loaded, so the comparison in playLive
        // keeps answering false instead of throwing.
        MediaItem item = spark.exoPlayer == null ? null : spark.exoPlayer.getCurrentMediaItem();
        return item == null ? null : item.localConfiguration.uri.toString();
    }

    static String address(ChannelBean channel, int i) {
        return ((ChannelBean.SourcesBean) channel.getSources().get(i)).getAddress();
    }

    /** Runs the main looper 100 ms at a time until the condition holds (at most ms of real time). */
    static boolean until(BooleanSupplier done, long ms) {
        // The deadline is real time and separate from looper time. Each round advances the looper
        // by 100 ms of app time and sleeps 5 ms of real time for background threads. The condition
        // is checked once more after the loop, so the answer reflects the last state.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of dropping it; the loop then goes on until
                // the condition holds or the deadline passes.
                Thread.currentThread().interrupt();
            }
        }
        return done.getAsBoolean();
    }

    /** A key given to the activity, the looper not run after it (a resumed item plays to its end at once here). */
    static void key(Spark spark, int action, int keyCode) {
        // Only the one event of the given action is dispatched, so callers send DOWN and UP
        // themselves.
        spark.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    static View child(Spark spark, RecyclerView list, int position) {
        // A view holder exists for a position only once it has been laid out, so the list is
        // scrolled first and then layout() forces a pass. The result is null if the position still
        // has no holder.
        list.scrollToPosition(position);
        layout(spark);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static void layout(Spark spark) {
        View root = spark.getWindow().getDecorView();
        // Measures the decor view at exactly 960x540 px, so RecyclerViews lay out their children
        // even though no real frame is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(960, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 960, 540);
    }
}

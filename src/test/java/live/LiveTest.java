/*
 * Sets up the live TV screen for the tests that extend this class. openLive resets process-wide
 * state, starts the activity, logs in and opens the live tab. The other helpers then click and
 * read that page's lists, or put EPG data where the page looks for it. row and texts only see rows
 * the lists have already laid out, so they belong after a settle. cacheEpg writes into
 * Spark.cacheManager, which openLive sets to null before starting the app, so it can only run
 * after openLive.
 */
package live;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.countdown.ChannelPlayState;
import app.epg.EpgCache;
import app.home.LiveTvFragment;
import app.player.SubtitleLabels;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;
import support.AppTest;

/** The live screen after a login: its page opened, rows of its lists, and EPG days as EpgCacheTask caches them. */
abstract class LiveTest extends AppTest {
    /**
     * Milliseconds in an hour (60 × 60 × 1000); DAY is 24 of them, 86,400,000 ms, and is used to
     * step between day keys.
     */
    static final long HOUR = 3_600_000L;
    static final long DAY = 24 * HOUR;
    /**
     * Both fields are set by openLive and stay null until it has run.
     */
    Spark spark;
    LiveTvFragment live;

    /**
     * Logs in, waits for the group list, then focuses the live tab. The tab opens the page only once the login code
     * (0) is saved, as a login saves it; under the hidden preference keys that value shares its key with the
     * favourites read by the channel-list build, so it is saved after the build.
     */
    void openLive() throws Exception {
        // a new process: no disk cache of an earlier test, restricted groups locked, no channel played yet
        Spark.cacheManager = null;
        Spark.restrictedUnlocked = false;
        ChannelPlayState.getInstance().currentChannel = null;
        // Sources saved by an earlier test would otherwise decide which source a channel plays
        // first here.
        ChannelPlayState.getInstance().savedSources.clear();
        spark = start();
        loggedIn();
        live = spark.liveFragment;
        // Polls for up to 8 s. clickGroup reads groupAdapter.groupKeys, so the page is not usable
        // before the adapter exists.
        waitFor(() -> live.groupAdapter != null, 8_000L);
        AppUtils.putValue(0, SubtitleLabels.tagOne);
        // Focusing the tab is what opens the page; settle lets the lists bind their rows.
        spark.liveTab.requestFocus();
        settle();
    }

    /**
     * Returns null when the position has no bound holder, either because it is off screen or
     * because it is -1.
     */
    static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** Clicks the row of a group in the group list and lets its channels show. */
    void clickGroup(int groupId) {
        // A group id the adapter lacks gives index -1 and so no row, and the test fails on the
        // null.
        row(live.groupGrid, live.groupAdapter.groupKeys.indexOf(groupId)).performClick();
        settle();
    }

    /** The texts of one view in every row shown by a list. */
    static List<String> texts(android.view.ViewGroup list, int viewId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(viewId);
            // Only views that are shown count, so the result can be shorter than the number of
            // rows.
            if (v != null && v.isShown()) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }

    /**
     * Builds one programme with an id, a name, start and end times in epoch milliseconds, and a
     * playback address.
     */
    static EpgBeans.EpgBean programme(String id, String name, long start, long end, String url) {
        EpgBeans.EpgBean bean = new EpgBeans.EpgBean();
        bean.setId(id);
        bean.setName(name);
        bean.setTime(start);
        bean.setEndTime(end);
        bean.setPlaybackUrl(url);
        return bean;
    }

    /**
     * Caches a channel's EPG as EpgCacheTask leaves it (programmes by day start): yesterday's show, today's
     * earlier / now / next shows around the current time, tomorrow's show.
     */
    void cacheEpg(int chid) {
        // The programmes are placed around the real clock. For example, if now is today + 10 h,
        // Earlier runs from +8 h to +9 h, Now from +9 h to +11 h and Next from +11 h to +12 h, all
        // filed under today's key.
        long now = System.currentTimeMillis();
        long today = AppUtils.dayStart(now);
        String url = server.baseUrl() + "stream/playback/" + chid + "/";
        HashMap<Long, List<EpgBeans.EpgBean>> days = new HashMap<>();
        // Each show id is the channel id plus a suffix, and each playback address is the channel's
        // playback path plus the same letter, so a test can tell the shows apart by their address.
        days.put(today - DAY, new ArrayList<>(Arrays.asList(programme(chid + "-y", "Yesterday Show", today - DAY + HOUR, today - DAY + 2 * HOUR, url + "y"))));
        days.put(today, new ArrayList<>(Arrays.asList(
                programme(chid + "-e", "Earlier Show", now - 2 * HOUR, now - HOUR, url + "e"),
                programme(chid + "-n", "Now Show", now - HOUR, now + HOUR, url + "n"),
                programme(chid + "-x", "Next Show", now + HOUR, now + 2 * HOUR, url + "x"))));
        days.put(today + DAY, new ArrayList<>(Arrays.asList(programme(chid + "-t", "Tomorrow Show", today + DAY + HOUR, today + DAY + 2 * HOUR, url + "t"))));
        // Stored under the cache key prefix plus the channel id, which is the key the EPG code
        // reads a channel's days from.
        Spark.cacheManager.put(EpgCache.cacheKeyPrefix + chid, days, 600);
    }
}

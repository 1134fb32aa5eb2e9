/*
 * Base class for the VOD, home and history tests. freshState clears the shared static state before
 * each test. boot starts the app and waits until the VOD groups and the category list's adapter
 * exist. The other helpers then move through lists by their visible text, settling after each
 * click so that the next step sees the app's response. media reads the address the player was last
 * given.
 */
package vodtest;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.countdown.ChannelPlayState;
import app.epg.VodGroups;
import app.home.VodPageFragment;
import app.player.SubtitleLabels;
import com.lnmp.android.tvbox.R;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;
import org.junit.Before;
import support.AppTest;

/** Helpers of the VOD, home and history tests: a fresh cache, the logged-in start, list rows by text. */
public abstract class VodTest extends AppTest {
    /**
     * These fields are statics, so without this reset a cache, the VOD groups or a played channel
     * from an earlier test would carry over into the next one.
     */
    @Before
    public void freshState() {
        // the history and favourite queues live in statics: each test starts from an empty cache
        Spark.historyCache = null;
        Spark.cacheManager = null;
        VodGroups.groupsById = null;
        ChannelPlayState.getInstance().currentChannel = null; // nothing played yet (msg 108 replays it)
        Spark.homeLoaded = false;
    }

    /** Started and logged in; waits for the channel list and the VOD categories it brings (msg 20, 19, 22). */
    protected Spark boot() throws Exception {
        Spark spark = start();
        loggedIn();
        // Both conditions are needed: the groups map comes from the backend answer, and
        // openCategory clicks rows of the category list, which is empty until its adapter is set.
        waitFor(() -> VodGroups.groupsById != null && spark.vodFragment.categoryList.getAdapter() != null, 8_000L);
        // The login code 0 a successful login stores (TaskCallback:251): the tabs open their pages only with it
        // (FocusListener reads it as hideControllerKey). Stored once the lists are built: under the hidden keys it
        // shares the key "" with the favourite set that ChannelGroups.buildGroups reads with getStringSet.
        AppUtils.putValue(0, SubtitleLabels.tagOne);
        return spark;
    }

    /** Opens the VOD tab's page, then the category of that name. */
    protected static void openCategory(Spark spark, String name) {
        spark.vodTab.requestFocus();
        // The tab has to take focus and the app has to settle before the category list is read, so
        // openCategory works only after boot.
        settle();
        click(spark.vodFragment.categoryList, R.id.group_l1_v_name, name);
    }

    /** Opens a poster's detail, presses play, then picks the first row of the player's episode menu (msg 85). */
    protected static void playFirstSource(Spark spark, String category, String title) {
        openCategory(spark, category);
        click(VodPageFragment.recyclerView, R.id.channel_name, title);
        spark.vodFragment.playButton.performClick();
        settle();
        spark.findViewById(R.id.episodes_button).performClick();
        settle();
        // getChildAt(0) is the first row that is currently laid out; Android returns null when the
        // menu has no rows, so this call then throws a NullPointerException.
        spark.subMenuList.getChildAt(0).performClick();
        settle();
    }

    /** The texts of the view {@code id} in the shown rows of a list, in order. */
    protected static List<String> rows(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // An id of 0 makes the row view itself the TextView. Only attached rows are read, so
            // items scrolled out of view are missing from the list.
            out.add(String.valueOf(((TextView) (id == 0 ? row : row.findViewById(id))).getText()));
        }
        return out;
    }

    /** Clicks the shown row whose view {@code id} reads {@code text}, then lets the app answer. */
    protected static void click(RecyclerView list, int id, String text) {
        // indexOf takes the first match, so when two shown rows have the same text the upper one
        // is clicked.
        int i = rows(list, id).indexOf(text);
        if (i < 0) {
            throw new AssertionError(text + " not in " + rows(list, id));
        }
        // The index from rows equals the child index, because rows walks the children in order.
        list.getChildAt(i).performClick();
        settle();
    }

    /** The address the player was given last. */
    protected static String media(Spark spark) {
        // Gives null before any media item has been set; otherwise the item's URI, compared as
        // text.
        return spark.exoPlayer.getCurrentMediaItem() == null ? null
                : String.valueOf(spark.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
    }
}

/*
 * Robolectric tests of browsing the live screen through LiveTest helpers. They cover picking a
 * group by click or by focus, the channel rows with their current programme, the EPG by day for
 * the focused channel, and the search field. Per the assertions, channels 1, 2 and 12 form group
 * 1, and channels 3 and 4 form group 2.
 */
package live;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lnmp.android.tvbox.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class LiveBrowseTest extends LiveTest {
    /**
     * Collects the chids of the rows that are on screen, in child order; rows that are not shown
     * are left out.
     */
    List<Integer> shownChids() {
        List<Integer> out = new ArrayList<>();
        for (int i = 0; i < live.channelGrid.getChildCount(); i++) {
            View v = live.channelGrid.getChildAt(i);
            if (v.isShown()) {
                out.add(((ChannelBean) v.getTag()).getChid());
            }
        }
        return out;
    }

    @Test
    public void groupsListTheirChannelsWithTheCurrentProgramme() throws Exception {
        openLive();
        cacheEpg(1);
        clickGroup(1);
        assertEquals(Arrays.asList(1, 2, 12), shownChids());
        // the programme on now, also for channel 12 that shares channel 1's EPG; none for channel 2
        assertEquals(Arrays.asList("Now Show", "Now Show"), texts(live.channelGrid, R.id.program_item));

        // the D-pad lands on another group: its channels; RIGHT moves into the channel list
        row(live.groupGrid, live.groupAdapter.groupKeys.indexOf(2)).requestFocus();
        // Focus alone, without a click, must be enough to replace the list with group 2's
        // channels.
        settle();
        assertEquals(Arrays.asList(3, 4), shownChids());
        press(spark, KeyEvent.KEYCODE_DPAD_RIGHT);
        // After RIGHT, the decor view's focused view must be the first channel row itself.
        assertSame(row(live.channelGrid, 0), spark.getWindow().getDecorView().findFocus());

        // All A-Z: every channel but the adult one, by name
        clickGroup(-3);
        List<String> names = new ArrayList<>();
        for (ChannelBean channel : live.channelAdapter.channels) {
            names.add(channel.getName().getInit());
        }
        assertEquals(Arrays.asList("Cartoon Time", "Cinema Action", "Cinema Classic", "City News", "City News HD", "Jazz Radio",
                "Kids Corner", "Music Live", "Sport One", "Sport Two", "World Report"), names);
        List<String> shown = texts(live.channelGrid, R.id.channel_name);
        // The grid may hold fewer rows than the adapter, so only the leading names that are shown
        // are compared.
        assertEquals(names.subList(0, shown.size()), shown);
    }

    @Test
    public void focusedChannelShowsItsEpgByDay() throws Exception {
        openLive();
        cacheEpg(1);
        clickGroup(1);
        // the first channel's EPG: every day kept for a catch-up channel, today's programmes open
        assertEquals(3, live.epgAdapter.getGroupCount());
        assertEquals(Arrays.asList("Earlier Show", "Now Show", "Next Show"), texts(live.epgList, R.id.epg_item_name));
        // Focusing row 0 must not change the programme column.
        row(live.channelGrid, 0).requestFocus();
        settle();
        assertEquals(Arrays.asList("Now Show", "Now Show"), texts(live.channelGrid, R.id.program_item));

        // the EPG of channel 2 arrives (message 301): its row shows the programme on now
        cacheEpg(2);
        // Message 301 is sent by hand after the cache write. A third Now Show proves that channel
        // 2's row was rebound.
        Spark.handler.sendEmptyMessage(301);
        settle();
        assertEquals(Arrays.asList("Now Show", "Now Show", "Now Show"), texts(live.channelGrid, R.id.program_item));
        row(live.channelGrid, 1).requestFocus();
        settle();
        // no catch-up on channel 2: past days and finished programmes left out, each shown with its start time
        assertEquals(2, live.epgAdapter.getGroupCount());
        List<String> shows = texts(live.epgList, R.id.epg_item_name);
        assertEquals(2, shows.size());
        // Start times are matched by pattern rather than by exact value.
        assertTrue(shows.get(0), shows.get(0).matches("\\d\\d:\\d\\d Now Show"));
        assertTrue(shows.get(1), shows.get(1).matches("\\d\\d:\\d\\d Next Show"));

        // a channel with no sources: a touch on its row still selects it and shows its EPG
        ChannelBean bare = (ChannelBean) row(live.channelGrid, 2).getTag();
        // Row 2 holds channel 12. Clearing its sources in place checks that selecting it does not
        // need a playable source.
        bare.getSources().clear();
        // A lone ACTION_UP at (1, 1) with no DOWN before it; the assertions need that single event
        // to select the row.
        row(live.channelGrid, 2).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();
        assertEquals(bare.getChid(), live.currentChid);
        // Channel 12 shares channel 1's EPG, so the same three entries appear.
        assertEquals(Arrays.asList("Earlier Show", "Now Show", "Next Show"), texts(live.epgList, R.id.epg_item_name));
    }

    @Test
    public void typingInTheSearchFieldListsMatchingChannels() throws Exception {
        openLive();
        // Upper-case SPORT still finds channels 3 and 4, which shows that matching ignores case.
        live.searchInput.setText("SPORT");
        settle();
        assertEquals(Arrays.asList(3, 4), shownChids());
        live.searchInput.setText("city");
        settle();
        assertEquals(Arrays.asList(1, 12), shownChids());
        // the adult channel is never found
        live.searchInput.setText("club");
        settle();
        // A search with no match hides the whole grid rather than leaving it empty.
        assertEquals(View.GONE, live.channelGrid.getVisibility());
    }
}

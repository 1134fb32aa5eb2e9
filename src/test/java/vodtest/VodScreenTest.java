/*
 * Exercises the VOD screen through its views and static handler. It opens categories and groups,
 * pages with message 141, opens a poster's detail and plays a season's episode, toggles favourites
 * with long presses, and searches from the input field. The poster grid is the static
 * VodPageFragment.recyclerView, read through grid(), so each assertion sees the page shown last.
 * The titles come from the server's data.
 */
package vodtest;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;

import app.epg.HistoryCache;
import app.home.VodFragment;
import app.home.VodPageFragment;
import com.lnmp.android.tvbox.R;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.LimitQueue;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 16-19: the VOD screen's categories, groups and pages, the detail and its sources, favourites, search. */
public class VodScreenTest extends VodTest {
    /**
     * Reads the static field on every call, so callers get whichever grid is current.
     */
    static final RecyclerView grid() {
        return VodPageFragment.recyclerView;
    }

    @Test
    public void categoriesGroupsAndThePosterGridOfAPage() throws Exception {
        Spark spark = boot();
        VodFragment vod = spark.vodFragment;
        openCategory(spark, "Series");
        assertEquals(Arrays.asList("Recommended", "Movies", "Series", "Kids", "Adult"),
                rows(vod.categoryList, R.id.group_l1_v_name));
        assertEquals(Collections.singletonList("Series"), rows(vod.groupList, R.id.group_name));
        assertEquals(Arrays.asList("Harbour Detectives", "Cold Case Unit", "The Flatmates", "Office Days"),
                rows(grid(), R.id.channel_name));

        // paging: msg 141 makes group arg1 the current page and loads it
        Spark.handler.sendMessage(Message.obtain(Spark.handler, 141, 3000, 0));
        settle();
        assertEquals(3000, vod.currentPage);
        // Page 3000's titles replace the Series posters in the same grid.
        assertEquals(Arrays.asList("Little Robots", "Ocean Friends", "Space Puppies"), rows(grid(), R.id.channel_name));
    }

    @Test
    public void posterDetailAndTheEpisodeMenuPlayTheChosenSeasonsSource() throws Exception {
        Spark spark = boot();
        openCategory(spark, "Series");
        click(grid(), R.id.channel_name, "Harbour Detectives");
        assertTrue(VodFragment.detailShown);
        assertEquals("Harbour Detectives", ((TextView) spark.findViewById(R.id.vod_detail_name)).getText().toString());

        spark.vodFragment.playButton.performClick();
        settle();
        spark.findViewById(R.id.episodes_button).performClick();
        settle();
        // The episode menu opens on season 1: the seasons are "1" and "2", and the first episode
        // row is S01E01.
        assertEquals(Arrays.asList("1", "2"), rows(spark.seasonList, R.id.item_tv));
        assertEquals("S01E01", rows(spark.subMenuList, R.id.item_tv).get(0));

        // Child 1 is the second row, which is season 2.
        spark.seasonList.getChildAt(1).performClick(); // season 2: its sources fill the episode row
        settle();
        assertEquals("S02E01", rows(spark.subMenuList, R.id.item_tv).get(0));
        spark.subMenuList.getChildAt(0).performClick();
        settle();
        assertTrue(media(spark), media(spark).endsWith("/stream/vod/5019/2/1"));
    }

    @Test
    public void longPressKeepsThePosterInTheFavouritesGroup() throws Exception {
        Spark spark = boot();
        openCategory(spark, "Movies");
        for (String title : new String[]{"Red Horizon", "Fast Lane"}) {
            // Finds each title's grid position and long-presses that child; Red Horizon and Fast
            // Lane are then both favourites.
            grid().getChildAt(rows(grid(), R.id.channel_name).indexOf(title)).performLongClick();
            settle();
        }
        // Child 1 shows the collected icon; child 2, which was never long-pressed, does not.
        assertEquals(View.VISIBLE, grid().getChildAt(1).findViewById(R.id.collectedIcon).getVisibility());
        assertEquals(View.GONE, grid().getChildAt(2).findViewById(R.id.collectedIcon).getVisibility());

        openCategory(spark, "Recommended");
        click(spark.vodFragment.groupList, R.id.group_name, "Favorites");
        // Favourites are listed newest first, and Fast Lane was long-pressed last.
        assertEquals(Arrays.asList("Fast Lane", "Red Horizon"), rows(grid(), R.id.channel_name));

        // a second long press takes it out again; an empty favourites page shows its empty view
        for (int i = 0; i < 2; i++) {
            grid().getChildAt(0).performLongClick();
            settle();
        }
        assertEquals(View.VISIBLE, VodPageFragment.emptyView.getVisibility());
        assertEquals(View.GONE, grid().getVisibility());
        // the removal is kept in the cache the favourites are read from at the next start
        assertEquals(0, ((LimitQueue) Spark.cacheManager.get(HistoryCache.channelQueueKey)).size());
    }

    @Test
    public void searchFieldShowsTheResultsGrid() throws Exception {
        Spark spark = boot();
        spark.vodTab.requestFocus();
        settle();
        spark.vodFragment.searchInput.setText("office");
        settle();
        // Typing in the field alone loads the search group -20, showing only the title that
        // matches "office".
        assertEquals(-20, spark.vodFragment.currentPage);
        assertEquals(Collections.singletonList("Office Days"), rows(grid(), R.id.channel_name));

        // Clearing the text hides the grid.
        spark.vodFragment.searchInput.setText("");
        settle();
        assertFalse(grid().isShown());
    }
}

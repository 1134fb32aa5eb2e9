/*
 * Drives the home banner with remote keys. enter() steps the banner left or right by comparing the
 * positions of the wanted and shown titles in EVENTS, then sends ENTER. The test checks that all
 * banners loaded. It then checks that ENTER on a VOD category, a live group and a live event
 * opens, in turn, the VOD category list, the live group grid and the live stream.
 */
package vodtest;

import android.view.KeyEvent;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import app.home.HomeFragment;
import app.home.VodPageFragment;
import com.lnmp.android.tvbox.R;
import org.bitspark.android.Spark;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home banners (HomeFragment.loadHomeData) and ENTER on one. */
public class HomeTest extends VodTest {
    /**
     * Titles in the order the banner holds them; enter() uses this order to choose a direction.
     */
    static final List<String> EVENTS = Arrays.asList("City News, live all day", "Sport One: the match tonight",
            "Action movies", "Kids channels");

    /** Moves the banner with LEFT/RIGHT until it shows the event, then presses ENTER on it. */
    static void enter(Spark spark, String event) {
        HomeFragment home = spark.homeFragment;
        spark.homeTab.requestFocus();
        home.banner.requestFocus();
        TextView title = home.rootView.findViewById(R.id.home_banner_title);
        // At most 8 presses, so a title that never shows ends in the assertEquals failure below
        // instead of an endless loop. Going from "City News, live all day" (index 0) to "Action
        // movies" (index 2) takes two RIGHT presses.
        for (int i = 0; i < 8 && !event.contentEquals(title.getText()); i++) {
            // If the shown title is not in EVENTS, indexOf gives -1 and the move is RIGHT.
            boolean right = EVENTS.indexOf(event) > EVENTS.indexOf(title.getText().toString());
            press(spark, right ? KeyEvent.KEYCODE_DPAD_RIGHT : KeyEvent.KEYCODE_DPAD_LEFT);
        }
        assertEquals(event, title.getText().toString());
        // Both the shown title and the fragment's currentEvent must name the event before ENTER is
        // pressed.
        assertEquals(event, home.currentEvent.title);
        press(spark, KeyEvent.KEYCODE_ENTER);
        settle();
    }

    @Test
    public void bannersWithTitlesOpenTheirChannelGroupOrVodCategory() throws Exception {
        Spark spark = boot();
        assertEquals(EVENTS.size(), spark.homeFragment.banner.getRealCount());
        assertFalse(spark.homeFragment.rootView.findViewById(R.id.home_loading_text).isShown()); // msg 110
        assertTrue(Spark.homeLoaded);

        enter(spark, "Action movies");
        assertTrue(spark.vodFragment.categoryList.isShown());
        // Only the first two posters of page 1001 are checked.
        assertEquals(1001, spark.vodFragment.currentPage);
        assertEquals(Arrays.asList("Red Horizon", "Fast Lane"),
                rows(VodPageFragment.recyclerView, R.id.channel_name).subList(0, 2));

        enter(spark, "Kids channels");
        assertTrue(spark.liveFragment.groupGrid.isShown());
        // "Kids channels" opens live group 4 in the group grid.
        assertEquals(4, spark.liveFragment.selectedGroupId);

        enter(spark, "Sport One: the match tonight");
        assertTrue(media(spark), media(spark).endsWith("/stream/live/00001003"));
    }
}

package live;

import android.view.KeyEvent;
import android.view.View;

import com.lnmp.android.tvbox.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class LiveBrowseTest extends LiveTest {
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

        View g = row(live.groupGrid, live.groupAdapter.groupKeys.indexOf(1));
        System.out.println("PROBE rf=" + g.requestFocus() + " f=" + g.isFocused() + " cf=" + spark.getCurrentFocus() + " wf=" + spark.hasWindowFocus() + " touch=" + g.isInTouchMode() + " fit=" + g.isFocusableInTouchMode() + " root=" + (g.getRootView() == spark.getWindow().getDecorView()) + " df=" + spark.getWindow().getDecorView().findFocus() + " wcf=" + spark.getWindow().getCurrentFocus());
        press(spark, KeyEvent.KEYCODE_DPAD_DOWN);
        settle();
        System.out.println("PROBE sports " + shownChids() + " sel=" + live.selectedGroupId);
        press(spark, KeyEvent.KEYCODE_DPAD_RIGHT);
        settle();
        System.out.println("PROBE right fv=" + live.channelAdapter.focusedView + " area=" + live.focusArea);

        clickGroup(-3);
        assertEquals(Arrays.asList("Cartoon Time", "Cinema Action", "Cinema Classic", "City News", "City News HD", "Jazz Radio",
                "Kids Corner", "Music Live", "Sport One", "Sport Two", "World Report"), texts(live.channelGrid, R.id.channel_name));
    }

    @Test
    public void focusedChannelShowsItsEpgByDay() throws Exception {
        openLive();
        cacheEpg(1);
        clickGroup(1);
        // the first channel's EPG: every day kept for a catch-up channel, today's programmes open
        assertEquals(3, live.epgAdapter.getGroupCount());
        assertEquals(Arrays.asList("Earlier Show", "Now Show", "Next Show"), texts(live.epgList, R.id.epg_item_name));

        row(live.channelGrid, 1).requestFocus();
        settle();
        assertEquals(View.GONE, live.epgList.getVisibility());
        System.out.println("PROBE page1 " + spark.pager.currentPage);
        cacheEpg(2);
        Spark.handler.sendEmptyMessage(301);
        settle();
        System.out.println("PROBE 301 " + texts(live.channelGrid, R.id.program_item) + " kids=" + live.channelGrid.getChildCount() + " shown=" + live.channelGrid.isShown() + " layoutReq=" + live.channelGrid.isLayoutRequested() + " main=" + spark.mainView.isShown()+ " page=" + spark.pager.currentPage);
        row(live.channelGrid, 1).requestFocus();
        settle();
        System.out.println("PROBE ch2 " + live.epgAdapter.getGroupCount() + texts(live.epgList, R.id.epg_item_name) + " shown=" + live.epgList.isShown() + " kids=" + live.epgList.getChildCount() + " exp=" + live.epgList.isGroupExpanded(0) + live.epgList.isGroupExpanded(1) + " ch0=" + live.epgAdapter.getChildrenCount(0));
    }

    @Test
    public void typingInTheSearchFieldListsMatchingChannels() throws Exception {
        openLive();
        live.searchInput.setText("SPORT");
        settle();
        assertEquals(Arrays.asList(3, 4), shownChids());
        live.searchInput.setText("city");
        settle();
        assertEquals(Arrays.asList(1, 12), shownChids());
        // the adult channel is never found
        live.searchInput.setText("club");
        settle();
        assertEquals(View.GONE, live.channelGrid.getVisibility());
    }
}

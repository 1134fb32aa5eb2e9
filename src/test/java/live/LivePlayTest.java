package live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.lnmp.android.tvbox.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.list.EpgExpandableAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LivePlayTest extends LiveTest {
    String playing() {
        return spark.exoPlayer == null || spark.exoPlayer.getCurrentMediaItem() == null ? null
                : String.valueOf(spark.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
    }

    @Test
    public void channelClickPlaysItsStreamWithInfoAndEpg() throws Exception {
        openLive();
        cacheEpg(1);
        clickGroup(1);
        row(live.channelGrid, 0).performClick();
        String stream = server.baseUrl() + "stream/live/00001001";
        waitFor(() -> stream.equals(playing()), 5_000L);
        System.out.println("PROBE " + playing() + " name=" + spark.channelNameView.getText() + " info=" + spark.infoPanel.isShown() + " epg=" + spark.currentEpgTitle.getText() + " next=" + spark.nextEpgTitle.getText());
    }

    @Test
    public void epgEntryClickPlaysCatchUp() throws Exception {
        openLive();
        cacheEpg(1);
        clickGroup(1);
        View earlier = null;
        int pos = -1;
        for (int i = 0; i < live.epgList.getChildCount(); i++) {
            View c = live.epgList.getChildAt(i);
            if (c.getTag() instanceof org.bitspark.android.beans.EpgBeans.EpgBean && ((org.bitspark.android.beans.EpgBeans.EpgBean) c.getTag()).getName().equals("Earlier Show")) { earlier = c; pos = live.epgList.getFirstVisiblePosition() + i; }
        }
        live.epgList.performItemClick(earlier, pos, 0L);
        waitFor(() -> false, 3_000L);
        System.out.println("PROBE catchup " + playing() + " playingId=" + EpgExpandableAdapter.playingId + " type=" + spark.videoType + " name=" + spark.channelNameView.getText());
    }

    @Test
    public void restrictedGroupAsksForThePin() throws Exception {
        openLive();
        org.bitspark.android.utils.AppUtils.setString(app.player.SubtitleLabels.tagSix, "2468");
        clickGroup(9);
        AlertDialog pin = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("PROBE dialog " + pin + " shown=" + (pin != null && pin.isShowing()));
        ((EditText) shadowOf(pin).getView()).setText("1111");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        System.out.println("PROBE after wrong unlocked=" + Spark.restrictedUnlocked + " grid=" + live.channelGrid.isShown() + " latest=" + org.robolectric.shadows.ShadowDialog.getLatestDialog());
        clickGroup(9);
        pin = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(pin).getView()).setText("2468");
        pin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        System.out.println("PROBE after right unlocked=" + Spark.restrictedUnlocked + " grid=" + live.channelGrid.isShown() + " rows=" + texts(live.channelGrid, R.id.channel_name));
        row(live.channelGrid, 0).performClick();
        waitFor(() -> false, 3_000L);
        System.out.println("PROBE adult " + playing());
    }

    @Test
    public void longPressTogglesAFavourite() throws Exception {
        openLive();
        clickGroup(1);
        row(live.channelGrid, 0).performLongClick();
        settle();
        System.out.println("PROBE fav " + app.epg.ChannelGroups.groupsByType.get(-5).channnels.size() + " mark=" + row(live.channelGrid, 0).findViewById(R.id.channel_type_icon).isShown());
        app.epg.ChannelGroups.favoriteIds = new java.util.HashSet();
        app.epg.ChannelGroups.buildGroups();
        System.out.println("PROBE fav reread " + app.epg.ChannelGroups.groupsByType.get(-5).channnels.size());
        row(live.channelGrid, 0).performLongClick();
        settle();
        System.out.println("PROBE fav " + app.epg.ChannelGroups.groupsByType.get(-5).channnels.size() + " mark=" + row(live.channelGrid, 0).findViewById(R.id.channel_type_icon).isShown());
    }
}

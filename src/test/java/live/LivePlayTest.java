/*
 * Tests live playback against the test server. Enter plays a channel and fills the info panel, and
 * an EPG click starts catch-up and moves the play icon. Long presses toggle favourites kept in
 * preferences, and the restricted group needs the saved password as its PIN. Playback is checked
 * by polling the ExoPlayer's current media item URI.
 */
package live;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lnmp.android.tvbox.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import app.epg.ChannelGroups;
import app.player.SubtitleLabels;
import app.ui.list.EpgExpandableAdapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LivePlayTest extends LiveTest {
    /**
     * Returns the URI of the ExoPlayer's current item, or null when there is no player or no item.
     */
    String playing() {
        return spark.exoPlayer == null || spark.exoPlayer.getCurrentMediaItem() == null ? null
                : String.valueOf(spark.exoPlayer.getCurrentMediaItem().localConfiguration.uri);
    }

    boolean plays(String stream) {
        // Polls for up to 5 s until the playing URI equals the server's stream/live URL for this
        // name.
        String url = server.baseUrl() + "stream/live/" + stream;
        return waitFor(() -> url.equals(playing()), 5_000L);
    }

    @Test
    public void enterOnAChannelPlaysItsStreamWithInfoAndEpg() throws Exception {
        openLive();
        cacheEpg(1);
        clickGroup(1);
        row(live.channelGrid, 0).requestFocus();
        // ENTER goes to the focused row, so the focus request just before it selects channel 1.
        press(spark, KeyEvent.KEYCODE_ENTER);
        // the TVBus address goes through the engine, which hands back the playable stream
        assertTrue(playing(), plays("00001001"));
        assertEquals("City News", spark.channelNameView.getText().toString());
        assertTrue(spark.infoPanel.isShown());
        // Now Show and Next Show come from the EPG cached for channel 1 at the start.
        assertEquals("Now Show", spark.currentEpgTitle.getText().toString());
        assertEquals("Next Show", spark.nextEpgTitle.getText().toString());
    }

    @Test
    public void epgEntryClickStartsItsCatchUp() throws Exception {
        openLive();
        cacheEpg(1);
        clickGroup(1);
        // Scans the visible entries for id 1-e and clicks it at its adapter position, which is the
        // first visible position plus the child index. If the entry is off screen, nothing is
        // clicked and the assertions fail.
        for (int i = 0; i < live.epgList.getChildCount(); i++) {
            View entry = live.epgList.getChildAt(i);
            if (entry.getTag() instanceof EpgBeans.EpgBean && "1-e".equals(((EpgBeans.EpgBean) entry.getTag()).getId())) {
                live.epgList.performItemClick(entry, live.epgList.getFirstVisiblePosition() + i, 0L);
            }
        }
        settle();
        assertNotNull(spark.playBundle);
        // playingId is static on the adapter and must name the entry now playing.
        assertEquals("1-e", EpgExpandableAdapter.playingId);
        for (int i = 0; i < live.epgList.getChildCount(); i++) {
            View entry = live.epgList.getChildAt(i);
            if (entry.getTag() instanceof EpgBeans.EpgBean) {
                // The icon's source resource is read through the Robolectric shadow: live_play for
                // the chosen entry and live for every other entry.
                int icon = shadowOf(((ImageView) entry.findViewById(R.id.epg_item_icon)).getDrawable()).getCreatedFromResId();
                boolean chosen = "1-e".equals(((EpgBeans.EpgBean) entry.getTag()).getId());
                assertEquals(chosen ? R.mipmap.live_play : R.mipmap.live, icon);
            }
        }
    }

    List<Integer> favourites() {
        List<Integer> out = new ArrayList<>();
        for (Object channel : ChannelGroups.groupsByType.get(-5).channnels) {
            out.add(((ChannelBean) channel).getChid());
        }
        return out;
    }

    @Test
    public void longPressAddsAndRemovesAFavourite() throws Exception {
        openLive();
        clickGroup(1);
        // Long presses on channels 1 and 2 each add a favourite.
        row(live.channelGrid, 0).performLongClick();
        row(live.channelGrid, 1).performLongClick();
        settle();
        assertEquals(Arrays.asList(1, 2), favourites());
        assertTrue(row(live.channelGrid, 0).findViewById(R.id.channel_type_icon).isShown());
        // kept in the preferences: a new build of the groups reads them back
        ChannelGroups.favoriteIds = new HashSet();
        // favoriteIds was just replaced with an empty set, so the rebuilt groups cannot take their
        // favourites from memory.
        ChannelGroups.buildGroups();
        assertEquals(Arrays.asList(1, 2), favourites());

        // removed in the favourites group: the list keeps the other one
        clickGroup(-5);
        // Row 0 of the favourites group is channel 1, and both the group and the adapter's list
        // must drop it.
        row(live.channelGrid, 0).performLongClick();
        settle();
        assertEquals(Arrays.asList(2), favourites());
        assertEquals(Arrays.asList(2), live.channelAdapter.channels.stream().map(ChannelBean::getChid).collect(Collectors.toList()));
        // removed in its own group: the mark goes
        clickGroup(1);
        // In group 1, row 1 is channel 2, the last favourite, and its type icon must hide
        // afterwards.
        row(live.channelGrid, 1).performLongClick();
        settle();
        assertTrue(favourites().isEmpty());
        assertFalse(row(live.channelGrid, 1).findViewById(R.id.channel_type_icon).isShown());
    }

    void enterPin(String pin) {
        // Works on the newest AlertDialog, whose content view must be the PIN EditText; the
        // positive button submits it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((EditText) shadowOf(dialog).getView()).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void restrictedGroupOpensWithTheRightPinOnly() throws Exception {
        openLive();
        // the PIN is the account password a login saves
        AppUtils.setString(SubtitleLabels.tagSix, "2468");
        // The expected PIN has just been stored under SubtitleLabels.tagSix, and opening group 9
        // must bring up the PIN dialog.
        clickGroup(9);
        // A wrong PIN must show the password_err toast, leave the group locked and keep its
        // channel grid hidden.
        enterPin("1111");
        assertEquals(spark.getString(R.string.password_err), ShadowToast.getTextOfLatestToast());
        assertFalse(Spark.restrictedUnlocked);
        assertFalse(live.channelGrid.isShown());

        clickGroup(9);
        enterPin("2468");
        // The right PIN sets the static Spark.restrictedUnlocked and lists channel 11, and
        // clicking that channel must start its stream.
        assertTrue(Spark.restrictedUnlocked);
        assertEquals(11, ((ChannelBean) row(live.channelGrid, 0).getTag()).getChid());
        row(live.channelGrid, 0).performClick();
        assertTrue(playing(), plays("0000100b"));
    }
}

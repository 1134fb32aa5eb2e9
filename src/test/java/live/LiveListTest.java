/*
 * Tests how the channel list becomes groups in ChannelGroups.groupsByType. They cover the order in
 * the group list and the special groups with negative ids (-5 favourites, -4 playback, -3 all)
 * beside the tag groups. They also cover the restricted group and the fallback to a cached list
 * when the server fails.
 */
package live;

import com.lnmp.android.tvbox.R;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.epg.AuthClient;
import app.epg.ChannelGroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LiveListTest extends LiveTest {
    /**
     * Returns the chids of a group's channels in stored order. The group must exist, or the lookup
     * fails with a NullPointerException.
     */
    static List<Integer> chids(int groupId) {
        List<Integer> out = new ArrayList<>();
        for (Object channel : ChannelGroups.groupsByType.get(groupId).channnels) {
            out.add(((ChannelBean) channel).getChid());
        }
        return out;
    }

    @Test
    public void channelListFillsTheGroupList() throws Exception {
        openLive();
        // The three localised special groups come first, then the tag groups, with Adult last.
        assertEquals(Arrays.asList(spark.getString(R.string.Favorites_live), spark.getString(R.string.Playback),
                spark.getString(R.string.All_A_Z), "News", "Sports", "Movies", "Kids", "Music", "Adult"),
                texts(live.groupGrid, R.id.group_name));
    }

    @Test
    public void groupsAreBuiltByTagWithFavouritesPlaybackAllAndRestricted() throws Exception {
        // There is no openLive here: logging in alone must build the groups.
        start();
        loggedIn();
        // favourites: kept while empty
        assertTrue(chids(-5).isEmpty());
        // playback: the channels with catch-up
        assertEquals(Arrays.asList(1, 3, 5, 8, 12), chids(-4));
        // all: every channel below the adult level
        assertEquals(11, chids(-3).size());
        // Channel 11 is the adult one, so All holds the other 11 channels.
        assertFalse(chids(-3).contains(11));
        assertEquals(Arrays.asList(1, 2, 12), chids(1));
        // the restricted group holds the adult channel; the catch-up tag (type 104) makes no group
        Group adult = ChannelGroups.groupsByType.get(9);
        assertTrue(adult.restrictedAccess);
        assertEquals(Arrays.asList(11), chids(9));
        assertNull(ChannelGroups.groupsByType.get(20));
    }

    @Test
    public void cachedChannelListIsUsedWhenTheServerFails() throws Exception {
        Spark.cacheManager = null;
        start();
        loggedIn();
        // Pointing the channel URL at a missing path makes the fetch fail. Clearing both statics
        // lets waitFor see when message 18 has led to rebuilt groups.
        AuthClient.authInfo.service.ch_url = server.baseUrl() + "gone";
        ChannelGroups.channels = null;
        ChannelGroups.groupsByType = null;
        Spark.handler.sendEmptyMessage(18);
        assertTrue(waitFor(() -> ChannelGroups.groupsByType != null, 6_000L));
        assertEquals(11, chids(-3).size());
        assertEquals(Arrays.asList(1, 2, 12), chids(1));
    }
}

/*
 * Sorts the loaded channel list into the groups the player shows and builds lookup maps by channel
 * id and sid. buildGroups reads favorite ids from shared preferences and creates fixed groups for
 * favorites (-5), channels with playback (-4, only when PlayerSettings.playbackGroupEnabled) and
 * all channels (-3). It then files each channel under one group per tag. The static volatile
 * fields are shared state: channels must be assigned before the call, and each call replaces the
 * other four fields with new objects.
 */
package app.epg;

import android.content.Context;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util.Strings;
import app.player.PlayerSettings;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;

public final class ChannelGroups {
    public static final String TAG = Strings.decode("", "");
    /**
     * Input read by buildGroups; when null or empty, every map is left empty and no group is
     * created.
     */
    public static volatile List channels;
    public static volatile HashMap channelById;
    /**
     * Fixed groups use the negative keys -5, -4 and -3, while tag groups are keyed by tag id, not
     * by the group's type field.
     */
    public static volatile HashMap<Integer, Group> groupsByType;
    /**
     * Holds ids as strings, so membership is tested with the decimal text of getChid().
     */
    public static volatile HashSet favoriteIds;
    public static volatile HashMap channelBySid;

    public static void buildGroups() {
        String prefKey = Strings.decode("", "");
        Set<String> defaultSet = new HashSet<String>();
        Set loaded = SpkApplication.instance.getApplicationContext().
                getSharedPreferences(Strings.decode("", ""), Context.MODE_PRIVATE)
                .getStringSet(prefKey, defaultSet);
        // Copied into a new HashSet so the set returned by getStringSet is not changed in place.
        favoriteIds = new HashSet<Object>(loaded);
        Log.i(TAG, Strings.decode("", "") + favoriteIds.toString());
        channelById = new HashMap<Integer, ChannelBean>();
        groupsByType = new HashMap<Integer, Group>();
        channelBySid = new HashMap<Integer, ChannelBean>();
        if (channels == null || channels.size() == 0) {
            Log.i(TAG, Strings.decode("", ""));
        } else {
            // Favorites must exist before the loop, because the loop adds to group -5 without a
            // null check.
            Group favorites = new Group();
            favorites.name = SpkApplication.instance.getApplicationContext().getString(R.string.Favorites_live);
            favorites.type = -5;
            favorites.channnels = new ArrayList<ChannelBean>();
            groupsByType.put(-5, favorites);
            // Group -4 is read later only under this same flag, so it exists whenever it is used.
            if (PlayerSettings.playbackGroupEnabled) {
                Group playbackGroup = new Group();
                playbackGroup.name = SpkApplication.instance.getApplicationContext().getString(R.string.Playback);
                playbackGroup.type = -4;
                playbackGroup.channnels = new ArrayList<ChannelBean>();
                groupsByType.put(-4, playbackGroup);
            }
            Group allGroup = new Group();
            allGroup.name = SpkApplication.instance.getApplicationContext().getString(R.string.All_A_Z);
            allGroup.type = -3;
            allGroup.channnels = new ArrayList<ChannelBean>();
            groupsByType.put(-3, allGroup);

            for (ChannelBean fchannel: (List<ChannelBean>)channels ) {
                List<ChannelBean.TagsBean> tags = fchannel.getTags();
                channelById.put(fchannel.getChid(), fchannel);
                // Only channels with a sid above zero can be looked up by sid.
                if (fchannel.getSid() > 0) {
                    channelBySid.put(fchannel.getSid(), fchannel);
                }
                // A channel joins one group per tag. A channel with no tags reaches neither the
                // tag groups nor favorites, only All and Playback below.
                for (ChannelBean.TagsBean tagBean : tags) {
                    if (groupsByType.get(tagBean.getId()) != null) {
                        // Skips this tag when the channel is level 18 or above and the group is
                        // not restricted, or when gestures are on and the tag type is 104. The
                        // continue also skips the favorites check for this tag. Example: a level
                        // 18 channel with an unrestricted tag stays out of that group.
                        if ((!((Group) groupsByType.get(tagBean.getId())).restrictedAccess && fchannel.getLevel() >= 18)
                                || (PlayerSettings.gestureEnabled && tagBean.getType() == 104)) {
                            continue;
                        }
                        ((Group) groupsByType.get(tagBean.getId())).channnels.add(fchannel);
                    } else {
                        // The first channel seen with a new tag id creates the group from the
                        // tag's name and restricted flag. If that channel is skipped, the group is
                        // not stored, so the next channel with this tag tries again.
                        Group tempGroup = new Group();
                        tempGroup.name = tagBean.getName().getInit();
                        tempGroup.restrictedAccess = tagBean.isRestrictedAccess();
                        if ((!tempGroup.restrictedAccess && fchannel.getLevel() >= 18)
                                || (PlayerSettings.gestureEnabled && tagBean.getType() == 104)) {
                            continue;
                        }
                        tempGroup.type = tagBean.getType();
                        tempGroup.channnels = new ArrayList<ChannelBean>();
                        tempGroup.channnels.add(fchannel);
                        groupsByType.put(tagBean.getId(), tempGroup);
                    }
                    if (favoriteIds.contains(""+fchannel.getChid())) {
                        // indexOf keeps a channel with several tags from being added twice.
                        // Example: chid 7 with tags 3 and 9 and "7" in favoriteIds is added on tag
                        // 3 and found already present on tag 9.
                        if (((Group)groupsByType.get(-5)).channnels.indexOf(fchannel) < 0) {
                            ((Group)groupsByType.get(-5)).channnels.add(fchannel);
                        }
                    }
                }
                // All and Playback take only channels below level 18, whatever their tags'
                // restricted flags.
                if (fchannel.getLevel() < 18) {
                    ((Group)groupsByType.get(-3)).channnels.add(fchannel);
                    if (fchannel.isHasPlayBack() && PlayerSettings.playbackGroupEnabled) {
                        ((Group) groupsByType.get(-4)).channnels.add(fchannel);
                    }
                }
            }
            // With no favorites and the flag off, groupsByType has no -5 key afterwards, so
            // readers must allow for that key being absent.
            if (!PlayerSettings.keepEmptyFavorites && groupsByType.get(-5) != null
                    && ((Group)groupsByType.get(-5)).channnels != null
                    && ((Group)groupsByType.get(-5)).channnels.size() == 0) {
                groupsByType.remove(-5);
            }
            Log.i(TAG, Strings.decode("", "") + groupsByType.size());
        }
    }
}

/*
 * Rebuilds the VOD group tree from groupModels into static maps: level1ById (top-level GroupL1 by
 * id), groupsById (Group by id) and nameToId (top-level name to id). Every build assigns new maps,
 * so older references keep the previous tree. Fixed entries come first: Recommend (id 0)
 * containing Popular (-10) and Favorites (-5), plus a search group (-20). Then each model adds one
 * Group and one GroupL1 with its group_id. findTagById searches the tags of the same models.
 */
package app.epg;

import android.util.SparseArray;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.home.VodFragment;
import app.util.Strings;
import org.bitspark.android.Spark;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupBeanModel;
import org.bitspark.android.beans.GroupL1;

public final class VodGroups {
    /**
     * Input models; while null, buildGroupTree returns at once and findTagById returns null.
     */
    public static volatile List groupModels;
    /**
     * Chids, as strings, of the channels in the history queue; an empty set when there is no
     * history cache.
     */
    public static volatile HashSet activeChannelIds;
    public static volatile SparseArray groupsById;
    public static volatile SparseArray level1ById;
    public static HashMap nameToId;
    public static final String TAG = Strings.decode("", "");

    static {
        Strings.decode("", "");
        new SimpleDateFormat(Strings.decode("", ""), Locale.getDefault());
    }

    public static void buildGroupTree() {
        if (groupModels == null) {
            return;
        }
        long time = new Date().getTime();
        StringBuilder sb = new StringBuilder();
        sb.append(Strings.decode("", ""));
        sb.append(time);
        Log.i(TAG, sb.toString());
        activeChannelIds = new HashSet();
        HistoryCache historyCache = Spark.historyCache;
        if (historyCache != null) {
            HashSet ids = new HashSet();
            // The queue is read while holding the historyCache monitor, into a local set that is
            // published only when complete.
            synchronized (historyCache) {
                Iterator<ChannelBean> it = HistoryCache.channelQueue.iterator();
                while (it.hasNext()) {
                    ids.add(String.valueOf(it.next().getChid()));
                }
            }
            activeChannelIds = ids;
        }
        StringBuilder idsText = new StringBuilder();
        idsText.append(Strings.decode("", ""));
        idsText.append(activeChannelIds.toString());
        Log.i(TAG, idsText.toString());
        groupsById = new SparseArray();
        nameToId = new HashMap();
        level1ById = new SparseArray();
        // Recommend is the fixed top level, id 0, grouping Popular and Favorites.
        GroupL1 recommend = new GroupL1();
        recommend.id = 0;
        SpkApplication spkApplication = SpkApplication.instance;
        recommend.name = spkApplication.getApplicationContext().getString(R.string.Recommend);
        recommend.groups = new HashSet();
        level1ById.put(recommend.id, recommend);
        nameToId.put(recommend.name, recommend.id);
        Group popular = new Group();
        popular.name = spkApplication.getApplicationContext().getString(R.string.Popular);
        popular.id = -10;
        // Popular starts empty; nothing here fills it.
        popular.channnels = new ArrayList();
        groupsById.put(-10, popular);
        recommend.groups.add(popular.id);
        Group favorites = new Group();
        favorites.name = spkApplication.getApplicationContext().getString(R.string.Favorites);
        favorites.id = -5;
        favorites.channnels = new ArrayList();
        if (historyCache != null) {
            // Favorites copies the history cache's channel list at build time.
            favorites.channnels.addAll(historyCache.getChannelList());
        }
        groupsById.put(-5, favorites);
        //搜索结果 (VodFragment.set(-20, url) 载入)
        Group searchGroup = new Group();
        // The search group sits in groupsById only, so no top-level entry lists it.
        searchGroup.id = -20;
        searchGroup.channnels = new ArrayList();
        groupsById.put(-20, searchGroup);
        recommend.groups.add(favorites.id);
        StringBuilder skipText = new StringBuilder();
        skipText.append(Strings.decode("", ""));
        skipText.append(VodFragment.skipGroups);
        Log.i(TAG, skipText.toString());
        Iterator models = groupModels.iterator();
        while (models.hasNext()) {
            GroupBeanModel groupBeanModel = (GroupBeanModel) models.next();
            // When skipGroups is set, no model adds anything and only the fixed entries remain.
            if (!VodFragment.skipGroups) {
                Group vodGroup = new Group();
                vodGroup.id = groupBeanModel.group_id;
                vodGroup.name = groupBeanModel.group_name;
                vodGroup.restrictedAccess = groupBeanModel.restrictedAccess;
                vodGroup.channnels = new ArrayList();
                // The page URL is the VOD base plus the id, so group 7 gives getUrl(VOD) + "7".
                vodGroup.url = AuthClient.getUrl(UrlType.VOD) + vodGroup.id;
                // put overwrites, so a duplicate group_id keeps the last model, and a group_id of
                // 0, -5, -10 or -20 replaces the fixed entry with that id.
                groupsById.put(vodGroup.id, vodGroup);
                GroupL1 level1 = new GroupL1();
                level1.name = groupBeanModel.group_name;
                level1.id = groupBeanModel.group_id;
                level1.groups = new HashSet();
                level1.groups.add(groupBeanModel.group_id);
                level1ById.put(level1.id, level1);
                nameToId.put(level1.name, level1.id);
            }
        }
    }

    /**
     * Returns the first tag with the id, in model order and then item order, or null when none
     * matches.
     */
    public static ChannelBean.TagsBean findTagById(int id) {
        if (groupModels == null) {
            return null;
        }
        Iterator it = groupModels.iterator();
        while (it.hasNext()) {
            Iterator items = ((GroupBeanModel) it.next()).items.iterator();
            while (items.hasNext()) {
                ChannelBean.TagsBean tagsBean = (ChannelBean.TagsBean) items.next();
                if (tagsBean.getId() == id) {
                    return tagsBean;
                }
            }
        }
        return null;
    }
}

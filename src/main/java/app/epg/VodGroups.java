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
    public static volatile List groupModels;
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
        String sb2 = sb.toString();
        Log.i(TAG, sb2);
        activeChannelIds = new HashSet();
        HistoryCache historyCache = Spark.historyCache;
        if (historyCache != null) {
            HashSet hashSet = new HashSet();
            synchronized (historyCache) {
                Iterator<ChannelBean> it = HistoryCache.channelQueue.iterator();
                while (it.hasNext()) {
                    hashSet.add(String.valueOf(it.next().getChid()));
                }
            }
            activeChannelIds = hashSet;
        }
        StringBuilder sb3 = new StringBuilder();
        sb3.append(Strings.decode("", ""));
        sb3.append(activeChannelIds.toString());
        Log.i(TAG, sb3.toString());
        groupsById = new SparseArray();
        nameToId = new HashMap();
        level1ById = new SparseArray();
        GroupL1 groupL1 = new GroupL1();
        groupL1.id = 0;
        SpkApplication spkApplication = SpkApplication.instance;
        groupL1.name = spkApplication.getApplicationContext().getString(R.string.Recommend);
        groupL1.groups = new HashSet();
        level1ById.put(groupL1.id, groupL1);
        nameToId.put(groupL1.name, Integer.valueOf(groupL1.id));
        Group group = new Group();
        group.name = spkApplication.getApplicationContext().getString(R.string.Popular);
        group.id = -10;
        group.channnels = new ArrayList();
        groupsById.put(-10, group);
        groupL1.groups.add(Integer.valueOf(group.id));
        Group group2 = new Group();
        group2.name = spkApplication.getApplicationContext().getString(R.string.Favorites);
        group2.id = -5;
        group2.channnels = new ArrayList();
        if (historyCache != null) {
            group2.channnels.addAll(historyCache.getChannelList());
        }
        groupsById.put(-5, group2);
        //搜索结果 (VodFragment.set(-20, url) 载入)
        Group searchGroup = new Group();
        searchGroup.id = -20;
        searchGroup.channnels = new ArrayList();
        groupsById.put(-20, searchGroup);
        groupL1.groups.add(Integer.valueOf(group2.id));
        StringBuilder sb4 = new StringBuilder();
        sb4.append(Strings.decode("", ""));
        sb4.append(VodFragment.skipGroups);
        Log.i(TAG, sb4.toString());
        HashMap hashMap = new HashMap();
        Iterator it2 = groupModels.iterator();
        while (it2.hasNext()) {
            GroupBeanModel groupBeanModel = (GroupBeanModel) it2.next();
            if (!VodFragment.skipGroups) {
                Group group3 = new Group();
                group3.id = groupBeanModel.group_id;
                group3.name = groupBeanModel.group_name;
                group3.restrictedAccess = groupBeanModel.restrictedAccess;
                group3.channnels = new ArrayList();
                group3.url = AuthClient.getUrl(AuthKeys.VOD) + group3.id;
                groupsById.put(group3.id, group3);
                GroupL1 groupL12 = new GroupL1();
                groupL12.name = groupBeanModel.group_name;
                groupL12.id = groupBeanModel.group_id;
                groupL12.groups = new HashSet();
                groupL12.groups.add(Integer.valueOf(groupBeanModel.group_id));
                level1ById.put(groupL12.id, groupL12);
                nameToId.put(groupL12.name, Integer.valueOf(groupL12.id));
            }
        }
    }

    public static ChannelBean.TagsBean findTagById(int i) {
        if (groupModels == null) {
            return null;
        }
        Iterator it = groupModels.iterator();
        while (it.hasNext()) {
            Iterator it2 = ((GroupBeanModel) it.next()).items.iterator();
            while (it2.hasNext()) {
                ChannelBean.TagsBean tagsBean = (ChannelBean.TagsBean) it2.next();
                if (tagsBean.getId() == i) {
                    return tagsBean;
                }
            }
        }
        return null;
    }
}

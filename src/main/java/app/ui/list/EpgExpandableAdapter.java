/*
 * Feeds an ExpandableListView with an EPG in which each group is one day, keyed by the day-start
 * millis from epgMap in ascending order, and each child is one programme of that day. The
 * constructor decides once whether the channel has playback. If it has none, days before today are
 * removed, and for each remaining day the indexes of programmes that have already ended are stored
 * in skippedIndexes. getChildrenCount subtracts those indexes and getChildView shifts each visible
 * position past them, so the two must stay in step. Day headers also force today's group open or
 * shut and draw their arrows from dayExpanded.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lnmp.android.tvbox.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.epg.ChannelGroups;
import app.home.HomeActionHandler;
import app.home.LiveTvFragment;
import app.player.PlayerSettings;
import org.bitspark.android.SpkApplication;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.utils.AppUtils;
import app.util.Strings;
import app.util.ScreenUtils;

public final class EpgExpandableAdapter extends BaseExpandableListAdapter {

    public final ExpandableListView listView;
    /**
     * Maps day-start millis to that day's programmes; every group and child lookup reads it, and
     * nothing here changes it.
     */
    public final HashMap<Long, List<EpgBeans.EpgBean>> epgMap;
    /**
     * Sorted group keys, where group position i is the i-th entry; for channels without playback,
     * past days are already removed.
     */
    public final ArrayList<Long> dayKeys;
    /**
     * Expansion state keyed by group position, read by getGroupView to pick the arrow; when a
     * position has no entry, the list view's isExpanded is used instead.
     */
    public final HashMap dayExpanded = new HashMap<>();
    /**
     * Start of today, from device time plus AppUtils.timeOffset; the group whose key equals it is
     * treated as today.
     */
    public final long nowMillis;
    public final HomeActionHandler listener;
    /**
     * One label per entry of dayKeys, formatted once with dateFormat and indexed the same way.
     */
    public final String[] dayLabels;
    public final SimpleDateFormat dateFormat =
            new SimpleDateFormat(Strings.decode("", ""), Locale.getDefault());
    /**
     * Per day key, the ascending indexes of hidden programmes in that day's list; it stays empty
     * when the channel has playback.
     */
    public final HashMap<Long, ArrayList<Integer>> skippedIndexes;
    public final LiveTvFragment adapterHelper;
    public final int channelId;
    /**
     * Decides whether today's group is expanded (true) or collapsed each time its header is drawn.
     */
    public boolean playingGroupExpanded = false;
    /**
     * Id of the programme marked as playing; a child row with this id gets the playing icon.
     */
    public static String playingId;
    /**
     * Group position of today, recorded whenever today's header is drawn.
     */
    public int playingGroup;

    static {
        Strings.decode("", "");
        playingId = "";
    }

    public EpgExpandableAdapter(HashMap<Long, List<EpgBeans.EpgBean>> epgMap,
                                LiveTvFragment adapterHelper, ExpandableListView listView,
                                boolean expandAll, int channelId, HomeActionHandler listener) {
        dayExpanded.clear();
        this.listener = listener;
        this.channelId = channelId;
        this.listView = listView;
        this.playingGroupExpanded = expandAll;
        this.adapterHelper = adapterHelper;
        this.epgMap = epgMap;
        // Both expand and collapse listeners are registered on the list view, and each receives
        // this adapter.
        listView.setOnGroupExpandListener(new GroupExpandListener(this));
        listView.setOnGroupCollapseListener(new GroupCollapseListener(this));
        ArrayList<Long> keys = new ArrayList<>(epgMap.keySet());
        // Current time corrected by the offset; it is used both to find today and to decide which
        // programmes have ended.
        long millis = new Date().getTime() + AppUtils.timeOffset;
        nowMillis = AppUtils.dayStart(millis);

        String playingId = PlayerSettings.currentUrl;
        // HashMap key order is unspecified, so sorting is what makes the group order
        // chronological.
        Collections.sort(keys);
        HashMap<Long, ArrayList<Integer>> hashMap = new HashMap<>();
        // A null channel map or an unknown channel counts as no playback, so both cases fall into
        // the filtering branch.
        if ((ChannelGroups.channelById != null) &&
                (ChannelGroups.channelById.get(channelId) != null)
                && (((ChannelBean)ChannelGroups.channelById.get(channelId)).isHasPlayBack()))
        {

        } else {
            // without playback, past days are dropped and finished programmes are remembered per day
            for (Iterator iterator = keys.iterator(); iterator.hasNext(); ) {
                Long key = (Long) iterator.next();
                // Removal goes through the iterator, which avoids a
                // ConcurrentModificationException; only the key list shrinks, and epgMap keeps the
                // entry.
                if (key < nowMillis) {
                    iterator.remove();
                } else {
                    List value = epgMap.get(key);
                    ArrayList arrayList = new ArrayList();
                    // Indexes are added in ascending order, and getChildView depends on that order
                    // when it shifts positions.
                    for (int i = 0; i < value.size(); i++) {
                        EpgBeans.EpgBean epgInfoBean = (EpgBeans.EpgBean) value.get(i);
                        long endTime;
                        if (epgInfoBean.getEndTime() != null) {
                            endTime = epgInfoBean.getEndTime();
                        } else {
                            // With no end time the start time is used, so such a programme is
                            // hidden as soon as it has started.
                            endTime = epgInfoBean.getTime();
                        }
                        // Example: with now at 10:30, a programme that ended at 10:00 is hidden
                        // and one ending at 11:00 stays visible.
                        if (endTime < millis) {
                            arrayList.add(i);
                        }
                    }
                    // Every kept day gets a list, even an empty one.
                    hashMap.put(key, arrayList);
                }
            }
        }
        this.dayKeys = keys;
        this.dayLabels = new String[this.dayKeys.size()];
        for (int i = 0; i < this.dayKeys.size(); i++) {
            // SimpleDateFormat.format accepts the Long key as a millisecond timestamp.
            this.dayLabels[i] = this.dateFormat.format(this.dayKeys.get(i));
        }
        this.skippedIndexes = hashMap;
    }

    public boolean hasStableIds() {
        return false;
    }

    public Object getChild(int groupPosition, int childPosition) {
        List<EpgBeans.EpgBean> list = this.epgMap.get(this.dayKeys.get(groupPosition));
        EpgBeans.EpgBean childInfo = list.get(childPosition);
        return childInfo;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public View getChildView(final int groupPosition, int childPosition,
                             final boolean isLastChild, View convertView,
                             final ViewGroup parent) {
        // shift the position past the programmes hidden for this day
        if (this.dayKeys.get(groupPosition) != null && this.skippedIndexes
                .get(this.dayKeys.get(groupPosition)) != null) {
            Iterator<Integer> iterator = this.skippedIndexes.get(this.dayKeys.get(groupPosition))
                    .iterator();
            // Example: with skipped indexes [0, 1, 4] and visible position 2, index 0 ≤ 2 gives 3,
            // 1 ≤ 3 gives 4 and 4 ≤ 4 gives 5, so the row shows programme 5; this only works
            // because the indexes are ascending.
            while (iterator.hasNext()) {
                int index = ((Integer) iterator.next()).intValue();
                if (index <= childPosition)
                    childPosition++;
            }
        }
        List<EpgBeans.EpgBean> epgList = epgMap.get(dayKeys.get(groupPosition));
        String currentUrl = epgList.get(childPosition).getPlaybackUrl();

        // The layout is chosen only on inflation, so a recycled view keeps the layout picked when
        // it was first inflated.
        if (convertView == null) {
            if ((ChannelGroups.channelById != null) &&
                    (ChannelGroups.channelById.get(this.channelId) != null)
                    && (((ChannelBean)ChannelGroups.channelById.get(this.channelId)).isHasPlayBack())) {
                convertView = View.inflate(parent.getContext(), R.layout.epg_item, null);
            } else {
                convertView = View.inflate(parent.getContext(), R.layout.epg_item_1line, null);
            }
            ScreenUtils.scale(convertView, 3, 3);
        }

        // Listeners are replaced on every bind so they carry this row's values; the touch listener
        // receives the shifted position, which is the index into the full day list.
        convertView.setOnKeyListener(new DownKeyListener(this, groupPosition, isLastChild));
        convertView.setOnClickListener(new ClickHandler(1));
        convertView.setOnTouchListener(new EpgItemTouchListener(this, groupPosition, childPosition));

        TextView tvEpgItemName = convertView.findViewById(R.id.epg_item_name);
        TextView tvEpgItemTime = convertView.findViewById(R.id.epg_item_time);
        ImageView tvEpgIcon = convertView.findViewById(R.id.epg_item_icon);
        if (epgList.size() > 0) {
            // Without playback the row is dimmed, and start time and name share one text view.
            if (ChannelGroups.channelById != null &&
                    ChannelGroups.channelById.
                            get(this.channelId) !=null &&
                    !(((ChannelBean)ChannelGroups.channelById.get(channelId))
                            .isHasPlayBack())) {
                tvEpgItemName.setTextColor(SpkApplication.instance.getApplicationContext().getResources()
                        .getColor(R.color.channel_epg_no_addr_txt));
                String time = AppUtils.formatTime(epgList.get(childPosition).getTime());
                String name = epgList.get(childPosition).getName();
                tvEpgItemName.setText(time + " " + name);
            } else {
                tvEpgItemName.setText(epgList.get(childPosition).getName());
                boolean hasStartAndEndTime = false;
                // Icon and time views exist together only in the layout that has them, so their
                // presence tells which layout this view holds.
                if(tvEpgIcon != null && tvEpgItemTime != null) hasStartAndEndTime = true;
                if (!hasStartAndEndTime) {
                    convertView.setTag(R.id.chid, this.channelId);
                } else {
                    // A non-empty playback URL gives the row the icon and bright text; otherwise
                    // the icon is hidden and both texts are dimmed.
                    if(currentUrl!=null
                            && !currentUrl.equals("")) {
                        tvEpgIcon.setVisibility(View.VISIBLE);
                        tvEpgItemName.setTextColor(SpkApplication.instance.getApplicationContext().getResources()
                                .getColor(R.color.white));
                        tvEpgItemTime.setTextColor(SpkApplication.instance.getApplicationContext().getResources()
                                .getColor(R.color.channel_epg_sub_txt));
                        ImageView epgIcon = convertView.findViewById(R.id.epg_item_icon);
                        // The check uses the static playingId, so the playing mark follows
                        // whatever id was set last.
                        if(epgList.get(childPosition).getId().equals(playingId)) {
                            epgIcon.setImageResource(R.mipmap.live_play);
                        } else {
                            epgIcon.setImageResource(R.mipmap.live);
                        }
                    } else {
                        tvEpgIcon.setVisibility(View.GONE);
                        tvEpgItemName.setTextColor(SpkApplication.instance.getApplicationContext().
                                getResources().getColor(R.color.channel_epg_no_addr_txt));
                        tvEpgItemTime.setTextColor(SpkApplication.instance.getApplicationContext().
                                getResources().getColor(R.color.channel_epg_no_addr_txt));
                    }
                    String start = AppUtils.formatTime(epgList.get(childPosition).getTime());
                    String end = AppUtils.formatTime(epgList.get(childPosition).getEndTime());
                    tvEpgItemTime.setText(new StringBuilder().append(start).append(Strings.decode("", "")).append(end).toString());
                    // The programme bean becomes the view's default tag and the channel id is
                    // stored under R.id.chid, so code holding only the view can find both.
                    convertView.setTag(epgList.get(childPosition));
                }
                convertView.setTag(R.id.chid, this.channelId);
            }
        }
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        long day = dayKeys.get(groupPosition);
        List<EpgBeans.EpgBean> epgList = epgMap.get(day);
        int skipCount = 0;
        if (epgList != null && epgList.size() > 0) {
            if (this.skippedIndexes.get(this.dayKeys.get(groupPosition)) != null)
                skipCount = this.skippedIndexes.get(this.dayKeys.get(groupPosition)).size();
            // Example: 20 programmes with 7 ended gives 13 rows; this count must agree with the
            // shifting in getChildView.
            return epgList.size() - skipCount;
        }
        return 0;
    }

    public Object getGroup(int groupPosition) {
        // Returns the group's day-start millis.
        return Long.valueOf(this.dayKeys.get(groupPosition).longValue());
    }

    public int getGroupCount() {
        if (this.dayKeys.size() > 0)
            return this.dayKeys.size();
        return 0;
    }

    public long getGroupId(int groupPostion) {
        // Ids are plain positions here and in getChildId, which matches hasStableIds returning
        // false.
        return groupPostion;
    }

    public View getGroupView(final int groupPosition, final boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.epg_day_item, null);
            ScreenUtils.scale(convertView, 3, 3);
        }
        // New key, click and touch listeners are set on each bind so they carry the current group
        // position.
        convertView.setOnKeyListener(new KeyNavListener(groupPosition, 0, this));
        convertView.setOnClickListener(new ClickHandler(0));
        convertView.setOnTouchListener(new TouchHandler(groupPosition, 0, this));
        TextView epgDay = convertView.findViewById(R.id.epg_day_text);
        if (this.dayKeys.get(groupPosition) != null &&
                this.dayKeys.size() > 0) {
            epgDay.setText(this.dayLabels[groupPosition]);
            ImageView groupArrow = convertView.findViewById(R.id.epg_group_arrow);
            long dayMillis = ((Long) this.dayKeys.get(groupPosition)).longValue();
            // Today's header forces its group open or shut according to playingGroupExpanded every
            // time it is drawn, overriding a manual toggle until the flag changes.
            if (this.nowMillis == dayMillis) {
                if (this.playingGroupExpanded) {
                    this.listView.expandGroup(groupPosition);
                } else {
                    this.listView.collapseGroup(groupPosition);
                }
                this.playingGroup = groupPosition;
            }
            // A recorded entry in dayExpanded wins over isExpanded: the arrow points up when
            // expanded and down otherwise.
            if (this.dayExpanded.get(groupPosition) != null) {
                boolean isTrue = ((Boolean) this.dayExpanded.get(groupPosition)).booleanValue();
                if (!isTrue) {
                    groupArrow.setImageResource(R.mipmap.down);
                } else {
                    groupArrow.setImageResource(R.mipmap.up);
                }
            } else if (isExpanded) {
                groupArrow.setImageResource(R.mipmap.up);
            } else {
                groupArrow.setImageResource(R.mipmap.down);
            }
        }
        return convertView;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

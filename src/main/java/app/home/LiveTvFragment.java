/*
 * Drives the live-TV screen, which has three linked panes: a grid of channel groups, a grid of the
 * chosen group's channels, and an expandable programme guide (EPG) for one channel. Picking a
 * group posts its id to the static handler. Showing channels copies them into channelList,
 * refreshes the channel adapter, loads the first channel's guide and sends the current and next
 * programmes to Spark.handler. Channels and guide entries are played through ChannelPlayState or
 * by sending a message to Spark.handler, and channels of level 18 or higher first ask for an
 * unlock. onKey moves focus between the panes and the live tab, and the panes' adapters,
 * ChannelGroups and EpgCache hold the shared state.
 */
package app.home;

import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.appcompat.widget.l1;
import androidx.leanback.widget.VerticalGridView;
import androidx.recyclerview.widget.RecyclerView;

import app.util.Focus;
import app.util.ScreenUtils;
import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import app.countdown.ChannelPlayState;
import app.dialog.DialogBuilder;
import app.epg.ChannelGroups;
import app.epg.EpgCache;
import app.player.AppInfo;
import app.player.DeferredAction;
import app.player.DialogDismissHandler;
import app.player.FocusArea;
import app.player.PlayerSettings;
import app.ui.dialog.DialogHelper;
import app.ui.list.LiveChannelAdapter;
import app.ui.list.EpgExpandableAdapter;
import app.ui.list.GroupAdapter;
import app.util.Strings;
import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.EpgBeans;
import org.bitspark.android.beans.Group;
import org.bitspark.android.utils.AppUtils;
import org.bitspark.android.utils.PlaybackManager;
import vod.PlayerViewModel;
import vod.VodViewModel;
import app.os.ScreenHandler;
import app.widget.KindFocusListener;
import app.widget.KindItemSelectedListener;

public class LiveTvFragment extends BaseFragment implements View.OnKeyListener {
    public static final String TAG = Strings.get("", "");
    public VerticalGridView groupGrid;
    public VerticalGridView channelGrid;
    public EditText searchInput;
    public View searchBar;
    public GroupAdapter groupAdapter;
    public LiveChannelAdapter channelAdapter;
    public ExpandableListView epgList;
    public EpgExpandableAdapter epgAdapter;
    public View rootView;
    public RelativeLayout liveMenu;
    /**
     * Counts how often the favourites hint has been shown; it is static, so the count lasts across
     * fragment instances and is capped by PlayerSettings.favHintLimit.
     */
    public static int favHintCount = 0;
    /**
     * Counts how often the restricted-group toast has been shown, capped by
     * PlayerSettings.restrictedHintLimit; it is static like favHintCount.
     */
    public static int restrictedHintCount = 0;
    /**
     * Chid of the channel whose guide was last loaded by playChannel; it is static and lets repeat
     * focus on the same channel skip reloading the guide.
     */
    public static int currentChid = 0;
    public FocusArea focusArea;
    public VodViewModel viewModel;
    /**
     * Passed to every EpgExpandableAdapter that loadEpg builds.
     */
    public final boolean autoFocus = true;
    /**
     * Guide child that was last played or focused; pressing right on a channel returns focus here,
     * and loadEpg clears it whenever a new guide is built.
     */
    public View lastFocusedView = null;
    public boolean isResumed = false;
    /**
     * This fragment's copy of ChannelGroups.groupsByType, refilled by initGroupList and by adding
     * a favourite; restricted-access checks and group positions are read from it.
     */
    public final HashMap<Integer, Group> groupMap = new HashMap<>();

    /**
     * Static, so each new fragment replaces the handler, and postGroupUpdate always posts to the
     * newest instance's handler.
     */
    public static ScreenHandler handler;

    public boolean loading = false;

    /**
     * Group key whose channels are shown; -1000 marks search results, -3 turns on name sorting and
     * -5 is the favourites group, and restricted checks in showChannels run only for values above
     * 0.
     */
    public int selectedGroupId = 0;

    /**
     * While true, playOrPromptRestricted opens no second unlock dialog; this class only sets it.
     */
    public boolean restrictedDialogShown = false;

    public boolean pendingRefresh = false;

    /**
     * Channels currently listed, in display order; selectChannel indexes into it and showChannels
     * copies it into the channel adapter.
     */
    public final ArrayList<ChannelBean> channelList = new ArrayList<>();

    /**
     * One-shot request for showChannels: 1 plays the first channel, 2 plays the last, and
     * showChannels resets it to 0 afterwards.
     */
    public int pendingScrollMode = 0;

    /**
     * Set to FALSE on every exit path of showChannels and showGroupChannels.
     */
    public Boolean listReady = Boolean.FALSE;

    public boolean playbackStarted = false;

    public LiveTvFragment() {
        // Each construction overwrites the static handler with one bound to this instance on the
        // main looper.
        handler = new ScreenHandler(this, Looper.getMainLooper(), 2);
    }

    /**
     * Searches all loaded channels for a case-insensitive substring of the name; an empty query
     * leaves the list empty, and showChannels then hides the channel and guide panes.
     */
    public static void filterChannels(LiveTvFragment self, String query) {
        if (ChannelGroups.channels == null) {
            return;
        }
        List<ChannelBean> filtered = new ArrayList<>();
        if (!query.isEmpty()) {
            for (ChannelBean ch : (List<ChannelBean>) ChannelGroups.channels) {
                // Channels of level 18 or above are left out of search results, whatever the
                // unlock state.
                if (ch.getName().getInit().toLowerCase().contains(query.toLowerCase()) && ch.getLevel() < 18) {
                    boolean isRestrictedAccess = false;
                    // A channel is also left out if any one of its tags is marked restricted; the
                    // loop stops at the first such tag.
                    for (ChannelBean.TagsBean tag : ch.getTags()) {
                        if (tag.isRestrictedAccess()) {
                            isRestrictedAccess = true;
                            break;
                        }
                    }
                    if (!isRestrictedAccess) {
                        filtered.add(ch);
                    }
                }
            }
        }
        // The sort is by ChannelNumberComparator, and the -1000 id makes showChannels skip its
        // restricted-group checks, because those run only for ids above 0.
        Collections.sort(filtered, new ChannelNumberComparator());
        self.selectedGroupId = -1000;
        self.showChannels(filtered);
    }

    /**
     * Expands or collapses a guide day. For the day holding the playing programme, it also records
     * the new state in the adapter's playingGroupExpanded so the adapter can keep that day open.
     */
    public static void toggleGroup(LiveTvFragment self, ExpandableListView expandableLists, int groupPosition) {
        if (groupPosition == self.epgAdapter.playingGroup) {
            if (expandableLists.isGroupExpanded(self.epgAdapter.playingGroup)) {
                expandableLists.collapseGroup(self.epgAdapter.playingGroup);
                self.epgAdapter.playingGroupExpanded = false;
            } else {
                expandableLists.expandGroup(self.epgAdapter.playingGroup);
                self.epgAdapter.playingGroupExpanded = true;
            }
        } else {
            if (expandableLists.isGroupExpanded(groupPosition)) {
                expandableLists.collapseGroup(groupPosition);
            } else {
                expandableLists.expandGroup(groupPosition);
            }
        }
    }

    /**
     * Plays a guide entry as catch-up. It returns true when nothing is played (no list, view, bean
     * or playback URL) and false after the play message is sent; playbackStarted is set before
     * those checks.
     */
    public static boolean playEpgEntry(LiveTvFragment self, View child, int groupPosition,
                                       int childPosition, int id) {
        if (self.epgList == null || child == null) {
            return true;
        }
        self.playbackStarted = true;
        int chid = 0;
        EpgBeans.EpgBean data = (EpgBeans.EpgBean) child.getTag();
        if (data == null) {
            return true;
        }
        String playbackUrl = data.getPlaybackUrl();
        if (playbackUrl == null || playbackUrl.equals("")) {
            return true;
        }
        // Current playback is stopped and the player reset before the new request goes out, so two
        // streams never overlap.
        PlaybackManager manager = PlaybackManager.instance;
        manager.stopPlayback();
        manager.player.stop();
        manager.reset();
        self.epgList.setSelectedChild(groupPosition, childPosition, true);
        // Channel name and level come from ChannelGroups.channelById by the given id; an unknown
        // id falls back to level 0 and a default name, and level 0 never counts as restricted.
        ChannelBean channel = (ChannelBean) ChannelGroups.channelById.get(id);
        String name;
        int level;
        if (channel != null) {
            name = channel.getName().getInit();
            level = channel.getLevel();
        } else {
            name = Strings.get("", "");
            level = 0;
        }
        // The chid sent is read from the child view's R.id.chid tag, not from the id parameter.
        chid = (int) child.getTag(R.id.chid);
        // Message 80 to Spark.handler carries chid, level, programme id, URL, channel and
        // programme names, the BSPALYBACK video type and the CHANNEL focus area.
        Message message = new Message();
        message.what = 80;
        Bundle bb = new Bundle();
        bb.putInt(Strings.get("", ""), chid);
        bb.putInt(Strings.get("", ""), level);
        bb.putString(Strings.get("", ""), data.getId());
        bb.putString(Strings.get("", ""), playbackUrl);
        bb.putString(Strings.get("", ""), name);
        bb.putString(Strings.get("", ""), data.getName());
        bb.putString(Strings.get("", ""), VIDEO_TYPE.BSPALYBACK.name());
        bb.putString(Strings.get("", ""), FocusArea.CHANNEL.name());
        message.setData(bb);
        Spark.handler.sendMessage(message);
        // Marks this entry as playing and redraws the guide, so its highlight moves here; focus
        // bookkeeping then stays on the guide with this child as the return point.
        EpgExpandableAdapter.playingId = data.getId();
        self.epgAdapter.notifyDataSetChanged();
        self.setFocusArea(FocusArea.EPG);
        self.lastFocusedView = child;
        return false;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent, so the layout params are those of the inflated views; the
        // widths below are read from and written to those params.
        rootView = inflater.inflate(R.layout.fragment_live, null);
        PlayerViewModel playerViewModel = (PlayerViewModel) new ViewModelProvider(this).get(PlayerViewModel.class);
        // The VodViewModel is scoped to the activity, so the current channel and programmes set
        // here are shared with other fragments of that activity.
        viewModel = (VodViewModel) new ViewModelProvider(getActivity()).get(VodViewModel.class);
        liveMenu = rootView.findViewById(R.id.live_menu);
        liveMenu.setOnKeyListener(this);
        groupGrid = rootView.findViewById(R.id.vg_group);
        groupGrid.setAnimation(null);
        epgList = rootView.findViewById(R.id.epg_listview);
        epgList.setItemsCanFocus(true);
        channelGrid = rootView.findViewById(R.id.rv_channel);
        channelGrid.setItemAnimator(null);
        searchInput = rootView.findViewById(R.id.group_ch_search);
        searchBar = rootView.findViewById(R.id.grouch_ch_search_v);
        searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchInput.setOnKeyListener(this);
        // Every text change in the search field goes to this listener.
        searchInput.addTextChangedListener(new l1(3, this));
        searchInput.setOnFocusChangeListener(new KindFocusListener(6, this));
        RelativeLayout.LayoutParams groupParams = (RelativeLayout.LayoutParams) groupGrid.getLayoutParams();
        RelativeLayout.LayoutParams channelParams = (RelativeLayout.LayoutParams) channelGrid.getLayoutParams();
        // Channel column width is the group column width scaled by 420/335 with integer division;
        // for example 335 gives 420, and with wideChannelList that becomes 420/4 + 420 = 525.
        int w = groupParams.width * 420 / 335;
        channelParams.width = w;
        if (PlayerSettings.wideChannelList) {
            channelParams.width = w / 4 + w;
        }
        channelGrid.setLayoutParams(channelParams);
        ScreenUtils.scale(channelGrid, 3, 3);
        // Forces landscape while this screen is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return rootView;
    }

    @Override
    public final void onResume() {
        Log.i(Strings.get("", ""), Strings.get("", ""));
        super.onResume();
        // initGroupList does nothing until this flag is set.
        isResumed = true;
    }

    /**
     * Makes the group at grid position i the selected group, moves its highlight, sets
     * Spark.currentGroupType from its type, and asks for its channels through postGroupUpdate.
     */
    public final void selectGroup(int i) {
        selectedGroupId = (Integer) groupAdapter.groupKeys.get(i);
        View view = null;
        // The old highlight is cleared before the new one is set, so two groups are never marked
        // selected at once.
        if (groupAdapter.focusedView != null) {
            groupAdapter.focusedView.setSelected(false);
            groupAdapter.setFocused(selectedGroupId, null);
        }
        groupGrid.smoothScrollToPosition(i);
        // The holder is null if row i is not laid out yet; then the adapter keeps no focused view
        // until the row is shown.
        RecyclerView.ViewHolder viewHolder = groupGrid.findViewHolderForAdapterPosition(i);
        if (viewHolder != null) {
            view = viewHolder.itemView;
        }
        Log.i(TAG, Strings.get("", "") + view + Strings.get("", "") + selectedGroupId + Strings.get("", "") + i);
        if (view != null) {
            view.setSelected(true);
            groupAdapter.setFocused(selectedGroupId, view);
        }
        if (ChannelGroups.groupsByType != null && ChannelGroups.groupsByType.get(selectedGroupId) != null) {
            Spark.currentGroupType = ((Group) ChannelGroups.groupsByType.get(selectedGroupId)).type;
        }

        postGroupUpdate();
    }

    /**
     * With focus TRUE and a different chid, it reloads the guide for that channel and records the
     * chid. Otherwise it needs a first source with an address and clears the guide's playing mark.
     * Either way it then publishes current and next programmes and plays if a URL exists.
     */
    public final void playChannel(Boolean focus, ChannelBean channel) {
        int epgChannelId = EpgCache.getEpgChannelId(channel);
        if (focus && currentChid != channel.getChid()) {
            currentChid = channel.getChid();
            loadEpg(epgChannelId);
        } else {
            if (channel.getSources() == null || channel.getSources().isEmpty()
                    || ((ChannelBean.SourcesBean) channel.getSources().get(0)).getAddress() == null) {
                return;
            }
            if (epgAdapter != null) {
                EpgExpandableAdapter.playingId = "";
                epgAdapter.notifyDataSetChanged();
            }
        }

        // Current and next programmes are items 0 and 1 of the cached current list; with a single
        // item, next becomes null, and with no cache both are cleared.
        HashMap<Long, List<EpgBeans.EpgBean>> epg = EpgCache.getEpgCache(epgChannelId);
        if (epg != null) {
            ArrayList<EpgBeans.EpgBean> original = EpgCache.getCurrentEpgList(epgChannelId);
            if (original != null) {
                viewModel.currentProgram.setValue((EpgBeans.EpgBean) original.get(0));
                if (original.size() > 1) {
                    viewModel.nextProgram.setValue((EpgBeans.EpgBean) original.get(1));
                } else {
                    viewModel.nextProgram.setValue(null);
                }
            } else {
                viewModel.currentProgram.setValue(null);
            }
        } else {
            viewModel.currentProgram.setValue(null);
            viewModel.nextProgram.setValue(null);
        }
        String playBackUrl = channel.getSources() == null || channel.getSources().isEmpty() ? null : ((ChannelBean.SourcesBean) channel.getSources().get(0)).getAddress();
        // Only a non-empty first-source address leads to playback or to the unlock prompt;
        // currentChannel is published either way.
        if (playBackUrl != null && !playBackUrl.equals("")) {
            playOrPromptRestricted(channel);
            setFocusArea(FocusArea.CHANNEL);
        }
        viewModel.currentChannel.setValue(channel);
    }

    /**
     * Moves focus to the group with id groupId by finding its index among the ascending group
     * keys. For example, keys {-5, -3, 1, 2} and groupId 1 give position 2, and an id not present
     * gives a position equal to the key count.
     */
    public final void scrollToGroup(int groupId) {
        if (groupGrid == null || groupGrid.getVisibility() != View.VISIBLE) {
            return;
        }
        int pos = 0;
        HashMap<Integer, Group> map = groupMap;
        if (map == null) {
            return;
        }
        // Arrays.sort on Integer keys would throw on a null, so sorting is skipped then and keys
        // keep the map's order.
        Integer[] keys = map.keySet().toArray(new Integer[0]);
        // keys are only sorted when none of them is null
        boolean hasNullKey = false;
        for (int i = 0; i < keys.length; ++i) {
            if (keys[i] == null) {
                hasNullKey = true;
                break;
            }
        }
        if (!hasNullKey) {
            Arrays.sort(keys);
        }
        int length = keys.length;
        for (int i = 0; i < length; ++i) {
            if (keys[i] == groupId) break;
            pos++;
        }
        if (groupAdapter.focusedView != null) {
            groupAdapter.focusedView.setSelected(false);
        }
        // Focus is enabled before the row request so the group adapter accepts the focus.
        groupAdapter.focusEnabled = true;
        Focus.requestRow(groupGrid, groupAdapter, pos);
    }

    /**
     * Adapter position of the highlighted group row, or 0 when no group adapter or highlighted row
     * exists.
     */
    public final int getSelectedGroupPosition() {
        if (groupAdapter != null && groupAdapter.focusedView != null) {
            return groupGrid.getChildViewHolder(groupAdapter.focusedView).getAbsoluteAdapterPosition();
        }
        return 0;
    }

    /**
     * Tells whether the group at this position should be skipped: the -3 group, groups when none
     * are loaded, groups marked restricted, missing groups and groups with no channels. When the
     * group is not skipped it also becomes selectedGroupId.
     */
    public final boolean shouldSkipGroup(int position) {
        Integer groupKey = (Integer) groupAdapter.groupKeys.get(position);
        int groupId = groupKey;
        Log.i(TAG, Strings.decode("", "") + groupId);
        if (groupId == -3) return true;
        if (ChannelGroups.groupsByType == null) {
            Log.i(TAG, Strings.get("", ""));
            return true;
        }
        if (groupMap != null && groupMap.get(groupKey) != null && groupMap.get(groupKey).restrictedAccess)
            return true;
        Group group = (Group) ChannelGroups.groupsByType.get(groupKey);
        Log.i(TAG, Strings.get("", "") + group);
        if (group == null) return true;
        Log.i(TAG, Strings.get("", "") + group.channnels);
        if (group.channnels == null || group.channnels.isEmpty()) {
            return true;
        } else {
            this.selectedGroupId = groupId;
            Log.i(TAG, Strings.get("", ""));
            return false;
        }
    }

    /**
     * Shows the channels of the group with this key and selects it; if the group or its channel
     * list is absent, nothing is shown and the current list stays on screen.
     */
    public final void showGroupChannels(int groupId) {
        if (ChannelGroups.groupsByType != null && ChannelGroups.groupsByType.get(groupId) != null
                && ((Group) ChannelGroups.groupsByType.get(groupId)).channnels != null) {
            selectedGroupId = groupId;
            showChannels(((Group) ChannelGroups.groupsByType.get(groupId)).channnels);
            return;
        }
        listReady = Boolean.FALSE;
    }

    /**
     * Builds the group adapter once: it returns early until onResume has run and when the grid
     * already has an adapter. Later group changes go through toggleFavorite instead.
     */
    public final void initGroupList() {
        if (!isResumed) {
            Log.i(TAG, Strings.get("", ""));
            return;
        }
        if (groupGrid.getAdapter() != null) {
            return;
        }
        groupMap.clear();
        if (ChannelGroups.groupsByType != null) groupMap.putAll(ChannelGroups.groupsByType);
        HomeActionHandler clickListener = new HomeActionHandler(this, 2);
        GroupAdapter adapter = new GroupAdapter();
        // The adapter gets its own map and key list, filled from groupMap, with keys sorted
        // ascending so negative special groups such as -5 come first.
        LinkedHashMap<Integer, Group> groups = new LinkedHashMap<>();
        adapter.groups = groups;
        ArrayList<Integer> groupKeys = new ArrayList<>();
        adapter.groupKeys = groupKeys;
        adapter.focusEnabled = true;
        adapter.pendingSelection = false;
        adapter.clickListener = clickListener;
        groups.putAll(groupMap);
        groupKeys.addAll(new ArrayList<>(groups.keySet()));
        Collections.sort(groupKeys);
        groupAdapter = adapter;
        groupAdapter.focusListener = new HomeActionHandler(this, 3);
        groupGrid.setAdapter(groupAdapter);
        if (groupMap == null || groupMap.size() == 0) {
            Log.i(TAG, Strings.get("", ""));
            return;
        }
        if (groupGrid.getVisibility() == View.GONE) {
            groupGrid.setVisibility(View.VISIBLE);
        }
        // After the grid is shown, the smallest key becomes the selected group; for keys {-5, 1,
        // 3} that is -5, and its channels are requested through the handler.
        Set<Integer> set = groupMap.keySet();
        Integer[] keys = set.toArray(new Integer[set.size()]);
        if (keys != null && keys.length > 0) {
            // keys are only sorted when none of them is null
            boolean hasNullKey = false;
            for (int i = 0; i < keys.length; i++) {
                if (keys[i] == null) {
                    hasNullKey = true;
                    break;
                }
            }
            if (!hasNullKey) {
                Arrays.sort(keys);
            }
            this.selectedGroupId = keys[0];
            postGroupUpdate();
        }
    }

    /**
     * Plays the channel at this index of channelList with focus FALSE, so the guide is not
     * reloaded; out-of-range indexes, including -1 from an empty list, do nothing.
     */
    public final void selectChannel(int position) {
        if (position < channelList.size() && position >= 0) {
            ChannelBean chnl = channelList.get(position);
            Log.i(TAG, Strings.decode("", "") + position);

            if (chnl != null) {
                playChannel(Boolean.FALSE, chnl);
            }
        }
    }

    /**
     * Plays the channel unless it is level 18 or above and nothing is unlocked. In that case it
     * opens an unlock dialog at most once while restrictedDialogShown stays true;
     * RestrictedUnlockListener gets the channel as the dialog's callback.
     */
    public final void playOrPromptRestricted(ChannelBean chnl) {
        if (!Spark.restrictedUnlocked && chnl.getLevel() >= 18) {
            if (!restrictedDialogShown) {
                restrictedDialogShown = true;
                DialogBuilder dialogBuilder = new DialogBuilder(requireContext());
                dialogBuilder.callback = new RestrictedUnlockListener(this, chnl);
                Dialog dialog = dialogBuilder.build();
                dialog.show();
                dialog.setOnDismissListener(new DialogDismissHandler(1, this));
            }
        } else {
            ChannelPlayState.getInstance().play(chnl, Boolean.TRUE, 0, FocusArea.CHANNEL.name());
        }
    }

    /**
     * Hands focus from groups to channels: the group row stays highlighted but stops taking focus.
     * The runnable is posted so it runs after the grid's pending layout.
     */
    public final void focusChannels() {
        setFocusArea(FocusArea.CHANNEL);
        groupAdapter.focusEnabled = false;
        if (groupAdapter.focusedView != null)
            groupAdapter.focusedView.setSelected(true);
        // Mode 0 is posted when the channel adapter already has a focused row, and otherwise
        // requestChannelFocus posts mode 2.
        if (channelAdapter.focusedView != null)
            channelGrid.post(new DelayedFocusRunnable(this, 0));
        else
            requestChannelFocus();
    }

    /**
     * Does nothing until both the channel adapter and grid exist.
     */
    public final void requestChannelFocus() {
        if (channelAdapter == null || channelGrid == null)
            return;
        channelGrid.post(new DelayedFocusRunnable(this, 2));
    }

    /**
     * Sends message 2 to the static handler with the selected group id as arg1; any message 2
     * still queued is removed first, so quick group changes leave only the last id.
     */
    public final void postGroupUpdate() {
        handler.removeMessages(2);
        Message message = Message.obtain(handler, 2, selectedGroupId, 0);
        handler.sendMessage(message);
    }

    /**
     * Builds a new guide adapter for the chid and shows the guide, or hides it when the search
     * field has focus, when there is no cached guide, or when the guide has no days or one empty
     * day.
     */
    public final void loadEpg(int chid) {
        Log.i(TAG, Strings.decode("", "") + chid);
        if (getActivity() != null && getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getId() == R.id.group_ch_search) {
            epgList.setVisibility(View.GONE);
            return;
        }
        if (epgList == null)
            return;
        HashMap<Long, List<EpgBeans.EpgBean>> epg = EpgCache.getEpgCache(chid);
        if (epg == null) {
            epgList.setVisibility(View.GONE);
            return;
        }
        lastFocusedView = null;
        // Any exception while building the guide is printed and swallowed, so the guide keeps its
        // previous adapter and visibility.
        try {
            epgAdapter = new EpgExpandableAdapter(epg, this, epgList, autoFocus, chid, new HomeActionHandler(this, 1));
            if (epgAdapter.getGroupCount() == 0) {
                Log.i(TAG, Strings.get("", ""));
                epgList.setVisibility(View.GONE);
                return;
            }
            if (epgAdapter.getGroupCount() == 1 && epgAdapter.getChildrenCount(0) == 0) {
                Log.i(TAG, Strings.get("", ""));
                epgList.setVisibility(View.GONE);
                return;
            }
            epgList.setAdapter(epgAdapter);
            if (epgList.getVisibility() == View.GONE) {
                epgList.setVisibility(View.VISIBLE);
            }

            // Listeners are set again on every load because the child click listener holds this
            // chid.
            epgList.setGroupIndicator(null);
            epgList.setOnItemSelectedListener(new KindItemSelectedListener(2, this));
            epgList.setOnGroupClickListener(new EpgDayClickListener(this));
            epgList.setOnChildClickListener(new EpgChildClickListener(this, chid));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the focus area and turns focus on for that pane's adapter. It never turns focus off
     * for the others, so callers clear focusEnabled themselves; EPG is only recorded.
     */
    public final void setFocusArea(FocusArea focusArea) {
        Log.i(TAG, Strings.get("", "") + focusArea);
        this.focusArea = focusArea;
        if (focusArea == FocusArea.GROUPS) {
            if (groupAdapter != null)
                groupAdapter.focusEnabled = true;
        } else if (focusArea == FocusArea.CHANNEL) {
            if (channelAdapter != null) {
                channelAdapter.focusEnabled = true;
            }
        }
    }

    /**
     * Only the -3 group is sorted, in place, with ChannelComparator, before channelList is copied
     * into the adapter.
     */
    public final void sortChannelsByName() {
        if (selectedGroupId == -3) {
            Log.i(Strings.get("", ""), Strings.get("", "") + channelList.size());
            Collections.sort(channelList, new ChannelComparator());
        }
    }

    /**
     * Shows a channel list in the middle grid, or hides the channel and guide panes when the list
     * is empty or its group is restricted and locked. Otherwise it refreshes the adapter, loads
     * the first channel's guide, sends its programmes with message 142 and handles
     * pendingScrollMode.
     */
    public final void showChannels(List<ChannelBean> channels) {
        if (channelGrid == null) {
            listReady = Boolean.FALSE;
            Strings.get("", "");
            return;
        }
        // With no channels, focus goes back to groups if a channel row or the last guide view
        // holds it, so focus is not left on a hidden pane.
        if (channels == null || channels.isEmpty()) {
            if (channelAdapter == null || channelAdapter.focusedView == null || !channelAdapter.focusedView.hasFocus()) {
                if (lastFocusedView != null && lastFocusedView.hasFocus()) {
                    setFocusArea(FocusArea.GROUPS);
                }
            } else {
                setFocusArea(FocusArea.GROUPS);
            }

            channelGrid.setVisibility(View.GONE);
            epgList.setVisibility(View.GONE);
            listReady = Boolean.FALSE;
            return;
        }
        // The list is replaced only after the empty case, so an empty result keeps the previous
        // channelList.
        channelList.clear();
        channelList.addAll(channels);
        // Leaving a restricted group while unlocked locks again: for any normal group above 0, the
        // unlock flag is cleared, the group row redrawn and message 83 sent.
        if (Spark.restrictedUnlocked && selectedGroupId > 0) {
            Group group = (Group) groupMap.get(selectedGroupId);
            if (!group.restrictedAccess) {
                Spark.restrictedUnlocked = false;
                groupAdapter.notifyItemChanged(getSelectedGroupPosition());
                Spark.handler.sendEmptyMessage(83);
            }
        }
        // A restricted group shown while locked hides both panes, moves focus back to groups if a
        // channel or guide view has it, and shows a capped toast.
        if (!Spark.restrictedUnlocked && selectedGroupId > 0) {
            Group group = (Group) groupMap.get(selectedGroupId);
            if (group.restrictedAccess) {
                if (channelAdapter != null && channelAdapter.focusedView != null && channelAdapter.focusedView.hasFocus()) {
                    setFocusArea(FocusArea.GROUPS);
                } else if (lastFocusedView != null) {
                    if (lastFocusedView.hasFocus()) {
                        setFocusArea(FocusArea.GROUPS);
                    }
                }
                channelGrid.setVisibility(View.GONE);
                epgList.setVisibility(View.GONE);
                if (restrictedHintCount < PlayerSettings.restrictedHintLimit) {
                    restrictedHintCount++;
                    Spark.showToast(R.string.Click_Restricted_Group);
                }
                listReady = Boolean.FALSE;
                Log.i(TAG, Strings.get("", ""));
                return;
            }
        }
        try {
            sortChannelsByName();

            // The first call creates the adapter; later calls reuse it, clear its focused row,
            // copy the new list in and scroll to the top.
            if (channelAdapter == null) {
                channelAdapter = new LiveChannelAdapter(selectedGroupId, new HomeActionHandler(this, 4), channelList);
                channelGrid.setAdapter(channelAdapter);
                channelAdapter.focusListener = new HomeActionHandler(this, 0);
            } else {
                channelAdapter.setFocusedView(null);
                channelAdapter.groupId = this.selectedGroupId;
                ArrayList<ChannelBean> adapterChannels = channelAdapter.channels;
                adapterChannels.clear();
                adapterChannels.addAll(channelList);
                channelAdapter.notifyDataSetChanged();
                channelGrid.smoothScrollToPosition(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The first channel is used for the guide and the programme message even when no channel
        // is played.
        if (channelGrid.getVisibility() == View.GONE) {
            channelGrid.setVisibility(View.VISIBLE);
        }
        ChannelBean firstChannel = (ChannelBean) channelList.get(0);
        int chid = EpgCache.getEpgChannelId(firstChannel);
        loadEpg(chid);
        HashMap<Long, List<EpgBeans.EpgBean>> epg = EpgCache.getEpgCache(chid);
        // Message 142 carries the current programme under AppInfo.settingsKey and the next under
        // AppInfo.settingsDefault; with no cache it is sent with no data.
        Message message = new Message();
        if (epg != null) {
            ArrayList<EpgBeans.EpgBean> original = EpgCache.getCurrentEpgList(chid);
            if (original != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable(AppInfo.settingsKey, (Serializable) original.get(0));
                if (original.size() > 1) {
                    bundle.putSerializable(AppInfo.settingsDefault, (Serializable) original.get(1));
                }
                message.setData(bundle);
            }
        }
        message.what = 142;
        Spark.handler.sendMessage(message);
        // Mode 1 plays index 0 and mode 2 the last index, for example 9 in a list of 10; mode 0
        // plays nothing.
        if (pendingScrollMode == 1) {
            selectChannel(0);
        } else if (pendingScrollMode == 2) {
            selectChannel(channelList.size() - 1);
        }
        listReady = Boolean.FALSE;
        pendingScrollMode = 0;
    }

    /**
     * Adds or removes a channel from favourites, which are kept as chid strings, saved with
     * AppUtils.saveList and followed by a rebuild of the groups. Channels without a first source
     * address are ignored.
     */
    public final void toggleFavorite(ChannelBean chnl, int position) {
        if (chnl.getSources() == null || chnl.getSources().size() == 0
                || ((ChannelBean.SourcesBean) chnl.getSources().get(0)).getAddress() == null) {
            return;
        }
        if (epgAdapter != null) {
            EpgExpandableAdapter.playingId = "";
            epgAdapter.notifyDataSetChanged();
        }
        int id = chnl.getChid();
        if (ChannelGroups.favoriteIds.contains(id + "")) {
            DialogHelper.create(requireContext(), 0, chnl.getName().getInit() + " " + requireContext().getString(R.string.remove_fav)).show();
            ChannelGroups.favoriteIds.remove(id + "");
            AppUtils.saveList(Strings.get("", ""), ChannelGroups.favoriteIds);
            // Removing while the favourites group (-5) is shown refills the grid with the rebuilt
            // group. After 300 ms a DeferredAction gets the removed row's position and the new
            // list.
            ChannelGroups.buildGroups();
            if (selectedGroupId == -5) {
                List<ChannelBean> favGroup = ((Group) ChannelGroups.groupsByType.get(-5)).channnels;
                if (favGroup != null && !favGroup.isEmpty()) {
                    sortChannelsByName();
                    channelAdapter.setFocusedView(null);
                    channelAdapter.groupId = selectedGroupId;
                    ArrayList<ChannelBean> adapterChannels = channelAdapter.channels;
                    adapterChannels.clear();
                    adapterChannels.addAll(favGroup);
                    channelAdapter.notifyDataSetChanged();
                    channelGrid.postDelayed(new DeferredAction(this, position, favGroup, 1), 300L);
                } else {
                    Spark.handler.sendEmptyMessage(111);
                    showGroupChannels(-5);
                }
            } else {
                channelAdapter.notifyItemChanged(position);
            }
        } else {
            // Channels of level 18 or above cannot be added as favourites.
            if (chnl.getLevel() >= 18) return;
            DialogHelper.create(requireContext(), 0, chnl.getName().getInit() + " " + requireContext().getString(R.string.favorited)).show();
            ChannelGroups.favoriteIds.add(id + "");
            AppUtils.saveList(Strings.get("", ""), ChannelGroups.favoriteIds);
            ChannelGroups.buildGroups();
            // Adding rebuilds groupMap and the group adapter's map and sorted keys in place, so a
            // favourites group created by this add can appear in the grid.
            groupMap.clear();
            if (ChannelGroups.groupsByType != null) groupMap.putAll(ChannelGroups.groupsByType);
            if (!groupMap.isEmpty()) {
                LinkedHashMap<Integer, Group> groups = groupAdapter.groups;
                groups.clear();
                groups.putAll(groupMap);
                ArrayList<Integer> groupKeys = groupAdapter.groupKeys;
                groupKeys.clear();
                groupKeys.addAll(new ArrayList<>(groups.keySet()));
                Collections.sort(groupKeys);
            }
            channelAdapter.notifyItemChanged(position);
        }
    }

    /**
     * Handles keys for the menu, search field, group rows, channel rows and guide rows. Back is
     * always consumed, and left, right and enter move focus between panes on the first press.
     */
    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        int action = keyEvent.getAction();
        Log.i(TAG, Strings.get("", "") + keyEvent + Strings.get("", "") + view);
        int id = view.getId();
        // First press means ACTION_DOWN with repeat count 0; most moves act only on it, so a held
        // key moves focus once.
        boolean firstDown = keyEvent.getRepeatCount() == 0 && action == KeyEvent.ACTION_DOWN;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (firstDown) {
                // Message 100 is sent only on the first press, when exit is not disabled and
                // AppUtils does not report the back press as handled.
                boolean backHandled = AppUtils.isBackHandled(requireContext());
                if (!Spark.exitDisabled && !backHandled) {
                    Spark.handler.sendEmptyMessage(100);
                }
            }
            return true;
        }
        if (firstDown) {
            if (id == R.id.group_item) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    Log.i(TAG, Strings.get("", ""));
                    if (channelGrid != null && channelGrid.getVisibility() == View.VISIBLE) {
                        Log.i(TAG, Strings.get("", ""));
                        focusChannels();
                        return true;
                    }
                    if (channelGrid == null || channelGrid.getVisibility() == View.GONE) {
                        Log.i(TAG, Strings.get("", ""));
                        // With no visible channels, pressing right on the favourites group (tag
                        // -5) shows a hint toast, capped by favHintLimit.
                        if (groupAdapter.focusedView != null && groupAdapter.focusedView.getTag() != null
                                && ((Integer) groupAdapter.focusedView.getTag()).intValue() == -5
                                && favHintCount < PlayerSettings.favHintLimit) {
                            favHintCount++;
                            Spark.showToast(R.string.Fav_channel);
                        }
                    }
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    // Left from a group stops group focus, moves focus to the activity's live tab,
                    // checks it and clears the focus area.
                    groupAdapter.focusEnabled = false;
                    Spark mainActivity = (Spark) getActivity();
                    Focus.request(mainActivity.liveTab);
                    mainActivity.liveTab.setChecked(true);
                    focusArea = null;
                    return true;
                }
                return false;
            }
            if (id == R.id.group_ch_search) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (channelGrid != null && channelGrid.getVisibility() != View.GONE) {
                        Strings.get("", "");
                        focusChannels();
                    }
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    Spark mainActivity = (Spark) getActivity();
                    if (mainActivity != null) {
                        Focus.request(mainActivity.liveTab);
                        mainActivity.liveTab.setChecked(true);
                    }
                    return true;
                }
            } else if (id == R.id.epg_day_item || id == R.id.epg_item || id == R.id.epg_item_1line) {
                // Left from a guide row clears the guide highlight and returns to the channel
                // grid; right is consumed because nothing lies further right.
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    if (lastFocusedView != null)
                        lastFocusedView.setSelected(false);

                    if (channelGrid != null) {
                        setFocusArea(FocusArea.CHANNEL);
                        if (channelAdapter != null && channelGrid != null && channelAdapter.focusedView != null)
                            channelGrid.post(new DelayedFocusRunnable(this, 1));
                    }
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    return true;
                }
                if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER && keyCode != KeyEvent.KEYCODE_ENTER) {
                    return false;
                }
                // Centre or enter clicks the list's selected position.
                epgList.performItemClick(view, epgList.getSelectedItemPosition(), 0L);
                return true;
            } else if (id == R.id.channel_item_content) {
                if ((keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
                        && action == KeyEvent.ACTION_UP) {
                    return true;
                }

                // Right from a channel goes to the guide only if it is visible, restoring the last
                // played or focused entry or else the first visible child.
                if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    if (epgList != null && epgList.getVisibility() != View.GONE) {
                        setFocusArea(FocusArea.EPG);
                        channelAdapter.focusEnabled = false;
                        if (lastFocusedView != null) {
                            Focus.request(lastFocusedView);
                        } else {
                            View firstChild = epgList.getChildAt(0);
                            if (firstChild != null) Focus.request(firstChild);
                        }
                    }
                    return true;
                }
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    channelAdapter.focusEnabled = false;
                    setFocusArea(FocusArea.GROUPS);
                    if (groupAdapter != null) Focus.request(groupAdapter.focusedView);
                    return true;
                }
            }
        }
        // Enter in the search field is consumed on both down and up; the soft keyboard is hidden
        // on up and focus stays on the field.
        if (id == R.id.group_ch_search && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (action == KeyEvent.ACTION_UP) {
                EditText editText = searchInput;
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Strings.get("", ""));
                imm.hideSoftInputFromWindow(editText.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                Focus.request(searchInput);
            }
            return true;
        }
        // Held-right repeats on grid and guide rows are consumed so they do not move focus
        // further.
        if ((id == R.id.group_item
                || id == R.id.channel_item_content
                || id == R.id.epg_day_item
                || id == R.id.epg_item
                || id == R.id.epg_item_1line)
                && keyCode == KeyEvent.KEYCODE_DPAD_RIGHT
                && keyEvent.getRepeatCount() > 0) {
            return true;
        }
        Log.i(TAG, Strings.get("", ""));
        return false;
    }

    @Override
    public final void onPause() {
        Log.i(Strings.get("", ""), Strings.get("", ""));
        super.onPause();
    }
}

/*
 * Runs the VOD screen on top of VodPageFragment's grid and loading views. The flow is: category
 * list → group row → poster list of one group. reload fills the category list and opens the first
 * category; showGroups fills the group row and opens its first group; set loads that group's list
 * through requestPage, or builds the favourites list locally. A ScreenHandler created in the
 * constructor delivers list-adapter messages to onMessage on the main thread, and the statics
 * publish focus and detail state to other classes. reset and closeDetail undo this state in a
 * fixed order before the screen is rebuilt.
 */
package app.home;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.widget.l1;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lnmp.android.tvbox.R;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.Group;
import org.bitspark.android.beans.GroupL1;
import org.bitspark.android.utils.PlayerController;

import app.epg.VodGroups;
import app.epg.HistoryCache;
import app.player.FocusArea;
import app.ui.list.VodGroupAdapter;
import app.ui.list.VodGroupVerticalAdapter;
import app.util.Focus;
import app.os.ScreenHandler;

/**
 * The VOD screen (Spark's {@code vodFragment}): the level-1 categories, the row of groups of the selected
 * category, the poster grid of the selected group (VodPageFragment), the search field, and the detail pane.
 * Its statics are the VOD focus state the list classes share.
 *
 * Handler messages (ScreenHandler hands them to {@link #onMessage}): 1 = reload the current page, 2 = a category was
 * selected (Bundle holding the set of its group ids), 3 = show group arg1 (obj = its list URL; none for -5).
 */
public class VodFragment extends VodPageFragment {
    /**
     * The same "VOD" tag that VodPageFragment uses for logging and OkGo.
     */
    public static final String NAME = TAG;
    /** The focus zone of the VOD screen. */
    public static FocusArea focusArea;
    /** The VOD mode (PlayerHandler sets it when the groups are rebuilt). */
    public static FocusArea screenMode;
    /** True while the detail pane is open. */
    public static boolean detailShown = false;
    /** The same, as the list key handling reads it. */
    public static boolean secondaryPanel = false;
    /** The view whose visibility tells whether there is a list to move down into. */
    public static View infoView;
    /** The last clicked poster. */
    public static View clickedItemView;
    /** Where the focus of a poster cell goes (the grid, which keeps the selection itself). */
    public static View focusTarget;
    /** When true the VOD groups of the category models are not built. */
    public static boolean skipGroups = false;
    /** The items of the shown pages; cleared before a page is loaded again. */
    public static final ListCache cache = new ListCache();
    /**
     * Replaced by every new VodFragment, so messages always reach the newest instance.
     */
    public static ScreenHandler handler;
    public static ScreenHandler uiHandler;

    public ChannelBean detailData;
    public View playButton;
    public View detailPanel;
    public View gridView;
    /**
     * True only when the favourites list was empty at the last set(-5, …).
     */
    public boolean emptyState = false;
    /**
     * Read at play time; PermissionCallback overwrites allowed with each answer.
     */
    public final PlayState playState = new PlayState();
    /**
     * Maps a permission key to its last answer; filled by PermissionCallback and emptied by reset.
     */
    public final HashMap<String, Boolean> permissionCache = new HashMap<>();

    public RecyclerView categoryList;
    public RecyclerView groupList;
    public EditText searchInput;
    public String currentUrl;

    public VodFragment() {
        // The same handler is published to VodPageFragment's static, so adapters created through
        // either class post to this fragment.
        handler = new ScreenHandler(this, Looper.getMainLooper(), 1);
        uiHandler = handler;
        VodPageFragment.handler = handler;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super inflates the layout and sets recyclerView and the loading and detail views; the
        // assignments below depend on it running first.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // These statics point at the grid so that closeDetail and the list key handling return the
        // focus there.
        gridView = recyclerView;
        focusTarget = recyclerView;
        infoView = recyclerView;
        detailPanel = detailContainer;
        categoryList = root.findViewById(R.id.vod_category_list);
        categoryList.setLayoutManager(new LinearLayoutManager(requireContext()));
        groupList = root.findViewById(R.id.vod_group_list);
        // The group row scrolls sideways, while the category list scrolls vertically.
        groupList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        searchInput = root.findViewById(R.id.vod_search);
        searchInput.addTextChangedListener(new l1(4, this));
        // Runs last because reload does nothing until categoryList exists.
        reload();
        return root;
    }

    /** Builds the category list again from the category tree. */
    public void reload() {
        // Before the view exists or the category tree is loaded, nothing is built; reset calls
        // this again later.
        if (categoryList == null || VodGroups.level1ById == null) {
            return;
        }
        SparseArray categories = VodGroups.level1ById;
        categoryList.setAdapter(new VodGroupVerticalAdapter(categories, getActivity(), handler));
        // Opening the first category leads through showGroups to set on its first group, so the
        // grid fills without a click.
        if (categories.size() > 0) {
            showCategory(((GroupL1) categories.valueAt(0)).groups);
        }
    }

    /** Forgets the lists and the detail after the groups were rebuilt, then builds the screen again. */
    public void reset() {
        // The detail is closed first so that the player is refreshed and the focus goes back to
        // the grid before the lists are dropped.
        closeDetail();
        cache.items.clear();
        permissionCache.clear();
        adapter = null;
        // With currentPage 0 and currentUrl null, a message 1 arriving before a new selection does
        // nothing: 0 is not -5 and there is no URL.
        currentPage = 0;
        currentUrl = null;
        if (recyclerView != null) {
            recyclerView.setAdapter(null);
        }
        if (groupList != null) {
            groupList.setAdapter(null);
        }
        if (categoryList != null) {
            categoryList.setAdapter(null);
        }
        reload();
    }

    /** Closes the detail pane and gives the focus back to the grid. */
    public void closeDetail() {
        // Spark.instance or its view model may still be null, so the refresh is skipped in that
        // case rather than failing.
        Spark spark = Spark.instance;
        if (spark != null && spark.playerViewModel != null) {
            spark.playerViewModel.refreshPlayer();
        }
        PlayerController.instance.cleanup();
        // getChildFragmentManager throws when the fragment is not attached, so the removal only
        // happens while it is added.
        if (isAdded()) {
            Fragment detail = getChildFragmentManager().findFragmentById(R.id.vod_detail_container);
            if (detail != null) {
                // commitAllowingStateLoss lets the detail be removed even after the activity has
                // saved its state.
                getChildFragmentManager().beginTransaction().remove(detail).commitAllowingStateLoss();
            }
        }
        detailShown = false;
        secondaryPanel = false;
        detailData = null;
        playButton = null;
        if (detailLoading != null) {
            detailLoading.setVisibility(View.GONE);
        }
        if (listLoading != null) {
            listLoading.setVisibility(View.GONE);
        }
        // Focus state returns to the channel zone and the grid so that key handling resumes on the
        // posters.
        focusArea = FocusArea.CHANNEL;
        Focus.request(gridView);
    }

    /** BACK on the poster grid closes an open detail first. */
    @Override
    public void onBack(int area) {
        // The first BACK only closes the detail; a second BACK goes to VodPageFragment.onBack.
        if (detailShown) {
            closeDetail();
        } else {
            super.onBack(area);
        }
    }

    /** Opens a category, group or tag by id (a home event's VOD tag). */
    public void selectCategory(int id) {
        // Group ids are checked before level-1 ids, so an id that exists in both maps opens that
        // single group.
        if (VodGroups.groupsById != null && VodGroups.groupsById.get(id) != null) {
            // The map is built only for its one-element key set.
            HashMap<Integer, Group> one = new HashMap<>();
            one.put(id, (Group) VodGroups.groupsById.get(id));
            showGroups(one.keySet());
        } else if (VodGroups.level1ById != null && VodGroups.level1ById.get(id) != null) {
            showCategory(((GroupL1) VodGroups.level1ById.get(id)).groups);
        } else if (VodGroups.findTagById(id) != null) {
            // a VOD tag (HomeFragment.findTitle TAG): its own page, as the group pages: VOD url + id
            set(id, app.epg.AuthClient.getUrl(app.epg.UrlType.VOD) + id);
        }
    }

    /** Makes page {@code page} (a group id) the current one; message 1 then loads it. */
    public void loadPage(int page) {
        // If the group is unknown or has no URL, the previous currentUrl is kept, so a message 1
        // then reloads the old URL under the new page number.
        currentPage = page;
        Group group = VodGroups.groupsById != null ? (Group) VodGroups.groupsById.get(page) : null;
        if (group != null && group.url != null) {
            currentUrl = group.url;
        }
    }

    /** Shows the list of a group: favourites (-5) from the local list, the others from their URL. */
    public void set(int groupId, String url) {
        Log.i(TAG, groupId + " " + url);
        // rootView is set only by onCreateView, so calls that arrive before the view exists are
        // ignored.
        if (rootView == null) {
            return;
        }
        currentPage = groupId;
        emptyState = false;
        // Favourites are built locally from the history queue, in reverse order, and sent through
        // ChannelListCallback.onSuccess as a synthetic response, so they share the network list's
        // parsing and display path.
        if (groupId == -5) {
            ArrayList<ChannelBean> favourites = new ArrayList<>();
            if (HistoryCache.channelQueue != null) {
                favourites.addAll(HistoryCache.reverseToList(HistoryCache.channelQueue.toArray()));
            }
            // An empty favourites list becomes an empty body and sets emptyState, instead of the
            // text "[]".
            String body = favourites.isEmpty() ? "" : JSON.toJSONString(favourites);
            emptyState = body.isEmpty();
            new ChannelListCallback(this, groupId).onSuccess(Response.success(false, body, null));
            return;
        }
        // A group without a URL hides the grid; currentPage has already moved to groupId.
        if (url == null || url.isEmpty()) {
            if (recyclerView != null) {
                recyclerView.setVisibility(View.GONE);
            }
            return;
        }
        // requestPage sets currentPage again and cancels any older request first.
        currentUrl = url;
        requestPage(groupId, url);
    }

    /** Messages of the screen's handler (see the class comment). */
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Favourites are rebuilt from local data on refresh, because they have no URL to
                // request again.
                if (currentPage == -5) {
                    set(-5, null);
                } else if (currentUrl != null) {
                    requestPage(currentPage, currentUrl);
                }
                break;
            case 2: {
                // Every Set value in the bundle is shown in turn and other values are skipped;
                // with two sets, the second one's row replaces the first.
                Bundle data = msg.getData();
                for (String key : data.keySet()) {
                    Object ids = data.getSerializable(key);
                    if (ids instanceof Set) {
                        showGroups((Set<Integer>) ids);
                    }
                }
                break;
            }
            case 3:
                // Without a URL in obj, the URL is looked up by group id; for -5 the looked-up
                // value is not used by set.
                if (msg.arg1 == -5 || msg.obj == null) {
                    Group group = VodGroups.groupsById != null ? (Group) VodGroups.groupsById.get(msg.arg1) : null;
                    set(msg.arg1, group != null ? group.url : null);
                } else {
                    set(msg.arg1, (String) msg.obj);
                }
                break;
            default:
                break;
        }
    }

    /** A category was chosen: its groups fill the group row. */
    public void showCategory(Set<Integer> groupIds) {
        // A category without groups leaves the group row as it is.
        if (groupIds != null) {
            showGroups(groupIds);
        }
    }

    /** Fills the group row with the groups of these ids; the focused group then sends message 3. */
    public void showGroups(Set<Integer> groupIds) {
        // Both the row and the group map must exist; otherwise the call is dropped.
        if (groupList == null || VodGroups.groupsById == null) {
            return;
        }
        // Ids missing from groupsById are left out; the SparseArray keeps the remaining ids in
        // ascending key order.
        SparseArray<Group> groups = new SparseArray<>();
        for (Integer id : groupIds) {
            Group group = (Group) VodGroups.groupsById.get(id);
            if (group != null) {
                groups.put(id, group);
            }
        }
        VodGroupAdapter groupAdapter = new VodGroupAdapter(groups, getActivity(), handler);
        groupList.setAdapter(groupAdapter);
        // An empty row selects nothing. Otherwise the first key is opened at once, and a null URL
        // there hides the grid.
        if (!groupAdapter.groupKeys.isEmpty()) {
            Group first = groups.get(groupAdapter.groupKeys.get(0));
            set(groupAdapter.groupKeys.get(0), first.url);
        }
    }

    /** Whether the clicked item may be played (set by the permission check). */
    public static final class PlayState {
        /**
         * Playing is allowed by default, until a permission answer says otherwise.
         */
        public boolean allowed = true;
    }

    /** The items of the shown pages. */
    public static final class ListCache {
        public final ArrayList<ChannelBean> items = new ArrayList<>();
    }
}

/*
 * Shows one VOD page: a grid of posters for one group id, with its loading views and a container
 * for a clicked poster's detail. requestPage starts the download of a page and records it as
 * currentPage. ChannelListCallback, given this fragment and the page number, receives the result,
 * and canShowPage lets a result for a page that is no longer current be recognised. Several views
 * and the handler are static, so the most recently created view and handler are the ones other
 * classes reach.
 */
package app.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;

import org.bitspark.android.beans.Group;

import app.epg.VodGroups;
import app.player.AppInfo;
import app.player.PlayerSettings;
import app.ui.list.ChannelAdapter;

/**
 * The VOD list page: the poster grid of one group (the "page", keyed by the group id; -5 = favourites,
 * -20 = search), its empty view and loading views, and the container the detail of a clicked poster goes into.
 */
public class VodPageFragment extends BaseFragment {
    public static final String TAG = "VOD";
    /**
     * A static, so each new inflate replaces it; a detached screen's view stays referenced until
     * then.
     */
    public static RecyclerView recyclerView;
    public static View emptyView;
    /**
     * Read only when the view is created, so a change applies from the next inflate.
     */
    public static boolean compactMode = false;
    /**
     * A plain main-looper handler until a VodFragment constructor replaces it with its
     * ScreenHandler.
     */
    public static Handler handler = new Handler(Looper.getMainLooper());

    public int currentPage = 0;
    public ChannelAdapter adapter;
    public View rootView;
    public View loadingView;
    public View listLoading;
    public View detailLoading;
    public FrameLayout detailContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_vod, container, false);
        recyclerView = rootView.findViewById(R.id.vod_grid);
        // Compact mode fixes the grid at 5 columns; otherwise the column count comes from the
        // player settings.
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), compactMode ? 5 : PlayerSettings.gridColumns));
        emptyView = rootView.findViewById(R.id.vod_empty);
        loadingView = rootView.findViewById(R.id.vod_loading);
        listLoading = rootView.findViewById(R.id.vod_list_loading);
        detailLoading = rootView.findViewById(R.id.vod_detail_loading);
        detailContainer = rootView.findViewById(R.id.vod_detail_container);
        return rootView;
    }

    /** Only the page still selected is shown, and only while the screen is attached. */
    public boolean canShowPage(int page) {
        // Returns false for an older page: a list for page 7 that arrives after currentPage became
        // 9 does not pass. It also returns false when the activity or grid is gone.
        return page == currentPage && getActivity() != null && recyclerView != null;
    }

    /** The title a play from this page carries: the name of the page's group. */
    public String getPlayTitle(int page) {
        // Yields an empty title when the group map, the group or its name is missing.
        Group group = VodGroups.groupsById != null ? (Group) VodGroups.groupsById.get(page) : null;
        return group != null && group.name != null ? group.name : "";
    }

    /** BACK on the poster grid (area 3 = the grid): the focus goes back to the VOD tab. */
    public void onBack(int area) {
        // The area is not used; every BACK here posts message 105 to Spark's handler.
        org.bitspark.android.Spark.handler.sendEmptyMessage(105);
    }

    /** Requests the list of a page; ChannelListCallback shows it. */
    public void requestPage(int page, String url) {
        // Recording the page before the request lets canShowPage reject lists for pages that were
        // requested earlier.
        currentPage = page;
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // Requests tagged with this fragment are cancelled first, so only the newest page request
        // stays in flight.
        OkGo.getInstance().cancelTag(this);
        // OkGo's FIRST_CACHE_THEN_REQUEST delivers a cached copy first, when one exists, and then
        // the network answer, so the callback can be reached twice for one request.
        OkGo.<String>get(url)
                .headers("User-Agent", AppInfo.userAgent)
                .tag(this)
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new ChannelListCallback(this, page));
    }
}

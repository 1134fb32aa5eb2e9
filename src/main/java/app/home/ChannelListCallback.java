/*
 * An OkGo string callback for one page of a VodPageFragment channel list. On success it builds a
 * ChannelAdapter from the response body and wires its column count, page listener, screen holder
 * and click listener. It then sets that adapter on the fragment's static RecyclerView. Answers for
 * a page that is no longer selected are not shown. Cached answers are posted to the fragment's
 * handler, and errors only hide the loading view and log.
 */
package app.home;

import android.view.View;

import app.ui.list.ChannelAdapter;
import app.util.Strings;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mars.xlog.Log;
import app.os.KindRunnable;
import app.widget.KindPageListener;
import app.ui.list.ScreenHolder;


public final class ChannelListCallback extends StringCallback {
    public final VodPageFragment owner;
    public final int page;
    public ChannelListCallback(VodPageFragment owner, int page) {
        this.owner = owner;
        this.page = page;
    }

    @Override
    public void onSuccess(Response<String> response) {
        Log.i(Strings.get("", ""), Strings.get("", "") + (response.body()).length());
        VodPageFragment fragment = owner;
        String body = response.body();
        // The page is fixed when the request is made. A slow answer for a page the user has left
        // will not replace the list of the page selected now.
        int page = this.page;
        String fragmentTag = VodPageFragment.TAG;
        Strings.get("", "");
        Strings.get("", "");
        // only the page that is still selected gets its list shown
        if (page == fragment.currentPage) {
            // An empty body hides the list. The empty view appears only when the page is -5.
            if (body.isEmpty()) {
                VodPageFragment.recyclerView.setVisibility(View.GONE);
                if (page == -5) {
                    VodPageFragment.emptyView.setVisibility(View.VISIBLE);
                }
            } else if (fragment.canShowPage(page)) {
                try {
                    ChannelAdapter adapter = new ChannelAdapter(body, fragment.getActivity(), page);
                    fragment.adapter = adapter;
                    // Compact mode shows 5 columns per row.
                    if (VodPageFragment.compactMode) {
                        adapter.columnCount = 5;
                    }
                    Integer value = 3;
                    adapter.backAction = new KindPageListener(fragment, value, 24);
                    adapter.screenHolder = new ScreenHolder(fragment);
                    // Mode 0 makes clicks check the index against the channel list before playing.
                    fragment.adapter.itemClickListener = new ChannelClickListener(fragment, 0);
                } catch (Exception e) {
                    // If building or wiring the adapter throws, the adapter is reset to null.
                    // setAdapter below then clears the list.
                    fragment.adapter = null;
                    Log.i(VodPageFragment.TAG, e.toString());
                }
                VodPageFragment.emptyView.setVisibility(View.GONE);
                VodPageFragment.recyclerView.setAdapter(fragment.adapter);
                // This brings the list back if an earlier empty answer hid it.
                if (VodPageFragment.recyclerView.getVisibility() == View.GONE) {
                    VodPageFragment.recyclerView.setVisibility(View.VISIBLE);
                }
                VodPageFragment.recyclerView.setItemAnimator(null);
            }
        }
        // Runs on every success, including a stale page or an empty body, so the spinner never
        // stays up after an answer.
        owner.loadingView.setVisibility(View.GONE);
    }

    @Override
    public final void onCacheSuccess(Response<String> response) {
        Log.i(Strings.get("", ""), Strings.get("", ""));
        // Cached data is not shown here. This callback is handed to the handler as a KindRunnable
        // of kind 22.
        VodPageFragment.handler.post(new KindRunnable(22, this));
    }



    @Override
    public void onError(Response<String> response) {
        owner.loadingView.setVisibility(View.GONE);
        Log.i(Strings.get("", ""), Strings.get("", "") + response.getException().toString());
    }
}

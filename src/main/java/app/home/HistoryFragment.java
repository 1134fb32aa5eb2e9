/*
 * Shows two history lists, horizontal live items and a grid of VOD items, built from snapshots of
 * HistoryCache's recentQueue and historyQueue. Each list has a placeholder view that is shown when
 * its queue is empty. refreshHistory rebuilds both adapters. It does nothing until onStart has set
 * hasStarted, so the first real fill comes from onResume. A VOD item click posts code 80 with the
 * item's address to Spark.handler, and each refresh ends by posting code 114. Key, focus and touch
 * listeners adapt the lists to remote-control and touch input.
 */
package app.home;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import java.util.List;

import org.bitspark.android.Constants.VIDEO_TYPE;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.HistoryBean;

import app.ui.list.HistoryAdapter;
import app.epg.HistoryCache;
import app.player.PlayerSettings;
import vod.PlayerViewModel;
import app.media.Player;
import app.os.MainHandler;
import app.util.Strings;
import app.ui.decoration.SpacingDecoration;

public class HistoryFragment extends BaseFragment implements View.OnKeyListener, View.OnFocusChangeListener, View.OnClickListener, View.OnTouchListener {
    public HistoryFragment() {
        // uiHandler is static, so each new instance replaces the handler that every instance
        // shares.
        uiHandler = new MainHandler(Looper.getMainLooper(), 1);
    }

    public final void refreshAdapters() {
        Log.i(TAG, Strings.decode("", ""));
        // Redraws the existing adapters without reading the cache again; refreshHistory is the
        // call that picks up new entries.
        if(liveAdapter != null) { liveAdapter.notifyDataSetChanged(); }
        if(vodAdapter != null) { vodAdapter.notifyDataSetChanged(); }
    }

    public final void refreshHistory() {
        Log.i(TAG, Strings.decode("", ""));

        // On first creation onCreateView runs before onStart, so both refreshHistory calls made
        // there return here.
        if(!hasStarted || Spark.instance == null) {
            Log.i(TAG, Strings.decode("", ""));
            return;
        }

        // The queue is turned into a list twice: once for this emptiness check and again for the
        // adapter.
        if(liveRecycler != null && HistoryCache.reverseToList(HistoryCache.recentQueue.toArray()).size() > 0) {
            List beans = null;
            try {
                beans = HistoryCache.reverseToList(HistoryCache.recentQueue.toArray());
                liveAdapter = new HistoryAdapter(beans, VIDEO_TYPE.BSLIVE);
            } catch (Exception e) { e.printStackTrace(); }
            liveRecycler.setAdapter(liveAdapter);
            // currentType is static and set only while it is null, and live is checked first. So
            // when both queues have items on the first refresh, BSLIVE wins.
            if(currentType == null) { currentType = VIDEO_TYPE.BSLIVE; }
            liveRecycler.setVisibility(View.VISIBLE);
            livePlaceholder.setVisibility(View.GONE);
        } else {
            liveRecycler.setVisibility(View.GONE);
            livePlaceholder.setVisibility(View.VISIBLE);
        }

        Log.i(TAG, Strings.decode("", "") + (vodRecycler != null));
        if(vodRecycler != null && HistoryCache.reverseToList(HistoryCache.historyQueue.toArray()).size() > 0) {
            List beans = null;
            try {
                beans = HistoryCache.reverseToList(HistoryCache.historyQueue.toArray());
                vodAdapter = new HistoryAdapter(beans, VIDEO_TYPE.BSVOD);
            } catch (Exception e) { e.printStackTrace(); }
            vodRecycler.setAdapter(vodAdapter);
            // The listener is attached again on every refresh, because each refresh makes a new
            // adapter.
            if (vodAdapter != null) vodAdapter.itemClickListener = (position, view) -> {
                Bundle bundle = new Bundle();
                bundle.putString(Strings.decode("", ""), ((HistoryBean) vodAdapter.items.get(position)).address);
                // Message.obtain takes a pooled message aimed at Spark.handler, so sendToTarget
                // needs no explicit handler.
                Message message = Message.obtain(Spark.handler, 80);
                message.setData(bundle);
                message.sendToTarget();
            };
            if(currentType == null) { currentType = VIDEO_TYPE.BSVOD; }
            vodRecycler.setVisibility(View.VISIBLE);
            vodPlaceholder.setVisibility(View.GONE);
        }else{
            vodRecycler.setVisibility(View.GONE);
            vodPlaceholder.setVisibility(View.VISIBLE);
        }
        // Posted after both lists are rebuilt, whether or not either one was empty.
        Spark.handler.sendEmptyMessage(114);

    }

    @Override
    public final void onClick(View v) {
        final int id = v.getId();
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        final int id = v.getId();
        // Focus coming to either list is claimed again for both key and touch focus modes.
        if(hasFocus && id == liveRecycler.getId()) {
            Log.i(TAG, Strings.decode("", ""));
            liveRecycler.requestFocus();
            liveRecycler.requestFocusFromTouch();
        }
        else if(hasFocus && id == vodRecycler.getId()) {
            Log.i(TAG, Strings.decode("", ""));
            vodRecycler.requestFocus();
            vodRecycler.requestFocusFromTouch();
        }
    }


    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        final int id = v.getId();
        // Only the first press counts; held-key repeats and key-up events give false.
        boolean isDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
        Log.i(TAG, Strings.decode("", "") + keyCode);

        // The live placeholder consumes every key. Back or D-pad left on the first press also
        // posts code 112. Keys on other views, including the VOD placeholder, go to the base
        // class.
        if(isDown &&(id == livePlaceholder.getId())) {
            if(keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                Spark.handler.sendEmptyMessage(112);
            }
            return true;
        }
        return super.onKey(v, keyCode, event);
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // A finger lift is turned into a click. Returning true consumes the whole gesture, so the
        // view's own touch handling never runs.
        if(event.getAction() == MotionEvent.ACTION_UP) {
            Log.i(TAG, Strings.decode("", "") + event);
            v.callOnClick();
        }
        return true;
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_history, null);
        // The provider is scoped to the activity, so fragments of that activity get the same
        // PlayerViewModel.
        viewModel = (PlayerViewModel) new androidx.lifecycle.ViewModelProvider(getActivity()).get(PlayerViewModel.class);
        menuLayout = rootView.findViewById(R.id.history_menu);
        historyLayout = rootView.findViewById(R.id.history_layout);
        menuLayout.setOnKeyListener(this);
        vodDetailContainer = (android.widget.FrameLayout)rootView.findViewById(R.id.vod_detail_container);

        // One spacing decoration, 15 on each side, is shared by both lists.
        SpacingDecoration spacing = new SpacingDecoration(15,15,15,15);
        liveRecycler = rootView.findViewById(R.id.history_live_rview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        liveRecycler.setLayoutManager(linearLayoutManager);
        liveRecycler.addItemDecoration(spacing);
        liveRecycler.setOnFocusChangeListener(this);
        liveRecycler.setOnKeyListener(this);

        vodRecycler = rootView.findViewById(R.id.history_vod_rview);
        // The VOD grid's column count comes from PlayerSettings.historyColumns when the view is
        // created.
        vodLayoutManager = new GridLayoutManager(getActivity(), PlayerSettings.historyColumns);
        vodRecycler.addItemDecoration(spacing);
        vodRecycler.setLayoutManager(vodLayoutManager);
        vodRecycler.setOnFocusChangeListener(this);
        vodRecycler.setOnKeyListener(this);

        livePlaceholder = rootView.findViewById(R.id.live_history_placehold);
        vodPlaceholder = rootView.findViewById(R.id.vod_history_placehold);
        livePlaceholder.setOnKeyListener(this);
        vodPlaceholder.setOnKeyListener(this);

        refreshHistory();

        refreshHistory();

        // Creating this view locks the host activity to landscape.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        return rootView;
    }

    @Override
    public final void onResume() {
        Log.i(Strings.decode("", ""), Strings.decode("", ""));
        super.onResume();
        // The history is re-read on every resume, so entries added while the fragment was hidden
        // show up.
        refreshHistory();
    }

    @Override
    public final void onStart() {
        Log.i(Strings.decode("", ""), Strings.decode("", ""));
        super.onStart();
        // Opens the gate that refreshHistory checks.
        hasStarted = true;
    }

    public View rootView;
    public static final String TAG = Strings.decode("", "");
    public boolean hasStarted = false;
    public PlayerViewModel viewModel;
    public static MainHandler uiHandler;
    /**
     * Static, so the first chosen type lasts across fragment instances until something resets it.
     */
    public static VIDEO_TYPE currentType;

    public HistoryAdapter liveAdapter;
    public HistoryAdapter vodAdapter;
    public RelativeLayout menuLayout;
    public LinearLayout historyLayout;

    public Player player = null;

    public GridLayoutManager vodLayoutManager;

    public RecyclerView liveRecycler;
    public RecyclerView vodRecycler;
    public RelativeLayout livePlaceholder;
    public RelativeLayout vodPlaceholder;
    public android.widget.FrameLayout vodDetailContainer = null;
}

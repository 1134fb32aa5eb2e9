/*
 * One class that serves four callback roles for the Spark player screen. As a TVListener it passes
 * each engine event to Spark.handleEvent with a decoded label and sends follow-up messages to
 * Spark.handler. As a click callback it handles the season, audio track, live source and speed
 * lists, and as a menu listener it handles the VOD menu and season picks. As a LiveData observer
 * it handles string, command and channel updates. The click handlers store selections in
 * playerViewModel (offset, Menu_index, menuStep, seasonIndex), and onMenuItemChosen reads them
 * back to restore the highlight when a submenu opens.
 */
package app.player;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.MappingTrackSelector;

import app.util.Focus;
import com.tencent.mars.xlog.Log;
import com.tvbus.engine.TVListener;

import java.util.ArrayList;

import org.bitspark.android.R;
import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.beans.SpeedBean;
import org.bitspark.android.beans.TrackBean;
import org.bitspark.android.beans.VodMenuBean;
import org.bitspark.android.utils.AppUtils;

import app.epg.ChannelGroups;
import app.home.VodFragment;
import app.ui.list.BaseSelectAdapter;
import app.ui.list.ItemClickCallback;
import app.util.Strings;
import app.widget.MenuSelectListener;
import app.os.KindRunnable;
import app.os.KindValueRunnable;
import app.os.UpdateCheckTask;

public final class SparkEventHandler implements androidx.lifecycle.Observer, MenuSelectListener, ItemClickCallback, TVListener {

    /**
     * Selects the branch in onItemClick, onMenuItemChosen and onChanged; the engine callbacks do
     * not read it.
     */
    public final int type;

    public final Spark spark;


    public SparkEventHandler(Spark spark, int type) {
        this.type = type;
        this.spark = spark;
    }



    @Override
    public void onInfo(final String info) {
        Strings.decode("", "");
        Strings.decode("", "");

        String label = Strings.decode("", "");
        // Message 71 is sent only when handleEvent returns true, but message 201 follows on every
        // info event.
        if (Spark.handleEvent(spark, label, info))
            Spark.handler.sendEmptyMessage(71);
        Spark.handler.sendEmptyMessage(201);
    }

    @Override
    public void onInited(final String initial) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + initial);
        String label = Strings.decode("", "");
        Spark.handleEvent(spark, label, initial);
    }

    @Override
    public void onStart(final String start) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + start);
        String label = Strings.decode("", "");
        Spark.handleEvent(spark, label, start);

        // Fullscreen adjusts the player at once with 0.9; otherwise a SparkTask of kind 0 is
        // posted to the container, so it runs later on that view's UI thread rather than inside
        // this callback.
        if (Spark.fullScreen) {
            spark.adjustPlayer(0.9f);
        } else {
            spark.playerContainer.post(new SparkTask(spark, 0));
        }

    }

    @Override
    public void onPrepared(final String prepared) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + prepared);

        String label = Strings.decode("", "");
        // Only an accepted prepared event sends message 81, with Spark.activeSource under a
        // decoded key, and clears the reconnecting flag.
        if (Spark.handleEvent(spark, label, prepared)) {
            Message msg = new Message();
            Bundle bundle = new Bundle();
            String key = Strings.decode("", "");
            bundle.putString(key, Spark.activeSource);
            msg.what = 81;
            msg.setData(bundle);
            Spark.handler.sendMessage(msg);
            Spark.reconnecting = false;
        }

        // The update check is independent of whether handleEvent accepted the event.
        if (spark.shouldPostUpdate()) {
            Spark.handler.post(new UpdateCheckTask(3));
        }
    }

    @Override
    public void onStop(final String stop) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + stop);
        String label = Strings.decode("", "");
        Spark.handleEvent(spark, label, stop);

    }

    @Override
    public void onQuit(final String quit) {
        Log.i(Strings.decode("", ""), Strings.decode("", "") + quit);
    }

    @Override
    public void onItemClick(final int position, View view) {
        switch (type) {
            case 6:
                Focus.requestRow(spark.seasonList, position);
                break;

            case 8:

                // An out-of-range position skips the track override, but the adapter highlight and
                // offset below are still set to that position.
                int selectTrackIndex = position;
                //查找音频轨道所在的renderer
                if (selectTrackIndex < 0 || selectTrackIndex >= spark.playerViewModel.tempMenus.size()) {

                } else {
                    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                    TrackBean curTrackBean = (TrackBean) spark.playerViewModel.tempMenus.get(selectTrackIndex);
                    MappingTrackSelector.MappedTrackInfo trackInfo = spark.trackSelector.getCurrentMappedTrackInfo();
                    int rendererIndex = -1;
                    if (trackInfo != null) {
                        // Takes the first audio renderer that has at least one track group; for
                        // example, with renderers video, audio and text, rendererIndex becomes 1.
                        for (int i = 0; i < trackInfo.getRendererCount(); i++) {
                            if (trackInfo.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
                                TrackGroupArray trackGroupArray = trackInfo.getTrackGroups(i);
                                if (trackGroupArray != null && trackGroupArray.length > 0) {
                                    rendererIndex = i;
                                    break;
                                }
                            }
                        }
                    }
                    // With no such renderer, rendererIndex stays -1 and the current track choice
                    // is kept; otherwise the override selects track trackIndex within group
                    // groupIndex of that renderer.
                    if (rendererIndex != -1) {
                        TrackGroupArray trackGroupArray = mappedTrackInfo.getTrackGroups(rendererIndex);
                        spark.trackSelector.setParameters(spark.trackSelector.buildUponParameters().setSelectionOverride(
                                rendererIndex, trackGroupArray, new DefaultTrackSelector.SelectionOverride(
                                        curTrackBean.groupIndex, curTrackBean.trackIndex)).build());
                    }

                }

                spark.trackAdapter.selectedIndex = position;
                spark.trackAdapter.notifyDataSetChanged();
                // offset is what the TrackType.c menu branch later restores as the track
                // highlight.
                spark.playerViewModel.offset = position;
                break;
            case 9:
                // Menu_index is read back by the TrackType.d branch to restore the live source
                // highlight.
                spark.playerViewModel.Menu_index = position;
                // The last entry opens more sources instead of switching; with 4 entries, position
                // 3 calls openMoreSources and positions 0 to 2 call switchSource.
                if (position == spark.liveSourceAdapter.items.size() - 1) {
                    spark.openMoreSources();
                } else {
                    spark.switchSource(position, spark.playerViewModel.all_source_list);
                }
                spark.liveSourceAdapter.selectedIndex = position;
                spark.liveSourceAdapter.notifyDataSetChanged();
                break;
            default:
                // The speed comes from speedList at the same position, and menuStep keeps it for
                // the TrackType.e branch.
                spark.exoPlayer.setPlaybackSpeed(((SpeedBean) spark.playerViewModel.speedList.get(position)).getSpeed());
                spark.playerViewModel.menuStep = position;
                spark.speedAdapter.selectedIndex = position;
                spark.speedAdapter.notifyDataSetChanged();
                break;
        }
    }

    public void onMenuItemChosen(final int position, final Object item) {
        // Type 5 is the top VOD menu, where the chosen menu's name is compared with TrackType
        // constant names to decide which adapter fills subMenuList; any other type handles a pick
        // in the season list.
        switch (type) {
            case 5:
                VodMenuBean menu = (VodMenuBean) item;
                spark.playerViewModel.level = position;
                spark.vodMenuAdapter.selectedIndex = position;  //设置当前选中点
                spark.subMenuList.setVisibility(View.VISIBLE);  //显示列表
                if (menu.getName().equals(TrackType.b.name())) {
                    spark.seasonAdapter.setItems(spark.playerViewModel.seasonMenus);
                    // With zero or one season, sources come straight from the channel; with more,
                    // they are loaded for the stored seasonIndex, which also becomes the season
                    // highlight.
                    if (spark.playerViewModel.seasonMenus.size() <= 1) {
                        spark.playerViewModel.sourceList.clear();
                        spark.playerViewModel.sourceList.addAll(spark.playerViewModel.channel.getSources());
                    } else if (spark.playerViewModel.seasonMenus.size() > 1) {
                        spark.seasonAdapter.selectedIndex = spark.playerViewModel.seasonIndex;
                        spark.playerViewModel.loadSeasonSources(spark.seasonAdapter.selectedIndex); //根据当前剧集加载剧集源
                    }
                    // An empty source list leaves the adapter's previous items and selectedIndex
                    // in place, and the scroll below uses that old index.
                    if (!spark.playerViewModel.sourceList.isEmpty()) {
                        spark.playerViewModel.sourceList.size();
                        spark.vodSourceAdapter.setItems(spark.playerViewModel.sourceList); //设置剧集源
                        spark.vodSourceAdapter.selectedIndex = spark.playerViewModel.indexOfCurrentSource(-1); //获取当前源所在的位置
                    }
                    // The season column is shown only when there are at least two seasons.
                    if (spark.playerViewModel.seasonMenus.size() <= 1) {
                        spark.seasonList.setVisibility(View.GONE);
                    } else {
                        spark.seasonList.setAdapter(spark.seasonAdapter);
                        spark.seasonList.setVisibility(View.VISIBLE);
                        spark.seasonAdapter.notifyDataSetChanged();
                    }
                    spark.subMenuList.setAdapter(spark.vodSourceAdapter);
                    spark.vodSourceAdapter.notifyDataSetChanged();
                    spark.subMenuList.setVisibility(View.VISIBLE);
                    spark.subMenuList.smoothScrollToPosition(spark.vodSourceAdapter.selectedIndex);
                } else if (menu.getName().equals(TrackType.c.name())) {
                    spark.trackAdapter.setItems(spark.playerViewModel.tempMenus);
                    spark.trackAdapter.selectedIndex = spark.playerViewModel.offset;
                    spark.subMenuList.setAdapter(spark.trackAdapter);
                    spark.seasonList.setVisibility(View.GONE);
                } else if (menu.getName().equals(TrackType.d.name())) {
                    spark.liveSourceAdapter.setItems(spark.playerViewModel.all_source_list);
                    spark.liveSourceAdapter.selectedIndex = spark.playerViewModel.Menu_index;
                    spark.subMenuList.setAdapter(spark.liveSourceAdapter);
                    spark.seasonList.setVisibility(View.GONE);
                } else if (menu.getName().equals(TrackType.e.name())) {
                    spark.speedAdapter.setItems(spark.playerViewModel.speedList);
                    spark.speedAdapter.selectedIndex = spark.playerViewModel.menuStep;
                    spark.subMenuList.setAdapter(spark.speedAdapter);
                    spark.seasonList.setVisibility(View.GONE);
                }

                break;
            default: //剧集目录
                // The new season's sources are loaded before the highlight is computed from them,
                // then a KindRunnable of kind 14 is posted on VodFragment.handler after 100 ms.
                SeasonMenu seasonMenu = (SeasonMenu) item;
                spark.playerViewModel.seasonIndex = position;
                spark.playerViewModel.loadSeasonSources(position);
                spark.vodSourceAdapter.selectedIndex = spark.playerViewModel.indexOfCurrentSource(-1);
                spark.vodSourceAdapter.setItems(spark.playerViewModel.sourceList);
                spark.vodSourceAdapter.notifyDataSetChanged();
                VodFragment.handler.postDelayed(new KindRunnable(14, this), 100L);
                break;
        }
    }

    @Override
    public void onChanged(final Object command) {
        switch (type) {
            // Type 0 hands the string to a KindValueRunnable of kind 17 posted on rootView; type 1
            // treats the value as an integer command; other types treat it as the current
            // ChannelBean.
            case 0:
                String data = (String) command;
                spark.rootView.post(new KindValueRunnable(17, this, data, false));
                break;
            case 1:
                int operation = (Integer) command;
                switch (operation) {
                    case 1:
                        // Commands 1 to 3 send 100 while playback is running in fullscreen;
                        // otherwise 1 opens the main menu, 2 sends 105, and 3 moves the channel
                        // selection. Command 4 and unknown values do nothing.
                        if (spark.mediaPlayer.isPlaying() && Spark.fullScreen) {
                            Spark.handler.sendEmptyMessage(100);
                        } else {
                            Log.i(Strings.decode("", ""), Strings.decode("", ""));
                            AppUtils.showMainMenu(spark);
                        }
                        break;
                    case 2:
                        if (spark.mediaPlayer.isPlaying() && Spark.fullScreen) {
                            Spark.handler.sendEmptyMessage(100);
                        } else {
                            Spark.handler.sendEmptyMessage(105);
                        }
                        break;
                    case 3:
                        BaseSelectAdapter adapter;
                        // With no selectAdapter, command 3 does nothing, even in fullscreen
                        // playback.
                        if ((adapter = spark.channelPanel.selectAdapter) != null) {
                            boolean current = spark.mediaPlayer.isPlaying() && Spark.fullScreen;
                            if (current) {
                                Spark.handler.sendEmptyMessage(100);
                            } else {
                                // At position 0 or below, message 144 is sent; otherwise moveBy
                                // with the negated position goes back to the first item, so
                                // position 7 becomes moveBy(-7).
                                if (adapter.currentPosition <= 0)
                                    Spark.handler.sendEmptyMessage(144);
                                else {
                                    adapter.recyclerView.getLayoutManager();
                                    adapter.moveBy(-adapter.currentPosition);
                                }
                            }
                        }
                        break;
                    case 4:
                        break;
                }
                break;
            default:
                ChannelBean channelBean = (ChannelBean) command;
                spark.loadImage(Spark.currentLogoUrl(), R.drawable.home_live_channel_not_uploaded_2x, spark.channelLogo);
                int code = channelBean.getChid();
                // Channels at level 18 or above hide the favourite box; others show it checked
                // when the chid as text, such as "42", is in ChannelGroups.favoriteIds.
                if (channelBean.getLevel() >= 18) {
                    spark.favoriteCheck.setVisibility(View.GONE);
                } else {
                    spark.favoriteCheck.setVisibility(View.VISIBLE);
                    if (ChannelGroups.favoriteIds.contains("" + code)) {
                        spark.favoriteCheck.setChecked(true);
                    } else {
                        spark.favoriteCheck.setChecked(false);
                    }
                }
                // The view model history and the adapter are both emptied on a channel update, so
                // the list cannot show old entries.
                spark.playerViewModel.history.clear();
                spark.historyAdapter.replaceItems(0, new ArrayList<>());
                break;
        }
    }


}

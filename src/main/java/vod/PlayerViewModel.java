/*
 * Holds the menu and source-selection state for a video player screen and drives playback from it.
 * updateEnableState fills the season menus and the source list from the current channel. The
 * selection methods then pick currentSource, and sendPlayMessage posts the chosen sources to
 * Spark.handler as a single message. reset and resetMenus return the state to its defaults, and
 * refreshPlayer closes any open overlay and refreshes the controller panel.
 */
package vod;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;

import app.util.Focus;
import com.tencent.mars.xlog.Log;

import app.util.Strings;

import java.util.ArrayList;
import java.util.Iterator;

import app.player.FocusArea;
import app.player.TrackType;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;
import org.bitspark.android.beans.SeasonMenu;
import org.bitspark.android.beans.SpeedBean;
import org.bitspark.android.beans.TrackBean;
import org.bitspark.android.beans.VodMenuBean;
import org.bitspark.android.utils.VodOverlay;

import app.home.BaseFragment;

public class PlayerViewModel extends ViewModel {
    
    /**
     * Its enum name is sent with every play message.
     */
    public FocusArea playMode;
    
    public DetailViews detailViews;
    
    public ChannelBean channel;
    public String currentTitle;

    public final ArrayList allSources = new ArrayList();
    public int menuStep;
    /**
     * Rebuilt by collectEnabledMenus from the entries of vodMenuList that are currently enabled.
     */
    public  final ArrayList enabledMenus;


    /**
     * Fixed at five entries in constructor order; updateEnableState toggles entry 0 according to
     * how many seasons and sources exist.
     */
    public final ArrayList vodMenuList;


    /**
     * One entry per season, filled only when the channel reports more than one season.
     */
    public final ArrayList seasonMenus;


    /**
     * Sources available for the current season, or for the whole channel when it has a single
     * season.
     */
    public final ArrayList sourceList;

    public boolean autoPlay;
    public int level;



    public final ArrayList pendingSources;


    public ChannelBean.SourcesBean currentSource;

    public final ArrayList  history;


    public final ArrayList  tempMenus;

    /**
     * Set to -1 by reset to mean no source is selected.
     */
    public int sourceIndex;

    public int seasonIndex;

    public int offset;
    public boolean needRefresh;

    //直播字幕轨
    public final ArrayList<TrackBean> liveSubtitles = new ArrayList<>();
    //直播的所有源与选中的源
    public final ArrayList all_source_list = new ArrayList();
    public int Menu_index;
    //上层菜单列表选中的位置
    public int upperIndex;
    //播放速度
    public final ArrayList<SpeedBean> speedList = new ArrayList<>();

    public PlayerViewModel() {
        this.playMode = FocusArea.DEFAULT;
        this.seasonIndex = 0;
        this.autoPlay = true;

        this.menuStep = 2;
        this.level = 0;
        this.seasonMenus = new ArrayList();
        this.sourceList = new ArrayList();
        this.pendingSources = new ArrayList();
        this.history = new ArrayList();
        this.tempMenus = new ArrayList();
        // Allocated but never stored.
        new ArrayList();
        this.enabledMenus = new ArrayList();
        this.vodMenuList = new ArrayList();
        // Menus are added in this fixed order rather than by position, and only the track whose
        // position equals DEFAULT's starts enabled.
        for (TrackType kind : new TrackType[]{TrackType.b, TrackType.c, TrackType.a, TrackType.e, TrackType.d}) {
            this.vodMenuList.add(new VodMenuBean(kind.name(), kind.position == TrackType.DEFAULT.position));
        }
        this.needRefresh = true;
        // Each label is the float's string form followed by X, for example 0.5f becomes "0.5X" and
        // 1.0f becomes "1.0X".
        float[] speeds = {0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f};
        for (float speed : speeds) {
            this.speedList.add(new SpeedBean(speed + "X", speed));
        }
    }

    /**
     * Appends one menu per season, numbered from 1, with only the first marked as selected. It
     * does not clear the list first, so callers clear it beforehand, as updateEnableState does.
     */
    public final void buildSeasonMenus() {
        int seasons = this.channel.getSeasons();
        int i = 0;
        while (i < seasons) {
            String str = Strings.decode("", "") + (i + 1);
            boolean first = i == 0 ? true : false;
            SeasonMenu menu = new SeasonMenu(str, first, this.channel.getSeasonSources(i + 1));
            this.seasonMenus.add(menu);
            i++;
        }
    }

    
    /**
     * Returns the position in sourceList whose id matches currentSource, or i when none matches;
     * currentSource must be non-null because it is dereferenced on each iteration.
     */
    public final int indexOfCurrentSource(int i) {
        for (int i2 = 0; i2 < this.sourceList.size(); i2++) {
            if (((ChannelBean.SourcesBean) this.sourceList.get(i2)).getId() == this.currentSource.getId()) {
                return i2;
            }
        }
        return i;
    }


    /**
     * Unlike indexOfCurrentSource, this returns -1 when currentSource is null or nothing matches,
     * and it skips null elements.
     */
    public final int findSourceIndex(ArrayList arrayList) {
        for (int i = 0; i < arrayList.size(); i++) {
            ChannelBean.SourcesBean sourcesBean = (ChannelBean.SourcesBean) arrayList.get(i);
            if (this.currentSource != null && sourcesBean != null && sourcesBean.getId() == this.currentSource.getId()) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Does nothing when no detail views are attached. The overlay fragment is removed only when
     * the host has child fragments and an overlay is present; only in that case are the overlay
     * hidden, the player shown and focus moved.
     */
    public final void refreshPlayer() {
        DetailViews views = this.detailViews;
        if (views != null) {
            VodOverlay overlay = VodOverlay.INSTANCE;
            BaseFragment host = (BaseFragment) views.host;
            java.util.List fragments = host.getChildFragmentManager().getFragments();
            int size = fragments != null ? fragments.size() : 0;
            Log.i(Strings.decode("", ""), Strings.decode("", "") + size);
            boolean overlayRemoved = false;
            if (size > 0 && overlay.overlayFragment != null) {
                FragmentManager manager = host.getChildFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = manager.beginTransaction();
                transaction.remove(overlay.overlayFragment);
                transaction.commit();
                overlay.overlayFragment = null;

                overlay.overlayShown = false;
                overlayRemoved = true;
            }

            VodOverlay controllerOverlay = (VodOverlay) views.controller;
            if (overlayRemoved) {
                ((View) views.overlayView).setVisibility(View.GONE);
                ((View) views.playerView).setVisibility(View.VISIBLE);
                Focus.request((View) views.focusView);
                controllerOverlay.onOverlayClosed();
            }
            // The panel refresh and controller update run on every call, whether or not an overlay
            // was removed.
            controllerOverlay.panel.refresh();
            controllerOverlay.update();
        }
    }


    /**
     * Posts a message with what set to 85, carrying the play mode, channel id, level, initial name
     * and index. It also carries three parallel lists with one id, subtitle and address per
     * source, in source order, so their positions line up.
     */
    public final void sendPlayMessage(int index, ChannelBean channelBean, ArrayList sources) {
        this.needRefresh = true;
        Message message = new Message();
        message.what = 85;
        Bundle bundle = new Bundle();
        bundle.putString(Strings.decode("", ""), this.playMode.name());
        bundle.putInt(Strings.decode("", ""), channelBean.getChid());
        bundle.putInt(Strings.decode("", ""), channelBean.getLevel());
        bundle.putString(Strings.decode("", ""), channelBean.getName().getInit());
        bundle.putInt(Strings.decode("", ""), index);
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> subTitles = new ArrayList<>();
        ArrayList<String> addresses = new ArrayList<>();
        Iterator it = sources.iterator();
        while (it.hasNext()) {
            ChannelBean.SourcesBean next = (ChannelBean.SourcesBean) it.next();
            // Ids are stored as strings so that all three lists can go into the bundle as string
            // array lists.
            ids.add("" + next.getId());
            subTitles.add(next.getSubTitle());
            addresses.add(next.getAddress());
        }
        bundle.putStringArrayList(Strings.decode("", ""), ids);
        bundle.putStringArrayList(Strings.decode("", ""), subTitles);
        bundle.putStringArrayList(Strings.decode("", ""), addresses);
        message.setData(bundle);
        Spark.handler.sendMessage(message);
    }

    public final void collectEnabledMenus() {
        this.enabledMenus.clear();
        for (int i = 0; i < this.vodMenuList.size(); i++) {
            VodMenuBean bean = (VodMenuBean) this.vodMenuList.get(i);
            if (bean.isEnable()) {
                this.enabledMenus.add(bean);
            }
        }
    }

    /**
     * Resets only the selection fields and leaves the lists untouched; resetMenus also clears
     * them.
     */
    public final void reset() {
        this.menuStep = 2;
        this.seasonIndex = 0;
        this.currentSource = null;
        this.offset = 0;
        this.sourceIndex = -1;
        this.needRefresh = true;
    }


    public final void selectSource(int i) {
        if (i < this.sourceList.size()) {
            this.currentSource = (ChannelBean.SourcesBean) this.sourceList.get(i);
        }
    }

    /**
     * After this call, only the menu at TrackType.DEFAULT's position stays enabled, and all season
     * and source lists are empty.
     */
    public final void resetMenus() {
        reset();
        this.seasonMenus.clear();
        this.sourceList.clear();
        this.pendingSources.clear();
        this.tempMenus.clear();
        for (int i = 0; i < this.vodMenuList.size(); i++) {
            VodMenuBean bean = (VodMenuBean) this.vodMenuList.get(i);
            if (i != TrackType.DEFAULT.position) {
                bean.setEnable(false);
            } else {
                bean.setEnable(true);
            }
        }
    }

    /**
     * With one season, sourceList is the channel's sources; with none, both lists stay empty; with
     * more, season menus are built and sourceList gets the sources for seasonIndex. Menu 0 is
     * enabled only when there is a choice to make: for example, one season with three sources
     * enables it, while one season with a single source disables it.
     */
    public final void updateEnableState() {
        this.seasonMenus.clear();
        this.sourceList.clear();
        ChannelBean channelBean = this.channel;
        if (channelBean != null) {
            int seasons = channelBean.getSeasons();
            if (seasons == 1) {
                ArrayList arrayList = this.sourceList;
                arrayList.addAll(this.channel.getSources());
            } else if (seasons != 0) {
                buildSeasonMenus();
                loadSeasonSources(this.seasonIndex);
            }
        }
        ((VodMenuBean) this.vodMenuList.get(0)).setEnable(this.seasonMenus.size() > 1 || this.sourceList.size() > 1);
    }

    /**
     * An index past the last season leaves sourceList empty rather than throwing.
     */
    public final void loadSeasonSources(int i) {
        this.sourceList.clear();
        if (i < this.seasonMenus.size()) {
            this.sourceList.addAll(((SeasonMenu) this.seasonMenus.get(i)).getSourcelist());
        }
    }
}

/*
 * Singleton holding the selected on-demand item and passing it to Spark's PlayerViewModel. play
 * stores the channel and title, opens the session and, when Spark and its view model exist, gives
 * the model the new item and resets its menus. createDetailFragment then builds the detail screen
 * from that stored channel and records the fragment and views in VodOverlay.INSTANCE and the view
 * model. enabled is also written by VodOverlay.update. cleanup clears the selection but not
 * session.open, which only Session.close resets, so isReady can stay true after cleanup.
 */
package org.bitspark.android.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.bitspark.android.Spark;
import org.bitspark.android.beans.ChannelBean;

import app.home.ChannelDetailFragment;
import app.home.VodPageFragment;
import vod.PlayerViewModel;
import vod.DetailViews;

/**
 * 点播详情: 选中的节目和它的播放会话
 */
public final class PlayerController {
    public static final PlayerController instance = new PlayerController();
    //详情打开中
    public boolean enabled;
    public ChannelBean channel;
    public String title;
    public final Session session = new Session();

    private PlayerController() {
    }

    /**
     * 选中一个点播节目: 交给播放器的 ViewModel 建季/源菜单
     */
    public final void play(ChannelBean bean, String title) {
        this.channel = bean;
        this.title = title;
        this.enabled = true;
        session.open = true;
        PlayerViewModel model = Spark.instance != null ? Spark.instance.playerViewModel : null;
        if (model != null) {
            model.channel = bean;
            model.currentTitle = title;
            model.resetMenus();
            model.updateEnableState();
        }
    }

    /**
     * 建点播详情, 记下关闭时要恢复的视图
     */
    public final ChannelDetailFragment createDetailFragment(VodPageFragment host, View overlayView, RecyclerView playerView, View focusView) {
        // Uses the channel from the last play, which is null before any play or after cleanup.
        ChannelDetailFragment fragment = new ChannelDetailFragment(host, channel, overlayView, playerView, focusView);
        VodOverlay overlay = VodOverlay.INSTANCE;
        overlay.overlayFragment = fragment;
        overlay.overlayShown = true;
        overlay.panel.list = playerView;
        PlayerViewModel model = Spark.instance != null ? Spark.instance.playerViewModel : null;
        if (model != null) {
            model.detailViews = new DetailViews(host, overlay, overlayView, playerView, focusView);
        }
        return fragment;
    }

    /**
     * 详情的播放会话仍在
     */
    public final boolean isReady() {
        return session.open;
    }

    /**
     * 停止播放
     */
    public final void stop() {
        // Only queues message 8 on Spark.handler and returns, so the effect happens later on that
        // handler's looper.
        Spark.handler.sendEmptyMessage(8);
    }

    public final void cleanup() {
        channel = null;
        title = null;
        enabled = false;
    }

    /**
     * 点播播放会话
     */
    public static final class Session {
        public boolean open;

        public final void close() {
            open = false;
        }
    }
}

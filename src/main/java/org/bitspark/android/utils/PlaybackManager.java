/*
 * Singleton with a public player field that callers must set. stopPlayback defers to TVService,
 * and reset works on that player.
 */
package org.bitspark.android.utils;

import androidx.media3.common.Player;

import com.tvbus.engine.TVService;

/**
 * 直播播放: 回看前先停下
 */
public final class PlaybackManager {
    public static final PlaybackManager instance = new PlaybackManager();
    //Spark 的播放器
    public Player player;

    private PlaybackManager() {
    }

    /**
     * 停止直播引擎
     */
    public final void stopPlayback() {
        TVService.stop();
    }

    /**
     * Needs player to be assigned first. It clears the player's playlist but keeps the player
     * itself.
     */
    public final void reset() {
        player.clearMediaItems();
    }
}

/*
 * A media3 PlayerView that can also carry a VideoView. The position query and reset handle
 * whichever of the two is present.
 */
package org.bitspark.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;

/**
 * The video surface: the media3 player's view, or the VideoView of the MediaPlayer path when one is set.
 */
public class SparkPlayerView extends PlayerView {
    public VideoView videoView;

    public SparkPlayerView(Context context) {
        super(context);
    }

    public SparkPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final long getCurrentPosition() {
        Player player = getPlayer();
        if (player != null) {
            return player.getCurrentPosition();
        }
        // The attached media3 player takes precedence. With neither player nor VideoView, the
        // position is 0.
        return videoView != null ? videoView.getCurrentPosition() : 0L;
    }

    // Drops the last picture once playback has ended
    public final void reset() {
        Player player = getPlayer();
        // Detaching and reattaching the same player makes the view bind to it afresh. With no
        // player, both calls pass null.
        setPlayer(null);
        setPlayer(player);
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}

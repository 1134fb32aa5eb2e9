/*
 * Watches MediaPlayer info events and reacts only to the rendering-start code. On that code it
 * logs, stamps lastProgressTime, sets renderingStarted and then calls onRenderingStarted on the
 * Spark screen.
 */
package app.player;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import app.util.Strings;

public final class PlayerInfoListener implements MediaPlayer.OnInfoListener {
    public final Spark spark;

    public PlayerInfoListener(Spark spark) {
        this.spark = spark;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // 3 = MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
        if (what == 3) {
            Log.i(Strings.m("", ""), Strings.m("", ""));
            // The timestamp and flag are set before the callback, so onRenderingStarted sees them
            // already updated.
            this.spark.lastProgressTime = System.currentTimeMillis();
            this.spark.renderingStarted = true;
            Spark spark = this.spark;
            spark.onRenderingStarted();
        }
        // Returning false leaves every info event reported as unhandled, including the one acted
        // on above.
        return false;
    }
}

/*
 * Handles MediaPlayer errors for a Spark screen. When the static player type is 0, it logs the
 * error codes and the current source, stops the shared video view and stamps the time.
 */
package app.player;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

import app.util.Strings;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final Spark spark;

    public PlayerErrorListener(Spark spark) {
        this.spark = spark;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Other player types get no handling here, but the error is still consumed.
        if (Spark.playerType == 0) {
            Log.i(Strings.m("", ""), Strings.m("", "") + what + Strings.m("", "") + extra + Strings.m("", "") + this.spark.currentSource);
            Spark.videoView.stopPlayback();
            this.spark.lastProgressTime = System.currentTimeMillis();
        }
        // Returning true tells MediaPlayer the error was handled, so the completion listener is
        // not invoked.
        return true;
    }
}

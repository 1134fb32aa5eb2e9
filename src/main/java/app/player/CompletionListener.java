/*
 * Reacts to the end of playback only when Spark.playerType is 0. If spark is exiting it just
 * records the time; after a playback, VOD or static video it resets the player and controls, then
 * starts the next video or leaves playback; for other types it saves the position and pauses when
 * that position is neither 0 nor equal to spark.duration.
 */
package app.player;

import android.media.MediaPlayer;

import com.tencent.mars.xlog.Log;

import app.util.Strings;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;

public final class CompletionListener implements MediaPlayer.OnCompletionListener {

    public final Spark spark;

    public CompletionListener(Spark spark) {
        this.spark = spark;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Read once, before the branch that resets playerView.
        final long currPos = spark.playerView.getCurrentPosition();
        if (Spark.playerType == 0) {
            Log.i(Strings.decode("", ""), Strings.decode("", ""));
            Log.i(Strings.decode("", ""), Strings.decode("", "") + currPos + Strings.decode("", "") + spark.duration);
            // Stamped on every completion with player type 0, whichever branch follows.
            spark.lastProgressTime = System.currentTimeMillis();
            if (spark.isExiting()) {
                spark.lastProgressTime = System.currentTimeMillis();
            } else if ((spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK || spark.videoType == Constants.VIDEO_TYPE.BSVOD
                    || spark.videoType == Constants.VIDEO_TYPE.STATIC)) {
                Log.i(Strings.decode("", ""), Strings.decode("", "") + spark.videoType);
                // Stop, control reset and view reset all happen before playNext, so the next video
                // starts on a cleared player.
                spark.stopPlayback();
                spark.resetControls();
                spark.playerView.reset();
                final int idx = spark.currentIndex;
                // A true result means the next video has taken over and exitPlayback is skipped;
                // otherwise playback exits with forward set to true.
                if (Spark.playNext(spark, idx)) {
                    return;
                }
                boolean forward = true;
                spark.exitPlayback(forward);
            } else if (currPos != 0 && spark.duration != currPos) {
                spark.lastProgressTime = System.currentTimeMillis();
                spark.currentPosition = currPos;
                Spark.mediaPlayer.pause();
            }
        }
    }

}

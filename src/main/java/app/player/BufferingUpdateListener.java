/*
 * Mirrors a MediaPlayer's buffering callbacks into the playback UI of the Spark instance reached
 * through the PreparedListener it is built with. For playback, VOD and static video types it
 * copies the player's position and duration onto that Spark, refreshes the two time labels and
 * both progress bars, and shows a tip naming the next video near the end. Other video types get
 * only the log line.
 */
package app.player;

import android.media.MediaPlayer;

import com.lnmp.android.tvbox.R;
import com.tencent.mars.xlog.Log;

import app.util.Strings;

import org.bitspark.android.Constants;
import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

public final class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

    /**
     * Held only to reach its spark field; every value read or written below belongs to that Spark
     * instance.
     */
    public final PreparedListener sparkListener;

    public BufferingUpdateListener(PreparedListener preparedListener) {

        this.sparkListener = preparedListener;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Logged on each buffering update before the type check, so it runs for every video type.
        Log.i(Strings.decode("", ""), Strings.decode("", "") + sparkListener.spark.videoType + Strings.decode("", "") + Spark.mediaPlayer.getDuration());
        if (sparkListener.spark.videoType == Constants.VIDEO_TYPE.BSPALYBACK || sparkListener.spark.videoType == Constants.VIDEO_TYPE.BSVOD
                || sparkListener.spark.videoType == Constants.VIDEO_TYPE.STATIC) {
            // Read from the static Spark.mediaPlayer, not the mp argument, and stored on spark so
            // other code, such as CompletionListener, sees the latest values.
            sparkListener.spark.currentPosition = Spark.mediaPlayer.getCurrentPosition();
            sparkListener.spark.duration = Spark.mediaPlayer.getDuration();
            Log.i(Strings.decode("", ""), Strings.decode("", "") + sparkListener.spark.currentPosition + Strings.decode("", "") + sparkListener.spark.duration + Strings.decode("", "") + percent);
            // A duration of zero or less skips all UI work, which also keeps the division below
            // from dividing by zero.
            if (sparkListener.spark.duration > 0) {
                // The position is widened to long before multiplying so 100 * position cannot
                // overflow int; e.g. position 90,000 of duration 600,000 gives 9,000,000 / 600,000
                // = 15.
                int pos = (int) (100 * (long) sparkListener.spark.currentPosition / sparkListener.spark.duration);
                sparkListener.spark.positionText.setText(AppUtils.formatTime(sparkListener.spark.currentPosition / 1000));
                sparkListener.spark.durationText.setText(AppUtils.formatTime(sparkListener.spark.duration / 1000));
                // While a seek is in progress the primary progress is left alone, so a buffering
                // update does not move the bar away from the user's seek.
                if (!sparkListener.spark.isSeeking) {
                    sparkListener.spark.progressBar.setProgress(pos);
                    sparkListener.spark.bottomProgressBar.setProgress(pos);
                }
                // Secondary progress takes the buffered percent straight from the callback and is
                // updated even during a seek.
                sparkListener.spark.progressBar.setSecondaryProgress(percent);
                sparkListener.spark.bottomProgressBar.setSecondaryProgress(percent);
                Log.i(Strings.decode("", ""), Strings.decode("", "") + percent);
                // E.g. duration 600,000 and position 585,000 leave 15,000, which is under 20,000,
                // so the tip is shown; a null name shows nothing.
                int idx = sparkListener.spark.currentIndex;
                String vodName = Spark.getNextVideoName(idx);
                // Announce the next video when less than 20 seconds remain
                if (((sparkListener.spark.duration - sparkListener.spark.currentPosition) < 20000) && (vodName != null)) {
                    String info = sparkListener.spark.getString(R.string.video_playback_auto_start_next);
                    sparkListener.spark.tipText.setText(String.format(Strings.decode("", ""), info, vodName));
                    // Buffering updates keep arriving, so in that window the tip is set again on
                    // each one, with another scheduleHide(2000) call each time.
                    sparkListener.spark.scheduleHide(2000);
                }

            }
        }
    }

}

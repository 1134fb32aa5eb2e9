/*
 * Holds seek state for spark's player: the forward and rewind flags, last position and update
 * time, delays, a retry count and two timer tasks created with this controller. updateProgress
 * maps a playback position onto the seek bar percentage and the time label, and positions that
 * label over the thumb.
 */
package app.player;

import android.view.View;

import org.bitspark.android.Spark;
import org.bitspark.android.utils.AppUtils;

import app.countdown.TimerTickTask;

import app.util.Strings;

public final class ProgressController {
    public final String tag;
    public final Spark spark;
    public long lastUpdate;
    public long lastPosition;
    public boolean rewinding;
    public boolean forwarding;
    public int hideDelay;
    public final int maxDelay;
    public int retryCount;
    public final TimerTickTask showTask;
    public final TimerTickTask hideTask;
    public final SparkHandler listener;

    public ProgressController(Spark spark, SparkHandler listener) {
        this.tag = Strings.decode("", "");
        this.spark = spark;
        this.forwarding = false;
        this.rewinding = false;
        this.lastPosition = 0;
        this.hideTask = new TimerTickTask(this, 0);
        this.lastUpdate = 0;
        this.hideDelay = 5;
        this.maxDelay = 4;
        this.retryCount = 0;
        this.showTask = new TimerTickTask(this, 1);
        this.listener = listener;
    }

    /**
     * A seek is in progress while either direction flag is set.
     */
    public final boolean isActive() {
        return forwarding || rewinding;
    }

    public final void updateProgress(long position) {
        if(position < 0) return;
        long duration = spark.player.getDuration();
        // A zero duration leaves the bar untouched and also prevents dividing by zero below.
        if(duration == 0) return;

        // Multiplying before dividing, in long arithmetic, keeps precision: position 30000 of
        // duration 120000 gives 25.
        int percent = (int) (position * 100 / duration);
        spark.seekBar.setProgress(percent);
        // The position is shown in whole seconds, so 30000 becomes 30.
        spark.timeLabel.setText(AppUtils.formatTime((int) (position / 1000)));
        {
            // Keep the time label centred above the seek bar thumb.
            float thumbRelativeX = spark.seekBar.getThumb().getBounds().centerX();
            float containerX = spark.seekBar.getX();
            // Bar x 50, thumb centre 200 and label width 80 give 50 + 200 - 40 + 100 = 310.
            float totalX = containerX + thumbRelativeX - (spark.timeLabel.getWidth() / 2.0f) + 100.0f;
            spark.timeLabel.setX(totalX);
        }
        // A label narrower than 84 pixels is hidden rather than shown clipped.
        if(spark.timeLabel.getWidth() < 84) {
            spark.timeLabel.setVisibility(View.INVISIBLE);
        } else {
            spark.timeLabel.setVisibility(View.VISIBLE);
        }
    }
}

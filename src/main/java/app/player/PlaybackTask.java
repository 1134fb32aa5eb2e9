/*
 * Applies a playback state change to Spark's views, chosen by kind; any kind other than 0 and 2
 * does nothing.
 */
package app.player;

import android.view.View;

import org.bitspark.android.Spark;

// 0: before a new playback, show the loading view and clear the start flags; 2: the live subtitle list is built, show it
public final class PlaybackTask implements Runnable {
    public final Spark spark;
    public final int kind;

    public PlaybackTask(Spark spark, int kind) {
        this.spark = spark;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Both flags are reset before the loading view shows, so the first frame of the
                // new playback is detected afresh.
                spark.firstFrameRendered = false;
                spark.renderingStarted = false;
                spark.loadingView.setVisibility(View.VISIBLE);
                break;
            case 2:
                spark.updateSubtitleView();
                break;
            default:
                break;
        }
    }
}

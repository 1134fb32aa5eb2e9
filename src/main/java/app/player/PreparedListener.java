/*
 * Starts a prepared MediaPlayer when Spark.playerType is 0, attaching a BufferingUpdateListener
 * that keeps the progress UI current, then calls spark.scheduleHide(5000) and hides the loading
 * view.
 */
package app.player;

import android.media.MediaPlayer;
import android.view.View;

import com.tencent.mars.xlog.Log;

import app.util.Strings;

import org.bitspark.android.Spark;

public final class PreparedListener implements MediaPlayer.OnPreparedListener {

    public final Spark spark;


    public PreparedListener(Spark spark) {
        this.spark = spark;
    }


    @Override
    public final void onPrepared(MediaPlayer mp) {
        // For other player types mp is left unstarted.
        if (Spark.playerType == 0) {
            Log.i(Strings.decode("", ""), Strings.decode("", "") + spark.videoType + Strings.decode("", "") + Spark.mediaPlayer.getDuration());
            mp.start();
            // A new listener is attached on each prepare, replacing any earlier one, and it
            // reaches spark through this object.
            mp.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
            spark.scheduleHide(5000);
            spark.loadingView.setVisibility(View.GONE);
            Log.i(Strings.decode("", ""), Strings.decode("", ""));
        }
    }
}

/*
 * The no-argument form binds to the main looper, so every posted tick runs on the UI thread.
 */
package app.player;

import android.os.Handler;
import android.os.Looper;

// Main-thread handler that runs the hold-to-seek ticks of a ProgressController
public final class SparkHandler extends Handler {

    public SparkHandler() {
        super(Looper.getMainLooper());
    }

    public SparkHandler(Looper looper) {
        super(looper);
    }
}

/*
 * Runnable keyed by kind; only kind 0 acts, on Spark's player container.
 */
package app.player;

import org.bitspark.android.Spark;

// 0: the engine started while the player is in its small window: lay the player container out again
public final class SparkTask implements Runnable {
    public final Spark spark;
    public final int kind;

    public SparkTask(Spark spark, int kind) {
        this.spark = spark;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            // requestLayout recomputes size and position, and invalidate forces a redraw even when
            // the bounds stay the same.
            spark.playerContainer.requestLayout();
            spark.playerContainer.invalidate();
        }
    }
}

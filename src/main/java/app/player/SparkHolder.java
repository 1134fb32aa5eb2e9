/*
 * Wraps one Spark reference, fixed at construction.
 */
package app.player;

import org.bitspark.android.Spark;

public final class SparkHolder {
    public final Spark spark;

    public SparkHolder(Spark spark) {
        this.spark = spark;
    }
}

package app.player;

import org.bitspark.android.Spark;

public final class SparkHolder2 {
    public final Spark spark;

    public SparkHolder2(Spark spark) {
        this.spark = spark;
    }
}

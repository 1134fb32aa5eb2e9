/*
 * Runnable that makes the spark controller button visible at a fixed alpha, then logs that alpha
 * and whether the button is now shown, so it can be posted to run later.
 */
package app.player;

import android.view.View;

import app.util.Strings;

import com.tencent.mars.xlog.Log;

import org.bitspark.android.Spark;

// 以指定透明度显示控制按钮
public final class AlphaRunnable implements Runnable {
    public final float alpha;
    public final Spark spark;

    public AlphaRunnable(Spark spark, float alpha) {
        this.spark = spark;
        this.alpha = alpha;
    }

    @Override
    public final void run() {
        spark.ib_controller.setAlpha(alpha);
        spark.ib_controller.setVisibility(View.VISIBLE);
        Log.i(Strings.decode("", ""), Strings.decode("", "") + alpha
                + Strings.decode("", "") + spark.ib_controller.isShown());

    }
}

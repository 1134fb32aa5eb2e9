/*
 * When run, sends empty message 50 to Spark's static handler, which must already exist. The stored
 * kind does not change what run does.
 */
package app.os;

import org.bitspark.android.Spark;

/** Asks the main handler for the update check (message 50); kind 3. */
public final class UpdateCheckTask implements Runnable {
    public final int kind;

    public UpdateCheckTask(int kind) {
        this.kind = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Spark.handler.sendEmptyMessage(50);
    }
}

package com.tencent.bugly.proguard;

import org.bitspark.android.Spark;

/** Merged capture-less Runnables, by kind: 3 asks the main handler for the update check (message 50). */
public final class i0_2 implements Runnable {
    public final int a;

    public i0_2(int kind) {
        this.a = kind;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Spark.handler.sendEmptyMessage(50);
    }
}

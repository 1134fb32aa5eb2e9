/*
 * Thread factory that runs each task on a new thread at background priority, always under the same
 * fixed thread name.
 */
package com.tencent.bugly.proguard;

import android.os.Process;

import java.util.concurrent.ThreadFactory;

/** Merged thread factories, by kind: 2 the background thread that cleans up collected active resources. */
public final class c0_2 implements ThreadFactory {
    public final int a;

    public c0_2(int kind) {
        this.a = kind;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(final Runnable runnable) {
        return new Thread(new Runnable() {
            @Override
            public void run() {
                // Process.setThreadPriority acts on the calling thread, so it has to run inside
                // the new thread, before the task itself.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                runnable.run();
            }
        }, "glide-active-resources");
    }
}

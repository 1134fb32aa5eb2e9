/*
 * Wraps a Runnable as an RxJava Disposable whose atomic slot moves from null to the executor's
 * Future, then to FINISHED or DISPOSED. run reports failures to RxJavaPlugins, and dispose cancels
 * the stored Future at most once.
 */
package app.scheduler;

import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

/** A task of a {@link SingleScheduler}: holds its Future, or FINISHED / DISPOSED. */
public final class ScheduledRunnable extends AtomicReference<Future<?>> implements Runnable, Disposable {
    private static final Runnable EMPTY = new Runnable() {
        @Override
        public void run() {
        }
    };
    public static final FutureTask<Void> FINISHED = new FutureTask<>(EMPTY, null);
    public static final FutureTask<Void> DISPOSED = new FutureTask<>(EMPTY, null);

    public final Runnable runnable;
    public final boolean interruptOnCancel = true;
    /**
     * Set only while run executes, so dispose can tell it is called from the task's own thread and
     * then skip the interrupt.
     */
    public volatile Thread runner;

    public ScheduledRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runner = Thread.currentThread();
        try {
            runnable.run();
        } catch (Throwable ex) {
            RxJavaPlugins.onError(ex);
        } finally {
            // Marks the task done even when it threw, replacing a DISPOSED marker too; isDisposed
            // returns true either way.
            lazySet(FINISHED);
            runner = null;
        }
    }

    @Override
    public void dispose() {
        Future<?> future = get();
        // The compareAndSet lets only one caller win; when no Future is stored yet, the slot just
        // becomes DISPOSED and nothing is cancelled.
        if (future != FINISHED && future != DISPOSED && compareAndSet(future, DISPOSED) && future != null) {
            future.cancel(runner != Thread.currentThread() && interruptOnCancel);
        }
    }

    @Override
    public boolean isDisposed() {
        Future<?> future = get();
        return future == FINISHED || future == DISPOSED;
    }
}

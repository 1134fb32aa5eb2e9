/*
 * An RxJava Scheduler backed by one single-thread ScheduledThreadPoolExecutor, created in the
 * constructor and shared by every worker and direct task. The static block creates a zero-thread
 * executor that is shut down immediately, and a thread factory whose priority comes from the
 * system property rx3.single-priority. scheduleDirect wraps the runnable, submits or schedules it,
 * then publishes the resulting future into the wrapper unless the wrapper has already finished or
 * been disposed.
 */
package app.scheduler;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.internal.schedulers.RxThreadFactory;
import io.reactivex.rxjava3.internal.schedulers.SchedulerPoolFactory;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Scheduler that shares a single ScheduledExecutorService.
 */
public final class SingleScheduler extends Scheduler {
    /**
     * Created with no threads and shut down in the static block, so it accepts no tasks.
     */
    public static final ScheduledExecutorService placeholderExecutor;
    public static final RxThreadFactory threadFactory;
    private static final String THREAD_NAME_PREFIX = "RxSingleScheduler";
    public final AtomicReference<ScheduledExecutorService> executor = new AtomicReference<>();

    static {
        placeholderExecutor = Executors.newScheduledThreadPool(0);
        placeholderExecutor.shutdown();

        // The property is clamped to 1..10: a value of 20 gives 10, and no property gives 5.
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Integer.getInteger("rx3.single-priority", Thread.NORM_PRIORITY)));

        threadFactory = new RxThreadFactory(THREAD_NAME_PREFIX, priority, true);
    }

    public SingleScheduler() {
        AtomicReference<ScheduledExecutorService> current = executor;
        // With purging on, cancelled delayed tasks are removed from the queue instead of staying
        // until their delay runs out.
        boolean removeOnCancel = SchedulerPoolFactory.PURGE_ENABLED;
        ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(1, threadFactory);
        ((ScheduledThreadPoolExecutor) executor).setRemoveOnCancelPolicy(removeOnCancel);
        current.lazySet(executor);
    }

    @Override
    public Worker createWorker() {
        // Every worker wraps the same executor, so their work runs on the one thread.
        return new SingleWorker(executor.get());
    }

    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        ScheduledRunnable task = new ScheduledRunnable(run);
        AtomicReference<ScheduledExecutorService> current = executor;
        try {
            // A delay of zero or less submits the task at once; otherwise it is scheduled after
            // the delay.
            Future<?> future = delay <= 0L ? current.get().submit(task) : current.get().schedule(task, delay, unit);
            // Publish the future unless the task has already finished or been disposed.
            Future<?> state;
            do {
                state = (Future<?>) task.get();
                if (state == ScheduledRunnable.FINISHED) {
                    return task;
                }
                if (state == ScheduledRunnable.DISPOSED) {
                    // When the task disposed itself from its own running thread, it is cancelled
                    // without interrupting, so the thread does not interrupt itself.
                    if (task.runner == Thread.currentThread()) {
                        future.cancel(false);
                        return task;
                    }
                    // When disposed from another thread, the task's own flag decides whether the
                    // running thread is interrupted.
                    future.cancel(task.interruptOnCancel);
                    return task;
                }
            } while (!task.compareAndSet(state, future));
            return task;
        } catch (RejectedExecutionException ex) {
            // The executor refused the task (for example, after shutdown), so the error goes to
            // the global handler and an empty disposable is returned.
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
    }
}

/*
 * Wraps each scheduled Runnable in a ScheduledRunnable, tracks it in a CompositeDisposable and
 * submits it to the executor. Disposing the worker disposes every tracked task, and later schedule
 * calls then return an empty disposable.
 */
package app.scheduler;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** The worker of a {@link SingleScheduler}: runs its tasks on the scheduler's one thread. */
public final class SingleWorker extends Scheduler.Worker {
    public final ScheduledExecutorService executor;
    public final CompositeDisposable tasks = new CompositeDisposable();
    public volatile boolean disposed;

    public SingleWorker(ScheduledExecutorService executor) {
        this.executor = executor;
    }

    @Override
    public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (disposed) {
            return EmptyDisposable.INSTANCE;
        }
        ScheduledRunnable task = new ScheduledRunnable(run);
        // Added before submission, so a worker dispose also reaches a task that is already queued.
        tasks.add(task);
        try {
            // A delay of zero or less submits at once; a delay of 50 ms goes through schedule
            // instead.
            Future<?> future = delay <= 0L ? executor.submit(task) : executor.schedule(task, delay, unit);
            // Stores the Future only if the slot is still empty; a task that already finished or
            // was disposed keeps its marker.
            task.compareAndSet(null, future);
        } catch (RejectedExecutionException ex) {
            dispose();
            RxJavaPlugins.onError(ex);
            return EmptyDisposable.INSTANCE;
        }
        return task;
    }

    @Override
    public void dispose() {
        if (!disposed) {
            disposed = true;
            tasks.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }
}

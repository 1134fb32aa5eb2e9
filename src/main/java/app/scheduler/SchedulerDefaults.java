/*
 * Abstract Scheduler base that adds only the constant NONE, equal to 0; subclasses still supply
 * createWorker.
 */
package app.scheduler;

import io.reactivex.rxjava3.core.Scheduler;

public abstract class SchedulerDefaults extends Scheduler {
    public static final int NONE = 0;
}

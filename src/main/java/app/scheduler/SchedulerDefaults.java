package app.scheduler;

import reactive.Scheduler;

public abstract class SchedulerDefaults extends Scheduler {
    public static final int NONE = 0;
}

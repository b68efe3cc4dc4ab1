/*
 * A one-shot trigger whose fire time is its start date in epoch milliseconds. If that time has
 * passed, ScheduledManager runs it at once.
 */
package cn.norrovia.utils.timer.trigger;

import cn.norrovia.utils.timer.schedule.Job;

import java.util.Date;

/**
 * Runs its job once, at its start time.
 */
public class SimpleTrigger extends Trigger {
    private final Date start;

    public SimpleTrigger(String name, Date start, Job job) {
        super(name, job);
        this.start = start;
    }

    @Override
    public long getFireTime() {
        return start.getTime();
    }
}

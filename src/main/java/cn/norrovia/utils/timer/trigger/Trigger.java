package cn.norrovia.utils.timer.trigger;

import cn.norrovia.utils.timer.schedule.Job;

/**
 * A named job and the time it runs at.
 */
public abstract class Trigger {
    private final String name;
    private final Job job;

    protected Trigger(String name, Job job) {
        this.name = name;
        this.job = job;
    }

    public String getName() {
        return name;
    }

    public Job getJob() {
        return job;
    }

    /**
     * The time to run the job at, in milliseconds since the epoch.
     */
    public abstract long getFireTime();
}

/*
 * Holds at most one pending main-looper callback per trigger name. schedule first cancels any
 * callback already waiting under that name, then posts a new one delayed until the trigger's fire
 * time. When the callback runs, it drops its own map entry under the shared monitor before calling
 * the job, so a job may schedule its own name again. cancel removes both the map entry and the
 * posted callback.
 */
package cn.norrovia.utils.timer.schedule;

import android.os.Handler;
import android.os.Looper;

import cn.norrovia.utils.timer.trigger.Trigger;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs each scheduled trigger's job on the main looper at the trigger's time. A trigger replaces a
 * pending one of the same name.
 */
public class ScheduledManager {
    private static ScheduledManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Runnable> pendingMap = new HashMap<>();

    public static synchronized ScheduledManager getInstance() {
        if (instance == null) {
            instance = new ScheduledManager();
        }
        return instance;
    }

    public synchronized void schedule(final Trigger trigger) {
        cancel(trigger.getName());
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (ScheduledManager.this) {
                    pendingMap.remove(trigger.getName());
                }
                trigger.getJob().execute(trigger);
            }
        };
        pendingMap.put(trigger.getName(), runnable);
        // A fire time that has already passed gives a negative delay, which is clamped to zero, so
        // the job runs on the next looper turn.
        handler.postDelayed(runnable, Math.max(0, trigger.getFireTime() - System.currentTimeMillis()));
    }

    public synchronized void cancel(String name) {
        Runnable runnable = pendingMap.remove(name);
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }
}

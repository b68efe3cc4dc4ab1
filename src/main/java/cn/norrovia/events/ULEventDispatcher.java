/*
 * Keeps listeners per event name in one shared instance, each list sorted by priority.
 * addEventListener inserts each listener in place, and dispatchEventWith calls a snapshot of the
 * list in order on the caller's thread, stopping when a listener stops the event.
 */
package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Events by name. Listeners of a name are called with higher priority first, equal ones in the
 * order they were added, until one stops the event.
 */
public class ULEventDispatcher {
    private static ULEventDispatcher instance;

    private final Map<String, List<Listener>> listenerMap = new HashMap<>();

    private static class Listener {
        final int priority;
        final ULEvent.EventCallBack callBack;

        Listener(int priority, ULEvent.EventCallBack callBack) {
            this.priority = priority;
            this.callBack = callBack;
        }
    }

    public static synchronized ULEventDispatcher getInstance() {
        if (instance == null) {
            instance = new ULEventDispatcher();
        }
        return instance;
    }

    public synchronized void addEventListener(String type, int priority, ULEvent.EventCallBack callBack) {
        List<Listener> listeners = listenerMap.get(type);
        if (listeners == null) {
            listeners = new ArrayList<>();
            listenerMap.put(type, listeners);
        }
        int index = 0;
        // Skipping every listener of equal or higher priority puts a new one after them: with
        // priorities 5, 0, 0, a new 0 goes to index 3 and a new 3 to index 1.
        while (index < listeners.size() && listeners.get(index).priority >= priority) {
            index++;
        }
        listeners.add(index, new Listener(priority, callBack));
    }

    public void dispatchEventWith(String type, Object data) {
        List<Listener> listeners;
        synchronized (this) {
            List<Listener> registered = listenerMap.get(type);
            if (registered == null) {
                return;
            }
            // Callbacks run on a copy, outside the lock, so listeners added during a dispatch only
            // get later events.
            listeners = new ArrayList<>(registered);
        }
        // Each dispatch gets a new event, so stopping it affects only this dispatch.
        ULEvent event = new ULEvent(data);
        for (Listener listener : listeners) {
            listener.callBack.callEvent(event);
            if (event.isStopped) {
                return;
            }
        }
    }
}

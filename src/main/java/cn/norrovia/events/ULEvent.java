package cn.norrovia.events;

/**
 * One dispatched event: its data, and whether a listener stopped it from reaching the next ones.
 */
public class ULEvent {
    public Object data;

    boolean isStopped = false;

    public ULEvent(Object data) {
        this.data = data;
    }

    /**
     * Listeners after the current one do not receive this event.
     */
    public void stopImmediatePropagation() {
        isStopped = true;
    }

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }
}

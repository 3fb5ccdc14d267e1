package module.shared.event;

/**
 * EventBus event for an in-app activity that earns a bonus: 1 a bill recorded, 2 a reminder set,
 * 3 notifications opened.
 */
public class ActivityEvent {
    public int type;

    public ActivityEvent(int type) {
        this.type = type;
    }
}

package app.util.event;

/**
 * EventBus message: 101 = a video ad is showing, 102 = it closed.
 */
public class MessageEvent {
    public final int what;

    public MessageEvent(int what) {
        this.what = what;
    }

    public int getWhat() {
        return what;
    }
}

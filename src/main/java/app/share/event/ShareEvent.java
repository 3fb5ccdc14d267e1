package app.share.event;

/**
 * EventBus event: the result of a share (2 = shared to a WeChat friend).
 */
public class ShareEvent {
    public int type;

    public ShareEvent(int type) {
        this.type = type;
    }
}

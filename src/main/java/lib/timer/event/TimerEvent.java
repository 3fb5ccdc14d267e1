package lib.timer.event;

/**
 * Value posted on the "timer_show" channel: type 1 shows the countdown of time seconds, type 2
 * shows doubling until the expiry time in ms.
 */
public class TimerEvent {
    public int type;
    public long time;

    public TimerEvent(int type, long time) {
        this.type = type;
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public long getTime() {
        return time;
    }
}

package module.bear.main.util.sound;

/**
 * EventBus event for the background music: 101 pauses it, 102 plays it again.
 */
public class SoundEvent {
    public static final int PAUSE = 101;
    public static final int PLAY = 102;

    public int type;

    public SoundEvent(int type) {
        this.type = type;
    }
}

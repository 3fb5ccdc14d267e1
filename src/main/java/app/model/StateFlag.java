package app.model;

/**
 * Generic "state changed, reload" EventBus event. isEnabled() tells subscribers that the change
 * comes with an effect to play (coin animation).
 */
public class StateFlag {
    private boolean enabled;

    public StateFlag() {
        this(true);
    }

    public StateFlag(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

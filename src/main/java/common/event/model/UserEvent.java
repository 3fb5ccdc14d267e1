package common.event.model;

/**
 * EventBus event: the signed-in user changed.
 */
public class UserEvent {
}

package module.shared.event;

/**
 * EventBus event asking the main screen to reload its tabs.
 */
public class ReloadTabEvent {
}

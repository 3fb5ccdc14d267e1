package app.core.service.event;

/**
 * EventBus event asking the running location service to stop itself.
 */
public class StopServiceEvent {
}

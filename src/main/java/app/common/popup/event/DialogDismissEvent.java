package app.common.popup.event;

/**
 * EventBus event posted when a web reward dialog is dismissed.
 */
public class DialogDismissEvent {
    public DialogDismissEvent() {
    }
}

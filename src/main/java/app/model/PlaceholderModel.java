package app.model;

/**
 * Sticky EventBus event posted by the splash screen once the user is activated; MainActivity
 * waits for it before loading its start-up data.
 */
public class PlaceholderModel {
}

package module.shared.event;

import module.core.service.badge.BadgeInfo;

/**
 * EventBus event carrying a new badge for the bonus-centre tab.
 */
public class BadgeEvent {
    private BadgeInfo badge;

    public BadgeEvent(BadgeInfo badge) {
        this.badge = badge;
    }

    public BadgeInfo getBadge() {
        return badge;
    }
}

package app.util.event;

import module.bear.main.util.sound.SoundEvent;

/**
 * EventBus message: 101 = a video ad is showing, 102 = it closed; the background music's SoundEvent
 * under the name the ad code posts.
 */
public class MessageEvent extends SoundEvent {

    public MessageEvent(int what) {
        super(what);
    }
}

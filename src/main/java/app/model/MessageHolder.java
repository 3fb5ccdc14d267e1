package app.model;

import com.quavafen.push.data.MessageInfo;

/**
 * EventBus wrapper for a push message that should be shown in the app.
 */
public class MessageHolder {
    private MessageInfo message;

    public MessageHolder(MessageInfo message) {
        this.message = message;
    }

    public MessageInfo getMessage() {
        return message;
    }
}

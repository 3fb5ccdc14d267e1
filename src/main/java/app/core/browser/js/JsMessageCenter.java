package app.core.browser.js;

import app.core.web.message.MessageRegistry;

/**
 * The one message registry shared by every web page of the app.
 */
public class JsMessageCenter {
    private static final MessageRegistry REGISTRY = new MessageRegistry();

    public static MessageRegistry getInstance() {
        return REGISTRY;
    }
}

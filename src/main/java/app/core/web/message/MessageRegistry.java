/*
 * Routes int-keyed messages from one page to the Android Handlers of every page that registered
 * that id. register files a handler under an id, unregister removes a handler from every id and
 * drops ids left with no handlers, and send posts one Message to each handler of the id. All three
 * methods lock on the registry, so any thread may call them, while each message is handled on its
 * handler's own thread.
 */
package app.core.web.message;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Message id -> the handlers of the open pages that registered it. A message sent by one page
 * reaches every handler registered for its id.
 */
public class MessageRegistry {
    private final Map<Integer, List<Handler>> handlers = new HashMap<>();

    public synchronized void register(int what, Handler handler) {
        if (handler == null) {
            return;
        }
        List<Handler> list = handlers.get(what);
        if (list == null) {
            list = new ArrayList<>();
            handlers.put(what, list);
        }
        // A handler registered twice under the same id is kept once, so a send reaches it only
        // once.
        if (!list.contains(handler)) {
            list.add(handler);
        }
    }

    public synchronized void unregister(Handler handler) {
        Iterator<Map.Entry<Integer, List<Handler>>> it = handlers.entrySet().iterator();
        while (it.hasNext()) {
            List<Handler> list = it.next().getValue();
            list.remove(handler);
            if (list.isEmpty()) {
                it.remove();
            }
        }
    }

    public synchronized void send(int what, Object obj) {
        List<Handler> list = handlers.get(what);
        if (list == null) {
            return;
        }
        for (Handler handler : new ArrayList<>(list)) {
            Message message = Message.obtain(handler, what, obj);
            handler.sendMessage(message);
        }
    }
}

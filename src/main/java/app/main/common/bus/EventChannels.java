package app.main.common.bus;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event bus on LiveData: one channel per key; observers get what is posted on it.
 */
public class EventChannels {
    private static final EventChannels INSTANCE = new EventChannels();

    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    private EventChannels() {
    }

    public static EventChannels getInstance() {
        return INSTANCE;
    }

    public static EventChannels get() {
        return INSTANCE;
    }

    public synchronized MutableLiveData<Object> with(String key) {
        MutableLiveData<Object> channel = channels.get(key);
        if (channel == null) {
            channel = new MutableLiveData<>();
            channels.put(key, channel);
        }
        return channel;
    }

    public MutableLiveData<Object> getChannel(String key) {
        return with(key);
    }

    public MutableLiveData<Object> channel(String key) {
        return with(key);
    }

    /** Posts the key itself on its channel. */
    public static void send(String key) {
        INSTANCE.with(key).postValue(key);
    }
}

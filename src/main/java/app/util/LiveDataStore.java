/*
 * A process-wide singleton map from string keys to MutableLiveData, so unrelated components can
 * post and observe through a shared key.
 */
package app.util;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide LiveData channels by key, created on first use.
 */
public class LiveDataStore {

    private static final LiveDataStore INSTANCE = new LiveDataStore();
    private final Map<String, MutableLiveData<Object>> channels = new HashMap<>();

    public static LiveDataStore getInstance() {
        return INSTANCE;
    }

    /**
     * The method is synchronized, so two threads asking for a new key get the same channel. The
     * type argument is never checked, so one key used with different types shares one channel, and
     * a mismatch fails only in the reader.
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> getOrCreate(String key, Class<T> type) {
        if (!channels.containsKey(key)) {
            channels.put(key, new MutableLiveData<>());
        }
        return (MutableLiveData<T>) (MutableLiveData<?>) channels.get(key);
    }
}

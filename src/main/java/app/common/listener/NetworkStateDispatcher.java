package app.common.listener;

import java.util.HashMap;
import java.util.Set;

public class NetworkStateDispatcher {
    /**
     * One listener per key, with no locking; a new registration replaces the old one.
     */
    private static final HashMap<String, NetworkStateListener> listeners = new HashMap<>();

    public static void notifyNetworkState(boolean connected) {
        Set<String> keySet = listeners.keySet();
        // Registering while this loop runs throws ConcurrentModificationException.
        for (String key : keySet) {
            if (connected) {
                listeners.get(key).onConnected();
            } else {
                listeners.get(key).onDisconnected();
            }
        }

    }

    public static void register(String key, NetworkStateListener listener) {
        // A null listener would throw NullPointerException on the next notification.
        listeners.put(key, listener);
    }
}

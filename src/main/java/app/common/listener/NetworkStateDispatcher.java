/*
 * Holds listeners in one static map keyed by string, and notifyLoginState sends each of them a
 * login or a logout call.
 */
package app.common.listener;

import java.util.HashMap;
import java.util.Set;

public class NetworkStateDispatcher {
    private static final HashMap<String, NetworkStateListener> listeners = new HashMap<>();

    public static void notifyLoginState(boolean loggedIn) {
        Set<String> keySet = listeners.keySet();
        for (String key : keySet) {
            if (loggedIn) {
                listeners.get(key).onLoggedIn();
            } else {
                listeners.get(key).onLoggedOut();
            }
        }

    }

    public static void register(String key, NetworkStateListener listener) {
        // Reusing a key replaces the earlier listener, so each key gets one call.
        listeners.put(key, listener);
    }
}

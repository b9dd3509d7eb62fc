package app.common.listener;

public interface LoginStateListener {
    /**
     * Called by LoginStateDispatcher, once per registered key.
     */
    void onLoggedOut();

    void onLoggedIn();
}

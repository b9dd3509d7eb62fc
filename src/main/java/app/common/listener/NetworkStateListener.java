/*
 * Receives the logout and login calls that NetworkStateDispatcher fans out.
 */
package app.common.listener;

public interface NetworkStateListener {
    void onLoggedOut();

    void onLoggedIn();
}

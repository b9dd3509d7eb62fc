/*
 * Result callback for WxAuth: the code and echoed state on success, or an error code and message.
 */
package app.share;

public interface ShareAuthCallback {
    void onSuccess(String code, String state);

    void onAuthError(int errorCode, String errorMsg);
}

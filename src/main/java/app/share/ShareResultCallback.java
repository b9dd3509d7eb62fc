/*
 * Two-way outcome used by shareFileToQq: success once the QQ intent starts, failure otherwise.
 */
package app.share;

public interface ShareResultCallback {
    /**
     * 分享成功回调
     */
    void onShareSuccess();

    /**
     * 分享失败回调
     */
    void onShareFailed();
}

/*
 * Hands out the OAuth and file-share helper singletons; ShareManager implements it.
 */
package app.share;

public interface ShareFactory {
    /** 获取第三方登录处理类 */
    OauthHelper getOauthHelper();

    /** 获取第三方分享操作类 */
    FileShareHelper getFileShareHelper();
}

/*
 * Contract for starting third-party OAuth login on a SHARE_MEDIA platform, reporting through an
 * OauthListener.
 */
package app.share;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface OauthHandler {
    /** 开始oauth */
    void startOauth(Activity activity, SHARE_MEDIA platform, OauthListener listener);
}

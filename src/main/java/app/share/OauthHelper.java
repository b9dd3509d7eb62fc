/*
 * Singleton that starts OAuth verification through UMShareAPI and passes activity results back to
 * it; the hosting activity forwards its onActivityResult here so the SDK receives the login
 * result.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper implements OauthHandler {

    public static class OauthHelperHolder {
        private static final OauthHelper INSTANCE = new OauthHelper();

        public static OauthHelper getInstance() {
            return INSTANCE;
        }
    }

    public static OauthHelper getInstance() {
        return OauthHelperHolder.getInstance();
    }

    private OauthHelper() {
    }


    @Override
    public void startOauth(Activity activity, SHARE_MEDIA platform, OauthListener listener) {
        UMShareAPI.get(activity).doOauthVerify(activity, platform, listener);
    }

    /**
     * Call from the hosting Activity's onActivityResult with the arguments unchanged.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}

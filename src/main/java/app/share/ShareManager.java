/*
 * Singleton entry point that returns the OAuth and file-share helper singletons and asks
 * UMShareAPI whether a platform's app is installed.
 */
package app.share;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareManager implements ShareFactory {

    public static class ShareManagerHolder {

        private static final ShareManager INSTANCE = new ShareManager();

        public static ShareManager getInstance() {
            return INSTANCE;
        }
    }

    public static ShareManager getInstance() {
        return ShareManagerHolder.getInstance();
    }

    @Override
    public OauthHelper getOauthHelper() {
        return OauthHelper.getInstance();
    }

    @Override
    public FileShareHelper getFileShareHelper() {
        return FileShareHelper.getInstance();
    }

    /**
     * The answer comes from the SDK for that platform, not from the package checks in
     * ShareIntents.
     */
    public boolean isInstalled(Activity activity, SHARE_MEDIA platform) {
        return UMShareAPI.get(activity).isInstall(activity, platform);
    }
}

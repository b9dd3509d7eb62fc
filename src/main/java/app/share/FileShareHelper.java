/*
 * Singleton that sends files out: shareFileToQq delegates to ShareIntents and turns its boolean
 * into a callback, and shareFile hands the file to the Umeng ShareAction for the given platform
 * after a size check for WeChat.
 */
package app.share;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.common2.AppResources;
import app.logging.LogUtils;
import app.util.file.FileUtils;
import app.util.ToastUtils;

import java.io.File;

public class FileShareHelper implements FileShareHandler {

    /**
     * Holder idiom: INSTANCE is built the first time this nested class is touched, so the
     * singleton is created lazily and once under the JVM class initialisation rules.
     */
    public static class FileShareHelperHolder {
        private static final FileShareHelper INSTANCE = new FileShareHelper();

        public static FileShareHelper getInstance() {
            return INSTANCE;
        }
    }

    public static FileShareHelper getInstance() {
        return FileShareHelperHolder.getInstance();
    }

    private FileShareHelper() {

    }

    @Override
    public void shareFileToQq(Context context, File file, ShareResultCallback callback) {
        // Success only means the QQ chooser was started; false means QQ is not installed or has no
        // launch intent.
        if (ShareIntents.shareFileToQq(context, file)) {
            callback.onShareSuccess();
        } else {
            callback.onShareFailed();
        }
    }

    @Override
    public void shareFile(Activity activity, File file, SHARE_MEDIA platform, ShareListener listener) {
        // Only WeChat is size-checked; other platforms go straight to the SDK, and when a file is
        // blocked here the listener gets no callback at all.
        if (platform == SHARE_MEDIA.WEIXIN && !FileUtils.isShareSizeAllowed(file)) {
            LogUtils.log("分享", "尺寸超出微信允许，停止分享");
            ToastUtils.showToast(AppResources.ResString.share_file_too_large);
            return;
        }
        new ShareAction(activity)
                .withFile(file)
                .withText(file.getName())
                .withSubject(file.getName())
                .setPlatform(platform)
                .setCallback(listener)
                .share();
    }


}

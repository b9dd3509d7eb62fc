/*
 * Builds explicit ACTION_SEND intents for QQ and dispatches ShareContent to WeChatShareHandler.
 * Each QQ method first checks isAppAvailable, then targets QQ's JumpActivity; file and image
 * streams are exposed through the app's FileProvider under authority packageName + ".fileprovider"
 * with a read grant. The methods return true once startActivity has been called, not when the
 * other app finishes.
 */
package app.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import app.common2.AppResources;

import java.io.File;

public class ShareIntents {

    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";

    /**
     * True only when the package is installed and also has a launch intent; null, empty or the
     * literal "none" return false at once.
     */
    public static boolean isAppAvailable(Context context, String pkgName) {
        if (TextUtils.isEmpty(pkgName) || "none".equals(pkgName)) {
            return false;
        }

        boolean installed = isPackageInstalled(context, pkgName);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkgName);
        boolean resolvable = intent != null;

        return installed && resolvable;
    }

    /**
     * getPackageInfo throws NameNotFoundException for an unknown package, which becomes false.
     */
    public static boolean isPackageInstalled(Context context, String appPkg) {
        if (TextUtils.isEmpty(appPkg)) {
            return false;
        }
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(appPkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 分享文件给QQ好友
     *
     */
    public static boolean shareFileToQq(Context context, File file) {
        boolean isSuccess = false;
        // getUriForFile throws IllegalArgumentException for a file outside the provider's
        // configured paths, and that exception reaches the caller.
        if (isAppAvailable(context, PACKAGE_QQ)) {
            ComponentName nameComponent = new ComponentName(PACKAGE_QQ, "com.tencent.mobileqq.activity.JumpActivity");
            Intent intent = new Intent();
            intent.setComponent(nameComponent);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("*/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
            // NEW_TASK lets a non-Activity context start the chooser.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, "shareImageToQQFriend"));
            isSuccess = true;
        }
        return isSuccess;
    }

    /**
     * 分享图片到QQ好友
     *
     */
    public static boolean shareImageToQq(Context context, File imageFile) {
        boolean result = false;
        // Same flow as shareFileToQq but with an image MIME type.
        if (isAppAvailable(context, PACKAGE_QQ)) {
            ComponentName nameComponent = new ComponentName(PACKAGE_QQ, "com.tencent.mobileqq.activity.JumpActivity");
            Intent intent = new Intent();
            intent.setComponent(nameComponent);
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, "shareImageToQQFriend"));
            result = true;
        }
        return result;
    }

    /**
     * 分享文字到qq
     * */
    public static boolean shareTextToQq(Context context, String text) {
        boolean result = false;
        // Text goes without a chooser or FileProvider; the subject comes from the share_subject
        // string resource.
        if (isAppAvailable(context, PACKAGE_QQ)) {
            Intent intentText = new Intent(Intent.ACTION_SEND);
            intentText.setComponent(new ComponentName(PACKAGE_QQ, "com.tencent.mobileqq.activity.JumpActivity"));
            intentText.setType("text/plain");
            intentText.putExtra(Intent.EXTRA_SUBJECT, context.getString(AppResources.ResString.share_subject));
            intentText.putExtra(Intent.EXTRA_TEXT, text);
            intentText.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentText);
            result = true;
        }
        return result;
    }

    /**
     * 微信好友
     * */
    final public static String PLATFORM_WECHAT = "weChat";
    /**
     * 微信朋友圈
     * */
    final public static String PLATFORM_WECHAT_ZONE = "weChatZone";


    /**
     * Any platform other than PLATFORM_WECHAT, null included, goes to the timeline; a new handler
     * is made per call since it holds no state.
     */
    public void dispatchShare(Context context, ShareContent content, String platform) {
        WeChatShareHandler weChatShareHandler = new WeChatShareHandler();
        if (PLATFORM_WECHAT.equals(platform)) {
            weChatShareHandler.shareToSession(context, content);
        } else {
            weChatShareHandler.shareToTimeline(context, content);
        }
    }

    /**
     * Instance method, so callers need a ShareIntents object even though the class has no fields.
     */
    public void share(Context context, ShareContent content, String platform) {
        dispatchShare(context, content, platform);
    }

}

/*
 * Contract for sending a File to other apps, either straight to QQ with a success or failure
 * callback, or through the share SDK to a chosen SHARE_MEDIA platform.
 */
package app.share;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

public interface FileShareHandler {
    /** 发送文件给qq好友 */
    void shareFileToQq(Context context, File file, ShareResultCallback callback);
    /** 发送文件 */
    void shareFile(Activity activity, File file, SHARE_MEDIA platform, ShareListener listener);
}

/*
 * Sends ShareContent to WeChat through explicit ACTION_SEND intents. shareToSession and
 * shareToTimeline pick sendText, sendImage or sendFile by content type and pass a flag that picks
 * the target activity: 0 for ShareImgUI, any other value for ShareToTimeLineUI. Image and file
 * streams are exposed through the app's FileProvider, and failures to launch are caught and
 * printed.
 */
package app.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import app.common2.AppResources;

public class WeChatShareHandler implements ContentShareHandler {

    /**
     * Needs a non-null file under the FileProvider paths; getUriForFile runs before the try, so
     * its exceptions reach the caller.
     */
    private void sendFile(Context context, int flag, ShareContent shareContent) {
        ComponentName componentName;
        if (flag == 0) {
            componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else {
            componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }

        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("*/*");
        intent.putExtra("Kdescription", shareContent.getDescription());
        // Read and write grants let WeChat open the content URI passed as EXTRA_STREAM.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", shareContent.getFile()));
        // NEW_TASK allows a non-Activity context, and MULTIPLE_TASK with it opens a new task even
        // if WeChat already has one.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

        try {
            // With showChooser the intent is wrapped under the share_chooser_title string;
            // otherwise it is launched directly, and a missing WeChat activity is only printed.
            context.startActivity(shareContent.isShowChooser() ? Intent.createChooser(intent, context.getString(AppResources.ResString.share_chooser_title)) : intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendImage(Context context, int flag, ShareContent shareContent) {
        ComponentName componentName;
        Intent intent;
        if (flag == 0) {
            componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else {
            componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        intent = new Intent();
        intent.setComponent(componentName);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra("Kdescription", shareContent.getDescription());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", shareContent.getFile()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(shareContent.isShowChooser() ? Intent.createChooser(intent, context.getString(AppResources.ResString.share_chooser_title)) : intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends summary, not text, as EXTRA_TEXT; no stream, URI grant or chooser is involved.
     */
    private void sendText(Context context, int flag, ShareContent shareContent) {
        ComponentName componentName;
        Intent intent;
        if (flag == 0) {
            componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
        } else {
            componentName = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        }
        intent = new Intent();
        intent.setComponent(componentName);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareContent.getSummary());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TYPE_IMAGE passes flag 1, the timeline activity, while TYPE_TEXT and TYPE_FILE pass 0, the
     * same activity a session share uses; other types send nothing.
     */
    @Override
    public void shareToTimeline(Context context, ShareContent content) {
        if (content.getType() == ShareContent.TYPE_TEXT) {
            sendText(context, 0, content);
        } else if (content.getType() == ShareContent.TYPE_IMAGE) {
            sendImage(context, 1, content);
        } else if (content.getType() == ShareContent.TYPE_FILE) {
            sendFile(context, 0, content);
        }
    }

    /**
     * Every branch passes flag 0, so all three types go to ShareImgUI; other types send nothing.
     */
    @Override
    public void shareToSession(Context context, ShareContent content) {
        if (content.getType() == ShareContent.TYPE_TEXT) {
            sendText(context, 0, content);
        } else if (content.getType() == ShareContent.TYPE_IMAGE) {
            sendImage(context, 0, content);
        } else if (content.getType() == ShareContent.TYPE_FILE) {
            sendFile(context, 0, content);
        }
    }


}

/*
 * Downloads an update APK in an IntentService, showing a progress notification and prompting
 * installation once the file arrives. onHandleIntent reads the URL extra, calls showNotification
 * to build the channel, builder and manager, then starts a GET whose callback drives
 * updateProgress, cancelNotification or installApk. Those three and notifyWithIntent all use the
 * builder and manager, so showNotification must run first. Percent progress is also posted to a
 * shared LiveData keyed by DOWNLOAD_URL_KEY.
 */
package com.ls.common.widget.update;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import app.common.RequestUtils;
import app.util.LiveDataStore;
import app.util.file.PathUtils;
import app.common2.AppResources.DrawableResources;
import app.common2.AppResources.StringResources;

import com.zhy.http.okhttp.callback.FileCallBack;

import okhttp3.Call;

import java.io.File;

public class AppUpdateService extends IntentService {
    /**
     * Intent extra key for the download URL, also reused as the LiveData key for progress.
     */
    public static final String DOWNLOAD_URL_KEY = "DOWNLOAD_URL";
    private String apkFileName;
    private String downloadUrl;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;
    private static final int NOTIFICATION_ID = 10001;

    /**
     * Static, so a single listener is shared by all instances and outlives any one service.
     */
    private static ProgressListener progressListener;

    public AppUpdateService() {
        super("AppUpdateService");
        apkFileName = "update.apk";
    }

    public static void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    private void notifyWithIntent(Intent intent, Context context) {
        // The request code comes from uptime so that successive pending intents differ, and
        // FLAG_UPDATE_CURRENT replaces the extras of a matching one; tapping the notification then
        // opens the installer again.
        PendingIntent pending = PendingIntent.getActivity(context,
                (int) SystemClock.uptimeMillis(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(pending);
        // notify with intent
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    public void cancelNotification() {
        notificationManager.cancel(NOTIFICATION_ID);
    }


    public void installApk(Context context, File apkFile) {

        // From Android N, file URIs cannot be shared with other apps, so a FileProvider content
        // URI with a read grant is used; the authority is the package name plus .fileprovider and
        // must match a declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", apkFile);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            notifyWithIntent(intent, context);
            context.startActivity(intent);
        } else {
            // Older versions accept a plain file URI, so no permission grant is added.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            notifyWithIntent(intent, context);
            context.startActivity(intent);
        }
    }

    public void showNotification(Context context) {
        // Android O and later need a channel before posting; creating a channel again with the
        // same id does not make a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            String channelId = "0000001";
            String channelName = context.getString(StringResources.app_name);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(mChannel);
            notificationBuilder = new NotificationCompat.Builder(context, channelId);

        } else {
            notificationBuilder = new NotificationCompat.Builder(context);
        }
        notificationBuilder
                .setSmallIcon(DrawableResources.ic_notification)
                .setContentTitle(context.getString(StringResources.app_name))
                .setContentText("")
                .setAutoCancel(false)
                .setOngoing(true)
                .setPriority(Notification.PRIORITY_MAX)
                .setOngoing(false);

        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Max 100 with determinate progress, so updateProgress can pass a whole percent.
        notificationBuilder.setProgress(100, 0, false);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    public void updateProgress(int progress) {
        notificationBuilder.setProgress(100, progress, false);
        notificationManager.notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        downloadUrl = intent.getStringExtra(DOWNLOAD_URL_KEY);
        showNotification(getApplication());

        // The download targets update.apk in the app cache path.
        RequestUtils.requestGet(downloadUrl, new FileCallBack(PathUtils.getCachePath(), apkFileName) {
            public int lastProgress = 0;
            //文件下载进度（progress为0~1的下载比例）
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // progress is a 0 to 1 fraction, so 0.257 becomes 25 after truncation.
                int percent = (int) (progress * 100);

                // Notifies only when the percent rises: from 25, a callback at 0.259 still gives
                // 25 and is skipped, which avoids repeat notification posts. lastProgress is then
                // set either way, so a lower value resets the baseline.
                if (lastProgress < percent) {
                    updateProgress(percent);//这里直接记录进度发送出来
                    // postValue, not setValue, because callbacks may arrive off the main thread.
                    LiveDataStore.getInstance().getOrCreate(DOWNLOAD_URL_KEY, Integer.class).postValue(percent);
                }
                lastProgress = percent;
            }

            @Override
            public void onError(Call request, Exception e, int id) {
                cancelNotification();
            }

            @Override
            public void onResponse(File response, int id) {
                // Installs only if the downloaded file is on disk; otherwise the progress
                // notification is removed, as on error.
                if (response.exists()) {
                    installApk(getApplication(), response);
                } else {
                    cancelNotification();
                }
            }
        });
    }

    /**
     * Callback type for integer progress, stored through setProgressListener.
     */
    public interface ProgressListener {
        void onProgress(int progress);
    }

}

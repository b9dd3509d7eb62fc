/*
 * Starts a blank activity to ask for runtime permissions and answers a PermissionCallback. The
 * callback waits in a static field between requestPermission and the system's result, so one
 * request can be pending at a time, and a new request replaces the stored callback. When every
 * permission is already held, onGranted runs at once and no activity starts.
 */
package com.ls.permission.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import permission.callback.PermissionCallback;
import permission.util.PermissionUtils;

/**
 * Asks the system for permissions on behalf of the permission aspect and answers its callback:
 * granted at once when all are held already, otherwise after the system's answer.
 */
public class ApplyPermissionActivity extends Activity {

    private static final String KEY_PERMISSIONS = "permissions";
    private static final String KEY_REQUEST_CODE = "request_code";
    /**
     * Cleared on each answer, so a result that arrives twice is answered once.
     */
    private static PermissionCallback callback;

    public static void requestPermission(Context context, String[] permissions, int requestCode,
                                         PermissionCallback permissionCallback) {
        if (PermissionUtils.hasPermissions(context, permissions)) {
            permissionCallback.onGranted();
            return;
        }
        callback = permissionCallback;
        Intent intent = new Intent(context, ApplyPermissionActivity.class);
        intent.putExtra(KEY_PERMISSIONS, permissions);
        intent.putExtra(KEY_REQUEST_CODE, requestCode);
        if (!(context instanceof Activity)) {
            // A non-activity context has no task to start into, so the new-task flag is needed
            // there.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(KEY_PERMISSIONS);
        // If the process was recreated, the static callback is gone and the activity closes
        // without answering.
        if (permissions == null || callback == null) {
            finish();
            return;
        }
        requestPermissions(permissions, getIntent().getIntExtra(KEY_REQUEST_CODE, 0));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionCallback answer = callback;
        callback = null;
        finish();
        if (answer == null) {
            return;
        }
        // An empty result means the request was interrupted, and it is reported as an error rather
        // than a denial.
        if (grantResults.length == 0) {
            answer.onError();
        } else if (PermissionUtils.allGranted(grantResults)) {
            answer.onGranted();
        } else {
            answer.onDenied();
        }
    }
}

/*
 * Stores invite data from a share-install JSON payload in XMCommonSpManager and reports it through
 * a proxy that the host sets. handleShareInstallData parses the payload on first open, saves its
 * fields and the raw JSON, starts the upload and clears the clipboard. reReportLogIfNeed retries
 * the upload while saved data exists and the uploaded flag is false. A successful upload sets that
 * flag and passes the qid to XMGlobal.resetAppQid. handleHistoryData saves restored data already
 * marked as uploaded.
 */
package com.xm.xmcommon.business.shareIntall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.storage.XMCommonSpManager;
import com.xm.xmcommon.util.XMStringUtil;

import com.google.gson.Gson;

import org.json.JSONObject;

public class XMShareInstallUtil {

    /**
     * Set by setShareInstallUploadProxy. While it is null, uploads are skipped and the flag stays
     * false, so reReportLogIfNeed can send the log once a proxy is set.
     */
    private static IXMShareInstallLogUpload uploadInstallLogProxy;

    private static void clearClipboard(Context context) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // Replaces the primary clip with an empty plain-text clip. Failures, including a
            // missing clipboard service, are printed and ignored.
            ClipData clip = ClipData.newPlainText("simple text", "");
            cm.setPrimaryClip(clip);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void clearInviteInfoAfterLogin() {
        // Only the invite code and source are cleared. The batch id and raw payload remain, so
        // isCustomDataLocalNotExist still returns false afterwards.
        XMCommonSpManager.getInstance().putString("share_install_invite_code", null);
        XMCommonSpManager.getInstance().putString("share_install_from", null);
    }

    public static void handleHistoryData(XMShareInstallInfo info) {
        if(info == null) {
            return;
        }
        try {
            // The raw payload is rebuilt from info with Gson. Setting the uploaded flag to true
            // means reReportLogIfNeed never uploads restored data.
            String data = new Gson().toJson(info);
            XMCommonSpManager.getInstance().putString("share_install_invite_code", info.getInvite_code());
            XMCommonSpManager.getInstance().putString("share_install_from", info.getFrom());
            XMCommonSpManager.getInstance().putString("share_install_batchid", info.getInstallbatchid());
            XMCommonSpManager.getInstance().putString("share_install_customer_data", data);
            XMCommonSpManager.getInstance().putBoolean("share_install_log_already_upload", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void handleShareInstallData(final Context context, final String customerData) {
        // The guards run in order: the SDK must be initialized, the context non-null, the payload
        // non-empty and the app on its first open. Failing any of them leaves storage untouched.
        if(!XMGlobal.isSdkInit()) {
            return;
        }
        if (context == null || TextUtils.isEmpty(customerData)) {
            return;
        }
        //非首次打开不做任何处理
        if(!XMGlobal.isFirstOpen()) {
            return;
        }
        try {
            // The payload is parsed twice. JSONObject sends invalid JSON to the catch, and the
            // length check skips "{}"; Gson then maps the fields.
            JSONObject jsonObject = new JSONObject(customerData);
            if(jsonObject.length() > 0) {
                XMShareInstallInfo info = new Gson().fromJson(customerData, XMShareInstallInfo.class);
                if(info == null) {
                    return;
                }
                // A payload without qqid is dropped and nothing is stored. The qid is the value
                // that a successful upload hands to resetAppQid.
                if(TextUtils.isEmpty(info.getQqid())) {
                    return;
                }
                XMCommonSpManager.getInstance().putString("share_install_invite_code", info.getInvite_code());
                XMCommonSpManager.getInstance().putString("share_install_from", info.getFrom());
                XMCommonSpManager.getInstance().putString("share_install_batchid", info.getInstallbatchid());
                XMCommonSpManager.getInstance().putString("share_install_customer_data", customerData);

                // The upload is asynchronous through the proxy. The clipboard is cleared right
                // after the call, whatever the outcome.
                uploadShareInstallLog(info);
                clearClipboard(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isCustomDataLocalNotExist() {
        return XMStringUtil.isEmpty(XMCommonSpManager.getInstance().getString("share_install_customer_data",""));
    }

    public static void reReportLogIfNeed() {
        String customerData = XMCommonSpManager.getInstance().getString("share_install_customer_data","");
        if(TextUtils.isEmpty(customerData)) {
            return;
        }
        // Uploads only when saved data exists and no success has been recorded yet.
        boolean reported = XMCommonSpManager.getInstance().getBoolean("share_install_log_already_upload",false);
        if(reported) {
            return;
        }
        try {
            XMShareInstallInfo info = new Gson().fromJson(customerData, XMShareInstallInfo.class);
            uploadShareInstallLog(info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setShareInstallUploadProxy(IXMShareInstallLogUpload proxy) {
        uploadInstallLogProxy = proxy;
    }

    private static void uploadShareInstallLog(XMShareInstallInfo info) {
        if(info == null) {
            return;
        }
        if(uploadInstallLogProxy == null) {
            return;
        }
        String installbatchid = info.getInstallbatchid();
        final String shareInstallQid = info.getQqid();
        // Only success is handled. On failure the flag stays false, so a later reReportLogIfNeed
        // sends the log again.
        uploadInstallLogProxy.uploadInstallLog(installbatchid, shareInstallQid, new IXMShareInstallLogUpload.UploadCallback() {
            @Override
            public void onSuccess() {
                XMCommonSpManager.getInstance().putBoolean("share_install_log_already_upload", true);
                XMGlobal.resetAppQid(shareInstallQid);
            }
        });
    }
}

// Stand-in for the QQ open SDK (not served): the user's QQ profile, taken from the QQ app's login answer instead of graph.qq.com.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Answers later on the main thread, as the SDK's request does. */
    public void getUserInfo(IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject answer = Tencent.profileOf(token.getOpenId());
            if (answer == null || token.getAccessToken() == null) {
                listener.onError(new UiError(100030, "no access token", token.getOpenId()));
            } else {
                listener.onComplete(answer);
            }
        });
    }
}

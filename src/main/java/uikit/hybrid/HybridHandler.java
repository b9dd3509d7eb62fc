/*
 * Base for the handlers of one pseudo-protocol call: each keeps the Context and web view it was
 * made for and reports the outcome for a parameter string through the callback.
 */
package uikit.hybrid;

import android.content.Context;

import com.ls.uikit.hybrid.HybridWebView;

/**
 * 用于处理伪协议调用请求
 */
public abstract class HybridHandler {

    public Context context;
    public HybridWebView webView;

    public HybridHandler(Context context, HybridWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    // parameters: 调用参数字符串
    public abstract void handle(String parameters, HybridCallback callback);

}

package uikit.hybrid;

import android.webkit.WebView;

/**
 * 针对网页处理需求提供的相关监听接口
 */
public interface WebViewListener {

    // 网页开始加载
    void onPageStarted(WebView webView, String url);

    // 网页加载结束
    void onPageFinished(WebView webView, String url);

}

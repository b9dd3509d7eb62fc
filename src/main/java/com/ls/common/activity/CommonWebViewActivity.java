/*
 * Shows a web page in a WebView from a URL passed as an intent extra, puts each newly started
 * page's URL into the title, and on destroy detaches the WebView from its parent before destroying
 * it.
 */
package com.ls.common.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import app.base.BaseActivity;
import app.common2.AppResources.LayoutResources;
import app.binding.CommonActivityWebViewBinding;
import uikit.hybrid.WebViewListener;

public class CommonWebViewActivity extends BaseActivity<CommonActivityWebViewBinding> {
    public final static String URL_KEY = "url";
    private String url;

    @Override
    public void initTitle() {
        setTitleRes(LayoutResources.activity_common_web_view);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra(URL_KEY);
        binding.webView.loadUrl(url);
        binding.webView.setHybridWebViewListener(new WebViewListener() {
            @Override
            public void onPageFinished(WebView webView, String url) {

            }

            @Override
            public void onPageStarted(WebView webView, String url) {
                // The callback's url parameter, not the field, is the page now loading, so the
                // title follows each new page as it starts.
                setTitleText(url);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is removed from its parent first, so destroy is never called on a view that
        // is still attached to the window.
        ViewParent parent = binding.webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(binding.webView);
        }
        binding.webView.destroy();
    }
}

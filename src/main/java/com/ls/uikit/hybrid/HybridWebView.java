/*
 * A WebView that installs its own WebViewClient and forwards page start and page finish to one
 * WebViewListener; with no listener set, the events are dropped.
 */
package com.ls.uikit.hybrid;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import uikit.hybrid.WebViewListener;

/**
 * Web view of the hybrid pages; page start and finish go to the listener set on it.
 */
public class HybridWebView extends WebView {
    private WebViewListener listener;

    public HybridWebView(Context context) {
        // Delegating with null attributes keeps the client set-up in a single constructor.
        this(context, null);
    }

    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calling setWebViewClient again later replaces this client and ends the forwarding.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(view, url);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns the forwarding off.
     */
    public void setHybridWebViewListener(WebViewListener listener) {
        this.listener = listener;
    }
}

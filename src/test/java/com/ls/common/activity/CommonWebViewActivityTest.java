/*
 * Drives the web-view screen through its full Robolectric lifecycle with a URL extra. It checks
 * that the bound HybridWebView is the first child of the page container and that it loaded exactly
 * that URL. It also checks that a page-start callback from its WebViewClient puts the URL into the
 * title bar.
 */
package com.ls.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.ls.uikit.hybrid.HybridWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.R;

@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    @Test
    public void showsTheUrlOfTheIntentInTheBoundWebView() {
        String url = "https://vendor.example/mobiledoc/privacy";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonWebViewActivity.class)
                .putExtra(CommonWebViewActivity.URL_KEY, url);
        // setup() runs create, start, post-create, resume and visible, so the page load has been
        // issued before the checks; the controller is closed when the block ends.
        try (ActivityController<CommonWebViewActivity> controller =
                     Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup()) {
            CommonWebViewActivity activity = controller.get();
            HybridWebView webView = activity.binding.webView;
            // The layout was bound through the app's mappers and sits in the page container.
            assertSame(webView, ((ViewGroup) activity.findViewById(R.id.content_container)).getChildAt(0));
            // The shadow records the last loadUrl call, so this holds only if the activity loaded
            // the extra unchanged.
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());

            // The engine reports the page start: the title bar shows it.
            shadowOf(webView).getWebViewClient().onPageStarted(webView, url, null);
            assertEquals(url, activity.titleBar.centerTitle.getText().toString());
        }
    }
}

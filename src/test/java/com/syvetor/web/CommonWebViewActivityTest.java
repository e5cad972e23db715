/*
 * Opens CommonWebViewActivity and checks its QuanWebView: the address loaded with extra headers, a
 * loading view until the page is done, the error view on failure or timeout, retry, and
 * replacement of a WebView whose renderer is gone. Load results are fed to the WebView's clients
 * through ShadowWebView, and time is moved by idling the main looper. Unlike the dialog screen,
 * the web view here is GONE while hidden, and showing it takes both progress 100 and
 * onPageFinished.
 */
package com.syvetor.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.view.QuanWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import backend.LocalBackend;

/**
 * The full-page web screen (QuanWebView): it loads the address with the device parameters, shows the page
 * once it has finished, and shows the error view (with retry) when loading fails or outlasts its timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonWebViewActivityTest {

    private static final String URL = "http://127.0.0.1/full-page";

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    /**
     * Returns the QuanWebView rather than the activity, since every check reads that view's
     * children.
     */
    private static QuanWebView open() {
        Intent intent = new Intent(AppUtils2.getApplication(), CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.EXTRA_URL, URL);
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        return activity.findViewById(R.id.web_quan_webview);
    }

    private static View errorView(QuanWebView page) {
        return page.findViewById(com.syvetor.business.R.id.no_data_view);
    }

    private static View loading(QuanWebView page) {
        return page.findViewById(com.syvetor.business.R.id.page_loading);
    }

    @Test
    public void loadsTheAddressWithDeviceParametersAndShowsThePageWhenFinished() {
        QuanWebView page = open();
        WebView webView = page.getWebView();
        ShadowWebView shadow = shadowOf(webView);

        assertEquals(URL, shadow.getLastLoadedUrl());
        // A non-empty header map shows the device parameters went with the load.
        assertTrue("device parameters go in a header", !shadow.getLastAdditionalHttpHeaders().isEmpty());
        assertEquals(View.VISIBLE, loading(page).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        // Both signals are fed, since this screen shows the page only when it has finished.
        shadow.getWebViewClient().onPageFinished(webView, URL);

        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, errorView(page).getVisibility());
    }

    @Test
    public void timeoutShowsTheErrorViewInsteadOfThePage() {
        QuanWebView page = open();

        // 31 idled seconds pass the load timeout with no load signal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        assertEquals(View.VISIBLE, errorView(page).getVisibility());
        // The timeout hides the loading view as well as the web view.
        assertEquals(View.GONE, loading(page).getVisibility());
        assertEquals(View.GONE, page.getWebView().getVisibility());
    }

    @Test
    public void loadErrorShowsTheErrorViewAndRetryLoadsAgain() {
        QuanWebView page = open();
        WebView webView = page.getWebView();
        ShadowWebView shadow = shadowOf(webView);

        shadow.getWebViewClient().onReceivedError(webView, -2, "net error", URL);
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        // The error came first, so progress 100 and onPageFinished still leave the page hidden.
        shadow.getWebViewClient().onPageFinished(webView, URL);

        assertEquals(View.VISIBLE, errorView(page).getVisibility());
        assertEquals(View.GONE, webView.getVisibility());

        webView.loadUrl("about:blank"); // marks the last load, so the retry must load again
        page.findViewById(com.syvetor.business.R.id.error_view_retry).performClick();

        // The last loaded URL is back to the address after "about:blank", which proves that retry
        // loaded the page again.
        assertEquals(URL, shadow.getLastLoadedUrl());
        assertEquals(View.GONE, errorView(page).getVisibility());
        // Retry goes back to the loading state: error view hidden, loading view shown.
        assertEquals(View.VISIBLE, loading(page).getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        shadow.getWebViewClient().onPageFinished(webView, URL);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, errorView(page).getVisibility());
    }

    @Test
    public void retryAfterTimeoutKeepsThePageOnceLoaded() {
        QuanWebView page = open();
        WebView webView = page.getWebView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        page.findViewById(com.syvetor.business.R.id.error_view_retry).performClick();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, URL);
        // 31 s idled after a successful retry leave the page in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, errorView(page).getVisibility());
    }

    @Test
    public void rendererKilledBySystemIsReplacedByANewWebViewThatLoadsAgain() {
        QuanWebView page = open();
        WebView gone = page.getWebView();

        // A detail with didCrash false describes a renderer the system killed rather than one that
        // crashed.
        boolean handled = shadowOf(gone).getWebViewClient().onRenderProcessGone(gone, new RenderProcessGoneDetail() {
            @Override
            public boolean didCrash() {
                return false;
            }

            @Override
            public int rendererPriorityAtExit() {
                return WebView.RENDERER_PRIORITY_BOUND;
            }
        });

        assertTrue("handled, so the app is not killed", handled);
        // The page now holds a new WebView instance and has loaded the same address into it.
        assertNotSame(gone, page.getWebView());
        assertEquals(URL, shadowOf(page.getWebView()).getLastLoadedUrl());
    }
}

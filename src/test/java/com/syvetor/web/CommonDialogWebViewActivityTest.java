/*
 * Opens CommonDialogWebViewActivity with a page address and checks how its web view, error view
 * and close button respond to the page's load signals. Robolectric's WebView loads nothing, so the
 * tests fire the clients' callbacks through ShadowWebView and advance the main looper to pass the
 * timeout. Progress 100 shows the page unless an error came first. Retry hides the error view and
 * waits for the next progress signal.
 */
package com.syvetor.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.view.BaseWebView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import backend.LocalBackend;

/**
 * The dialog web screen: it posts the page request on open, shows the page when it has loaded, and shows
 * the error view (with retry) when loading fails or takes longer than its timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogWebViewActivityTest {

    /**
     * A loopback address; no test needs it to answer, because load results are fed in by hand.
     */
    private static final String URL = "http://127.0.0.1/dialog-page";

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    private CommonDialogWebViewActivity open() {
        Intent intent = new Intent(AppUtils2.getApplication(), CommonDialogWebViewActivity.class);
        intent.putExtra(CommonDialogWebViewActivity.KEY_URL, URL);
        // setup() runs the activity's whole start, including the first load request.
        return Robolectric.buildActivity(CommonDialogWebViewActivity.class, intent).setup().get();
    }

    private static BaseWebView webView(CommonDialogWebViewActivity activity) {
        return activity.findViewById(R.id.dialog_webview);
    }

    private static View errorView(CommonDialogWebViewActivity activity) {
        return activity.findViewById(R.id.no_data_view);
    }

    @Test
    public void opensByPostAndShowsThePageWhenLoaded() {
        CommonDialogWebViewActivity activity = open();
        BaseWebView webView = webView(activity);
        ShadowWebView shadow = shadowOf(webView);

        // The web view stays INVISIBLE (not GONE) until loading completes.
        assertEquals(View.INVISIBLE, webView.getVisibility());

        // Progress 100 is the signal that shows the page, delivered straight to the
        // WebChromeClient.
        shadow.getWebChromeClient().onProgressChanged(webView, 100);

        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, errorView(activity).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_webview_close_bt).getVisibility());
    }

    @Test
    public void timeoutShowsTheErrorView() {
        CommonDialogWebViewActivity activity = open();

        // 31 idled seconds take the looper past the screen's load timeout without any progress
        // signal.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        assertEquals(View.VISIBLE, errorView(activity).getVisibility());
        assertEquals(View.INVISIBLE, webView(activity).getVisibility());
    }

    @Test
    public void loadErrorShowsTheErrorViewAndRetryLoadsAgain() {
        CommonDialogWebViewActivity activity = open();
        BaseWebView webView = webView(activity);
        ShadowWebView shadow = shadowOf(webView);

        // The error comes before progress reaches 100, so the later progress does not show the
        // page.
        shadow.getWebViewClient().onReceivedError(webView, -2, "net error", URL);
        shadow.getWebChromeClient().onProgressChanged(webView, 100);

        assertEquals(View.VISIBLE, errorView(activity).getVisibility());
        assertEquals(View.INVISIBLE, webView.getVisibility());

        // Retry hides the error view at once; the page shows only on the next progress 100.
        activity.findViewById(com.syvetor.business.R.id.error_view_retry).performClick();

        assertEquals(View.GONE, errorView(activity).getVisibility());
        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, webView.getVisibility());
    }

    @Test
    public void retryAfterTimeoutShowsThePageWhenLoaded() {
        CommonDialogWebViewActivity activity = open();
        BaseWebView webView = webView(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        activity.findViewById(com.syvetor.business.R.id.error_view_retry).performClick();
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);

        assertEquals(View.VISIBLE, webView.getVisibility());
        // Another 31 s after the page has shown leave the error view hidden, so the timeout does
        // not fire once the retry has loaded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.GONE, errorView(activity).getVisibility());
    }
}

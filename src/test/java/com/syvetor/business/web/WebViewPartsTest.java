/*
 * Tests web parts that work without the JS bridge. WebViewCache.intercept is run against the local
 * backend; CommonPullToRefreshWebView is laid out at 1080×1920 and driven with synthetic drags;
 * the action-bar button and menu controllers fill a container and a drop-down popup. The backend
 * records every path it serves, so a test can tell a network fetch from a disk hit by counting
 * paths. Cache tests use nanoTime-based names so that no earlier entry can answer for them.
 */
package com.syvetor.business.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceResponse;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.syvetor.business.R;
import com.syvetor.business.net.webviewcache.WebViewCache;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonPullToRefreshWebView;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.business.web.actionbarbutton.view.ActionBarButtonController;
import com.syvetor.business.web.actionbarmenu.view.ActionBarMenuController;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import backend.LocalBackend;

/**
 * The web view parts that build without the JS bridge: the resource cache that the app start sets up,
 * the pull-to-refresh web view with its header, and the action-bar buttons that run page scripts.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewPartsTest {

    /**
     * Started once for the class; its failing switch is reset after each test.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    @After
    public void backendUp() {
        backend.setFailing(false);
    }

    private static String read(WebResourceResponse response) throws IOException {
        // Reads the whole body in 1 KiB chunks and decodes it as UTF-8; try-with-resources closes
        // the stream.
        try (InputStream in = response.getData()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void cacheableResourceIsFetchedOnceThenServedFromDisk() throws IOException {
        String path = "/web/cache-" + System.nanoTime() + ".js";
        // The leading slash is dropped because the backend URL ends with one.
        String url = backend.url() + path.substring(1);

        WebResourceResponse first = WebViewCache.getInstance().intercept(url);
        assertNotNull(first);
        String body = read(first);

        backend.setFailing(true);
        // The backend now fails, so only the disk cache can answer this call.
        WebResourceResponse second = WebViewCache.getInstance().intercept(url);
        assertNotNull("served from the disk cache while the server fails", second);
        assertEquals(body, read(second));
        // The path was requested exactly once, which proves the second answer came from disk.
        assertEquals(1, Collections.frequency(backend.paths(), path));
    }

    @Test
    public void resourcesTheCacheDoesNotKeepAreLeftToTheWebView() {
        int before = backend.paths().size();
        // Three kinds of request are passed on: a media file, a path with no extension, and a
        // non-http scheme. An unchanged path count shows none of them was fetched.
        assertNull("media", WebViewCache.getInstance().intercept(backend.url() + "web/clip.mp4"));
        assertNull("no extension", WebViewCache.getInstance().intercept(backend.url() + "web/page"));
        assertNull("not http", WebViewCache.getInstance().intercept("file:///android_asset/page.js"));
        assertEquals("nothing fetched", before, backend.paths().size());
    }

    @Test
    public void failedDownloadIsNotCached() throws IOException {
        String url = backend.url() + "web/fail-" + System.nanoTime() + ".css";
        backend.setFailing(true);
        // A failed fetch returns null and stores nothing, so after recovery the next call fetches
        // again and returns a body.
        assertNull(WebViewCache.getInstance().intercept(url));
        backend.setFailing(false);
        WebResourceResponse response = WebViewCache.getInstance().intercept(url);
        assertNotNull(response);
        read(response);
    }

    private static CommonPullToRefreshWebView laidOutRefreshView(AtomicInteger refreshes) {
        Context context = RuntimeEnvironment.getApplication();
        CommonPullToRefreshWebView view = new CommonPullToRefreshWebView(context);
        view.setOnRefreshListener(layout -> refreshes.incrementAndGet());
        // Measuring at exactly 1080×1920 and laying out gives the header and the content their
        // sizes before any touch arrives.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }

    private static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Sends down, a move to the midpoint, a move to the end and up, 10 ms apart at x = 500.
        // Idling the looper afterwards runs whatever the release posted.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 500, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 500, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 500, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pullingPastTheHeaderRefreshesOnceUntilComplete() {
        AtomicInteger refreshes = new AtomicInteger();
        CommonPullToRefreshWebView view = laidOutRefreshView(refreshes);

        // A 900 px pull goes past the header height. It refreshes once and leaves the content
        // pushed down by exactly the header height.
        drag(view, 100, 1000);
        assertEquals(1, refreshes.get());
        assertEquals("content pushed down by the header",
                view.getResources().getDimensionPixelSize(R.dimen.business_refresh_header_height),
                (int) view.getRefreshableView().getTranslationY());

        // An automatic refresh is ignored while a refresh is still running.
        view.autoRefresh();
        assertEquals("no second refresh while refreshing", 1, refreshes.get());

        // Completing resets the content to offset 0; after that an automatic refresh fires again,
        // making 2 refreshes.
        view.onRefreshComplete();
        assertEquals(0, (int) view.getRefreshableView().getTranslationY());
        view.autoRefresh();
        assertEquals(2, refreshes.get());
    }

    @Test
    public void shortPullOrDisabledRefreshDoesNotRefresh() {
        AtomicInteger refreshes = new AtomicInteger();
        CommonPullToRefreshWebView view = laidOutRefreshView(refreshes);

        // A 60 px pull has to fall short of the header height, so the content springs back to 0.
        drag(view, 100, 160);
        assertEquals("released before the header height", 0, refreshes.get());
        assertEquals(0, (int) view.getRefreshableView().getTranslationY());

        // With refresh disabled, neither a long pull nor autoRefresh triggers the listener.
        view.setEnableRefresh(false);
        drag(view, 100, 1000);
        view.autoRefresh();
        assertEquals(0, refreshes.get());
    }

    private static ActionBarButtonBean button(int type, String src, String javascript, boolean redPoint) {
        ActionBarButtonBean bean = new ActionBarButtonBean();
        bean.setType(type);
        bean.setSrc(src);
        bean.setJavascript(javascript);
        bean.setRedPoint(redPoint);
        return bean;
    }

    @Test
    public void actionBarButtonRunsItsScriptInThePageAndClearsItsRedPoint() {
        Context context = RuntimeEnvironment.getApplication();
        // No activity is needed here: the controller is given the application context and a bare
        // web view.
        BaseWebView webView = new BaseWebView(context);
        LinearLayout container = new LinearLayout(context);
        List<ActionBarButtonBean> buttons = new ArrayList<>();
        buttons.add(button(1, "Rules", "showRules()", false));
        buttons.add(button(1, "Inbox", "openInbox()", true));
        ActionBarButtonList list = new ActionBarButtonList();
        list.setButtons(buttons);

        new ActionBarButtonController(context).showButtons(list, container, webView);

        assertEquals(2, container.getChildCount());
        View inbox = container.getChildAt(1);
        // The second button has its red point set, so its dot starts visible.
        assertEquals(View.VISIBLE, inbox.findViewById(R.id.redpoint).getVisibility());
        inbox.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("openInbox()", shadowOf(webView).getLastEvaluatedJavascript());
        // The tap runs the button's script and hides the dot as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, inbox.findViewById(R.id.redpoint).getVisibility());
    }

    private static ViewGroup dropDownItems() {
        // The app's most recent popup; its content view holds one child per drop-down item.
        return (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void moreButtonDropDownRunsTheLatestButtons() {
        // The activity gives the popup a window to attach to, and the container becomes its
        // content.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseWebView webView = new BaseWebView(activity);
        LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container);
        ActionBarButtonController controller = new ActionBarButtonController(activity);
        ActionBarButtonList first = new ActionBarButtonList();
        // With more set, the container's first child is the button that opens the drop-down, as
        // the tap below relies on.
        first.setMore(true);
        first.setButtons(new ArrayList<>(List.of(button(1, "Rules", "showRules()", false), button(1, "Inbox", "openInbox()", false))));
        ActionBarButtonList second = new ActionBarButtonList();
        second.setMore(true);
        second.setButtons(new ArrayList<>(List.of(button(1, "Share", "share()", false))));

        controller.showButtons(first, container, webView);
        controller.showButtons(second, container, webView);
        container.getChildAt(0).performClick();

        // The second showButtons replaced the first list, so the drop-down holds only Share, and
        // tapping it runs share().
        assertEquals(1, dropDownItems().getChildCount());
        dropDownItems().getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("share()", shadowOf(webView).getLastEvaluatedJavascript());
    }

    @Test
    public void subMenuDropDownShowsTheLatestItems() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout container = new LinearLayout(activity);
        activity.setContentView(container);
        ActionBarMenuController controller = new ActionBarMenuController(activity);

        // Each menu is given as a JSON string; the second call replaces the first, so the
        // drop-down shows only the Share item.
        controller.showMenu(container, "{\"subMenu\":{\"items\":[{\"title\":\"Rules\"},{\"title\":\"Inbox\"}]}}");
        controller.showMenu(container, "{\"subMenu\":{\"items\":[{\"title\":\"Share\"}]}}");
        container.getChildAt(0).performClick();

        assertEquals(1, dropDownItems().getChildCount());
        assertEquals("Share", ((TextView) dropDownItems().getChildAt(0)).getText().toString());
    }
}

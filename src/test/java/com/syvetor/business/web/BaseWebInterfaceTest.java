/*
 * Opens CommonDialogWebViewActivity under Robolectric with a fixed loopback page address and
 * drives its BaseWebView through PageBridge. pageCall runs a named bridge method with a JSON
 * argument and returns its direct answer. Methods called with an argument wrapped by withCallback
 * answer through a window.cb(...) script, which the tests read back from Robolectric's web view
 * shadow. Each test checks one method's effect (the default preference store, the clipboard, the
 * activity finishing, a started view intent) or its answer. KEY is the only argument key the tests
 * use.
 */
package com.syvetor.business.web;

import static com.syvetor.business.web.PageBridge.pageCall;
import static com.syvetor.business.web.PageBridge.withCallback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.web.CommonDialogWebViewActivity;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import backend.LocalBackend;

/**
 * The JavaScript bridge as a page reaches it: a call through the web view's `_dsbridge` object runs the
 * named BaseWebInterface method with its JSON argument (and a page callback), on the dialog web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseWebInterfaceTest {

    /** the bridge's (hidden) argument key; every key the methods read is this one */
    private static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    private static ActivityController<CommonDialogWebViewActivity> openScreen() {
        Intent intent = new Intent(AppUtils2.getApplication(), CommonDialogWebViewActivity.class);
        intent.putExtra(CommonDialogWebViewActivity.KEY_URL, "http://127.0.0.1/page");
        // setup runs create, start and resume, so the web view exists when the tests look it up.
        return Robolectric.buildActivity(CommonDialogWebViewActivity.class, intent).setup();
    }

    private static BaseWebView webView(CommonDialogWebViewActivity activity) {
        // The id comes from the web module's resources, not from this module's R.
        return activity.findViewById(com.syvetor.web.R.id.dialog_webview);
    }

    @Test
    public void setItemStoresTheValueInTheDefaultStore() throws Exception {
        BaseWebView webView = webView(openScreen().get());

        // setItem answers directly, with "true" as a string.
        assertEquals("true", pageCall(webView, "setItem", new JSONObject().put(KEY, "coins-42")));

        // name and value come under the one (hidden) key, so the item is stored under its own value
        SharedPrefs store = SharedPrefs.openDefaultStore(AppUtils2.getApplication());
        // The store key is KEY followed by the value, and the stored value is the value itself.
        assertEquals("coins-42", store.getString(KEY + "coins-42", null));
        pageCall(webView, "removeItem", new JSONObject().put(KEY, "coins-42"));
        // Removing with the same argument deletes that entry, so the lookup falls back to null.
        assertEquals(null, store.getString(KEY + "coins-42", null));
    }

    @Test
    public void copyToClipboardThenGetClipboardTextAnswersThePage() throws Exception {
        BaseWebView webView = webView(openScreen().get());

        pageCall(webView, "copyToClipboard", new JSONObject().put(KEY, "invite-code"));
        ClipboardManager clipboard = (ClipboardManager) AppUtils2.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code", clipboard.getText().toString());

        pageCall(webView, "getClipboardText", withCallback(new JSONObject()));
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The answer comes back as a script that calls window.cb with the clipboard text in its
        // argument.
        assertTrue(script, script.startsWith("window.cb("));
        assertTrue(script, script.contains("invite-code"));
    }

    @Test
    public void closeFinishesTheScreen() throws Exception {
        CommonDialogWebViewActivity activity = openScreen().get();

        pageCall(webView(activity), "close", new JSONObject());

        // The close call must finish the hosting activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchAppWithoutPackageAnswersNotLaunched() throws Exception {
        BaseWebView webView = webView(openScreen().get());

        pageCall(webView, "launchApp", withCallback(new JSONObject().put(KEY, "")));

        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("window.cb("));
        // The callback argument is unquoted, parsed once more as JSON text and read under KEY; 0
        // is the answer for an app that was not launched.
        assertEquals(0, new JSONObject(new org.json.JSONTokener(unquote(script)).nextValue().toString()).getInt(KEY));
    }

    @Test
    public void openByBrowserStartsAViewOfTheAddressAndAnswersOpened() throws Exception {
        BaseWebView webView = webView(openScreen().get());

        pageCall(webView, "openByBrowser", withCallback(new JSONObject().put(KEY, "https://example.invalid/offer")));

        Intent started = shadowOf(AppUtils2.getApplication()).getNextStartedActivity();
        // The browser is opened through a VIEW intent whose data is the address the page passed.
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://example.invalid/offer", started.getDataString());
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The callback's JSON holds true under KEY once the view intent has started.
        assertTrue(new JSONObject(unquote(script)).getBoolean(KEY));
    }

    @Test
    public void saveDateForCompressReturnsBase64OfTheCompressedStampedArguments() throws Exception {
        BaseWebView webView = webView(openScreen().get());

        String packed = pageCall(webView, "saveDateForCompress", new JSONObject().put(KEY, "level-3"));

        // NO_WRAP matches an encoding without line breaks.
        byte[] compressed = android.util.Base64.decode(packed, android.util.Base64.NO_WRAP);
        // The decompressed bytes are read as UTF-8 JSON, the object the method stamped before
        // compressing.
        JSONObject stamped = new JSONObject(new String(unnamed.LzCodec.decompress(compressed), "UTF-8"));
        // the timestamp goes in under the same (hidden) key as the page's value
        assertTrue(stamped.getLong(KEY) > 0);
    }

    /** the argument of window.cb("...") */
    private static String unquote(String script) throws Exception {
        // Takes the text between "window.cb(" and the first ");", a JSON string literal. The
        // tokener turns it into the Java string with its escapes undone: "{\"a\":0}" becomes
        // {"a":0}. If the argument is not a string literal, the cast throws ClassCastException.
        String quoted = script.substring("window.cb(".length(), script.indexOf(");"));
        return (String) new org.json.JSONTokener(quoted).nextValue();
    }
}

/*
 * Drives the app's web bridge the way a page would, under Robolectric. Each test opens a full-page
 * web screen or a fragment screen on the local backend, calls a bridge method through
 * PageBridge.pageCall, and then checks what comes back: the returned string, the last script run
 * in the web view, started intents, toasts or view state. Answers that arrive later come as a
 * window.cb("...") script, which answer() parses; isLast() tells the final answer apart because it
 * ends by deleting window.cb. The backend is started once for the whole class.
 */
package com.syvetor.business.web;

import static com.syvetor.business.web.PageBridge.pageCall;
import static com.syvetor.business.web.PageBridge.withCallback;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.syvetor.business.share.ShareActivity;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.vipgift.StringDecoder;
import com.syvetor.web.CommonDialogWebViewActivity;
import com.syvetor.web.CommonWebViewActivity;
import com.syvetor.web.CommonWebViewFragment;
import com.telmeno.core.baiducore.BaiduSource;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;
import testsupport.Await;
import unnamed.StoragePaths;
import unnamed.UserManager;

/**
 * The bridge's job groups as a page reaches them through its `_dsbridge` object: share, page loading, ads, network status,
 * downloads, login, status bar, notifications, saving pictures, encryption and digests.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {

    /** the bridge's (hidden) argument and answer key; every key the methods read or write is this one */
    private static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Shared by every test in the class; a test can switch it to failing answers and read back the
     * paths it was asked for.
     */
    private static LocalBackend backend;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    /**
     * Runs after each test so that a test which made the backend fail does not leave it failing
     * for the next one.
     */
    @After
    public void backendAnswers() {
        backend.setFailing(false);
    }

    /** the full-page web screen: the screen is its bridge's container */
    private static BaseWebView fullPage() {
        // The intent is built on the application context; the extra points the screen at the
        // backend's web/page path.
        Intent intent = new Intent(AppUtils2.getApplication(), CommonWebViewActivity.class);
        intent.putExtra(CommonWebViewActivity.EXTRA_URL, backend.url() + "web/page");
        // setup() takes the activity through create, start and resume, so its layout and web view
        // exist before the bridge is reached.
        CommonWebViewActivity activity = Robolectric.buildActivity(CommonWebViewActivity.class, intent).setup().get();
        // The layout holds a QuanWebView wrapper; the bridge lives on the web view inside it, so
        // the wrapper is unwrapped.
        QuanWebView quan = activity.findViewById(com.syvetor.web.R.id.web_quan_webview);
        return (BaseWebView) quan.getWebView();
    }

    /** the web page part (fragment) in a screen: the part is its bridge's container, acting on the screen */
    private static BaseWebView fragmentPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonWebViewFragment fragment = new CommonWebViewFragment();
        Bundle args = new Bundle();
        args.putString(CommonWebViewFragment.ARG_URL, backend.url() + "web/part");
        fragment.setArguments(args);
        // commitNow adds the fragment synchronously, so getView() on the next line already returns
        // its QuanWebView.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        QuanWebView quan = (QuanWebView) fragment.getView();
        return (BaseWebView) quan.getWebView();
    }

    private static String lastScript(BaseWebView webView) {
        // Null until the web view has evaluated any script; the polling tests rely on that to wait
        // for the first answer.
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    /** the value the page's callback got in window.cb("...") */
    private static String answer(String script) throws Exception {
        // Assumes the script starts with "window.cb(" and takes the text up to the first ");".
        // That text is a JSON string literal, and nextValue() unescapes it. For example,
        // window.cb("{\"a\":1}");delete window.cb; yields {"a":1}. A non-string value would fail
        // the cast.
        String quoted = script.substring("window.cb(".length(), script.indexOf(");"));
        return (String) new JSONTokener(quoted).nextValue();
    }

    private static boolean isLast(String script) {
        // Progress answers keep the callback alive; only the final answer ends by deleting it. A
        // null script, meaning no answer yet, counts as not last.
        return script != null && script.endsWith("delete window.cb;");
    }

    private static void waitFor(BooleanSupplier condition) {
        // Polls the condition with 10_000 as the limit; answers produced off the main thread need
        // this rather than a single check.
        Await.await(condition, 10_000);
    }

    @Test
    public void shareWithoutThePlatformsAppAnswersThePageOnceAndTellsTheUser() throws Exception {
        // No sharing platform's app is installed here, so the share cannot go through. The page
        // still gets one final answer, and a toast reports the outcome.
        BaseWebView webView = fullPage();
        JSONObject content = new JSONObject().put("title", "Gift").put("content", "Join me")
                .put("webUrl", "http%3A%2F%2Fexample.invalid%2Finvite");

        // webUrl is sent percent-encoded, as a page would send it.
        pageCall(webView, "share", withCallback(new JSONObject().put(KEY, content)));

        assertTrue(lastScript(webView), isLast(lastScript(webView)));
        assertNotNull("the share's outcome is shown", ShadowToast.getLatestToast());
    }

    @Test
    public void launchOpensTheFullPageOnItsAddressAndClosesThePageThatAsked() throws Exception {
        BaseWebView webView = fullPage();
        String url = backend.url() + "web/next";

        // The launch path is the target screen's PATH with its URL parameter encoded. With the
        // callback flag set to true, the test expects the asking screen to be finishing
        // afterwards.
        pageCall(webView, "launch", new JSONObject().put(ICocosBridgeHandle.KEY_LAUNCH_CALLBACK, true)
                .put(ICocosBridgeHandle.KEY_LAUNCH_PATH, CommonWebViewActivity.PATH + "?" + CommonWebViewActivity.EXTRA_URL + "=" + Uri.encode(url)));

        // Takes the oldest intent started on the application; each call removes one, so the next
        // call sees the next start.
        Intent opened = shadowOf(AppUtils2.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(url, opened.getStringExtra(CommonWebViewActivity.EXTRA_URL));
        // The web view's context is the full-page activity itself, which is why the cast holds.
        assertTrue(((Activity) webView.getContext()).isFinishing());
    }

    @Test
    public void launchOpensTheSharePanelWithItsContentAndATapSharesIt() throws Exception {
        String content = new JSONObject().put("title", "Gift").put("content", "Join me")
                .put("webUrl", "http%3A%2F%2Fexample.invalid%2Finvite").toString();
        pageCall(fullPage(), "launch", new JSONObject()
                .put(ICocosBridgeHandle.KEY_LAUNCH_PATH, ShareActivity.PATH + "?" + ShareActivity.KEY_SHARE_CONTENT + "=" + Uri.encode(content)));
        Intent opened = shadowOf(AppUtils2.getApplication()).getNextStartedActivity();
        // Registers a package under QQ's package name before the panel is built, so the QQ choice
        // finds an installed app to hand the share to.
        PackageInfo qq = new PackageInfo();
        qq.packageName = SHARE_MEDIA.QQ.getAppPackage();
        shadowOf(AppUtils2.getApplication().getPackageManager()).installPackage(qq);

        // The panel is built from the intent that launch started, so it receives the encoded
        // content extra.
        ShareActivity panel = Robolectric.buildActivity(ShareActivity.class, opened).setup().get();
        panel.findViewById(com.syvetor.business.R.id.qqLayout).performClick();

        assertEquals(content, opened.getStringExtra(ShareActivity.KEY_SHARE_CONTENT));
        // the share hands QQ a web link: the decoded address, with the title and the description
        Intent shared = shadowOf(AppUtils2.getApplication()).getNextStartedActivity();
        assertEquals(qq.packageName, shared.getPackage());
        assertEquals("Gift", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Join me\nhttp://example.invalid/invite", shared.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull("the share's outcome is shown", ShadowToast.getLatestToast());
    }

    /** Robolectric's web view keeps no POSTed address: here a POST counts as a load of its address */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Makes postUrl record its address through loadUrl, so getLastLoadedUrl also reports pages
         * that were opened by a POST.
         */
        @Implementation
        protected void postUrl(String url, byte[] postData) {
            loadUrl(url);
        }
    }

    @Test
    @Config(shadows = PostingWebView.class)
    public void launchOpensTheDialogPageOnItsAddress() throws Exception {
        String url = backend.url() + "web/dialog";
        pageCall(fullPage(), "launch", new JSONObject().put(ICocosBridgeHandle.KEY_LAUNCH_PATH,
                CommonDialogWebViewActivity.PATH + "?" + CommonDialogWebViewActivity.KEY_URL + "=" + Uri.encode(url)));
        Intent opened = shadowOf(AppUtils2.getApplication()).getNextStartedActivity();

        CommonDialogWebViewActivity dialog = Robolectric.buildActivity(CommonDialogWebViewActivity.class, opened).setup().get();

        // The assertion only works because PostingWebView turned the POST into a recorded load.
        assertEquals(url, shadowOf((WebView) dialog.findViewById(com.syvetor.web.R.id.dialog_webview)).getLastLoadedUrl());
    }

    @Test
    public void setActionButtonsShowsThemOnTheFullPageAndATapRunsThePagesScript() throws Exception {
        BaseWebView webView = fullPage();
        // Two text buttons (type 1), each with the script it should run. The second one is tapped
        // below, so the test also proves the order is kept.
        JSONArray buttons = new JSONArray()
                .put(new JSONObject().put("type", 1).put("src", "Rules").put("javascript", "rules()"))
                .put(new JSONObject().put("type", 1).put("src", "Help").put("javascript", "help()"));

        pageCall(webView, "setActionButtons", new JSONObject().put("buttons", buttons));
        LinearLayout menu = webView.getRootView().findViewById(com.syvetor.business.R.id.ll_menu_container);
        assertEquals(2, menu.getChildCount());
        menu.getChildAt(1).performClick();

        // The button's javascript text is evaluated exactly as the page gave it.
        assertEquals("help()", lastScript(webView));
    }

    @Test
    public void theCoveredBarAndItsButtonsFadeInAsTheFullPageScrolls() throws Exception {
        BaseWebView webView = fullPage();
        pageCall(webView, "setActionButtons", new JSONObject().put("buttons", new JSONArray()
                .put(new JSONObject().put("type", 1).put("src", "Rules").put("javascript", "rules()"))));
        View button = ((LinearLayout) webView.getRootView().findViewById(com.syvetor.business.R.id.ll_menu_container)).getChildAt(0);
        // At scroll 0 the button is fully transparent as drawn.
        assertEquals(0f, shownAlpha(button), 0);

        webView.scrollTo(0, 100);
        // The expectations fit a fade across the first 200 px of scroll: 100 / 200 = 0.5, checked
        // within 0.01.
        assertEquals(0.5f, shownAlpha(button), 0.01f);

        webView.scrollTo(0, 200);
        assertEquals(1f, shownAlpha(button), 0);
    }

    /** a view's alpha as drawn: its own times its parents' */
    private static float shownAlpha(View view) {
        // The fade can be set on the button or on any bar that holds it, so the button's alpha is
        // multiplied by each parent's. The loop stops at the first parent that is not a View,
        // which is the view root.
        float alpha = view.getAlpha();
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            alpha *= ((View) parent).getAlpha();
        }
        return alpha;
    }

    @Test
    public void updateCoveredTitleBarWithoutACallbackStillStylesTheBar() throws Exception {
        BaseWebView webView = fullPage();
        View bar = webView.getRootView().findViewById(com.syvetor.web.R.id.web_covered_action_bar);
        // The covered bar starts visible, so the change below is caused by the call.
        assertEquals(View.VISIBLE, bar.getVisibility());

        // every style key is the hidden one: 2 is the hidden-bar style
        pageCall(webView, "updateCoveredTitleBar", new JSONObject().put(KEY, 2));

        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void hideAndShowLoadingPageToggleThePagesLoadingView() throws Exception {
        BaseWebView webView = fullPage();
        // The loading view is looked up from the root of the web view's screen, not inside the web
        // view.
        View loading = webView.getRootView().findViewById(com.syvetor.business.R.id.page_loading);

        pageCall(webView, "hideLoadingPage", new JSONObject());
        assertEquals(View.GONE, loading.getVisibility());

        pageCall(webView, "showLoadingPage", new JSONObject());
        assertEquals(View.VISIBLE, loading.getVisibility());
    }

    @Test
    public void loadAdSdkReportsTheLoadedAdWithItsEcpmToThePage() throws Exception {
        // Registers ad position web-1 with one Baidu config whose eCPM is 12, so the page can
        // check that value in the answer.
        backend.putAdPosition("web-1", new JSONObject().put("adPositionId", "web-1").put("adConfig", new JSONArray(
                Arrays.asList(new JSONObject().put("sourceType", BaiduSource.SOURCE_TYPE).put("adType", 4)
                        .put("adId", "reward-web").put("priority", 1).put("ecpm", 12).put("appId", "baidu-app")))));
        BaseWebView webView = fullPage();

        pageCall(webView, "loadAdSdk", withCallback(new JSONObject().put(KEY, "web-1")));
        // The ad loads off the main thread, so the test waits for any script at all.
        waitFor(() -> lastScript(webView) != null);

        // a progress answer (the callback stays), carrying the loaded ad's info under the key: its eCPM last
        String progress = lastScript(webView);
        assertFalse(progress, isLast(progress));
        // The first answer is not the last one, and the value under the key is 12, the eCPM from
        // the registered config.
        assertEquals(12, new JSONObject(answer(progress)).getDouble(KEY), 0);
        // the same status also goes to the page as a script URL
        assertEquals(answer(progress), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void losingTheNetworkIsPushedToThePageUntilItUnregisters() throws Exception {
        BaseWebView webView = fullPage();
        // The shadow of this manager decides what the app sees as the active network.
        ConnectivityManager connectivity = (ConnectivityManager) AppUtils2.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        pageCall(webView, "registerNetworkStatusChangedListener", new JSONObject());
        // A null active network means offline. The broadcast makes the registered listener react,
        // and idling the main looper for 2 seconds runs the receiver and anything it posts.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        AppUtils2.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The pushed status is false under the key and was loaded as a URL. A synchronous
        // getNetworkState then answers an empty value under the same key.
        assertEquals(new JSONObject().put(KEY, false).toString(), shadowOf(webView).getLastLoadedUrl());
        assertEquals(new JSONObject().put(KEY, "").toString(), pageCall(webView, "getNetworkState", new JSONObject()));

        // Unregisters the listener so its receiver does not stay alive after the test.
        pageCall(webView, "unregisterNetworkStatusChangedListener", new JSONObject());
    }

    @Test
    public void downloadApkByProgressRateAnswersFailedWhenTheApkCannotBeHad() throws Exception {
        BaseWebView webView = fullPage();
        // APK_PATH loses its leading slash because the backend URL already ends with one.
        String url = backend.url() + LocalBackend.APK_PATH.substring(1) + "web-game.apk";
        backend.setFailing(true);

        pageCall(webView, "downloadApkByProgressRate", withCallback(new JSONObject().put(KEY, url)));

        waitFor(() -> isLast(lastScript(webView)));
        // -1 under the key marks a failed download, yet the backend log shows the APK path was
        // still requested.
        assertEquals(-1, new JSONObject(answer(lastScript(webView))).getInt(KEY));
        assertTrue(backend.paths().contains(LocalBackend.APK_PATH + "web-game.apk"));
    }

    @Test
    public void loginAnswersThePageNotLoggedInWhenTheServerFails() throws Exception {
        BaseWebView webView = fullPage();
        backend.setFailing(true);

        pageCall(webView, "login", withCallback(new JSONObject()));

        waitFor(() -> isLast(lastScript(webView)));
        // A failing server makes login answer 0 under the key, which means not logged in.
        assertEquals(0, new JSONObject(answer(lastScript(webView))).getInt(KEY));
    }

    @Test
    public void lightStatusBarIsSetAndClearedForThePage() throws Exception {
        // Uses the fragment screen: the status bar belongs to the activity that hosts the
        // fragment.
        BaseWebView webView = fragmentPage();

        pageCall(webView, "enableLightStatusBar", new JSONObject());
        // isLightStatusBar answers synchronously with the strings "true" or "false".
        assertEquals("true", pageCall(webView, "isLightStatusBar", new JSONObject()));

        pageCall(webView, "disableLightStatusBar", new JSONObject());
        assertEquals("false", pageCall(webView, "isLightStatusBar", new JSONObject()));
    }

    @Test
    public void notificationsOffAreReportedAndTheSettingsOpenOnRequest() throws Exception {
        BaseWebView webView = fullPage();
        shadowOf(AppUtils2.getApplication().getSystemService(NotificationManager.class)).setNotificationsEnabled(false);

        pageCall(webView, "isNotificationEnabled", withCallback(new JSONObject()));
        // This answer is already there after pageCall idles the looper, so no waiting is needed.
        assertEquals(0, new JSONObject(answer(lastScript(webView))).getInt(KEY));

        pageCall(webView, "openNotification", new JSONObject());
        Intent settings = shadowOf(AppUtils2.getApplication()).getNextStartedActivity();
        assertNotNull(settings);
        // the app's notification settings (action and extras hidden): the app's uid goes last under the key
        assertEquals(AppUtils2.getApplication().getApplicationInfo().uid, settings.getIntExtra(KEY, -1));
    }

    @Test
    public void saveBase64PictureWritesTheImageAndAnswersDone() throws Exception {
        BaseWebView webView = fullPage();
        // A 4×4 PNG keeps the payload small. NO_WRAP below keeps newlines out of the JSON string.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        // the app keeps the pictures folder it saw first (its paths are constants), while each test has storage of
        // its own: the folder is made again for this test
        File dir = new File(StoragePaths.downloadDir);
        // The test creates the folder itself and counts its files, so one new file proves one
        // save.
        dir.mkdirs();
        int before = count(dir);

        pageCall(webView, "saveBase64Picture",
                withCallback(new JSONObject().put(KEY, Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP))));

        waitFor(() -> isLast(lastScript(webView)));
        // 1 under the key means the picture was saved.
        assertEquals(1, new JSONObject(answer(lastScript(webView))).getInt(KEY));
        assertEquals(before + 1, count(dir));
    }

    private static int count(File dir) {
        String[] names = dir.list();
        // list() returns null when the folder is missing; that counts as zero files.
        return names == null ? 0 : names.length;
    }

    @Test
    public void dtGivesBackWhatEtSealedWithTheUsersTokenAndBothAnswerNothingWithoutOne() throws Exception {
        BaseWebView webView = fullPage();
        JSONObject text = new JSONObject().put(BaseWebInterface.KEY_CRYPT_DATA, "level-7").put(BaseWebInterface.KEY_CRYPT_IV, "iv-42");

        // With no user token set, et answers an empty string.
        assertEquals("", pageCall(webView, "et", text));

        UserManager.getInstance().updateToken("token-0123456789");
        // Once the token is set, et seals the text, and the sealed text differs from the plain
        // one.
        String sealed = pageCall(webView, "et", text);
        assertNotEquals("level-7", sealed);
        JSONObject sealedText = new JSONObject().put(BaseWebInterface.KEY_CRYPT_DATA, sealed).put(BaseWebInterface.KEY_CRYPT_IV, "iv-42");

        // dt with the same IV gives back the original text; without the IV it answers an empty
        // string.
        assertEquals("level-7", pageCall(webView, "dt", sealedText));
        assertEquals("", pageCall(webView, "dt", new JSONObject().put(BaseWebInterface.KEY_CRYPT_DATA, sealed)));
    }

    @Test
    public void valueAnswersALowerCaseHexDigestOfEachText() throws Exception {
        BaseWebView webView = fullPage();

        String first = pageCall(webView, "value", new JSONObject().put(KEY, "level-7"));
        String second = pageCall(webView, "value", new JSONObject().put(KEY, "level-8"));

        // Each answer must be 32 lowercase hex digits (a 128-bit digest), and two different texts
        // must give different digests.
        assertTrue(first, first.matches("[0-9a-f]{32}"));
        assertTrue(second, second.matches("[0-9a-f]{32}"));
        assertNotEquals(first, second);
    }
}

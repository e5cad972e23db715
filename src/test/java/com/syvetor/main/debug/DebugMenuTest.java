package com.syvetor.main.debug;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvetor.main.R;
import com.syvetor.main.dialog.PasswordDialog;
import com.telmeno.core.adcore.core.AdSdkParams;
import com.telmeno.core.adcore.core.AdSdkEntry;
import com.telmeno.core.baiducore.BaiduSource;
import com.telmeno.core.debugtools.DebugToolsActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


import backend.LocalBackend;
import unnamed.MainServiceImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Await.await;

/**
 * The app's debug menus: the main service's password dialog in front of the full menu, and the full menu's
 * ad show screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugMenuTest {

    private static final String ANDROID_ID = "a1b2c3d4e5f60718";

    private static LocalBackend backend;

    private Application app;
    private Activity host;

    @BeforeClass
    public static void startBackend() {
        backend = LocalBackend.start();
    }

    @Before
    public void openHost() {
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the debug panel screen that was started last. */
    private ActivityController<DebugToolsActivity> openStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(DebugToolsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DebugToolsActivity.class, intent).setup();
    }

    private static LinearLayout rows(ActivityController<DebugToolsActivity> screen) {
        return screen.get().findViewById(com.telmeno.core.R.id.debug_tools_list);
    }

    private static void click(ActivityController<DebugToolsActivity> screen, int row) {
        rows(screen).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the password dialog through the main service, types the text and confirms it. */
    private Dialog enterPassword(String text) {
        new MainServiceImpl().startMain(host);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PasswordDialog);

        ((EditText) dialog.findViewById(R.id.debug_password_input)).setText(text);
        dialog.findViewById(R.id.debug_password_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void wrongPasswordKeepsTheDialogAndOpensNoMenu() {
        Dialog dialog = enterPassword("not the password");
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rightPasswordOpensTheFullMenuWithTheInfoPageAndTheAdSdksPanel() {
        Dialog dialog = enterPassword(app.getString(R.string.debug_password));
        assertFalse(dialog.isShowing());

        ActivityController<DebugToolsActivity> menu = openStarted();
        assertEquals(7, rows(menu).getChildCount());
        // the third page is the info page
        click(menu, 2);
        ActivityController<DebugToolsActivity> info = openStarted();
        assertEquals(12, rows(info).getChildCount());
        // the ninth row shows the device id the requests carry
        TextView deviceId = rows(info).getChildAt(8).findViewById(com.telmeno.core.R.id.debug_tools_row_value);
        assertEquals(ANDROID_ID, deviceId.getText().toString());

        // the second page holds the ad tests; its third item opens the ad SDK's own debug panel
        click(menu, 1);
        ActivityController<DebugToolsActivity> adPage = openStarted();
        assertEquals(3, rows(adPage).getChildCount());
        click(adPage, 2);
        assertEquals(6, rows(openStarted()).getChildCount());
    }

    @Test
    public void fullMenuOpensTheAdShowScreenWhichLoadsItsFeedAdsIntoItsContainer() throws Exception {
        AdSdkEntry.preInit(app, AdSdkParams.builder().setDebug(true).setProductId("20000").build());
        // the screen asks for two positions under the app's hidden keys, which read here as the last value it
        // puts in each request: 150 and 300
        for (String position : new String[]{"150", "300"}) {
            JSONObject item = new JSONObject().put("sourceType", BaiduSource.SOURCE_TYPE).put("adType", 4)
                    .put("adId", "feed-" + position).put("priority", 1).put("ecpm", 5).put("appId", "baidu-app");
            backend.putAdPosition(position, new JSONObject().put("adPositionId", position)
                    .put("adConfig", new JSONArray().put(item)));
        }

        DebugFullMenu.showFullDebugMenu(host);
        ActivityController<DebugToolsActivity> menu = openStarted();
        assertEquals(7, rows(menu).getChildCount());
        // the fifth page holds the auth tests; its fourth item opens the ad show screen
        click(menu, 4);
        ActivityController<DebugToolsActivity> authPage = openStarted();
        assertEquals(4, rows(authPage).getChildCount());
        click(authPage, 3);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DebugAdShowActivity.class.getName(), intent.getComponent().getClassName());

        DebugAdShowActivity screen = Robolectric.buildActivity(DebugAdShowActivity.class, intent).setup().get();
        // each loaded ad is attached to the screen's feed ad container
        await(() -> screen.getFeedAdContainer().getChildCount() == 2);
    }
}

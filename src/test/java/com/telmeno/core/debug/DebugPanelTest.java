package com.telmeno.core.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.adcore.core.AdCoreManager;
import com.telmeno.core.adcore.core.AdSdkParams;
import com.telmeno.core.adcore.core.AdSdkEntry;
import com.telmeno.core.baiducore.BaiduSource;
import com.telmeno.core.base.log.LogConfigE;
import com.telmeno.core.base.log.LogManager;
import com.telmeno.core.debugtools.DebugTools;
import com.telmeno.core.debugtools.DebugToolsActivity;

import java.lang.reflect.Field;
import java.util.List;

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
import org.robolectric.shadows.ShadowAlertDialog;


import backend.LocalBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Await.await;

/**
 * The ad SDK's debug panel, opened as the app's ad debug page opens it (AdCoreManager.openDebugPage): its pages,
 * an edit item that keeps its value, a log switch that flips the log type, and the ad test by position.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugPanelTest {

    /** the launcher's pages in order */
    private static final int PAGE_INFO = 1;
    private static final int PAGE_EDITS = 2;
    private static final int PAGE_AD_TEST = 3;
    private static final int PAGE_LOG_SWITCHES = 0;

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
        AdSdkEntry.preInit(app, AdSdkParams.builder().setDebug(true).setProductId("20000").build());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the screen the last started DebugToolsActivity intent asks for (a screen shows a change by recreating). */
    private ActivityController<DebugToolsActivity> openStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(DebugToolsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(DebugToolsActivity.class, intent).setup();
    }

    private static LinearLayout rows(ActivityController<DebugToolsActivity> screen) {
        return screen.get().findViewById(R.id.debug_tools_list);
    }

    private static String value(ActivityController<DebugToolsActivity> screen, int row) {
        TextView value = rows(screen).getChildAt(row).findViewById(R.id.debug_tools_row_value);
        return value.getText().toString();
    }

    private static void click(ActivityController<DebugToolsActivity> screen, int row) {
        rows(screen).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the row and opens the screen it starts. */
    private ActivityController<DebugToolsActivity> open(ActivityController<DebugToolsActivity> screen, int row) {
        click(screen, row);
        return openStarted();
    }

    /** Opens the launcher's panel and, from it, one page's items. */
    private ActivityController<DebugToolsActivity> openPage(int page) {
        AdCoreManager.openDebugPage(host);
        ActivityController<DebugToolsActivity> panel = openStarted();
        assertEquals(6, rows(panel).getChildCount());
        ActivityController<DebugToolsActivity> opened = open(panel, page);
        // pages that build their own panel open it with their one model: open its items
        if (page != PAGE_INFO && page != PAGE_EDITS) {
            assertEquals(1, rows(opened).getChildCount());
            opened = open(opened, 0);
        }
        return opened;
    }

    /** Types the value into the edit item's dialog and confirms it. */
    private static void edit(ActivityController<DebugToolsActivity> screen, int row, String text) {
        rows(screen).getChildAt(row).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void panelOpensWithItsPagesAndTheInfoPageListsTheDeviceFacts() {
        ActivityController<DebugToolsActivity> info = openPage(PAGE_INFO);
        assertEquals(16, rows(info).getChildCount());
        // the SDK version row (11th) shows the SDK's version code
        assertEquals(String.valueOf(AdCoreManager.getSdkVersionCode()), value(info, 10));
    }

    @Test
    public void aPanelScreenRestoredInANewProcessClosesInsteadOfCrashing() throws Exception {
        AdCoreManager.openDebugPage(host);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // a new process starts without the panels that show() kept
        Field panels = DebugTools.class.getDeclaredField("PANELS");
        panels.setAccessible(true);
        ((List<?>) panels.get(null)).clear();

        assertTrue(Robolectric.buildActivity(DebugToolsActivity.class, intent).setup().get().isFinishing());
    }

    @Test
    public void testUserIdEditKeepsTheValueAndRefusesAnEmptyOne() {
        ActivityController<DebugToolsActivity> edits = openPage(PAGE_EDITS);
        // the fifth item edits the SDK's user id
        edit(edits, 4, "u-42");
        assertEquals("u-42", AdCoreManager.getUserId());

        edit(edits, 4, "");
        assertEquals("u-42", AdCoreManager.getUserId());
    }

    @Test
    public void logSwitchFlipsItsLogType() {
        ActivityController<DebugToolsActivity> switches = openPage(PAGE_LOG_SWITCHES);
        // the first switch is the user log type, on by default until switched
        String tag = LogConfigE.USER_TAG.getValue();
        boolean wasOn = !LogManager.getInstance().isLogDisabled(tag);
        assertEquals(String.valueOf(wasOn), value(switches, 0));

        click(switches, 0);
        assertEquals(wasOn, LogManager.getInstance().isLogDisabled(tag));
        click(switches, 0);
        assertEquals(wasOn, !LogManager.getInstance().isLogDisabled(tag));
        // the other types keep their state
        assertFalse(LogManager.getInstance().isLogDisabled(LogConfigE.AD_LOAD.getValue()));
    }

    @Test
    public void adTestLoadsTheTypedPositionThroughAdWorkerAndShowsItsInfo() throws Exception {
        JSONObject item = new JSONObject().put("sourceType", BaiduSource.SOURCE_TYPE).put("adType", 4)
                .put("adId", "reward-dbg").put("priority", 1).put("ecpm", 9.5).put("appId", "baidu-app");
        backend.putAdPosition("dbg-1", new JSONObject().put("adPositionId", "dbg-1")
                .put("adConfig", new JSONArray().put(item)));
        ActivityController<DebugToolsActivity> adTest = openPage(PAGE_AD_TEST);
        assertEquals(4, rows(adTest).getChildCount());

        // the third item loads the typed position; the fourth shows the loaded ad's info
        edit(adTest, 2, "dbg-1");
        await(() -> value(adTest, 3).contains("reward-dbg"));
        JSONObject info = new JSONObject(value(adTest, 3));
        assertEquals(BaiduSource.SOURCE_TYPE, info.getString("sourceType"));
        assertEquals(9.5, info.getDouble("ecpm"), 0);
    }
}

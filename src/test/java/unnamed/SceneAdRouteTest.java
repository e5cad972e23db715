/*
 * Follows scene-ad routes through four entry points and reads what each starts from Robolectric's
 * queue of started activities. The bridge's launch call opens the launch screen with a type and a
 * JSON param in its path's query; that screen hands both to the routing chain during setup and
 * then finishes. JsonRouter takes JSON text with a type and an optional nested param,
 * AdHandlerChain returns whether any handler took the text, and the dispatcher maps a scene-ad
 * type to a handler object.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.syvetor.business.cocos.bridge_interface.ICocosBridgeHandle;
import com.syvetor.business.scenead.SceneAdDefaultHandler;
import com.syvetor.business.scenead.SceneAdDispatcher;
import com.syvetor.business.scenead.SceneAdOpenHandler;
import com.syvetor.business.scenead.SceneAdParams;
import com.syvetor.business.scenead.SceneAdReportHandler;
import com.syvetor.business.scenead.SenceAdLaunchActivity;
import com.syvetor.main.MainActivity;
import com.telmeno.core.adcore.web.CommonWebViewActivity;

import org.json.JSONObject;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Scene-ad routes: the launch screen, the JSON router and its handler chain, the scene-ad dispatcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SceneAdRouteTest {

    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    @Test
    public void theLaunchRouteHandsItsTypeAndParamToTheWebPageAndCloses() throws Exception {
        // The param is JSON text, so it is Uri-encoded before going into the query, where its
        // quotes and braces would otherwise break it apart.
        String param = new JSONObject().put("", "https://example.invalid/page").toString();
        ICocosBridgeHandle.sLaunch(new JSONObject().put(ICocosBridgeHandle.KEY_LAUNCH_PATH, SenceAdLaunchActivity.PATH
                + "?" + SenceAdLaunchActivity.KEY_TYPE + "=" + ChainHandler.TYPE_OPEN_WEB_PAGE + "&" + ChainHandler.KEY_PARAM + "=" + Uri.encode(param)), null);
        // Each read removes the intent it returns, so the later read sees only what the launch
        // screen started.
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();

        // setup drives the activity through create, start and resume, which is where it routes its
        // type and param.
        ActivityController<SenceAdLaunchActivity> controller = Robolectric.buildActivity(SenceAdLaunchActivity.class, launch).setup();

        assertTrue(controller.get().isFinishing());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        // The URL reaches the web page unchanged after its trip through query encoding and JSON.
        assertEquals("https://example.invalid/page", started.getStringExtra(CommonWebViewActivity.EXTRA_URL));
    }

    @Test
    public void trackAndLaunchOpensTheLaunchScreenWhoseHiddenTypeNoHandlerTakes() throws Exception {
        // Here the scene id goes into a JSON param extra rather than into a query.
        SceneAdDispatcher.trackAndLaunch("scene-1");
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SenceAdLaunchActivity.class.getName(), launch.getComponent().getClassName());
        assertEquals("{\"\":\"scene-1\"}", launch.getStringExtra(ChainHandler.KEY_PARAM));

        ActivityController<SenceAdLaunchActivity> controller = Robolectric.buildActivity(SenceAdLaunchActivity.class, launch).setup();

        assertTrue(controller.get().isFinishing());
        // The launch screen finishes even when no handler takes its type, and nothing else is
        // started.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theWithdrawRouteOpensTheWithdrawPage() {
        JsonRouter.route(RuntimeEnvironment.getApplication(), "{\"\":\"" + ChainHandler.TYPE_WITHDRAW + "\"}");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), started.getComponent().getClassName());
        // Only the URL's end is checked; its base is not set in this test.
        assertTrue(started.getStringExtra(CommonWebViewActivity.EXTRA_URL).endsWith("/support/withdraw"));
    }

    @Test
    public void theLaunchActivityRouteOpensTheConfiguredScreen() {
        JsonRouter.route(RuntimeEnvironment.getApplication(), "{\"\":\"" + ChainHandler.TYPE_LAUNCH_ACTIVITY + "\"}");

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // NEW_TASK is needed because the route starts the screen from the application context, and
        // Android requires it for starts outside an activity.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void theGeneralDialogRouteShowsTheDialogOnTheTopScreen() {
        // A resumed activity has to exist first, because the route gets only the application and a
        // dialog needs a screen's window.
        Robolectric.buildActivity(Activity.class).setup();

        // The param is a nested object that holds the dialog's title.
        JsonRouter.route(RuntimeEnvironment.getApplication(), "{\"\":\"" + ChainHandler.TYPE_GENERAL_DIALOG + "\",\""
                + ChainHandler.KEY_PARAM + "\":{\"\":\"Daily bonus\"}}");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Daily bonus", shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void anUnknownTypeFallsThroughToTheChainsEnd() {
        Application app = RuntimeEnvironment.getApplication();

        // Each of these four texts ends the chain with false: an unknown type, a type that is an
        // object rather than a string, a known type without its param, and text that is not JSON.
        assertFalse(AdHandlerChain.handle(app, "{\"\":\"no-such-route\"}"));
        assertFalse(AdHandlerChain.handle(app, "{\"\":{\"url\":\"https://example.invalid/\"}}"));
        // a known type without its arguments
        assertFalse(AdHandlerChain.handle(app, "{\"\":\"" + ChainHandler.TYPE_OPEN_WEB_PAGE + "\"}"));
        assertFalse(AdHandlerChain.handle(app, "not json"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theDispatcherPicksTheHandlerByType() {
        SceneAdDispatcher dispatcher = new SceneAdDispatcher();

        // History has no handler of its own and gets the default one; an unknown type, a null type
        // and null params all give null.
        assertTrue(dispatcher.createHandler(params(SceneAdParams.TYPE_REPORT)) instanceof SceneAdReportHandler);
        assertTrue(dispatcher.createHandler(params(SceneAdParams.TYPE_HISTORY)) instanceof SceneAdDefaultHandler);
        assertTrue(dispatcher.createHandler(params(SceneAdParams.TYPE_OPEN)) instanceof SceneAdOpenHandler);
        assertNull(dispatcher.createHandler(params("no-such-type")));
        assertNull(dispatcher.createHandler(params(null)));
        assertNull(dispatcher.createHandler(null));
    }

    private static SceneAdParams params(String type) {
        SceneAdParams params = new SceneAdParams();
        params.type = type;
        return params;
    }
}

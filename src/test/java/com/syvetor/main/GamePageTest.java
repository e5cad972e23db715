/*
 * Drives MainActivity under Robolectric to check its game page: calls into CocosBridgeHandle by
 * method name, the page's lifecycle and back key reaching the game, its loading bar and dialog,
 * and the usage timer. A message counts as reaching the game when Cocos2dxJavascriptJavaBridge
 * records one more evaluated script, so each check takes a count first and waits for it to grow by
 * an exact amount. Screens are opened only through openController, which records every controller
 * so that closeScreens tears them down after each test. Singletons such as the EventBus sticky
 * events, UsageTimer, MMKV and SharedPrefs outlive a test, so tests clear or pause them before
 * relying on them.
 */
package com.syvetor.main;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.syvetor.business.cocos.bridge.CocosBridgeHandle;
import com.syvetor.business.dialog.BaseLoadingDialog;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.SharedPrefs;
import com.syvetor.business.view.GameLoadingProgressBar;

import com.tencent.mmkv.MMKV;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import backend.LocalBackend;
import unnamed.GamePage;
import unnamed.MainPageReadyEvent;
import unnamed.ServiceRouter;
import unnamed.UsageTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen's game page: the Cocos bridge by method name, the page's events to the game, its loading UI; the
 * app's usage time while the main screen is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class GamePageTest {

    /**
     * Every controller made by openController, in opening order, so that closeScreens can take
     * each screen through the rest of its lifecycle after the test.
     */
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    /**
     * Runs once before any test in the class, so the requests that the main screen sends during
     * setup have a backend to answer them.
     */
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    /**
     * Runs after every test, including failed ones, so no main screen from one test stays resumed
     * into the next.
     */
    @After
    public void closeScreens() {
        for (ActivityController<MainActivity> controller : opened) {
            // The lifecycle steps are chained in their required order. Controllers that a test
            // already paused are still in the list and go through the same chain.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theGameOpensInTheMainScreenAndItsBridgeCallsByNameAnswerTheGame() {
        // the main page of an earlier game is not ready for this one
        EventBus.getDefault().removeStickyEvent(MainPageReadyEvent.class);
        // setup() takes the activity through create, start and resume, so the game page exists and
        // is visible when the next line reads it.
        ActivityController<MainActivity> controller = openController();
        GamePage page = controller.get().getGamePage();
        GameLoadingProgressBar loadingBar = page.getView().findViewById(R.id.game_loading_bar);
        // The bar is visible only because the sticky ready event was removed above; a leftover
        // event would have hidden it during setup.
        assertEquals(View.VISIBLE, loadingBar.getVisibility());
        assertTrue(ServiceRouter.getInstance().getMainService().isReady());

        // a call without a callback id answers at once with the method's result
        assertEquals("true", CocosBridgeHandle.call("setItem", "{\"\":\"level-3\"}", ""));
        // The stored value is read back straight away from the default SharedPrefs store under the
        // key "level-3". This shows the write happened during the call, not later.
        assertEquals("level-3", SharedPrefs.openDefaultStore(AppUtils2.getApplication()).getString("level-3", null));

        // a call with a callback id answers through the game's side, on the GL thread
        int received = Cocos2dxJavascriptJavaBridge.evaluatedScripts().size();
        // The direct return value is empty because the real answer comes later as a script.
        assertEquals("", CocosBridgeHandle.call("getNetworkStateCompletionHandler", "{}", "7"));
        // waitFor polls in real time because the script comes from the GL thread, which idling the
        // main looper would not run.
        waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluatedScripts().size() == received + 1);
    }

    @Test
    public void theBridgeFallsBackToTheCallWithoutCallbackAndAnswersNothingForAnUnknownMethod() {
        open();
        int received = Cocos2dxJavascriptJavaBridge.evaluatedScripts().size();

        // The callback id "8" is passed, yet the direct result "true" comes back and no script
        // follows, as the count check at the end shows.
        assertEquals("true", CocosBridgeHandle.call("setItem", "{\"\":\"coins\"}", "8"));
        assertEquals("", CocosBridgeHandle.call("noSuchMethod", "{}", ""));
        assertEquals("", CocosBridgeHandle.call("", "{}", ""));
        // The count is unchanged across all three calls, so none of them sent anything to the
        // game.
        assertEquals(received, Cocos2dxJavascriptJavaBridge.evaluatedScripts().size());
    }

    @Test
    public void pauseResumeAndATakenOverBackReachTheGame() {
        // Count taken before the screen opens, so the first resume's script (opened + 1) is kept
        // apart from the steps that follow.
        int opened = Cocos2dxJavascriptJavaBridge.evaluatedScripts().size();
        ActivityController<MainActivity> controller = openController();
        // the page's first resume
        waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluatedScripts().size() == opened + 1);
        // From here each step adds exactly one script: pause makes received + 1, resume makes
        // received + 2, and the taken-over back key makes received + 3.
        int received = opened + 1;

        controller.pause();
        waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluatedScripts().size() == received + 1);
        controller.resume();
        waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluatedScripts().size() == received + 2);

        // the game takes over the back key: back goes to the game, the screen stays
        CocosBridgeHandle.call("enableOnBackpressed", "{\"\":true}", "");
        // Idling the main looper lets whatever the bridge call queued there run before back is
        // pressed.
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().onBackPressed();
        // Because the game holds the back key, onBackPressed leaves the activity running.
        assertFalse(controller.get().isFinishing());
        waitFor(() -> Cocos2dxJavascriptJavaBridge.evaluatedScripts().size() == received + 3);

        // given back, the key closes the screen again
        CocosBridgeHandle.call("enableOnBackpressed", "{\"\":false}", "");
        shadowOf(Looper.getMainLooper()).idle();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theLastLoadTimePacesTheLoadingBarWhichClosesWhenTheMainPageIsReady() {
        MMKV.defaultMMKV().putLong("", 7000L);
        GamePage page = open().getGamePage();
        GameLoadingProgressBar loadingBar = page.getView().findViewById(R.id.game_loading_bar);
        View mask = loadingBar.findViewById(R.id.progress_content_mask_v);
        assertEquals(7000L, mask.getAnimation().getDuration());

        EventBus.getDefault().postSticky(new MainPageReadyEvent());
        // Runs whatever the sticky post queued on the main looper before the bar's visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, loadingBar.getVisibility());
        // The sticky event is removed so that later screens open with the loading bar showing.
        EventBus.getDefault().removeStickyEvent(MainPageReadyEvent.class);
    }

    @Test
    public void theGamePageShowsAndHidesItsLoadingDialog() {
        GamePage page = open().getGamePage();

        page.showLoadingDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BaseLoadingDialog);
        assertTrue(dialog.isShowing());
        page.hideLoadingDialog();
        // hideLoadingDialog dismisses the same dialog instance that showLoadingDialog put up.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theUsageTimeGrowsWhileTheMainScreenIsShownAndStopsWhenItLeaves() {
        UsageTimer timer = UsageTimer.getInstance();
        // a main screen an earlier test left open may still run the timer
        timer.pause();

        ActivityController<MainActivity> controller = openController();
        // Baseline read after setup has resumed the screen, so only the idled time below is
        // measured.
        long opened = timer.getTotalTime();
        // The total grows by exactly 30 000 ms for 30 s of idled main looper. The timer therefore
        // follows the clock that Robolectric advances with the looper, not wall time.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals(opened + 30_000, timer.getTotalTime());

        controller.pause();
        long left = timer.getTotalTime();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // After pause, 10 more idled seconds add nothing.
        assertEquals(left, timer.getTotalTime());
    }

    private MainActivity open() {
        return openController().get();
    }

    private ActivityController<MainActivity> openController() {
        // Every screen opened through here is recorded, so closeScreens can destroy it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(controller);
        return controller;
    }

    /**
     * Polls the condition every 20 ms for up to 5 s of real time (5 000 000 000 ns) and fails with
     * "timed out" after that. It never idles the main looper, so it only waits for work done on
     * other threads.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + 5_000_000_000L;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of letting the loop go on with a lost
                // interrupt.
                throw new AssertionError(e);
            }
        }
    }
}

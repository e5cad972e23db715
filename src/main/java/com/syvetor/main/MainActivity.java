/*
 * Main screen that hosts a single game fragment and listens on the default EventBus. On a fresh
 * start it adds the fragment under a tag and routes the launch scheme; after recreation the
 * fragment manager restores the fragment, so neither step repeats. Resume and pause drive the
 * shared usage timer, back presses go to the game page first, and the event handlers only log what
 * they receive.
 */
package com.syvetor.main;

import android.os.Bundle;

import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.utils.ArouterNavigator;
import com.syvetor.business.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

import unnamed.AdStatusEvent;
import unnamed.AppStateEvent;
import unnamed.GamePage;
import unnamed.MainEvent;
import unnamed.MainStickyEvent;
import unnamed.MainUpdateEvent;
import unnamed.UsageTimer;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity {

    private static final String TAG = "MainActivity";

    /** 启动页带来的 scheme */
    public static final String EXTRA_SCHEME = "scheme";

    // 订阅方法名，MainEventIndex 按名查找
    public static final String ON_MAIN_EVENT = "onMainEvent";
    public static final String ON_MAIN_STICKY_EVENT = "onMainStickyEvent";
    public static final String ON_MAIN_UPDATE_EVENT = "onMainUpdateEvent";
    public static final String ON_APP_STATE_EVENT = "onAppStateEvent";
    public static final String ON_AD_STATUS_EVENT = "onAdStatusEvent";

    /**
     * The add transaction and getGamePage both use this tag, so the two must match.
     */
    private static final String GAME_PAGE_TAG = "game";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        // Registered here and unregistered in onDestroy, which ties the subscription to the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        if (savedInstanceState == null) {
            // commitNow adds the fragment immediately, so getGamePage finds it before the
            // navigation below runs.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_game_container, new GamePage(), GAME_PAGE_TAG)
                    .commitNow();
            // The value is passed on as read, which is null when the intent lacks the extra.
            ArouterNavigator.navigateTo(getIntent().getStringExtra(EXTRA_SCHEME), this);
        }
    }

    /** 游戏页 */
    public GamePage getGamePage() {
        // Returns null when no fragment holds the tag.
        return (GamePage) getSupportFragmentManager().findFragmentByTag(GAME_PAGE_TAG);
    }

    @Override
    protected void onResume() {
        super.onResume();
        UsageTimer.getInstance().resume();
    }

    @Override
    protected void onPause() {
        // The timer pauses before the superclass call, mirroring onResume, where it resumes after
        // it.
        UsageTimer.getInstance().pause();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        GamePage gamePage = getGamePage();
        // The game page handles back first; only when it is missing or returns false does the
        // activity handle back itself.
        if (gamePage != null && gamePage.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Public handlers named to match the ON_ constants above; each one only logs.
     */
    public void onMainEvent(MainEvent event) {
        LogUtils.d(TAG, "main event");
    }

    public void onMainStickyEvent(MainStickyEvent event) {
        LogUtils.d(TAG, "main sticky event");
    }

    public void onMainUpdateEvent(MainUpdateEvent event) {
        LogUtils.d(TAG, "main update event");
    }

    public void onAppStateEvent(AppStateEvent event) {
        LogUtils.d(TAG, "app state event");
    }

    public void onAdStatusEvent(AdStatusEvent event) {
        // Logs the event's isLoaded value.
        LogUtils.d(TAG, "launch ad cost reported: " + event.isLoaded);
    }
}

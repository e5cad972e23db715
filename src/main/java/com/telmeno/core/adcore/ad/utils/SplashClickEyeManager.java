/*
 * Keeps one process-wide flag saying whether the click-eye small window is showing, and detaches a
 * splash view so a listener can take it. setSplashInfo and finishClickEye both clear the flag, and
 * setShowing sets it from outside. moveSplashViewToClickEye calls the listener's start and then
 * its end right away.
 */
package com.telmeno.core.adcore.ad.utils;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * 开屏点睛（开屏结束后缩成小窗）的管理：记录开屏视图，把它移到小窗容器
 */
public class SplashClickEyeManager {

    /** 开屏视图移到小窗的回调 */
    public interface AnimationListener {
        void onAnimationStart(int adState);

        void onAnimationEnd();
    }

    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();

    private boolean showing;

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    /**
     * 新的开屏开始点睛：小窗尚未展示
     */
    public void setSplashInfo(CSJSplashAd splashAd, View splashView, View decorView) {
        showing = false;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    /**
     * 小窗是否在展示
     */
    public boolean isShowing() {
        return showing;
    }

    /**
     * 小窗结束
     */
    public void finishClickEye() {
        showing = false;
    }

    /**
     * 把开屏视图从原容器移出，交给回调放进小窗
     */
    public void moveSplashViewToClickEye(View splashView, ViewGroup container, AnimationListener listener) {
        // The view must leave its old parent first, because a View that still has a parent cannot
        // be added to another ViewGroup. The listener is then called synchronously with state 0.
        if (splashView.getParent() instanceof ViewGroup) {
            ((ViewGroup) splashView.getParent()).removeView(splashView);
        }
        listener.onAnimationStart(0);
        listener.onAnimationEnd();
    }
}

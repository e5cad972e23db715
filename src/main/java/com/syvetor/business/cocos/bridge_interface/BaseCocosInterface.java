/*
 * Base for game-to-native bridge objects. It keeps the game page and hands out its activity, and
 * destroy drops the page so that getActivity then returns null.
 */
package com.syvetor.business.cocos.bridge_interface;

import android.app.Activity;

import unnamed.GamePage;

/**
 * 游戏调用原生方法的对象的基类：持有游戏页面
 */
public class BaseCocosInterface {

    protected GamePage mGamePage;

    public BaseCocosInterface(GamePage gamePage) {
        mGamePage = gamePage;
    }

    public Activity getActivity() {
        return mGamePage == null ? null : mGamePage.getActivity();
    }

    public void destroy() {
        mGamePage = null;
    }
}

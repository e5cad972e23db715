/*
 * Hosts a full-screen web page. onCreate wires up the layout's QuanWebView and covered action bar,
 * then builds an anonymous QuanWebPage that routes close, header-button and covered-bar requests
 * to this activity. It then loads the URL and registers on the default EventBus. onDestroy
 * unregisters and releases the button controller and web view. Account events reach the page
 * through onAccountEvent, and back presses walk the web history before leaving.
 */
package com.syvetor.web;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.syvetor.business.activity.BaseActivity;
import com.syvetor.business.router.account.AccountEvent;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.view.CommonCoveredActionBar;
import com.syvetor.business.view.QuanWebView;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.business.web.actionbarbutton.view.ActionBarButtonController;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.StatusBarUtils;

/**
 * 通用网页页面：整页一个 QuanWebView，打开 intent 里的地址（带设备参数）；页面要求登录后刷新时，账号变化就重新加载。
 * 页面是 JS 桥的容器（QuanWebPage），网页设置的标题栏按钮与覆盖式标题栏交给页面上的 CommonCoveredActionBar，
 * 网页的滚动交给它渐显
 */
@Route(path = CommonWebViewActivity.PATH)
public class CommonWebViewActivity extends BaseActivity implements CommonCoveredActionBar.ActionBarCallback {

    /** 路由地址，网页地址放在同名参数 EXTRA_URL 里 */
    public static final String PATH = "/web/page";
    /**
     * Same key as the router parameter, so both ARouter injection and the plain intent extra use
     * it.
     */
    public static final String EXTRA_URL = "url";

    // 订阅方法名，WebEventIndex 按名查找
    public static final String ON_ACCOUNT_EVENT = "onAccountEvent";

    @Autowired(name = EXTRA_URL)
    String url;

    private QuanWebView webView;
    private QuanWebPage page;
    private CommonCoveredActionBar actionBar;
    private ActionBarButtonController buttonController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_common_webview_activity);
        webView = findViewById(R.id.web_quan_webview);
        actionBar = findViewById(R.id.web_covered_action_bar);
        // Passes this activity as the bar's callback for status-bar icon and visibility changes,
        // with a null first argument.
        actionBar.configure(null, this);
        actionBar.setBackClickListener(v -> onBackPressed());
        buttonController = new ActionBarButtonController(this);
        // Overrides the page defaults so header buttons and the covered bar go to this activity's
        // own action bar instead of to QuanWebView.
        page = new QuanWebPage(webView) {
            @Override
            public Activity getActivity() {
                return CommonWebViewActivity.this;
            }

            @Override
            public void close() {
                finish();
            }

            @Override
            public void setActionButtons(String actionsJson) {
                // The JSON is parsed into an ActionBarButtonList, and the buttons are placed in
                // the bar's menu container, bound to the inner web view cast to BaseWebView.
                buttonController.showButtons(JSON.parseObject(actionsJson, ActionBarButtonList.class),
                        actionBar.getMenuContainer(), (BaseWebView) webView.getWebView());
            }

            @Override
            public void updateCoveredActionBar(JSONObject actionBarJson) {
                actionBar.applyConfig(actionBarJson);
            }
        };
        webView.setWebInterface(page);
        webView.setScrollCallback(actionBar::onScroll);
        // Read straight from the intent extra, overwriting whatever injection put in the field; a
        // missing extra gives null.
        url = getIntent().getStringExtra(EXTRA_URL);
        webView.loadUrl(url, true);
        // Registered after page is created, since onAccountEvent dereferences page.
        EventBus.getDefault().register(this);
    }

    /**
     * Delegates to the page, which reloads only if the web content enabled reload-on-login.
     */
    public void onAccountEvent(AccountEvent event) {
        page.onAccountChanged();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the web history; the activity closes only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    // 整页没有别的标题栏，覆盖与隐藏两种样式都无需再显隐什么
    @Override
    public void onCoveredModeVisibility(int visibility) {
    }

    /** 标题栏给出的是状态栏图标是否用浅色 */
    @Override
    public void onStatusBarIconChanged(boolean lightIcon) {
        StatusBarUtils.setStatusBarLightMode(this, lightIcon);
    }

    @Override
    public void onHiddenModeVisibility(int visibility) {
    }

    @Override
    protected void onDestroy() {
        // Unregistered before the views are released, so no account event reaches a released web
        // view.
        EventBus.getDefault().unregister(this);
        buttonController.release();
        webView.release();
        super.onDestroy();
    }
}

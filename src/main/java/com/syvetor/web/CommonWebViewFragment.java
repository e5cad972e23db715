/*
 * Embeds a web page as a fragment. onCreateView inflates a QuanWebView, attaches a QuanWebPage
 * whose host is the fragment's current activity, loads the URL from the arguments and registers on
 * the default EventBus. onDestroyView undoes the registration and releases the view. Account
 * events may reload the page, and every push-message list reloads it unconditionally.
 */
package com.syvetor.web;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.syvetor.business.push.PushMessageList;
import com.syvetor.business.router.account.AccountEvent;
import com.syvetor.business.view.QuanWebView;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用网页分页：QuanWebView 打开参数里的地址（带设备参数）；页面要求登录后刷新时账号变化就重新加载，
 * 收到新的推送消息时重新加载。分页是 JS 桥的容器（QuanWebPage），桥拿到的是分页所在的页面
 */
@Route(path = CommonWebViewFragment.PATH)
public class CommonWebViewFragment extends Fragment {

    /** 路由地址，网页地址放在同名参数 ARG_URL 里 */
    public static final String PATH = "/web/part";
    public static final String ARG_URL = "url";

    // 订阅方法名，WebEventIndex 按名查找
    public static final String ON_ACCOUNT_EVENT = "onAccountEvent";
    public static final String ON_PUSH_MESSAGE_LIST = "onPushMessageList";

    @Autowired(name = ARG_URL)
    String url;

    private QuanWebView webView;
    private QuanWebPage page;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = (QuanWebView) inflater.inflate(R.layout.web_quan_webview, container, false);
        page = new QuanWebPage(webView) {
            @Override
            public Activity getActivity() {
                // May be null while the fragment is detached, which is why close checks it.
                return CommonWebViewFragment.this.getActivity();
            }

            @Override
            public void close() {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        };
        webView.setWebInterface(page);
        // Missing arguments leave url null, and that null is passed on to loadUrl.
        url = getArguments() == null ? null : getArguments().getString(ARG_URL);
        webView.loadUrl(url, true);
        // Registration follows the view lifecycle, not the fragment's, matching the unregister in
        // onDestroyView.
        EventBus.getDefault().register(this);
        return webView;
    }

    public void onAccountEvent(AccountEvent event) {
        page.onAccountChanged();
    }

    public void onPushMessageList(PushMessageList messages) {
        // Reloads regardless of the page's reload-on-login flag.
        webView.reload();
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        webView.release();
        super.onDestroyView();
    }
}

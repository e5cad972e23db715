package com.syvetor.base.toast;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

/**
 * 代理 Toast 内部的 Handler：Android 7.1 上 Toast 的窗口令牌失效时吞掉 BadTokenException
 */
class ToastHandlerProxy extends Handler {

    private final Handler impl;

    ToastHandlerProxy(Handler impl) {
        this.impl = impl;
    }

    @Override
    public void dispatchMessage(Message msg) {
        try {
            impl.dispatchMessage(msg);
        } catch (WindowManager.BadTokenException e) {
            // the toast's window is gone: nothing to show
        }
    }
}

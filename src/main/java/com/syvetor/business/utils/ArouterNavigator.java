package com.syvetor.business.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 按地址经 ARouter 打开页面
 */
public class ArouterNavigator {

    private static final String TAG = "ArouterNavigator";

    private ArouterNavigator() {
    }

    public static void navigateTo(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            ARouter.getInstance().build(Uri.parse(url)).navigation(context);
        } catch (Exception e) {
            LogUtils.e(TAG, "navigate " + url + ": " + e.getMessage());
        }
    }
}

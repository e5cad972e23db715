package com.syvetor.business.utils;

import android.content.Context;

/**
 * The application context, for code that has no context of its own.
 */
public class ContextHolder {

    private ContextHolder() {
    }

    public static Context getContext() {
        return AppUtils2.getApplication();
    }
}

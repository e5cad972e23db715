/*
 * Gives base-library code the application Context by delegating to AdCoreManager; it cannot be
 * instantiated.
 */
package com.telmeno.core.base;

import android.content.Context;

import com.telmeno.core.adcore.core.AdCoreManager;

/**
 * sdk 基础库取应用 Context 的入口
 */
public class AppContextHolder {

    private AppContextHolder() {
    }

    public static Context getContext() {
        return AdCoreManager.getContext();
    }
}

/*
 * Stand-in for UpdatePluginLib's activity holder (org.lzh.framework.updatepluginlib.util, named "a" in the
 * code that uses it): a() gives the one holder, c() the application context. The library is not served.
 */
package org.lzh.framework.updatepluginlib.util;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class a {

    private static final a INSTANCE = new a();

    private a() {
    }

    public static a a() {
        return INSTANCE;
    }

    /** The application context. */
    public Context c() {
        return Utils.getApp();
    }
}

/*
 * Shows a toast on the application context of the given context, short unless isLong is true; the
 * two-argument form passes isLong as false.
 */
package com.telmeno.core.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }

    /** isLong 为 true 时长时间显示 */
    public static void show(Context context, String msg, boolean isLong) {
        Toast.makeText(context.getApplicationContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}

package com.telmeno.core.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {

    public static void show(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}

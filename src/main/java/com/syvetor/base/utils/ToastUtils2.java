/*
 * Thin wrappers over Toast.makeText that always pass the application context. show, showToast and
 * the two-argument makeText all end in one short toast.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts with the application context.
 */
public class ToastUtils2 {

    private ToastUtils2() {
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        // The application context keeps the toast from referencing an activity that may be
        // finishing.
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    /** Shows a short toast. */
    public static void makeText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void show(Context context, CharSequence text) {
        makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }
}

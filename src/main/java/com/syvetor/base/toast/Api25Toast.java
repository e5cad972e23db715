/*
 * Swaps a Toast's internal handler for a ToastHandlerProxy built around the original. A static
 * initializer resolves, once per class load, a declared field on Toast and a field on that field's
 * type, making both accessible. hookHandler then reads the inner object and its Handler from a
 * given toast and writes the proxy back into it.
 */
package com.syvetor.base.toast;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Field;

public class Api25Toast extends Toast {

    /**
     * Both stay null if the static lookup throws; hookHandler's field access then fails inside its
     * own try, so only a stack trace is printed.
     */
    private static Field toastTn;
    private static Field tnHandler;

    public Api25Toast(Context context) {
        super(context);
    }

    // Resolve the toast's inner field and that object's handler field via reflection
    static {
        try {
            toastTn = Toast.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            toastTn.setAccessible(true);

            tnHandler = toastTn.getType().getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            tnHandler.setAccessible(true);
        } catch (Exception ignored) {
        }
    }

    // Replaces the toast's internal handler with a wrapping proxy
    public static void hookHandler(Toast toast) {
        try {
            Object tn = toastTn.get(toast);
            Handler preHandler = (Handler) tnHandler.get(tn);

            tnHandler.set(tn, new ToastHandlerProxy(preHandler));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

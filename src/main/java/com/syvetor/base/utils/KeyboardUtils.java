/*
 * Shows and hides the soft keyboard through the system InputMethodManager; hideKeyboardIfShown
 * calls isKeyboardActive first and hides only when some view is active for input.
 */
package com.syvetor.base.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.syvetor.vipgift.StringDecoder;

public class KeyboardUtils {
    public static boolean isKeyboardActive(Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input method service counts as inactive instead of throwing.
        return imm != null && imm.isActive();
    }

    public static void hideKeyboard(Context context, View view) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard attached to the window that holds view.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(Context context, View view) {

        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    public static void hideKeyboardIfShown(Context context, View view) {

        if (isKeyboardActive(context)) {

            hideKeyboard(context, view);
        }
    }
}

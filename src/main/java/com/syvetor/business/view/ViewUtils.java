/*
 * Visibility helpers that accept null and change a view only when its state differs, so repeated
 * calls do nothing.
 */
package com.syvetor.business.view;

import android.view.View;

/**
 * 控件显示与隐藏
 */
public class ViewUtils {

    public static void show(View view) {
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null && view.getVisibility() != View.GONE) {
            view.setVisibility(View.GONE);
        }
    }
}

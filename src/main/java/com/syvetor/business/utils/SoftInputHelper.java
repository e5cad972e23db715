package com.syvetor.business.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.syvetor.business.R;

/**
 * 软键盘高度：监听窗口可见区域的变化，算出键盘占去的高度（像素）
 */
public class SoftInputHelper {

    public interface OnSoftInputHeightListener {
        void onHeightChanged(int height);
    }

    /** 每个窗口只挂一个监听，挂在 decorView 的 tag 上 */
    private static final int TAG_LISTENER = R.id.business_soft_input_listener;

    public static void addSoftInputListener(Activity activity, OnSoftInputHeightListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final Window window = activity.getWindow();
        removeSoftInputListener(window);
        final int[] lastHeight = {getKeyboardHeight(window)};
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> {
            int height = getKeyboardHeight(window);
            if (height != lastHeight[0]) {
                lastHeight[0] = height;
                listener.onHeightChanged(height);
            }
        };
        View decorView = window.getDecorView();
        decorView.setTag(TAG_LISTENER, layoutListener);
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void removeSoftInputListener(Window window) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        Object tag = decorView.getTag(TAG_LISTENER);
        if (tag instanceof ViewTreeObserver.OnGlobalLayoutListener) {
            decorView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) tag);
            decorView.setTag(TAG_LISTENER, null);
        }
    }

    /**
     * 键盘高度：窗口根视图高度减去可见区域的底边
     */
    public static int getKeyboardHeight(Window window) {
        if (window == null) {
            return 0;
        }
        View decorView = window.getDecorView();
        Rect visible = new Rect();
        decorView.getWindowVisibleDisplayFrame(visible);
        int height = decorView.getRootView().getHeight() - visible.bottom;
        return Math.max(height, 0);
    }
}

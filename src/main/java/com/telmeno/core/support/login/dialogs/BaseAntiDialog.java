/*
 * Base for the support module's dialogs. show() builds a non-cancelable Dialog on SupportManager's
 * current Activity from the subclass layout, then lets the subclass bind views in onViewCreated.
 * The Dialog is reused while the Activity stays the same and is rebuilt for a new one. Subclasses
 * react to closing through onDismissed.
 */
package com.telmeno.core.support.login.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.telmeno.core.support.api.SupportManager;

/**
 * 防沉迷弹窗的基类：在当前页面上以布局建出不可取消的弹窗
 */
public abstract class BaseAntiDialog {

    /**
     * Null until the first show(); afterwards it holds the Dialog for the last host Activity.
     */
    private Dialog dialog;

    protected abstract int getLayoutId();

    /**
     * 布局建好后找出控件、设置点击
     */
    protected abstract void onViewCreated(View root);

    /**
     * 弹窗关闭后
     */
    protected void onDismissed() {
    }

    public void show() {
        // Reads the current Activity on each call, so a dialog opened after the page changes
        // follows the new page.
        Activity activity = SupportManager.getInstance().getCurrentActivity();
        // Rebuilds only for a new Activity. Showing again on the same page reuses the old views,
        // so text typed into inputs is still there.
        if (dialog == null || dialog.getOwnerActivity() != activity) {
            dialog = new Dialog(activity);
            dialog.setOwnerActivity(activity);
            // Back press and outside taps cannot close it; only code paths that call dismiss()
            // can.
            dialog.setCancelable(false);
            View root = LayoutInflater.from(activity).inflate(getLayoutId(), null);
            dialog.setContentView(root);
            // Fires for every dismissal of this Dialog, whoever calls dismiss().
            dialog.setOnDismissListener(d -> onDismissed());
            onViewCreated(root);
        }
        dialog.show();
    }

    public boolean isShowing() {
        // Returns false before the first show().
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing if the dialog was never shown.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

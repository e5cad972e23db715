/*
 * Gives an activity one lazily built loading dialog. It is shown and hidden on request and
 * dismissed in onDestroy.
 */
package com.syvetor.business.activity;

import android.app.AlertDialog;

import unnamed.ProgressDialogFactory;

/**
 * 带加载对话框的页面基类
 */
public class BaseLoadingActivity extends BaseActivity {

    private AlertDialog loadingDialog;

    public void showLoadingDialog() {
        // A finishing activity gets no dialog, since showing one over a window that is going away
        // can throw.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = ProgressDialogFactory.createProgressDialog(this);
        }
        // The isShowing check makes repeated calls harmless and reuses the same dialog instance.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from outliving its window.
        hideLoadingDialog();
        super.onDestroy();
    }
}

/*
 * Adds a lazily created loading dialog to BaseFragment; the fragment owns it until onDestroy
 * dismisses and drops it.
 */
package com.syvetor.business.fragment;

import android.app.Dialog;

import com.syvetor.business.dialog.BaseLoadingDialog;

public abstract class BaseLoadingFragment extends BaseFragment {

    protected Dialog loadingDialog;

    protected boolean isLoadingDialogShow() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    /**
     * Skips when detached, creates the dialog on first use and shows it only when not already
     * showing, so repeated calls keep a single dialog.
     */
    public void showLoadingDialog() {
        if (isDetached()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = createDialog();
        }
        if (!isLoadingDialogShow()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (isLoadingDialogShow()) {
            loadingDialog.dismiss();
        }
    }

    protected Dialog createDialog() {
        return new BaseLoadingDialog(getContext());
    }

    @SuppressWarnings("SameParameterValue")
    protected void setDialogMessage(String message) {
        // Creates the dialog if needed so a message can be set before showing; the message is only
        // applied when createDialog returned a BaseLoadingDialog.
        if (loadingDialog == null) {
            loadingDialog = createDialog();
        }
        if (loadingDialog instanceof BaseLoadingDialog) {
            ((BaseLoadingDialog) loadingDialog).setMessage(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}

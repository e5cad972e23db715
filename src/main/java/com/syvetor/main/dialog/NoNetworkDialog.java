/*
 * Shows a retry alert that stays open until the device reports a connected network.
 */
package com.syvetor.main.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetor.main.R;

import unnamed.DialogCallback;

/**
 * 无网络弹窗：点击重试时如已联网，关闭弹窗并回调
 */
public class NoNetworkDialog {

    public static void showNoNetworkDialog(Context context, DialogCallback callback) {
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(R.string.no_network_message)
                .setPositiveButton(R.string.no_network_retry, null)
                .create();
        // The button can only be looked up once the dialog is shown, so its listener is set in
        // onShow.
        dialog.setOnShowListener(d -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            // Clicks while offline do nothing and leave the dialog up.
            if (isConnected(context)) {
                dialog.dismiss();
                if (callback != null) {
                    callback.onRetry();
                }
            }
        }));
        dialog.show();
    }

    private static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and no active network both count as offline.
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}

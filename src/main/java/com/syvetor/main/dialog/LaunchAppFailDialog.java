/*
 * Alert that can only be left through its retry button, because cancel is off; clicking the button
 * runs onRetry, which must not be null.
 */
package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.AlertDialog;

import com.syvetor.main.R;

/**
 * 启动失败（设备激活失败）提示，点击重试
 */
public class LaunchAppFailDialog extends AlertDialog {

    public LaunchAppFailDialog(Activity activity, Runnable onRetry) {
        super(activity);
        setMessage(activity.getString(R.string.launch_fail_message));
        setCancelable(false);
        setButton(BUTTON_POSITIVE, activity.getString(R.string.launch_fail_retry), (dialog, which) -> onRetry.run());
    }
}

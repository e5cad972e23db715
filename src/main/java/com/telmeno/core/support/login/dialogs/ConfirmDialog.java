/*
 * Confirmation dialog for logging out, built on the shared choice layout. Confirm closes the
 * dialog and then runs the given action. Cancel only closes it.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * 退出登录的确认弹窗
 */
public class ConfirmDialog extends BaseAntiDialog {

    /**
     * Action run on confirm. It is called on each press, right after the dialog closes.
     */
    private final Runnable onConfirm;

    private ConfirmDialog(Runnable onConfirm) {
        this.onConfirm = onConfirm;
    }

    public static ConfirmDialog create(Runnable onConfirm) {
        return new ConfirmDialog(onConfirm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_choice_dialog;
    }

    @Override
    protected void onViewCreated(View root) {
        ((TextView) root.findViewById(R.id.support_message)).setText(R.string.support_logout_message);
        Button positive = root.findViewById(R.id.support_positive);
        positive.setText(R.string.support_confirm);
        positive.setOnClickListener(v -> {
            dismiss();
            onConfirm.run();
        });
        Button negative = root.findViewById(R.id.support_negative);
        negative.setText(R.string.support_cancel);
        // Cancel runs nothing beyond dismissal.
        negative.setOnClickListener(v -> dismiss());
    }
}

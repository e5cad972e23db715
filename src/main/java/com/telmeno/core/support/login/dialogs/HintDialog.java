/*
 * Exit prompt dialog on the shared choice layout. The positive "back" button calls onPrimaryRetry
 * and the negative "exit" button calls onDialogCancelled. Each closes the dialog first.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * 退出提示弹窗：返回登录，或退出
 */
public class HintDialog extends BaseAntiDialog {

    /**
     * Handlers for the two buttons. Each is called only after the dialog has been dismissed.
     */
    public interface Listener {
        void onPrimaryRetry();

        void onDialogCancelled();
    }

    private final Listener listener;

    private HintDialog(Listener listener) {
        this.listener = listener;
    }

    public static HintDialog create(Listener listener) {
        return new HintDialog(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_choice_dialog;
    }

    @Override
    protected void onViewCreated(View root) {
        ((TextView) root.findViewById(R.id.support_message)).setText(R.string.support_exit_message);
        Button positive = root.findViewById(R.id.support_positive);
        positive.setText(R.string.support_back);
        // The positive button returns the user to login via onPrimaryRetry.
        positive.setOnClickListener(v -> {
            dismiss();
            listener.onPrimaryRetry();
        });
        Button negative = root.findViewById(R.id.support_negative);
        negative.setText(R.string.support_exit);
        // The negative "exit" button maps to onDialogCancelled.
        negative.setOnClickListener(v -> {
            dismiss();
            listener.onDialogCancelled();
        });
    }
}

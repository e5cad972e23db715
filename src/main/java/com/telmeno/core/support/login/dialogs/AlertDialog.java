/*
 * Anti-addiction reminder dialog with two buttons built on the shared choice layout. The positive
 * button reads "accept" and calls onDialogAccepted. The negative button reads "back" and calls
 * onPrimaryRefresh. Each button closes the dialog before notifying the listener.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * 防沉迷提醒弹窗：知道了，或返回登录
 */
public class AlertDialog extends BaseAntiDialog {

    /**
     * Handlers for the two buttons. Each is called only after the dialog has been dismissed.
     */
    public interface Listener {
        void onDialogAccepted();

        void onPrimaryRefresh();
    }

    private final Listener listener;

    private AlertDialog(Listener listener) {
        this.listener = listener;
    }

    public static AlertDialog create(Listener listener) {
        return new AlertDialog(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_choice_dialog;
    }

    @Override
    protected void onViewCreated(View root) {
        ((TextView) root.findViewById(R.id.support_message)).setText(R.string.support_reminder_message);
        Button positive = root.findViewById(R.id.support_positive);
        positive.setText(R.string.support_accept);
        // Dismissing first lets the listener open another dialog without this one still on screen.
        positive.setOnClickListener(v -> {
            dismiss();
            listener.onDialogAccepted();
        });
        Button negative = root.findViewById(R.id.support_negative);
        negative.setText(R.string.support_back);
        // The negative button routes to onPrimaryRefresh, not to a cancel callback.
        negative.setOnClickListener(v -> {
            dismiss();
            listener.onPrimaryRefresh();
        });
    }
}

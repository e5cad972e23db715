/*
 * Login dialog that asks for a real name and ID number. It reports button taps to its Listener and
 * also forwards show, confirm, cancel, dismiss and error events to an optional
 * LoginDialogListener. Submitting does not close the dialog. The listener answers through the
 * LoginView and RealNameView methods here, which set the message text, clear the inputs or
 * dismiss.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * 以设备号为账号的登录弹窗：填写姓名与身份证号完成实名后登录，
 * 也可去实名注册、同意、取消或返回
 */
public class AccountLoginDialog extends BaseAntiDialog implements LoginView, RealNameView {

    /**
     * Receives the user's choices. onRealNameEntered also gets this dialog as a RealNameView, so
     * it can report the result back.
     */
    public interface Listener {
        void onRealNameClicked();

        void onAcceptClicked();

        void onCancelClicked();

        void onBackClicked();

        void onRealNameEntered(RealNameView view, String realName, String idNumber);
    }

    private final Listener listener;
    /**
     * Stays null when the dialog is opened with the plain show(), so every use is null-checked.
     */
    private LoginDialogListener dialogListener;
    private EditText realNameInput;
    private EditText idNumberInput;
    private TextView messageView;

    private AccountLoginDialog(Listener listener) {
        this.listener = listener;
    }

    public static AccountLoginDialog create(Listener listener) {
        return new AccountLoginDialog(listener);
    }

    /**
     * 弹出并把弹窗的事件交给 dialogListener
     */
    public void show(LoginDialogListener dialogListener) {
        // Assigned before show() so dismiss and error events during this showing reach the
        // listener. onDialogShown fires only after the dialog is visible.
        this.dialogListener = dialogListener;
        show();
        dialogListener.onDialogShown();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_account_login_dialog;
    }

    @Override
    protected void onViewCreated(View root) {
        // Re-run whenever the base class builds a new Dialog, so these view fields always point at
        // the current layout.
        realNameInput = root.findViewById(R.id.support_real_name);
        idNumberInput = root.findViewById(R.id.support_id_number);
        messageView = root.findViewById(R.id.support_message);
        // Both inputs are trimmed, so "  张三 " arrives as "张三". The dialog stays open and waits for
        // the listener's verdict.
        root.findViewById(R.id.support_submit).setOnClickListener(v -> listener.onRealNameEntered(this,
                realNameInput.getText().toString().trim(), idNumberInput.getText().toString().trim()));
        // Register and back notify only Listener; dialogListener hears of them only through
        // onDismissed.
        root.findViewById(R.id.support_register).setOnClickListener(v -> {
            dismiss();
            listener.onRealNameClicked();
        });
        // Accept and cancel notify Listener first, then dialogListener's confirm or cancel.
        root.findViewById(R.id.support_accept).setOnClickListener(v -> {
            dismiss();
            listener.onAcceptClicked();
            if (dialogListener != null) {
                dialogListener.onDialogConfirm();
            }
        });
        root.findViewById(R.id.support_cancel).setOnClickListener(v -> {
            dismiss();
            listener.onCancelClicked();
            if (dialogListener != null) {
                dialogListener.onDialogCancel();
            }
        });
        root.findViewById(R.id.support_back).setOnClickListener(v -> {
            dismiss();
            listener.onBackClicked();
        });
    }

    @Override
    protected void onDismissed() {
        // Runs for every dismissal, whether from a button, onLoginSucceeded or close.
        if (dialogListener != null) {
            dialogListener.onDialogDismissed();
        }
    }

    @Override
    public void showLoginAgreementHint() {
        // Shows the same text as showAgreementHint.
        messageView.setText(R.string.support_agreement_hint);
    }

    @Override
    public void showEmptyInput() {
        // Uses the same text as showInvalidInput here.
        messageView.setText(R.string.support_invalid_input);
    }

    @Override
    public void showLoginError(String message) {
        // Besides showing the text, passes it on to dialogListener.onInputSubmitted.
        messageView.setText(message);
        if (dialogListener != null) {
            dialogListener.onInputSubmitted(message);
        }
    }

    @Override
    public void onLoginSucceeded() {
        dismiss();
    }

    @Override
    public void showInvalidInput() {
        messageView.setText(R.string.support_invalid_input);
    }

    @Override
    public void showIdCardError(String error) {
        messageView.setText(error);
    }

    @Override
    public void showAgreementHint() {
        messageView.setText(R.string.support_agreement_hint);
    }

    @Override
    public void showRegisterError(String message) {
        messageView.setText(message);
    }

    @Override
    public void resetInput() {
        // Clears both inputs and the message; the dialog stays open.
        realNameInput.setText(null);
        idNumberInput.setText(null);
        messageView.setText(null);
    }

    @Override
    public void close() {
        dismiss();
    }
}

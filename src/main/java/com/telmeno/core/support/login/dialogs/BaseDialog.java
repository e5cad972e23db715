/*
 * Account-and-password login dialog. It sends the typed account, the password and the agreement
 * checkbox state to its Listener, and it shows the outcome through the LoginView methods.
 * Register, tourist and exit each close the dialog and then hand control to the Listener.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * 账号密码登录弹窗：登录、去实名注册、游客试玩、退出
 */
public class BaseDialog extends BaseAntiDialog implements LoginView {

    /**
     * onAccountLogin receives this dialog as a LoginView so the handler can report errors or
     * success back to it.
     */
    public interface Listener {
        void onAccountLogin(LoginView dialog, String account, String password, boolean agreed);

        void onRealNameRequired();

        void onLoggedOut();

        void onExitRequested();
    }

    private final Listener listener;
    private EditText accountInput;
    private EditText passwordInput;
    private CheckBox agreementBox;
    private TextView messageView;

    private BaseDialog(Listener listener) {
        this.listener = listener;
    }

    public static BaseDialog create(Listener listener) {
        return new BaseDialog(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_login_dialog;
    }

    @Override
    protected void onViewCreated(View root) {
        accountInput = root.findViewById(R.id.support_account);
        passwordInput = root.findViewById(R.id.support_password);
        agreementBox = root.findViewById(R.id.support_agreement);
        messageView = root.findViewById(R.id.support_message);
        // The account is trimmed but the password is sent exactly as typed. The agreement state is
        // only passed on, and the handler decides whether to block. The dialog stays open.
        root.findViewById(R.id.support_login).setOnClickListener(v -> listener.onAccountLogin(this,
                accountInput.getText().toString().trim(), passwordInput.getText().toString(), agreementBox.isChecked()));
        root.findViewById(R.id.support_register).setOnClickListener(v -> {
            dismiss();
            listener.onRealNameRequired();
        });
        // The tourist button closes the dialog and calls onLoggedOut.
        root.findViewById(R.id.support_tourist).setOnClickListener(v -> {
            dismiss();
            listener.onLoggedOut();
        });
        // The exit button closes the dialog before onExitRequested.
        root.findViewById(R.id.support_exit).setOnClickListener(v -> {
            dismiss();
            listener.onExitRequested();
        });
    }

    @Override
    public void showLoginAgreementHint() {
        messageView.setText(R.string.support_agreement_hint);
    }

    @Override
    public void showEmptyInput() {
        // Shows a different text from AccountLoginDialog's empty-input case.
        messageView.setText(R.string.support_empty_input);
    }

    @Override
    public void showLoginError(String message) {
        messageView.setText(message);
    }

    @Override
    public void onLoginSucceeded() {
        dismiss();
    }
}

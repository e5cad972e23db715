/*
 * Collects a real-name registration form (name, ID number, account, password twice, agreement box)
 * and hands every field to the Listener on submit, without checking any of them itself. The
 * listener does the validation and answers through the RealNameView methods: these write error
 * text into the one shared message view, clear the form or close the dialog. The back button
 * closes this dialog and then asks the listener for the primary screen. The views are looked up in
 * onViewCreated, so the RealNameView methods rely on that having run first, because until then
 * every view field is null.
 */
package com.telmeno.core.support.login.dialogs;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.telmeno.core.R;

/**
 * 实名注册弹窗：姓名、身份证号、账号与两次密码
 */
public class RegistrationDialog extends BaseAntiDialog implements RealNameView {

    public interface Listener {
        void onRealNameSubmitted(RealNameView dialog, String realName, String idNumber, String account,
                                 String password, String confirmPassword, boolean agreed);

        void onPrimaryRequested();
    }

    private final Listener listener;
    private EditText realNameInput;
    private EditText idNumberInput;
    private EditText accountInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private CheckBox agreementBox;
    private TextView messageView;

    private RegistrationDialog(Listener listener) {
        this.listener = listener;
    }

    public static RegistrationDialog create(Listener listener) {
        return new RegistrationDialog(listener);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_registration_dialog;
    }

    @Override
    protected void onViewCreated(View root) {
        realNameInput = root.findViewById(R.id.support_real_name);
        idNumberInput = root.findViewById(R.id.support_id_number);
        accountInput = root.findViewById(R.id.support_account);
        passwordInput = root.findViewById(R.id.support_password);
        confirmPasswordInput = root.findViewById(R.id.support_confirm_password);
        agreementBox = root.findViewById(R.id.support_agreement);
        messageView = root.findViewById(R.id.support_message);
        // Name, ID number and account are trimmed, but both passwords are passed exactly as typed.
        // Leading or trailing spaces therefore stay part of each password and of any comparison
        // between them.
        root.findViewById(R.id.support_submit).setOnClickListener(v -> listener.onRealNameSubmitted(this,
                realNameInput.getText().toString().trim(), idNumberInput.getText().toString().trim(),
                accountInput.getText().toString().trim(), passwordInput.getText().toString(),
                confirmPasswordInput.getText().toString(), agreementBox.isChecked()));
        // The order is fixed: dismiss runs before onPrimaryRequested, so this dialog is already
        // closing when the listener acts.
        root.findViewById(R.id.support_back).setOnClickListener(v -> {
            dismiss();
            listener.onPrimaryRequested();
        });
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
        // Only the five text fields and the message are emptied. The agreement checkbox keeps
        // whatever state it had.
        realNameInput.setText(null);
        idNumberInput.setText(null);
        accountInput.setText(null);
        passwordInput.setText(null);
        confirmPasswordInput.setText(null);
        messageView.setText(null);
    }

    @Override
    public void close() {
        dismiss();
    }
}

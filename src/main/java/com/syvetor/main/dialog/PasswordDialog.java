/*
 * Dialog with an input field and a confirm button; the action runs, after the dialog is dismissed,
 * only when the input matches the password string resource.
 */
package com.syvetor.main.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.syvetor.main.R;

/**
 * Asks for the debug password; runs the action when it matches.
 */
public class PasswordDialog extends Dialog {
    private final Runnable onPassed;

    public PasswordDialog(Activity activity, Runnable onPassed) {
        super(activity);
        this.onPassed = onPassed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_password_dialog);
        EditText input = findViewById(R.id.debug_password_input);
        findViewById(R.id.debug_password_confirm).setOnClickListener(v -> {
            // The comparison is exact, case-sensitive and untrimmed; a mismatch gives no feedback
            // and keeps the dialog open.
            if (getContext().getString(R.string.debug_password).equals(input.getText().toString())) {
                dismiss();
                onPassed.run();
            }
        });
    }
}

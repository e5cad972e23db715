/*
 * Info dialog with one fixed message and one button that dismisses it. It uses the same layout as
 * TimeLimitInfoDialog and differs only in the text shown.
 */
package com.telmeno.core.support.verified.dialogs;

import android.view.View;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

/**
 * 未成年人在不可游玩的时段登录时的提示
 */
public class VerifiedDialog extends BaseAntiDialog {

    @Override
    protected int getLayoutId() {
        return R.layout.support_info_dialog;
    }

    @Override
    protected void onViewCreated(View root) {
        ((TextView) root.findViewById(R.id.support_message)).setText(R.string.support_verified_message);
        root.findViewById(R.id.support_positive).setOnClickListener(v -> dismiss());
    }
}

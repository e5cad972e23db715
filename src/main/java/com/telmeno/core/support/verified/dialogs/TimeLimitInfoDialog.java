/*
 * Shows one fixed time-limit message chosen by type, and the positive button closes the dialog.
 */
package com.telmeno.core.support.verified.dialogs;

import android.view.View;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.support.login.dialogs.BaseAntiDialog;

/**
 * 游玩时长限制的提示：0 不在可游玩时段，1 今日时长将用完，2 时长已用完
 */
public class TimeLimitInfoDialog extends BaseAntiDialog {

    /**
     * Indexed directly by type: 0, 1 and 2 pick these three messages in order. Any other type
     * throws ArrayIndexOutOfBoundsException when the view is built, not when create is called.
     */
    private static final int[] MESSAGES = {
            R.string.support_time_limit_hours,
            R.string.support_time_limit_soon,
            R.string.support_time_limit_over
    };

    private final int type;

    private TimeLimitInfoDialog(int type) {
        this.type = type;
    }

    public static TimeLimitInfoDialog create(int type) {
        return new TimeLimitInfoDialog(type);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.support_info_dialog;
    }

    @Override
    protected void onViewCreated(View root) {
        ((TextView) root.findViewById(R.id.support_message)).setText(MESSAGES[type]);
        root.findViewById(R.id.support_positive).setOnClickListener(v -> dismiss());
    }
}

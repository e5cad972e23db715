/*
 * Full-screen translucent loading layer built on BaseDialog's inflated contentView. The
 * constructor fills in the label and shows or hides it and the spinner. The back key either does
 * nothing or closes the layer and finishes the activity.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * 盖住整个页面的加载层：可带提示文字、可不转圈；closeBack 时按返回键关掉所在页面，否则返回键无效
 */
public class CoverPageLoadingDialog extends BaseDialog {

    private final Activity activity;
    private final boolean closeBack;

    public CoverPageLoadingDialog(Activity activity, String toast, boolean isLoading, boolean closeBack) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar, R.layout.business_cover_page_loading_dialog);
        this.activity = activity;
        this.closeBack = closeBack;
        TextView toastView = contentView.findViewById(R.id.cover_page_loading_text);
        toastView.setText(toast);
        // A null or empty text hides the label instead of leaving a blank line.
        toastView.setVisibility(TextUtils.isEmpty(toast) ? View.GONE : View.VISIBLE);
        contentView.findViewById(R.id.cover_page_loading_progress).setVisibility(isLoading ? View.VISIBLE : View.GONE);
        // Because the dialog is not cancelable, onBackPressed below is the only back-key path.
        setCancelable(false);
    }

    @Override
    public void onBackPressed() {
        if (closeBack) {
            // Dismissing before finish keeps the dialog from outliving the activity's window.
            dismiss();
            activity.finish();
        }
    }
}

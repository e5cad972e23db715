/*
 * Inflates the loading layout into a dialog with the customDialog style and keeps its message view
 * for setMessage.
 */
package com.syvetor.business.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * 加载中的弹窗：转圈与一行文案
 */
public class BaseLoadingDialog extends Dialog {

    private final TextView messageView;

    public BaseLoadingDialog(Context context) {
        super(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.business_base_loading_dialog, null);
        messageView = view.findViewById(R.id.loading_message);
        setContentView(view);
        // Neither the back key nor an outside tap can close it, so the owner must call dismiss.
        setCancelable(false);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}

/*
 * Dialog base that inflates its layout in the constructor and installs it in onCreate, records
 * whether onStop has run, and swallows exceptions thrown by show and dismiss. contentView exists
 * as soon as the constructor returns, so subclasses can look up views before the dialog is shown.
 * A failure in show is reported through ErrorReporter only when DebugConfig.isDebug() is true.
 */
package com.syvetor.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

import unnamed.DebugConfig;
import unnamed.ErrorReporter;

public class BaseDialog extends Dialog {

    private boolean stopped;
    protected View contentView;
    private int layoutResId;

    public BaseDialog(final Activity activity, final int layoutResId) {
        this(activity, R.style.customDialog, layoutResId);
    }

    public BaseDialog(final Activity activity, final int theme, final int layoutResId) {
        super(activity, theme);
        this.layoutResId = layoutResId;
        // The layout is inflated with a null parent, so the root view's layout params are not
        // resolved against a parent.
        contentView = LayoutInflater.from(getContext()).inflate(this.layoutResId, null);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    protected boolean isStopped() {
        return stopped;
    }

    @Override
    protected void onStop() {
        // stopped is set before super.onStop and never cleared, so isStopped stays true after the
        // first stop even if the dialog is shown again.
        stopped = true;
        super.onStop();
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void dismiss() {
        // Any exception from super.dismiss is dropped, so callers never see a dismiss failure.
        try {
            super.dismiss();
        } catch (Exception ignored) {
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            if (DebugConfig.isDebug()) {
                ErrorReporter.report(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
            }
        }
    }
}

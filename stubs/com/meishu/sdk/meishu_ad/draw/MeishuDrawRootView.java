/*
 * Stand-in for the Meishu ad SDK's draw ad root view (the SDK is not served here): it tells its listener of
 * visibility changes, and its ad listener of an exposure each time it is attached to a window.
 */
package com.meishu.sdk.meishu_ad.draw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.meishu.sdk.core.ad.draw.DrawAdListener;

public class MeishuDrawRootView extends FrameLayout {

    private OnVisibilityChangeListener onVisibilityChangeListener;
    private DrawAdListener adListener;

    public MeishuDrawRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVisibilityChangeListener(OnVisibilityChangeListener onVisibilityChangeListener) {
        this.onVisibilityChangeListener = onVisibilityChangeListener;
    }

    public void setAdListener(DrawAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (onVisibilityChangeListener != null) {
            onVisibilityChangeListener.onVisibility(visibility);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (adListener != null) {
            adListener.onAdExposure();
        }
    }

    public interface OnVisibilityChangeListener {

        void onVisibility(int visibility);
    }
}

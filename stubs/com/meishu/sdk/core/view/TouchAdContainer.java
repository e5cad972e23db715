/*
 * Stand-in for the Meishu ad SDK's ad container that takes the touch positions of clicks (the SDK is not
 * served here). The positions feed the SDK's click reports, which the stand-in does not send, so it only
 * keeps the listener.
 */
package com.meishu.sdk.core.view;

import android.content.Context;
import android.widget.FrameLayout;

public class TouchAdContainer extends FrameLayout {

    private TouchPositionListener touchPositionListener;

    public TouchAdContainer(Context context) {
        super(context);
    }

    public void setTouchPositionListener(TouchPositionListener touchPositionListener) {
        this.touchPositionListener = touchPositionListener;
    }
}

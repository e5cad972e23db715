/*
 * Stand-in for the Baidu Mobads SDK's banner view. The app's banner loader fails before making one, so it only
 * needs to be a view.
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }
}

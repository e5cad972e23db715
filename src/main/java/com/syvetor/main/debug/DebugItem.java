package com.syvetor.main.debug;

import android.content.Context;
import android.view.View;

/**
 * The debug entry view the main service hands out (IMainService.createView).
 */
public class DebugItem extends View {

    public DebugItem(Context context) {
        super(context);
    }
}

package com.telmeno.core.debugtools.model.subitem;

import android.content.Context;

/**
 * One entry of a debug page: shows a title and a value, runs its own action when clicked.
 */
public abstract class DebugModelItem {
    public abstract String getTitle();

    public abstract String getValue();

    public abstract void onClick(Context context);
}

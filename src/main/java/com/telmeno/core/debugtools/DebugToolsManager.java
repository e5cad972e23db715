package com.telmeno.core.debugtools;

import android.content.Context;

import com.telmeno.core.debugtools.model.DebugModel;

/**
 * Opens single pages of the debug panel: each appended model starts a new panel holding just that model.
 */
public class DebugToolsManager {
    private final Context context;

    private DebugToolsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A manager that opens its panels from the given context's application */
    public static DebugToolsManager getInstance(Context context) {
        return new DebugToolsManager(context);
    }

    public DebugTools appendModel(DebugModel model) {
        return DebugTools.with(context).appendModel(model);
    }

    public DebugTools addDebugModel(DebugModel model) {
        return appendModel(model);
    }
}

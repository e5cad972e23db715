package com.telmeno.core.debugtools;

import android.content.Context;
import android.content.Intent;

import com.telmeno.core.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug panel: collects the DebugModels to show; show() opens DebugToolsActivity listing them.
 */
public class DebugTools implements DebugToolsPanel {
    /** The model list of each show(), handed to DebugToolsActivity by index */
    private static final List<List<DebugModel>> PANELS = new ArrayList<>();

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private DebugTools(Context context) {
        this.context = context;
    }

    public static DebugTools with(Context context) {
        return new DebugTools(context);
    }

    public DebugTools appendModel(DebugModel model) {
        models.add(model);
        return this;
    }

    public DebugTools addModel(DebugModel model) {
        return appendModel(model);
    }

    @Override
    public void show() {
        int panel;
        synchronized (PANELS) {
            PANELS.add(models);
            panel = PANELS.size() - 1;
        }
        Intent intent = DebugToolsActivity.newIntent(context, panel, DebugToolsActivity.NO_MODEL);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The panel's models, or null when this process holds no such panel (it was restarted since show()). */
    static List<DebugModel> getPanel(int panel) {
        synchronized (PANELS) {
            return panel < PANELS.size() ? PANELS.get(panel) : null;
        }
    }
}

/*
 * Screen of the debug panel, opened through newIntent with a panel index and a model index. It
 * fetches the panel's models from DebugTools and finishes at once when this process no longer
 * holds that panel. With NO_MODEL it adds one row per model, where a tap runs the model's click
 * action or opens this screen again for that model; with a model index it adds one row per item of
 * that model, each tap running the item's onClick.
 */
package com.telmeno.core.debugtools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telmeno.core.R;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;

import java.util.List;

/**
 * Debug panel screen: without a model index it lists the panel's DebugModels, with one it lists that model's items.
 */
public class DebugToolsActivity extends Activity {
    static final int NO_MODEL = -1;
    private static final String EXTRA_PANEL = "debug_tools_panel";
    private static final String EXTRA_MODEL = "debug_tools_model";

    static Intent newIntent(Context context, int panel, int model) {
        Intent intent = new Intent(context, DebugToolsActivity.class);
        intent.putExtra(EXTRA_PANEL, panel);
        intent.putExtra(EXTRA_MODEL, model);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.debug_tools_activity);
        LinearLayout list = findViewById(R.id.debug_tools_list);
        // A missing panel extra defaults to 0, the first panel shown.
        int panel = getIntent().getIntExtra(EXTRA_PANEL, 0);
        int modelIndex = getIntent().getIntExtra(EXTRA_MODEL, NO_MODEL);
        // null when the index is past the panels held in this process, for example after the
        // process restarted.
        List<DebugModel> models = DebugTools.getPanel(panel);
        if (models == null) {
            finish();
            return;
        }
        if (modelIndex == NO_MODEL) {
            for (int i = 0; i < models.size(); i++) {
                DebugModel model = models.get(i);
                // The loop position is copied to an effectively final local so the row's lambda
                // can capture it.
                int index = i;
                addRow(list, model.getTitle(), null, v -> openModel(panel, index, model));
            }
        } else {
            for (DebugModelItem item : models.get(modelIndex).getItems()) {
                TextView valueView = addRow(list, item.getTitle(), item.getValue(), v -> item.onClick(this));
                // Copy items get a listener that refreshes this row's value view and makes it
                // visible again, in case it was hidden because the value was null when the row was
                // built.
                if (item instanceof DebugModelItemCopyFac.DebugModelItemCopy) {
                    ((DebugModelItemCopyFac.DebugModelItemCopy) item).setUpdateListener(() -> {
                        valueView.setText(item.getValue());
                        valueView.setVisibility(View.VISIBLE);
                    });
                }
            }
        }
    }

    private void openModel(int panel, int index, DebugModel model) {
        if (model.getOnClick() != null) {
            model.getOnClick().run();
        } else {
            startActivity(newIntent(this, panel, index));
        }
    }

    private TextView addRow(LinearLayout list, String title, String value, View.OnClickListener listener) {
        // Inflating with attachToRoot false and then calling addView gives the row the list's
        // layout params.
        View row = LayoutInflater.from(this).inflate(R.layout.debug_tools_row, list, false);
        ((TextView) row.findViewById(R.id.debug_tools_row_title)).setText(title);
        TextView valueView = row.findViewById(R.id.debug_tools_row_value);
        // Model rows always pass null, so they show only a title.
        if (value == null) {
            valueView.setVisibility(View.GONE);
        } else {
            valueView.setText(value);
        }
        row.setOnClickListener(listener);
        list.addView(row);
        // The value view is returned so the caller can update it later.
        return valueView;
    }
}

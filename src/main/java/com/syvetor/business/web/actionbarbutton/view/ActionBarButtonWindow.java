/*
 * Popup with one text row per button. setButtons rebuilds the rows from the given list and
 * remembers the listener; a click on a row dismisses the popup and reports that row's index.
 * release clears the listener, so later clicks report nothing, and then dismisses the popup.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;

import java.util.List;

/**
 * “更多”按钮展开的下拉窗口，每行一个按钮
 */
public class ActionBarButtonWindow extends PopupWindow {

    private final LinearLayout contentLayout;
    private ActionBarButtonListener listener;

    public ActionBarButtonWindow(Context context) {
        // Width comes from a dimension resource; height wraps the rows.
        super(context.getResources().getDimensionPixelOffset(R.dimen.business_pop_setting_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the popup receives key events while it is shown.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable());
        contentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.web_view_action_bar_setting_layout, null);
        setContentView(contentLayout);
    }

    public void setButtons(List<ActionBarButtonBean> buttons, ActionBarButtonListener listener) {
        this.listener = listener;
        // Old rows are cleared so repeated calls do not stack duplicates; each row shows only the
        // bean's text, not its icon or red point.
        contentLayout.removeAllViews();
        Context context = contentLayout.getContext();
        int itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.business_pop_setting_item_height);
        for (int i = 0; i < buttons.size(); i++) {
            // Per-iteration copy, because the click listener can only capture an effectively final
            // value.
            final int position = i;
            ActionBarButtonBean bean = buttons.get(i);
            TextView item = new TextView(context);
            item.setText(bean.getText());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismiss runs before the callback; the listener is read at click time, so a
                    // listener replaced by a later setButtons, or cleared by release, is what
                    // counts.
                    dismiss();
                    if (ActionBarButtonWindow.this.listener != null) {
                        ActionBarButtonWindow.this.listener.onButtonClicked(position);
                    }
                }
            });
            contentLayout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    public void release() {
        listener = null;
        dismiss();
    }
}

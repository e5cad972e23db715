/*
 * Popup list of submenu entries, one text row per item, each navigating through ARouter to its
 * route when tapped. Its width comes from a dimension resource and its height wraps the content.
 * The constructor inflates the container once, and setMenuItems rebuilds the rows inside it.
 * showAsDropDown and dismiss catch and print exceptions instead of letting them propagate.
 */
package com.syvetor.business.web.actionbarmenu.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.business.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import unnamed.MenuItem;

public class ActionBarMenuWindow extends PopupWindow {
    private final Context context;
    private ViewGroup contentLayout;
    private ViewGroup.LayoutParams itemLayoutParams;

    public ActionBarMenuWindow(Context context) {
        super(context.getResources().getDimensionPixelOffset(R.dimen.business_pop_setting_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        // Being focusable lets the popup receive key events such as back while it is shown.
        setFocusable(true);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        initView();
    }

    private void initView() {
        Resources resources = context.getResources();
        // Rows fill the popup width and take a fixed height from resources; all rows share this
        // one params object.
        itemLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.getDimensionPixelOffset(R.dimen.business_pop_setting_item_height));
        contentLayout = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.web_view_action_bar_setting_layout, null);
        setContentView(contentLayout);
    }

    public void setMenuItems(ArrayList<MenuItem> itemList) {
        // Old rows are removed before the null check, so a null list leaves the popup empty.
        contentLayout.removeAllViews();
        if (itemList == null || itemLayoutParams == null) {
            return;
        }

        Resources resources = context.getResources();
        for (final MenuItem item : itemList) {
            TextView textView = new TextView(context);
            // getDimension already returns pixels, so the PX unit stops the size from being scaled
            // a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.business_pop_setting_title_text_size));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(resources.getColor(R.color.common_action_title_text_color));
            contentLayout.addView(textView, itemLayoutParams);
            textView.setText(item.getTitle());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A route that fails to parse or navigate is ignored; the click is still
                    // tracked.
                    try {
                        ARouter.getInstance().build(Uri.parse(item.getRoute())).navigation();
                    } catch (Exception e) {
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Showing can throw, for example when the anchor's window is gone; the error is printed
        // and the popup is not shown.
        try {
            super.showAsDropDown(anchor, xoff, yoff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

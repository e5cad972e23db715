/*
 * Fills an action-bar LinearLayout with icon buttons described by a JSON menu string, which
 * fastjson parses into MenuConfig. Tapping a top-level icon navigates through ARouter to the
 * item's route. A non-empty submenu adds one extra icon that opens an ActionBarMenuWindow listing
 * the submenu items. The popup is created once per controller and reused on later calls.
 */
package com.syvetor.business.web.actionbarmenu.view;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.syvetor.base.utils.DisplayUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import unnamed.MenuConfig;
import unnamed.MenuItem;
import unnamed.SubMenuConfig;

public class ActionBarMenuController {
    private final Context context;
    private ActionBarMenuWindow menuWindow;
    /**
     * One shared params object for every icon: wrap-content size, 10 dp right margin, vertically
     * centered.
     */
    private final LinearLayout.LayoutParams itemParams;

    public ActionBarMenuController(Context context) {
        this.context = context;
        this.itemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemParams.rightMargin = DisplayUtils.dpToPx(10.0f);
        itemParams.gravity = Gravity.CENTER_VERTICAL;
    }

    public void showMenu(LinearLayout container, String jsonString) {
        if (container == null) {
            return;
        }
        // Clearing happens before the JSON check, so a null string leaves the container empty.
        container.removeAllViews();

        if (jsonString == null || itemParams == null) {
            return;
        }
        MenuConfig menuConfig = JSON.parseObject(jsonString, MenuConfig.class);
        for (final MenuItem item : menuConfig.getItems()) {
            ImageView itemImageView = new ImageView(context);
            container.addView(itemImageView, itemParams);
            itemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Navigation exceptions, such as those from a bad route, are swallowed; the
                    // click is still tracked.
                    try {
                        ARouter.getInstance().build(Uri.parse(item.getRoute())).navigation();
                    } catch (Exception e) {
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // Glide fills the image asynchronously; the view is already added and clickable.
            Glide.with(context).load(item.getIcon()).into(itemImageView);
        }

        SubMenuConfig subMenuConfig = menuConfig.getSubMenu();
        // A null or empty submenu adds no overflow icon; the return below ends the method.
        if (subMenuConfig != null && subMenuConfig.getItems() != null) {
            ArrayList<MenuItem> itemList = subMenuConfig.getItems();
            if (itemList.isEmpty()) {
                return;
            }

            ImageView itemImageView = new ImageView(context);
            container.addView(itemImageView, itemParams);
            if (menuWindow == null) {
                menuWindow = new ActionBarMenuWindow(context);
            }
            menuWindow.setMenuItems(itemList);
            itemImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // xoff is minus the popup width plus 80% of the icon width, so the popup's
                    // right edge sits 80% into the icon. Example: popup 300 px, icon 50 px gives
                    // -260.
                    menuWindow.showAsDropDown(itemImageView, -menuWindow.getWidth() + (int) (itemImageView.getWidth() * 0.8f), 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            Glide.with(context).load(subMenuConfig.getIcon()).into(itemImageView);
        }
    }
}

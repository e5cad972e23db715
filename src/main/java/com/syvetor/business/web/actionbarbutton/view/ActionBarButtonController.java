/*
 * Shows a web page's action-bar buttons in a LinearLayout, built from an ActionBarButtonList, and
 * turns each click into a script run in the web view. showButtons stores the list, web view and
 * container in fields that onButtonClicked and release read later, so it must run before any click
 * can be handled. In "more" mode one overflow button opens an ActionBarButtonWindow, which is
 * built once, reused, and given this controller as its listener. Otherwise each button gets its
 * own inflated view, tagged with its list index.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.business.R;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.vipgift.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ActionBarButtonController implements ActionBarButtonListener {
    private LinearLayout container;
    private BaseWebView webView;
    public ActionBarButtonList buttonList;
    public Context context;
    private ActionBarButtonWindow buttonWindow;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void showButtons(final ActionBarButtonList buttonList, LinearLayout container, BaseWebView webViews) {
        this.buttonList = buttonList;
        this.webView = webViews;
        this.container = container;
        // Clearing first makes a repeated call replace the previous buttons rather than add to
        // them.
        container.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(context);

        if (buttonList.isMoreType()) {
            final RelativeLayout moreLayout = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button_more, null);
            container.addView(moreLayout);
            if (buttonList.hasRedpoint()) {
                moreLayout.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }
            // The popup is built lazily and kept across calls; setButtons below refreshes its rows
            // each time.
            if (buttonWindow == null) {
                buttonWindow = new ActionBarButtonWindow(context);
            }
            buttonWindow.setButtons(buttonList.getButtons(), this);
            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // PopupWindow places the popup's left edge at anchor left plus xoff, so its
                    // right edge lands 30% into the anchor. Example: a popup 300 px wide and an
                    // anchor 100 px wide give xoff -270.
                    buttonWindow.showAsDropDown(moreLayout, -buttonWindow.getWidth() + (int) (moreLayout.getWidth() * 0.3f), 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {
            // Counts in the same order as getButtons, so each tag is the index a click uses to
            // find its bean.
            int i = 0;
            for (ActionBarButtonBean bean : buttonList.getButtons()) {
                RelativeLayout l = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button, null);
                container.addView(l);
                // Type 0 shows only an icon and type 1 only text; any other value shows an icon
                // plus the text2 label.
                if (bean.getType() == 0) {
                    Glide.with(l.getContext()).load(bean.getSrc()).into((ImageView) l.findViewById(R.id.icon));
                    l.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                } else if (bean.getType() == 1) {
                    ((TextView) l.findViewById(R.id.text)).setText(bean.getSrc());
                    l.findViewById(R.id.text).setVisibility(View.VISIBLE);
                } else {
                    Glide.with(l.getContext()).load(bean.getSrc()).into((ImageView) l.findViewById(R.id.icon));
                    l.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    ((TextView) l.findViewById(R.id.text2)).setText(bean.getText());
                    l.findViewById(R.id.text2).setVisibility(View.VISIBLE);
                }
                if (bean.hasRedPoint()) {
                    l.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                }
                // The index is stored boxed and unboxed by the cast in onClick.
                l.setTag(i);
                l.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int position = (int) view.getTag();
                        onButtonClicked(position);
                        // The field is read when the click happens, so the index refers to
                        // whichever list the latest showButtons call stored.
                        ActionBarButtonBean bean = ActionBarButtonController.this.buttonList.getButtons().get(position);
                        if (bean.hasRedPoint()) {
                            bean.clearRedPoint();
                            // INVISIBLE hides the dot but keeps its space, so the button's layout
                            // does not shift.
                            view.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                i++;
            }
        }
    }

    // Runs the clicked button's script in the web view.
    @Override
    public void onButtonClicked(int position) {
        // After release the web view is null, so clicks that arrive later do nothing.
        if (webView == null){
            return;
        }

        if (buttonList.getButtons().get(position) == null) {
            return;
        }

        ActionBarButtonBean bean = buttonList.getButtons().get(position);
        // A decoded prefix is put before the bean's own script, and the joined text is evaluated.
        WebViewHelper.evaluateScript(webView, StringDecoder.decode(new byte[]{}, new byte[]{}) + bean.getJavascript());

        // In more mode, child 0 is the overflow layout added in showButtons; its dot is hidden
        // once the list reports no red points left.
        if (buttonList.isMoreType() && !buttonList.hasRedpoint()) {
            container.getChildAt(0).findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Drops the view references and releases the popup; a later showButtons call builds a new
     * popup.
     */
    public void release() {
        webView = null;
        container = null;
        if (buttonWindow != null) {
            buttonWindow.release();
            buttonWindow = null;
        }
    }
}

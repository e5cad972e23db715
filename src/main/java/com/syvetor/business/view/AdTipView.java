package com.syvetor.business.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;

/**
 * 播放广告时浮在页面顶部的提示条（标题与说明），由网页在展示广告时指定
 */
public class AdTipView {

    private final Activity activity;
    private View tipView;

    public AdTipView(Activity activity) {
        this.activity = activity;
    }

    public void show(String adPosId, String title, String desc) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) {
            return;
        }
        destroy();
        tipView = LayoutInflater.from(activity).inflate(R.layout.business_ad_tip_view, root, false);
        ((TextView) tipView.findViewById(R.id.ad_tip_title)).setText(title);
        TextView descView = tipView.findViewById(R.id.ad_tip_desc);
        descView.setText(desc);
        descView.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
        root.addView(tipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void destroy() {
        if (tipView != null && tipView.getParent() instanceof ViewGroup) {
            ((ViewGroup) tipView.getParent()).removeView(tipView);
        }
        tipView = null;
    }
}

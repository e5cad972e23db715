/*
 * Blank view that can be passed to setRefreshFooter, so pull-up loading shows nothing.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.view.View;

/**
 * 上拉加载时露出的空白底部（不显示文字和动画）
 */
public class VipgiftEmptyClassicsFoot extends View {

    public VipgiftEmptyClassicsFoot(Context context) {
        super(context);
    }
}

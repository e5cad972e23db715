/*
 * Load-more footer for the adapter library's LoadMoreView: it supplies the layout and the child
 * IDs that the base class toggles for each state, and on each bind it writes the stored end and
 * failure texts into their text views.
 */
package com.syvetor.business.view.refreshlayout;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.syvetor.business.R;

/**
 * 列表底部的加载更多视图：加载中、加载失败（可带提示）、没有更多数据（提示文字）
 */
public class NoMoreDataFooter extends LoadMoreView {

    /**
     * The texts are only stored here; they reach the screen the next time convert runs.
     */
    private String hint;
    private String failureHint;

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void showFailure(String hint) {
        this.failureHint = hint;
    }

    @Override
    public void convert(View itemView) {
        // The base class does the per-state view switching, and the texts are set on top of it.
        super.convert(itemView);
        ((TextView) itemView.findViewById(R.id.load_more_load_end_view)).setText(hint);
        ((TextView) itemView.findViewById(R.id.tv_fail_prompt)).setText(failureHint);
    }

    @Override
    public int getLayoutId() {
        return R.layout.business_common_footer_view;
    }

    @Override
    public int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    public int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    public int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}

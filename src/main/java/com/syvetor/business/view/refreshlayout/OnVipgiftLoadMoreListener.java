/*
 * Callback that the refresh layout calls once a pull-up is released past the footer height.
 */
package com.syvetor.business.view.refreshlayout;

/**
 * 上拉加载更多触发时回调
 */
public interface OnVipgiftLoadMoreListener {

    void onLoadMore(VipgiftRefreshLayout refreshLayout);
}

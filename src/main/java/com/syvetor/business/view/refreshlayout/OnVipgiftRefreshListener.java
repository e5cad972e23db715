/*
 * Callback that the refresh layout calls when a refresh starts, either from a release past the
 * header or from autoRefresh.
 */
package com.syvetor.business.view.refreshlayout;

/**
 * 下拉刷新触发时回调
 */
public interface OnVipgiftRefreshListener {

    void onVipgiftRefresh(VipgiftRefreshLayout refreshLayout);
}

/*
 * Stand-in for SmartRefreshLayout 1.x's refresh state (com.scwang.smartrefresh.layout, not served):
 * the states a refresh header is told about.
 */
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    PullDownToRefresh,
    PullUpToLoad,
    ReleaseToRefresh,
    ReleaseToLoad,
    ReleaseToTwoLevel,
    RefreshReleased,
    Refreshing,
    Loading
}

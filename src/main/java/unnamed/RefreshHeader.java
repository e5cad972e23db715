/*
 * Callbacks a pull-to-refresh header receives: drag movement with percent and offsets, the
 * layout's size values, state changes, and the finish step, which returns an int.
 */
package unnamed;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 下拉刷新头：随下拉位移、状态变化与刷新结束更新自己
 */
public interface RefreshHeader {

    void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight);

    void a(RefreshLayout refreshLayout, int height, int maxDragHeight);

    int onFinish(RefreshLayout refreshLayout, boolean success);

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}

/*
 * Single callback that receives the RefreshLayout when a refresh is triggered.
 */
package unnamed;

/**
 * 下拉刷新触发时回调
 */
public interface RefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}

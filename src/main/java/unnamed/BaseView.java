/*
 * Presenter-to-view callbacks for a paged list: data delivery, end of refresh or load-more, no
 * more pages, and an error message for each kind of failure.
 */
package unnamed;

import java.util.List;

/**
 * 分页列表页面：Presenter 交回数据与刷新、加载更多的结果
 */
public interface BaseView<Data> {

    void setData(List<Data> data);

    void addData(List<Data> data);

    void finishRefresh();

    void finishLoadMore();

    void noMoreData();

    void onRefreshError(String msg);

    void onLoadMoreError(String msg);
}

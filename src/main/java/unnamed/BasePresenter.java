/*
 * Drives a paged list view: a subclass implements load() to fetch the page in currentPage, and
 * results come back through onDataLoaded or onSuccess, failures through onError or postError.
 * Whether currentPage equals firstPage decides between replacing and appending data and between
 * the refresh and load-more callbacks.
 */
package unnamed;

import com.syvetor.business.net.NetRequest;
import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePresenter<IView extends BaseView<Data>, Data> implements Presenter {

    protected IView view;

    /**
     * Starts at 0, not firstPage, so until refresh() runs, results take the append and load-more
     * paths.
     */
    protected int currentPage;
    protected int firstPage = 1;

    protected List<NetRequest> requests = new ArrayList<>();

    public BasePresenter(IView view) {
        this.view = view;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void cancelRequests() {
        for (NetRequest r : requests) {
            NetRequest.cancel(r);
        }
    }

    public abstract void load();

    public void refresh() {
        currentPage = firstPage;
        load();
    }

    /**
     * With maxPage 3: page 1 with items calls setData and moves to page 2; page 3 with items calls
     * addData and noMoreData and stays on 3. A null or empty list always ends paging.
     */
    protected void onDataLoaded(int maxPage, List<Data> data) {
        if (data == null) {
            data = new ArrayList<>();
        }

        if (currentPage == firstPage) {
            view.setData(data);
            view.finishRefresh();
        } else {
            view.addData(data);
            view.finishLoadMore();
        }

        if (data.isEmpty()) {
            view.noMoreData();
        } else {
            if (currentPage < maxPage) {
                currentPage++;
            } else {
                view.noMoreData();
            }
        }
    }

    protected void onSuccess(List<Data> data) {
        try {
            // Passing Integer.MAX_VALUE means only an empty list ends paging.
            onDataLoaded(Integer.MAX_VALUE, data);
        } catch (Exception e) {
            // Exceptions thrown from the view callbacks in onDataLoaded are logged and reported
            // through onError instead.
            e.printStackTrace();
            onError(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    protected void onError(String msg) {
        if (currentPage == firstPage) {
            view.finishRefresh();
            view.onRefreshError(msg);
        } else {
            view.finishLoadMore();
            view.onLoadMoreError(msg);
        }
    }

    private void handleError(final String msg) {
        onError(msg);
    }

    protected void postError(final String msg) {
        // Defers onError to the main thread.
        MainThreadExecutor.execute(() -> handleError(msg));
    }
}

/*
 * Checks the paging presenter base through a view that records every call in order and a presenter
 * that answers each load with the entry at currentPage minus one of a fixed list, failing on a
 * null entry. Refresh goes back to the first page and replaces the list, later loads append, and
 * the last or an empty page ends it with noMore. It also checks that cancelling reaches each
 * wrapped Volley request, that the navigation singleton hands out its callback and page once, and
 * that a response message reads a nested status code or yields null.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.syvetor.business.net.NetRequest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import backend.LocalBackend;

/**
 * The paging presenter base, the one-shot navigation holder and the response message's status code.
 */
@RunWith(RobolectricTestRunner.class)
public class PagingAndMessagesTest {

    // the app's start makes requests: its servers' stand-in runs before the app first reads their address
    @BeforeClass
    public static void startBackend() {
        LocalBackend.start();
    }

    /** Writes down what the presenter tells the list page, in order. */
    static class RecordingView implements BaseView<String> {
        /**
         * The assertions compare this whole list, so both the order and the number of view calls
         * matter; messages are dropped and only the kind of failure is kept.
         */
        final List<String> calls = new ArrayList<>();

        @Override public void setData(List<String> data) { calls.add("set" + data); }
        @Override public void addData(List<String> data) { calls.add("add" + data); }
        @Override public void finishRefresh() { calls.add("finishRefresh"); }
        @Override public void finishLoadMore() { calls.add("finishLoadMore"); }
        @Override public void noMoreData() { calls.add("noMore"); }
        @Override public void onRefreshError(String msg) { calls.add("refreshError"); }
        @Override public void onLoadMoreError(String msg) { calls.add("loadMoreError"); }
    }

    /** Answers each load with the next page of a fixed list; a null page fails. */
    static class PagedPresenter extends BasePresenter<RecordingView, String> {
        final List<List<String>> pages;
        final int maxPage;

        PagedPresenter(RecordingView view, int maxPage, List<List<String>> pages) {
            super(view);
            this.maxPage = maxPage;
            this.pages = pages;
        }

        @Override
        public void load() {
            // currentPage counts from 1: after refresh it reads index 0, and each loaded page
            // moves it on, so in the first test refresh reads "a" and the next load reads "b".
            List<String> page = pages.get(currentPage - 1);
            if (page == null) {
                onError("x");
            } else {
                // maxPage goes with every page, so the base can tell the last one: with maxPage 2
                // the second page ends in noMore.
                onDataLoaded(maxPage, page);
            }
        }
    }

    @Test
    public void refreshReplacesTheListAndLaterPagesAppendUntilTheLastPage() {
        RecordingView view = new RecordingView();
        PagedPresenter presenter = new PagedPresenter(view, 2,
                Arrays.asList(Collections.singletonList("a"), Collections.singletonList("b")));

        presenter.refresh();
        presenter.load();
        presenter.refresh();

        assertEquals(Arrays.asList("set[a]", "finishRefresh", "add[b]", "finishLoadMore", "noMore",
                "set[a]", "finishRefresh"), view.calls);
    }

    @Test
    public void anEmptyPageEndsTheListAndAFailureGoesToTheStepThatFailed() {
        RecordingView emptyView = new RecordingView();
        PagedPresenter empty = new PagedPresenter(emptyView, 5,
                Arrays.asList(Collections.singletonList("a"), Collections.<String>emptyList()));
        empty.refresh();
        empty.load();
        // An empty page ends the list although maxPage is 5; add[] is still passed on before
        // noMore.
        assertEquals(Arrays.asList("set[a]", "finishRefresh", "add[]", "finishLoadMore", "noMore"), emptyView.calls);

        RecordingView refreshView = new RecordingView();
        // A null first page makes refresh fail: finishRefresh comes before refreshError and
        // setData is never called.
        new PagedPresenter(refreshView, 5, Collections.singletonList((List<String>) null)).refresh();
        assertEquals(Arrays.asList("finishRefresh", "refreshError"), refreshView.calls);

        RecordingView moreView = new RecordingView();
        PagedPresenter more = new PagedPresenter(moreView, 5, Arrays.asList(Collections.singletonList("a"), null));
        more.refresh();
        more.load();
        // A failing second page closes the load-more state first, then reports loadMoreError, and
        // leaves the refreshed list as it was.
        assertEquals(Arrays.asList("set[a]", "finishRefresh", "finishLoadMore", "loadMoreError"), moreView.calls);
    }

    @Test
    public void cancellingAPresentersRequestsCancelsEachVolleyRequest() {
        PagedPresenter presenter = new PagedPresenter(new RecordingView(), 1, Collections.emptyList());
        Request<String> first = new StringRequest("http://127.0.0.1/a", r -> { }, e -> { });
        Request<String> second = new StringRequest("http://127.0.0.1/b", r -> { }, e -> { });
        // requests is the base's list of wrapped calls, and cancelRequests has to reach the Volley
        // request inside each entry.
        presenter.requests.add(NetRequest.of(first));
        presenter.requests.add(NetRequest.of(second));

        presenter.cancelRequests();

        assertTrue(first.isCanceled());
        assertTrue(second.isCanceled());
    }

    @Test
    public void aPendingCallbackAndPageAreTakenOnce() {
        // The empty body compiles only because NavigationCallback has no method without a default.
        NavigationCallback callback = new NavigationCallback() { };
        PendingNavigation.getInstance().setPendingCallback(callback);
        PendingNavigation.getInstance().setPendingPage("type", null);

        assertEquals(callback, PendingNavigation.getInstance().consumePendingCallback());
        // Taking clears the slot, so a second take gives null; the holder is one per process, so
        // this also leaves it empty.
        assertNull(PendingNavigation.getInstance().consumePendingCallback());
        assertEquals("type", PendingNavigation.getInstance().consumePendingPage().first);
        assertNull(PendingNavigation.getInstance().consumePendingPage());
    }

    @Test
    public void theStatusCodeIsReadFromTheNestedResultAndIsNullForOtherText() {
        // the hidden keys are "" here
        assertEquals(Integer.valueOf(404), new ResponseMessage(ResponseMessage.TYPE_1, "{\"\":{\"\":404}}").getStatusCode());
        // A nested object without the code gives null rather than zero, and text that is not JSON
        // gives null rather than an exception.
        assertNull(new ResponseMessage(ResponseMessage.TYPE_1, "{\"\":{}}").getStatusCode());
        assertNull(new ResponseMessage(ResponseMessage.TYPE_1, "not json").getStatusCode());
    }
}

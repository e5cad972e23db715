/*
 * RefreshLayout subclass that builds its own RecyclerView and combines the parent's
 * pull-to-refresh with load-more, empty/loading/error pages and a "no more data" footer handled by
 * a BaseQuickAdapter. initAttrs reads XML attributes to build the empty view, the footer and the
 * layout manager. onFinishInflate creates the RecyclerView, so setAdapter and getLayoutManager
 * need inflation to have finished. Settings made before an adapter exists are kept in fields, and
 * setAdapter applies them. The parent's own load-more is switched off and replaced by the
 * adapter's. A scroll listener reports list position to an optional UpdateFlowNumCallback.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;

/**
 * recyclerView下拉刷新上拉加载控件
 */
public class VipgiftRefreshRecyclerView extends VipgiftRefreshLayout {
    /**
     * 线性列表
     */
    private static final int LINEAR_LAYOUT_MANAGER = 0;
    /**
     * 网格样式列表
     */
    private static final int GRID_LAYOUT_MANAGER = 1;

    private EmptyView emptyView;
    private NoMoreDataFooter loadMoreDataView;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView recyclerView;
    /**
     * Null until setAdapter is called. Most methods check it, but finishLoadMore and
     * dispatchFlowNum dereference it directly, so they expect setAdapter to have run first.
     */
    private BaseQuickAdapter adapter;
    /**
     * Head-and-empty and foot-and-empty flags come from XML or the setters. They are passed
     * together to adapter.setHeaderFooterEmpty.
     */
    private boolean isHeadAndEmptyEnable;
    private boolean isFootAndEmptyEnable;

    private VipgiftRefreshRecyclerView.UpdateFlowNumCallback updateFlowNumCallback;
    private boolean isEnableRefresh = true;
    private boolean isEnableLoadMore = true;

    public VipgiftRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Turns off the parent layout's own load-more. Load-more in this view runs through the
        // adapter; setOutsideEnableLoadMore turns the parent's back on.
        super.setEnableLoadMore(false);
        setOverScrollMode(OVER_SCROLL_NEVER);

        // Without attrs (construction from code), no empty view, footer or layout manager is
        // created and both flags stay false. mLayoutManager then stays null until setLayoutManager
        // is called.
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.VipgiftRefreshRecyclerView);
            int layoutManager = typedArray.getInt(R.styleable.VipgiftRefreshRecyclerView_layout_manager, LINEAR_LAYOUT_MANAGER);
            boolean haveLoadMoreView = typedArray.getBoolean(R.styleable.VipgiftRefreshRecyclerView_no_more_data_view, true);
            boolean haveEmptyView = typedArray.getBoolean(R.styleable.VipgiftRefreshRecyclerView_empty_view, true);
            isHeadAndEmptyEnable = typedArray.getBoolean(R.styleable.VipgiftRefreshRecyclerView_is_head_and_empty, false);
            isFootAndEmptyEnable = typedArray.getBoolean(R.styleable.VipgiftRefreshRecyclerView_is_foot_and_empty, false);
            String hint = typedArray.getString(R.styleable.VipgiftRefreshRecyclerView_common_no_more_hint);
            typedArray.recycle();

            if (haveLoadMoreView) {
                // A missing or empty hint attribute falls back to a decoded default text.
                String text = TextUtils.isEmpty(hint) ? StringDecoder.decode(new byte[]{}, new byte[]{}) : hint;
                loadMoreDataView = new NoMoreDataFooter();
                loadMoreDataView.setHint(text);
            }

            if (haveEmptyView) {
                // The retry button on the empty view shows the loading page and calls the refresh
                // listener again.
                emptyView = new SimpleEmptyAutoColorView(getContext());
                ((SimpleEmptyAutoColorView) emptyView).setOnRetryClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLoadingRefresh();
                    }
                });
            }

            // Only the linear value builds a manager. GRID_LAYOUT_MANAGER (1) leaves
            // mLayoutManager null, so a grid layout has to be supplied through setLayoutManager.
            if (layoutManager == LINEAR_LAYOUT_MANAGER) {
                mLayoutManager = new LinearLayoutManager(getContext());
            }
        }
    }

    @Override
    public void onFinishInflate() {
        // The RecyclerView is built at inflation with whatever mLayoutManager holds by then. It is
        // added before super.onFinishInflate runs, so it is already a child when the parent
        // processes its children.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(mLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The callback is optional; when none is set, nothing is computed on scroll.
                if (updateFlowNumCallback != null) {
                    RecyclerView.LayoutManager linearLayoutManager = recyclerView.getLayoutManager();
                    if (linearLayoutManager instanceof LinearLayoutManager) {
                        int fistPos = ((LinearLayoutManager) linearLayoutManager).findFirstVisibleItemPosition();
                        // If item 0 is the first visible item and its top is scrolled off by less
                        // than a third of the screen height, onAtTop fires and the count is
                        // skipped. Example: top -500 on an 1800px screen gives 500 < 600, so
                        // onAtTop is called.
                        if (fistPos == 0) {
                            View firstView = linearLayoutManager.findViewByPosition(0);
                            if (firstView != null) {
                                int top = Math.abs(firstView.getTop());
                                if (top < DisplayUtils.getScreenHeight() / 3) {
                                    updateFlowNumCallback.onAtTop();
                                    return;
                                }
                            }
                        }
                        dispatchFlowNum(dy, updateFlowNumCallback);
                    }
                }
            }

            // Scrolling up (dy < 0) reports onScrolledUp. dy of 0 or more reports the 1-based
            // position of the first visible item, capped at the data size; for example, first
            // visible position 4 of 10 items gives updateFlowNum(5, 10). An empty list reports
            // onAtTop.
            private void dispatchFlowNum(int dy, UpdateFlowNumCallback callback) {
                if (dy < 0) {
                    callback.onScrolledUp();
                } else {
                    int size = adapter.getData().size();
                    if (size > 0) {
                        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                        if (lm instanceof LinearLayoutManager) {
                            int firstPos = ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
                            // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing
                            // is visible. That gives 0 here, which the current > 0 check drops.
                            int current = Math.min(firstPos + 1, size);
                            if (current > 0) {
                                callback.updateFlowNum(current, size);
                            }
                        }
                    } else {
                        callback.onAtTop();
                    }
                }
            }
        });
        addView(recyclerView);
        super.onFinishInflate();
        super.setRefreshFooter(new VipgiftEmptyClassicsFoot(getContext()));
    }

    public void setUpdateFlowNumCallback(VipgiftRefreshRecyclerView.UpdateFlowNumCallback callback) {
        this.updateFlowNumCallback = callback;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    /**
     * Stored first, so onFinishInflate uses it if this is called before inflation.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(mLayoutManager);
            // registering the load-more listener has bound the adapter already
            if (adapter != null && onVipgiftLoadMoreListener == null) {
                adapter.bindToRecyclerView(getRecyclerView());
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * Stores the listener in the parent's field. If no adapter exists yet, setAdapter wires it
     * later.
     */
    @Override
    public void setOnVipgiftLoadMoreListener(OnVipgiftLoadMoreListener onVipgiftLoadMoreListener) {
        this.onVipgiftLoadMoreListener = onVipgiftLoadMoreListener;
        if (adapter != null) {
            setOnLoadMoreListener(onVipgiftLoadMoreListener);
        }
    }

    @Override
    public void setOnVipgiftRefreshListener(final OnVipgiftRefreshListener onVipgiftRefreshListener) {
        // Wraps the caller's listener so that every refresh first switches the empty view to its
        // loading page.
        super.setOnVipgiftRefreshListener(new OnVipgiftRefreshListener() {
            @Override
            public void onVipgiftRefresh(VipgiftRefreshLayout refreshLayout) {
                showLoading();
                onVipgiftRefreshListener.onVipgiftRefresh(refreshLayout);
            }
        });
    }

    /**
     * A null listener returns early and leaves any earlier adapter load-more listener in place.
     */
    private void setOnLoadMoreListener(final OnVipgiftLoadMoreListener listener) {
        if (listener == null) {
            return;
        }

        if (adapter != null) {
            // The adapter requests more data as the list nears its end; the distance is set by
            // setPreLoadNumber(3) in setAdapter.
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    listener.onLoadMore(VipgiftRefreshRecyclerView.this);
                }
            }, recyclerView);
        }
    }

    /**
     * 重新设置自动刷新
     */
    @Override
    public boolean autoRefresh() {
        // The empty view switches to loading before the parent starts the refresh.
        showLoading();
        return super.autoRefresh();
    }

    @Override
    public VipgiftRefreshLayout finishRefresh() {
        // After the parent ends the refresh, the empty view is moved from loading back to its
        // content state.
        super.finishRefresh();
        if (emptyView != null) {
            emptyView.showContent();
        }
        return this;
    }

    @Override
    public VipgiftRefreshRecyclerView finishLoadMore() {
        // Ends the adapter's load-more, not the parent's. finishOutsideLoadMore ends the parent's.
        adapter.loadMoreComplete();
        if (emptyView != null) {
            emptyView.showContent();
        }
        return this;
    }

    /**
     * Applies every setting stored before an adapter existed. this.adapter is assigned first
     * because setOnVipgiftLoadMoreListener and setEmptyView read it, and recyclerView.setAdapter
     * comes last.
     */
    public void setAdapter(BaseQuickAdapter adapter){
        this.adapter = adapter;

        this.adapter.setEnableLoadMore(isEnableLoadMore);
        this.adapter.setHeaderFooterEmpty(isHeadAndEmptyEnable, isFootAndEmptyEnable);
        if (onVipgiftLoadMoreListener != null) {
            setOnVipgiftLoadMoreListener(onVipgiftLoadMoreListener);
        }
        if (emptyView != null) {
            setEmptyView(emptyView);
        }
        if (loadMoreDataView != null) {
            this.adapter.setLoadMoreView(loadMoreDataView);
        }
        // Asks for more data when 3 items remain before the end of the list.
        this.adapter.setPreLoadNumber(3);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Unlike setFootAndEmptyEnable, only the header flag is passed to the adapter here.
     */
    public void setHeaderAndEmptyEnable(boolean headAndEmptyEnable) {
        isHeadAndEmptyEnable = headAndEmptyEnable;
        if (adapter != null) {
            adapter.setHeaderAndEmpty(headAndEmptyEnable);
        }
    }

    public void setFootAndEmptyEnable(boolean footAndEmptyEnable) {
        isFootAndEmptyEnable = footAndEmptyEnable;
        if (adapter != null) {
            adapter.setHeaderFooterEmpty(isHeadAndEmptyEnable, footAndEmptyEnable);
        }
    }

    public void setLoadMoreView(NoMoreDataFooter loadMoreDataView) {
        this.loadMoreDataView = loadMoreDataView;
        if (adapter != null) {
            adapter.setLoadMoreView(loadMoreDataView);
        }
    }

    public void setEmptyView(EmptyView emptyView) {
        this.emptyView = emptyView;
        if (adapter != null) {
            adapter.setEmptyView(emptyView);
        }
    }

    public void showNoMoreData() {
        if (adapter != null) {
            adapter.loadMoreEnd();
        }
    }

    /**
     * The hint goes to the footer first, then the adapter switches to its load-more fail state.
     */
    public void showLoadMoreFail(String hint) {
        if (loadMoreDataView != null) {
            loadMoreDataView.showFailure(hint);
        }
        showLoadMoreFail();
    }

    public void showLoadMoreFail() {
        if (adapter != null) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public VipgiftRefreshRecyclerView setEnableRefresh(boolean enabled) {
        isEnableRefresh = enabled;
        super.setEnableRefresh(enabled);
        return this;
    }

    @Override
    public VipgiftRefreshRecyclerView setEnableLoadMore(boolean enabled) {
        isEnableLoadMore = enabled;
        if (adapter != null) {
            adapter.setEnableLoadMore(enabled);
        }
        return this;
    }

    /**
     * Toggles the parent layout's own load-more, which initAttrs switched off.
     */
    public VipgiftRefreshRecyclerView setOutsideEnableLoadMore(boolean enabled) {
        super.setEnableLoadMore(enabled);
        return this;
    }

    public VipgiftRefreshRecyclerView finishOutsideLoadMore() {
        super.finishLoadMore();
        return this;
    }

    public void showLoading() {
        if (emptyView != null) {
            emptyView.showLoading();
        }
    }

    /**
     * Used by the empty view's retry button. It shows loading and calls the stored refresh
     * listener directly, without going through autoRefresh.
     */
    public void showLoadingRefresh() {
        showLoading();
        if (onVipgiftRefreshListener != null) {
            onVipgiftRefreshListener.onVipgiftRefresh(this);
        }
    }

    public void showErrorPage(String msg) {
        if (emptyView != null) {
            emptyView.showError();
        }
    }

    /**
     * 开启默认动画
     */
    public void openDefaultAnimator() {
        getRecyclerView().setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * 关闭默认动画
     */
    public void closeDefaultAnimator() {
        // Zero durations make item adds, moves, removes and changes apply without animation.
        // Turning off change animations also stops the cross-fade when an item updates.
        // getItemAnimator returns RecyclerView's default DefaultItemAnimator unless it has been
        // set to null.
        RecyclerView.ItemAnimator animator = getRecyclerView().getItemAnimator();
        animator.setAddDuration(0);
        animator.setChangeDuration(0);
        animator.setMoveDuration(0);
        animator.setRemoveDuration(0);
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }

    /**
     * Receives scroll reports: updateFlowNum gets the 1-based first visible position and the item
     * count, onScrolledUp fires on upward scrolls, and onAtTop fires near the top or when the list
     * is empty.
     */
    public interface UpdateFlowNumCallback {
        void updateFlowNum(int current, int maxNum);

        void onScrolledUp();

        void onAtTop();
    }
}

/*
 * Pull-to-refresh and pull-to-load container whose first inflated child is the scrolled content.
 * onInterceptTouchEvent takes over a gesture only while idle and only when the content cannot
 * scroll any further in the drag direction. onTouchEvent then turns the drag into an offset,
 * moveTo shifts header, content and footer together, and setState tracks the phase and forwards
 * each change to the header view. A release past headerHeight enters Refreshing or Loading and
 * fires the listener; the caller ends either phase with finishRefresh or finishLoadMore, which
 * return the state to None and the offset to 0.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.syvetor.business.R;

import unnamed.RefreshLayout;

/**
 * 下拉刷新上拉加载布局：内容顶到头时下拉、拉过刷新头高度松手即刷新；开启加载更多时，内容到底后上拉、
 * 拉过底部高度松手即加载更多；刷新、加载结束后收回
 */
public class VipgiftRefreshLayout extends FrameLayout implements RefreshLayout {

    /**
     * Finger travel is halved: a 200 px drag moves the content 100 px.
     */
    private static final float DRAG_RATE = 0.5f;

    protected OnVipgiftRefreshListener onVipgiftRefreshListener;
    protected OnVipgiftLoadMoreListener onVipgiftLoadMoreListener;

    private final CommonSmartRefreshHeaderView header;
    /**
     * Read from resources; it is both the header and footer height and the pull distance needed to
     * trigger either action.
     */
    private final int headerHeight;
    private final int touchSlop;
    private View content;
    private View footer;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    /**
     * None is the only state in which a gesture can be intercepted and autoRefresh is accepted.
     */
    private RefreshState state = RefreshState.None;
    /**
     * Y of the last ACTION_DOWN, set by both interception and touch handling, so the drag distance
     * is measured from the start of the gesture.
     */
    private float downY;

    public VipgiftRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.business_refresh_header_height);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new CommonSmartRefreshHeaderView(context);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The content must be the first child declared in the layout. The header is added after
        // it, so it draws on top, and it starts translated fully above the view.
        content = getChildAt(0);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        header.setTranslationY(-headerHeight);
    }

    public void setRefreshFooter(View footer) {
        // Replacing a footer removes the old view, so only one footer is attached at a time.
        if (this.footer != null) {
            removeView(this.footer);
        }
        this.footer = footer;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        params.gravity = Gravity.BOTTOM;
        addView(footer, params);
        // The footer starts one headerHeight below the bottom edge, out of sight until a pull-up.
        footer.setTranslationY(headerHeight);
    }

    public void setOnVipgiftRefreshListener(OnVipgiftRefreshListener onVipgiftRefreshListener) {
        this.onVipgiftRefreshListener = onVipgiftRefreshListener;
    }

    public void setOnVipgiftLoadMoreListener(OnVipgiftLoadMoreListener onVipgiftLoadMoreListener) {
        this.onVipgiftLoadMoreListener = onVipgiftLoadMoreListener;
    }

    public VipgiftRefreshLayout setEnableRefresh(boolean enabled) {
        this.enableRefresh = enabled;
        return this;
    }

    public VipgiftRefreshLayout setEnableLoadMore(boolean enabled) {
        this.enableLoadMore = enabled;
        return this;
    }

    public boolean autoRefresh() {
        // Refuses while refresh is disabled or any drag or phase is in progress; otherwise it goes
        // straight to Refreshing without a drag.
        if (!enableRefresh || state != RefreshState.None) {
            return false;
        }
        startRefresh();
        return true;
    }

    public VipgiftRefreshLayout finishRefresh() {
        // Acts only while Refreshing, so calls at other times are ignored; the header is told the
        // refresh finished before the state drops to None and the offset returns to 0.
        if (state == RefreshState.Refreshing) {
            header.onFinish(this, true);
            setState(RefreshState.None);
            moveTo(0, false);
        }
        return this;
    }

    public VipgiftRefreshLayout finishLoadMore() {
        // Acts only while Loading; unlike finishRefresh, it does not send the header a finish
        // call.
        if (state == RefreshState.Loading) {
            setState(RefreshState.None);
            moveTo(0, false);
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts during an active phase or before a content child exists, so touches
        // pass through to the content.
        if (state != RefreshState.None || content == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Takes over a downward move beyond the system touch slop when the content is at
                // its top, or an upward move beyond the slop when the content is at its bottom and
                // load-more is possible; for example, with a slop of 8 px, a 10 px downward move
                // on a list at its top starts a pull.
                return (enableRefresh && dy > touchSlop && !content.canScrollVertically(-1))
                        || (canPullUp() && dy < -touchSlop && !content.canScrollVertically(1));
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While Refreshing or Loading the layout stays put, and events get the FrameLayout default
        // handling.
        if (state == RefreshState.Refreshing || state == RefreshState.Loading) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true for DOWN keeps the rest of the gesture coming here when no child
                // consumed it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, downY 100 and y 400 give an offset of 150: with headerHeight 120
                // that is ReleaseToRefresh, with 200 it stays PullDownToRefresh.
                int offset = (int) ((ev.getY() - downY) * DRAG_RATE);
                // An offset of 0, or a direction that is disabled, leaves position and state
                // unchanged; dragging back past the start point switches to pull-up only when
                // load-more is possible, otherwise the last offset and state are kept until
                // release.
                if (offset > 0 && enableRefresh) {
                    moveTo(offset, true);
                    setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (offset < 0 && canPullUp()) {
                    moveTo(offset, true);
                    setState(-offset >= headerHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel decides the outcome from the last state: past the threshold in
                // either direction starts that phase, and anything else returns to None at offset
                // 0.
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else if (state == RefreshState.ReleaseToLoad) {
                    // The content is held one footer height up, so the footer stays in view while
                    // loading.
                    moveTo(-headerHeight, false);
                    setState(RefreshState.Loading);
                    if (onVipgiftLoadMoreListener != null) {
                        onVipgiftLoadMoreListener.onLoadMore(this);
                    }
                } else {
                    setState(RefreshState.None);
                    moveTo(0, false);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private boolean canPullUp() {
        // Pull-up needs both the flag and an attached footer.
        return enableLoadMore && footer != null;
    }

    /**
     * The state is already Refreshing when the listener runs, so a finishRefresh call from inside
     * the listener takes effect at once.
     */
    private void startRefresh() {
        moveTo(headerHeight, false);
        setState(RefreshState.Refreshing);
        header.a(this, headerHeight, headerHeight);
        if (onVipgiftRefreshListener != null) {
            onVipgiftRefreshListener.onVipgiftRefresh(this);
        }
    }

    private void moveTo(int offset, boolean dragging) {
        // The header moves only for positive offsets and the footer only for negative ones; for
        // example, offset -60 with headerHeight 120 puts the header at -120 (hidden), the footer
        // at 60 and the content at -60.
        header.setTranslationY(Math.max(offset, 0) - headerHeight);
        if (footer != null) {
            footer.setTranslationY(headerHeight + Math.min(offset, 0));
        }
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (offset >= 0) {
            // Pull progress is offset divided by headerHeight, guarded against a zero height; for
            // example, 60 over 120 gives 0.5. Negative offsets skip the header update.
            header.onMoving(dragging, headerHeight == 0 ? 0 : (float) offset / headerHeight, offset, headerHeight, headerHeight);
        }
    }

    private void setState(RefreshState newState) {
        // Repeating the same state during a drag does not notify the header again.
        if (newState != state) {
            RefreshState oldState = state;
            state = newState;
            header.onStateChanged(this, oldState, newState);
        }
    }
}

/*
 * Stacks a refresh header above a web view and moves both by translation as the user pulls down
 * from the top of the page. onInterceptTouchEvent takes over the gesture once the finger has moved
 * down past the touch slop while the page can't scroll up. onTouchEvent then turns the drag into
 * an offset, and letting go at or beyond the header height starts a refresh. Every path shares
 * state, and refreshing lasts until onRefreshComplete moves everything back to 0.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.syvetor.business.R;
import com.syvetor.business.view.refreshlayout.CommonSmartRefreshHeaderView;

import unnamed.RefreshLayout;
import unnamed.RefreshListener;

/**
 * 可下拉刷新的网页：网页顶到头时下拉，拉过刷新头高度松手即刷新，刷新完成后收回
 */
public class CommonPullToRefreshWebView extends FrameLayout implements RefreshLayout {

    /**
     * Content moves half as far as the finger, so a 200 px drag gives a 100 px offset.
     */
    private static final float DRAG_RATE = 0.5f;

    private final CommonSmartRefreshHeaderView header;
    private final int headerHeight;
    private final int touchSlop;
    private BaseWebView webView;
    private RefreshListener refreshListener;
    private boolean enableRefresh = true;
    private RefreshState state = RefreshState.None;
    private float downY;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.business_refresh_header_height);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new CommonSmartRefreshHeaderView(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        // The header starts fully hidden above the top edge. moveTo keeps it at offset minus
        // headerHeight so that its bottom meets the top of the content.
        header.setTranslationY(-headerHeight);
        setRefreshContent(new BaseWebView(context));
    }

    public BaseWebView getRefreshableView() {
        return webView;
    }

    public void setRefreshContent(BaseWebView content) {
        if (webView != null) {
            removeView(webView);
        }
        webView = content;
        // Index 0 places the web view below the header in drawing order, so the header draws over
        // it as it slides in.
        addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        this.enableRefresh = enable;
    }

    public void autoRefresh() {
        if (enableRefresh && state != RefreshState.Refreshing) {
            startRefresh();
        }
    }

    public void onRefreshComplete() {
        if (state == RefreshState.Refreshing) {
            header.onFinish(this, true);
            setState(RefreshState.None);
            moveTo(0, false);
        }
    }

    public int[] getWebViewLocationOnScreen() {
        int[] location = new int[]{0, 0};
        if (webView != null) {
            webView.getLocationOnScreen(location);
        }
        return location;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableRefresh || state == RefreshState.Refreshing || webView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                // canScrollVertically(-1) is false only when the page is already at its top. Only
                // then does a downward move beyond the slop steal the gesture from the page.
                return ev.getY() - downY > touchSlop && !webView.canScrollVertically(-1);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enableRefresh || state == RefreshState.Refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Upward drags clamp to 0. For example, with headerHeight 150, a finger 320 px
                // below downY gives offset 160 and ReleaseToRefresh, while 280 px gives 140 and
                // PullDownToRefresh.
                int offset = (int) Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                moveTo(offset, true);
                setState(offset >= headerHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is handled like a release, so a drag past the header height still
                // refreshes.
                if (state == RefreshState.ReleaseToRefresh) {
                    startRefresh();
                } else {
                    setState(RefreshState.None);
                    moveTo(0, false);
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        // The content rests exactly one header height down, so the whole header stays visible
        // during the refresh.
        moveTo(headerHeight, false);
        setState(RefreshState.Refreshing);
        header.a(this, headerHeight, headerHeight);
        // Drags are ignored from here on until onRefreshComplete is called, even when no listener
        // is set.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void moveTo(int offset, boolean dragging) {
        header.setTranslationY(offset - headerHeight);
        if (webView != null) {
            webView.setTranslationY(offset);
        }
        // The percent is offset divided by headerHeight, with a guard against a zero height. For
        // example, offset 75 with height 150 gives 0.5.
        header.onMoving(dragging, headerHeight == 0 ? 0 : (float) offset / headerHeight, offset, headerHeight, headerHeight);
    }

    private void setState(RefreshState newState) {
        // Repeated same-state calls, which are frequent during ACTION_MOVE, don't reach the
        // header.
        if (newState != state) {
            RefreshState oldState = state;
            state = newState;
            header.onStateChanged(this, oldState, newState);
        }
    }
}

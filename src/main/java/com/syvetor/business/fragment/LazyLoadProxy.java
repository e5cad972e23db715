/*
 * Tracks a fragment's visibility and preparation, reports changes through onVisible2 and
 * onInvisible2, and runs lazyLoad the first time it is both prepared and visible.
 */
package com.syvetor.business.fragment;

import androidx.fragment.app.Fragment;

public abstract class LazyLoadProxy {
    /**
     * 是否可见
     */
    private Boolean visible = false;
    /**
     * 标志位，标志已经初始化完成
     */
    protected Boolean prepared = false;
    // 是否尚未执行过懒加载
    protected Boolean first = true;
    private Fragment fragment;

    public LazyLoadProxy(Fragment fragment) {
        this.fragment = fragment;
    }

    public void markPrepared() {
        prepared = true;
    }

    /**
     * onInvisible2 fires on every hidden hint even when unprepared, while onVisible2 waits for
     * prepared.
     */
    public void onVisibilityChanged() {
        // setUserVisibleHint 被调用后有可能 frgment 还未执行 onCreateView 和 onActivityCreated。
        if (fragment.getUserVisibleHint()) {
            visible = true;
            // 已完成初始化时才回调可见
            if (prepared) {
                onVisible2();
            }
            tryDispatchLazyLoad();
        } else {
            visible = false;
            onInvisible2();
        }
    }

    /**
     * Re-sends the hint only when it is already true, so a hidden fragment gets no callback here.
     */
    public void refreshVisibility() {
        if (fragment.getUserVisibleHint()) {
            fragment.setUserVisibleHint(true);
        }
    }

    private void tryDispatchLazyLoad() {
        if (prepared && visible && first) {
            lazyLoad();
            // first is never set back to true, so later visible and prepared states only call
            // onVisible2.
            first = false;
        }
    }

    public abstract void lazyLoad();

    public abstract void onVisible2();

    public abstract void onInvisible2();

}

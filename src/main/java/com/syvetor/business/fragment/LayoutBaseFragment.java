/*
 * Inflates layoutResID() on each onCreateView, binds it with ButterKnife and unbinds in
 * onDestroyView. It drives an inner LazyLoadProxy: onActivityCreated marks it prepared, and
 * setUserVisibleHint and onResume feed it visibility. In return it calls onVisible, onInvisible
 * and lazyFetchData, which subclasses override.
 */
package com.syvetor.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class LayoutBaseFragment extends BaseLoadingFragment {
    private Unbinder unbinder;
    /**
     * Created with the fragment, so its first flag lasts for the whole instance and lazyFetchData
     * runs at most once, even across view recreation.
     */
    private FragmentLazyLoadProxy innerLazyLoadProxyFragment = new FragmentLazyLoadProxy(this);

    /**
     * 此方法在onCreateView()中被调用
     *
     * @return layout文件ID
     */
    protected abstract int layoutResID();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(layoutResID(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected boolean isPrepared() {
        return innerLazyLoadProxyFragment.prepared;
    }

    protected boolean isFirst() {
        return innerLazyLoadProxyFragment.first;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Marked only once the view exists and the activity is created, so visibility callbacks
        // are held back until then.
        innerLazyLoadProxyFragment.markPrepared();
    }

    @Override
    public void firstInit() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Replays a true hint on resume. A hint that arrived before preparation did nothing;
        // onActivityCreated then marks it prepared, and this replay calls onVisible and the first
        // lazyFetchData.
        lazyLoadProxyFragmentOnResume();
    }

    protected void lazyLoadProxyFragmentOnResume() {
        innerLazyLoadProxyFragment.refreshVisibility();
    }

    protected void onVisible() {

    }

    protected void onInvisible() {

    }

    protected void lazyFetchData() {

    }

    public void onPullBack() {

    }

    public void onRestart() {

    }

    //alert dialog 等 引起窗口焦点变化的时候
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Cleared so that hints arriving while there is no view do not call onVisible.
        innerLazyLoadProxyFragment.prepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        innerLazyLoadProxyFragment.onVisibilityChanged();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    private class FragmentLazyLoadProxy extends LazyLoadProxy {

        public FragmentLazyLoadProxy(Fragment fragment) {
            super(fragment);
        }

        @Override
        public void lazyLoad() {
            lazyFetchData();
        }

        @Override
        public void onInvisible2() {
            LayoutBaseFragment.this.onInvisible();
        }

        @Override
        public void onVisible2() {
            LayoutBaseFragment.this.onVisible();
        }
    }
}

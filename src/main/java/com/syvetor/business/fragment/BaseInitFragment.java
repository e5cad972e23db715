/*
 * Inflates the root view and binds it with ButterKnife once, in onCreate, and hands that view out
 * from onCreateView; the first onCreateView also runs initView and then initData through tryInit.
 */
package com.syvetor.business.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

public abstract class BaseInitFragment extends BaseLoadingFragment {
    protected View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = inflaterRootView();
        ButterKnife.bind(this, mRootView);
    }

    protected abstract View inflaterRootView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Every view request returns the same mRootView, and tryInit limits initialisation to the
        // first request.
        tryInit();
        return mRootView;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void firstInit() {
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

}

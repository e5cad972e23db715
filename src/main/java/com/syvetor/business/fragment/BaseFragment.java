/*
 * Base fragment that reports page visits to Umeng and Sensors tracking on resume, pause, hide,
 * visibility-hint and view-created events, and keeps three flags for subclasses and hosts. tryInit
 * runs the abstract firstInit at most once per instance, guarded by hasInit. Hosts drive hasSelect
 * through onSelected, onUnSelected or setHasSelect, while isPause follows onResume and onPause.
 */
package com.syvetor.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment {
    /**
     * Runtime class name, so each subclass reports under its own page name to MobclickAgent.
     */
    protected String TAG = getClass().getName();
    //只有第一次创建的时候运行init方法
    protected boolean hasInit;
    protected boolean hasSelect;
    protected boolean isPause;

    public abstract boolean onBackPressed();

    public void onNewIntent(Intent intent){

    }

    public void onPageScrollStateChanged(int position, int state) {

    }

    public void onReselected() {

    }

    /**
     * Selection state is only what hosts report; the fragment's lifecycle does not change it.
     */
    public void onSelected() {
        hasSelect = true;
    }

    public void onUnSelected() {
        hasSelect = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isPause = false;
        MobclickAgent.onPageStart(TAG);
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
        MobclickAgent.onPageEnd(TAG);
        FragmentTrackHelper.trackFragmentPause(this);
    }

    public boolean isCanFinish() {
        return true;
    }

    /**
     * hasInit is set only after firstInit returns and is never cleared here, so later calls do
     * nothing, even after the view is recreated; if firstInit throws, the next call retries.
     * Nothing runs while detached.
     */
    public void tryInit() {
        if (!hasInit && !isDetached()) {
            firstInit();
            hasInit = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadArguments();
    }

    private void loadArguments() {
        getArguments();
    }

    public abstract void firstInit();

    public boolean isPause() {
        return isPause;
    }

    public boolean hasInit() {
        return hasInit;
    }

    public boolean hasSelect() {
        return hasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }
}

/*
 * Pull-to-refresh header that drives a Lottie animation and a status label from the pull gesture
 * and the refresh state. While the pull is below full header height, onMoving freezes the
 * animation at the frame matching the drag fraction. Once the fraction reaches 1, it loads a
 * decoded animation and plays it, and animationPlaying makes sure that swap happens only once per
 * crossing. onStateChanged sets the label for each refresh state. onFinish clears the label, stops
 * playback and resets the flag, so the next pull starts by following the finger again.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;
import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import unnamed.RefreshHeader;
import unnamed.RefreshLayout;

public class CommonSmartRefreshHeaderView extends InternalAbstract implements RefreshHeader {
    private LottieAnimationView animationView;
    private TextView statusText;

    /**
     * Set to true once onMoving has switched to free playback. onMoving reads it on every move and
     * resets it, and so does onFinish.
     */
    private boolean animationPlaying = false;

    public CommonSmartRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CommonSmartRefreshHeaderView(Context context) {
        this(context, null);
    }

    public CommonSmartRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        View.inflate(getContext(), R.layout.bussiness_swipe_to_refresh_heard_layout, this);
        animationView = this.findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);
        statusText = this.findViewById(R.id.tv_status);
        // Replaces Lottie's default failure listener, so a failed composition load is only printed
        // instead of propagating the error.
        animationView.setFailureListener(new LottieListener() {
            @Override
            public void onResult(Object o) {
                //防止抛异常
                onError((Throwable) o);
            }

            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    // 滑动过程中控件回调 percent(滑动百分比)、offset（头部位移）、headerHeight（头部高度）、extendHeight（拓展高度）
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight);
        // Below full pull height (for example percent 0.4 at 40% of the header), the animation
        // does not run on its own; it is held at the frame for that fraction.
        if (percent < 1) {
            // Coming back down after a full pull: playback is stopped and the decoded animation is
            // loaded again, so setProgress acts on a fresh composition.
            if (animationPlaying) {
                animationView.cancelAnimation();
                animationView.setAnimation(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
            }
            animationPlaying = false;
            animationView.setProgress(percent);
        } else {
            // First move past full height (for example percent 1.05): the decoded animation is
            // loaded and started once. Further moves above 1 leave it running.
            if (!animationPlaying) {
                animationView.setAnimation(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                animationView.playAnimation();
            }
            animationPlaying = true;
        }
    }

    @Override
    public void a(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.a(refreshLayout, height, maxDragHeight);
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // Undoes everything onMoving changed, so the next pull below full height follows the
        // finger instead of playing.
        statusText.setText("");
        animationView.cancelAnimation();
        animationView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        animationPlaying = false;
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        // States not listed here, such as None, leave the label unchanged; onFinish is what clears
        // it.
        switch (newState) {
            case PullDownToRefresh: // 下拉刷新 -- PullToRefresh
                statusText.setText(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                break;
            case ReleaseToRefresh: // 释放刷新 -- ReleaseToRefresh
                statusText.setText(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                break;
            case Refreshing: // 刷新中 -- Refreshing
                statusText.setText(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                break;
        }
    }
}

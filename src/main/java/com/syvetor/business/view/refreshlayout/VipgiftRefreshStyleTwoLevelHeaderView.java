/*
 * Two-level pull-to-refresh header that switches between a refresh content block (status label
 * with an arrow or progress indicator) and a second-floor preview. onStateChanged hides the
 * preview first, then decides which block and which indicator are visible for each refresh state.
 * While secondFloorOpen is set, the idle and pulling states show the preview instead of the label.
 * arrowFlipped chooses between arrow and progress in the release states and is read only at the
 * next state change, so setArrowFlipped has to be called before the state change it should affect.
 */
package com.syvetor.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.vipgift.StringDecoder;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

import unnamed.RefreshHeader;
import unnamed.RefreshLayout;

public class VipgiftRefreshStyleTwoLevelHeaderView extends InternalAbstract implements RefreshHeader {
    private View arrowView;
    private View contentView;
    private View secondFloorView;
    private View progressView;
    private TextView statusText;
    /**
     * Read only in the ReleaseToRefresh and ReleaseToTwoLevel branches of onStateChanged.
     */
    private boolean arrowFlipped;
    /**
     * When true, None, PullDownToRefresh, ReleaseToRefresh and ReleaseToTwoLevel show the preview
     * instead of the content block.
     */
    private boolean secondFloorOpen;


    public VipgiftRefreshStyleTwoLevelHeaderView(Context context) {
        this(context, null);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipgiftRefreshStyleTwoLevelHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        View.inflate(getContext(), R.layout.bussiness_swipe_to_two_level_refresh_heard_layout, this);
        contentView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator);

        secondFloorView = findViewById(R.id.preview_second_floor);
        arrowView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_arrow);
        progressView = findViewById(R.id.bussiness_swipe_to_refresh_heard_animator_progress);
        statusText = this.findViewById(R.id.tv_status);
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // Reset on every state change, so the preview stays visible only in the branches that set
        // it visible again.
        secondFloorView.setVisibility(View.GONE);
        // States without a case keep the preview hidden and leave the other views as they were.
        switch (newState) {
            // In the idle state the content block is hidden in both branches; the preview is shown
            // only while the second floor is open.
            case None:
                if (secondFloorOpen) {
                    contentView.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    contentView.setVisibility(GONE);
                }
                break;
            case PullDownToRefresh://下拉刷新 - PullToRefresh
                if (secondFloorOpen) {
                    contentView.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    statusText.setText(StringDecoder.decode(new byte[]{},
                            new byte[]{}));
                    arrowView.setVisibility(GONE);
                    progressView.setVisibility(VISIBLE);
                    contentView.setVisibility(VISIBLE);
                }
                break;
            // Refreshing and released states show the progress indicator regardless of
            // secondFloorOpen.
            case Refreshing:
            case RefreshReleased://刷新中 - Refreshing
                statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                arrowView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                contentView.setVisibility(VISIBLE);
                break;
            case ReleaseToRefresh://释放刷新 - ReleaseToRefresh
                if (secondFloorOpen) {
                    contentView.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    // With the arrow flipped, the arrow shows and progress is hidden. Otherwise
                    // the progress indicator shows with a different decoded text.
                    if (arrowFlipped) {
                        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(VISIBLE);
                        progressView.setVisibility(GONE);
                    } else {
                        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(GONE);
                        progressView.setVisibility(VISIBLE);
                    }
                    contentView.setVisibility(VISIBLE);
                }
                break;
            case ReleaseToTwoLevel:
                if (secondFloorOpen) {
                    contentView.setVisibility(GONE);
                    secondFloorView.setVisibility(VISIBLE);
                } else {
                    // With the arrow not flipped, the label and both indicators keep whatever the
                    // previous state left.
                    if (arrowFlipped) {
                        statusText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        arrowView.setVisibility(GONE);
                        progressView.setVisibility(GONE);
                    }
                    contentView.setVisibility(VISIBLE);
                }
                break;
            // Loading leaves the label text unchanged.
            case Loading:
                arrowView.setVisibility(GONE);
                progressView.setVisibility(VISIBLE);
                contentView.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * 是否向下箭头
     *
     * @param flipped true是向下箭头，false是转圈
     */
    public void setArrowFlipped(boolean flipped) {
        this.arrowFlipped = flipped;
    }

    /**
     * 设置二楼界面是否显示
     */
    public void setSecondFloorOpen(boolean open) {
        // Opening hides the content block right away. Closing changes nothing visible until the
        // next onStateChanged call, which hides the preview again.
        if (open) {
            contentView.setVisibility(GONE);
            secondFloorView.setVisibility(VISIBLE);
        }
        secondFloorOpen = open;
    }
}

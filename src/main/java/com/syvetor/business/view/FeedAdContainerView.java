/*
 * Hosts an ad view above a web page or game and places it at the window coordinates the page
 * reports. attachContainer must come first: it moves the ad view under this container and leaves
 * it invisible. showContainer then positions it by translation relative to this container's own
 * window position and makes it visible. hideContainer sets it to GONE.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 网页或游戏上层的信息流广告容器：广告放在页面给出的坐标，不用时隐藏
 */
public class FeedAdContainerView extends FrameLayout {

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 放入广告的容器（先隐藏，等页面给出位置再显示）
     *
     * @param width 广告宽度，不大于 0 时占满
     */
    public void attachContainer(int width, ViewGroup adContainer) {
        // A view can have only one parent, so it is first removed from any other one; skipping
        // views that are already attached keeps repeated calls from adding the same view twice.
        if (adContainer.getParent() != this) {
            if (adContainer.getParent() instanceof ViewGroup) {
                ((ViewGroup) adContainer.getParent()).removeView(adContainer);
            }
            addView(adContainer, new LayoutParams(width > 0 ? width : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // INVISIBLE rather than GONE keeps the view in layout, so getHeight can report a size once
        // it has been laid out.
        adContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * 在窗口坐标 (x, y) 显示广告
     *
     * @param hasCloseBtn   页面为广告放了关闭按钮
     * @param bottomJustify y 为广告底边（否则为顶边）
     */
    public void showContainer(ViewGroup adContainer, int x, int y, boolean hasCloseBtn, boolean bottomJustify) {
        int[] location = new int[2];
        getLocationInWindow(location);
        // Translation is relative to this container, so the container's window origin is
        // subtracted; for example, x 300 with the container at window x 20 gives 280.
        adContainer.setTranslationX(x - location[0]);
        float top = y - location[1];
        if (bottomJustify) {
            // When bottom-aligned, the ad's height moves it up so that y marks its lower edge; for
            // example, y 900 and height 200 give a top of 700 before the offset.
            top -= adContainer.getHeight();
        }
        adContainer.setTranslationY(top);
        adContainer.setVisibility(View.VISIBLE);
        adContainer.bringToFront();
    }

    /**
     * 隐藏广告
     *
     * @param hasCloseBtn 页面为广告放了关闭按钮
     */
    public void hideContainer(ViewGroup adContainer, boolean hasCloseBtn) {
        if (adContainer != null) {
            adContainer.setVisibility(View.GONE);
        }
    }
}

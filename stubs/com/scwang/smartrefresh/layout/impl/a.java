/*
 * Stand-in for SmartRefreshLayout 1.x's content wrapper (com.scwang.smartrefresh.layout.impl, obfuscated
 * name `a`; not served): holds the scrollable content view and, when a refresh finishes, scrolls it by the
 * distance the header took back (a(offset) answers the animator listener that does it, or null).
 */
package com.scwang.smartrefresh.layout.impl;

import android.animation.ValueAnimator;
import android.view.View;

public class a implements ValueAnimator.AnimatorUpdateListener {

    /** The scrollable content view. */
    protected View c_3;
    /** The last scrolled offset. */
    protected int f;

    public a(View view) {
        this.c_3 = view;
    }

    /** The listener that scrolls the content along with the finishing header, or null when it needs none. */
    public ValueAnimator.AnimatorUpdateListener a(int offset) {
        if (c_3 != null && offset != 0 && ((offset < 0 && c_3.canScrollVertically(1)) || (offset > 0 && c_3.canScrollVertically(-1)))) {
            f = offset;
            return this;
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        c_3.scrollBy(0, value - f);
        f = value;
    }
}

/*
 * Drives a horizontal scroll of a held view from a ValueAnimator, handing itself out as the update
 * listener only when that view can still move in the requested direction.
 */
package com.scwang.smartrefresh.horizontal;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;

import unnamed.ViewScrollUtils;

public class b extends com.scwang.smartrefresh.layout.impl.a {

    b(View targetView) {
        super(targetView);
    }


    /**
     * A negative offset is accepted only if c.b says the view can scroll right, and a positive one
     * only if c.a says it can scroll left; zero, a null view or a blocked direction returns null,
     * so no listener is attached.
     */
    @Override
    public ValueAnimator.AnimatorUpdateListener a(int offset) {
        if (c_3 != null && offset != 0 && ((offset < 0 && c.b(c_3)) || (offset > 0 && c.a(c_3)))) {
            f = offset;
            return this;
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame scrolls by the animated value minus the stored one, e.g. stored 30 and
        // animated 18 scrolls by -12; a failing scroll is swallowed so the stored value is still
        // updated.
        int value = (int) animation.getAnimatedValue();
        try {
            if (c_3 instanceof AbsListView) {
                ViewScrollUtils.scrollListBy((AbsListView)c_3, value - f);
            } else {
                c_3.scrollBy(value - f, 0);
            }
        } catch (Throwable ignored) {}


        f = value;
    }
}

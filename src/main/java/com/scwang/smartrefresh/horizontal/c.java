/*
 * Decides whether a touch point sits on content that cannot scroll further, returning true for
 * blocked, by walking the view tree from a target down to the visible child under the point. The
 * two point-based a overloads recurse through the five-argument a, which both tests the hit and
 * yields the offset that moves the point into the child's coordinates. a(View) and b(View) answer
 * whether one view can scroll toward the left or the right.
 */
package com.scwang.smartrefresh.horizontal;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import unnamed.ViewScrollUtils;

public class c {

    /**
     * 判断滚动被禁止的点 direction < 0
     * @param target 滚动目标
     * @param point 点触坐标
     * @return 是否滚动被禁止
     */
    public static boolean a(View target, PointF point) {

        // A visible target that can still scroll left answers false, meaning not blocked, without
        // looking at its children.
        if (a(target) && target.getVisibility() == View.VISIBLE) {
            return false;
        } else if (target instanceof ViewGroup){
            if (point != null) {
                ViewGroup group = (ViewGroup) target;
                int size = group.getChildCount();
                PointF pointF = new PointF();//临时变量用于循环使用
                // Children are tried from last to first, so where siblings overlap the one drawn
                // on top wins; only the first child containing the point is examined, and a child
                // tagged "fixed" counts as not blocked.
                for (int i = size; i > 0; i--) {
                    View child = group.getChildAt(i - 1);
                    if (a(group, child, point.x, point.y, pointF)) {
                        if ("fixed".equals(child.getTag())) {
                            return false;
                        }
                        // The caller's PointF is shifted into child coordinates in place for the
                        // recursive call and shifted back afterwards, so it ends with the value it
                        // came in with.
                        point.offset(pointF.x, pointF.y);
                        boolean isScrollBlockedAtPoint = a(child, point);
                        point.offset(-pointF.x, -pointF.y);
                        return isScrollBlockedAtPoint;
                    }
                }
            }
        }
        return true;//不能继续分发或者没找到点击点下的子View，返回我们本身的支持结果
    }


    /**
     * 判断滚动被禁止的点 direction > 0
     * @param target 滚动目标
     * @param point 点触坐标
     * @return 是否滚动被禁止
     */
    public static boolean a(View target, PointF point, boolean direction) {
        // A visible target that can still scroll right answers false at once.
        if (b(target) && target.getVisibility() == View.VISIBLE) {
            return false;
        } else if (target instanceof ViewGroup){
            // No descent into children happens when ViewScrollUtils.isScrollLocked returns true
            // for the target.
            if (point != null && !ViewScrollUtils.isScrollLocked(target)) {
                ViewGroup group = (ViewGroup) target;
                int size = group.getChildCount();
                PointF pointF = new PointF();//临时变量用于循环使用
                // Unlike the overload above, children are searched from index 0 upward, so with
                // overlapping siblings the earliest added one is chosen.
                for (int i = 0; i < size; i++) {
                    View child = group.getChildAt(i);
                    if (a(group, child, point.x, point.y, pointF)) {
                        if ("fixed".equals(child.getTag())) {
                            return false;
                        }
                        point.offset(pointF.x, pointF.y);
                        boolean isScrollBlockedAtPointDeep = a(child, point, direction);
                        point.offset(-pointF.x, -pointF.y);
                        return isScrollBlockedAtPointDeep;
                    }
                }
            }
        }
        // With no child under the point, the result is true whenever direction is true, otherwise
        // it is whether the target itself can scroll left.
        return direction || a(target);//不能继续分发或者没找到点击点下的子View，返回我们本身的支持结果
    }

    /**
     * From API 14 this is canScrollHorizontally(-1); older platforms use position checks instead
     * (getScrollY, first visible list item, top of the first child).
     */
    public static boolean a(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final ViewGroup viewGroup = (ViewGroup) view;
                final AbsListView absListView = (AbsListView) view;
                return viewGroup.getChildCount() > 0
                        && ((absListView.getFirstVisiblePosition() > 0) || viewGroup.getChildAt(0).getTop() < view.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            return view.canScrollHorizontally(-1);
        }
    }

    /**
     * From API 14 this is canScrollHorizontally(1); on older platforms an AbsListView with no
     * children answers false.
     */
    public static boolean b(View view) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                final ViewGroup viewGroup = (ViewGroup) view;
                final AbsListView absListView = (AbsListView) view;
                final int childCount = viewGroup.getChildCount();
                if (childCount > 0) {
                    return !(absListView.getLastVisiblePosition() >= childCount - 1
                        && viewGroup.getChildAt(childCount - 1).getBottom() <= view.getPaddingBottom()
                    );
                }
                return false;
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            return view.canScrollHorizontally(1);
        }
    }

    /**
     * Converts the parent-space point to child space by adding the parent's scroll and subtracting
     * the child's left and top. For example, x 130, parent scrollX 0 and left 100 give localX 30,
     * and outLocalPoint.x becomes localX minus x, here -100, the amount to add to reach child
     * space. Invisible children never hit, and the right and bottom edges are exclusive.
     */
    public static boolean a(View parentView, View view, float x, float y, PointF outLocalPoint) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        float localX = x + (parentView.getScrollX() - view.getLeft());
        float localY = y + (parentView.getScrollY() - view.getTop());
        boolean isInView = localX >= 0 && localY >= 0 && localX < (view.getWidth()) && localY < (view.getHeight());
        // On a miss outLocalPoint keeps its earlier content, so callers read it only after a true
        // result.
        if (isInView && outLocalPoint != null) {
            outLocalPoint.set(localX - x, localY - y);
        }
        return isInView;
    }

}

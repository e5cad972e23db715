/*
 * Static helpers for the refresh layout: scrolling a list by pixels, and telling whether a view
 * scrolls its own content.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.ScrollingView;

/**
 * 刷新布局判断滚动边界用的工具
 */
public class ViewScrollUtils {

    /**
     * Delegates to AbsListView.scrollListBy, which scrolls the list by y pixels.
     */
    public static void scrollListBy(AbsListView listView, int y) {
        listView.scrollListBy(y);
    }

    /**
     * 控件自己滚动内容（列表、滚动视图、网页等）：滚动边界由它自己决定，不再看触点下的子控件
     */
    public static boolean isScrollLocked(View view) {
        // True for any of the listed types or their subclasses; a plain FrameLayout gives false.
        return view instanceof AbsListView
                || view instanceof ScrollView
                || view instanceof HorizontalScrollView
                || view instanceof WebView
                || view instanceof ScrollingView
                || view instanceof NestedScrollingChild;
    }
}

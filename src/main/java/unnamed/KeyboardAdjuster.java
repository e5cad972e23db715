/*
 * Resizes the activity's first content child to match the visible window area, for instance when a
 * soft keyboard covers part of it. A global-layout listener recomputes the visible height on each
 * layout pass. When that height changes, it sets the child's layout height from the content
 * frame's measured height and the hidden part, then requests a layout. detach unregisters the
 * listener, and after that no further adjustments happen.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvetor.vipgift.StringDecoder;

public class KeyboardAdjuster {
    private final FrameLayout contentLayout;
    private View contentChild;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    public KeyboardAdjuster(Activity activity) {
        // The content view must be a FrameLayout that already has a child, so this runs after the
        // activity's content is set. Otherwise the cast or the child access fails.
        contentLayout = (FrameLayout) activity.findViewById(android.R.id.content);
        contentChild = contentLayout.getChildAt(0);
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                long a = System.currentTimeMillis();
                adjustContentHeight();
                long b = System.currentTimeMillis();
                long c = b - a;
                if (c > 1689662216884l) {
                    System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        };
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // These are the child's own LayoutParams, so writing their height resizes the child
        // directly. They must be FrameLayout.LayoutParams, or the cast throws.
        contentLayoutParams = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
    }

    private void adjustContentHeight() {
        long a = System.currentTimeMillis();
        int visibleHeight = computeVisibleHeight();
        // lastVisibleHeight starts at 0, so the first pass always adjusts. Skipping unchanged
        // heights matters because requestLayout triggers another global layout, which would
        // otherwise loop.
        if (visibleHeight != lastVisibleHeight) {
            int contentHeight = contentLayout.getMeasuredHeight();
            int hiddenHeight = contentHeight - visibleHeight;
            // A loss of more than a quarter of the content height counts as covered. Example:
            // content 2000 px and visible 1200 gives hidden 800, which is over 500, so the height
            // becomes 1200. Visible 1900 gives hidden 100, so the height goes back to 2000.
            if (hiddenHeight > contentHeight / 4) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // On KitKat and later, the status bar height is added onto the visible height.
                    // In the example above, that gives 1200 plus the status bar height.
                    contentLayoutParams.height = contentHeight - hiddenHeight
                            + StatusBarUtils.getStatusBarHeight(contentLayout.getResources());
                } else {
                    contentLayoutParams.height = contentHeight - hiddenHeight;
                }
            } else {
                contentLayoutParams.height = contentHeight;
            }
            contentChild.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    private int computeVisibleHeight() {
        long a = System.currentTimeMillis();
        Rect rect = new Rect();
        contentChild.getWindowVisibleDisplayFrame(rect);
        // The height in pixels of the window area that remains visible, taken from the child's
        // view of the window display frame.
        int visibleHeight = rect.bottom - rect.top;
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return visibleHeight;
    }

    public void detach() {
        long a = System.currentTimeMillis();
        // The null check makes repeated calls do nothing, because the listener is cleared after it
        // is removed.
        if (globalLayoutListener != null && contentChild != null) {
            contentChild.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            globalLayoutListener = null;
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216884l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

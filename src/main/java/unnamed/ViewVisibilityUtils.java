/*
 * Provides null-tolerant helpers that show, hide or detach a view. Show and hide skip the call
 * when the view is already in the wanted state; detach skips it when the view has no parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.syvetor.vipgift.StringDecoder;

public class ViewVisibilityUtils {

    public static void show(View view) {
        long start = System.currentTimeMillis();
        // Null views are ignored, and setVisibility is skipped when the view is already visible.
        if (view != null && view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216886L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void hide(View view) {
        long start = System.currentTimeMillis();
        if (view != null && view.getVisibility() != View.GONE) {
            // GONE rather than INVISIBLE, so the view also gives up its space in the layout.
            view.setVisibility(View.GONE);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216886L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static void removeFromParent(View view) {
        long start = System.currentTimeMillis();
        // A view without a parent is left as is, so calling this twice has no further effect.
        if (view == null || view.getParent() == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1689662216886L) {
                System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return;
        }

        // The cast assumes the parent is a ViewGroup; any other ViewParent throws
        // ClassCastException.
        ViewGroup parent = (ViewGroup) view.getParent();
        parent.removeView(view);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1689662216886L) {
            System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

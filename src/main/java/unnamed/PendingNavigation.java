/*
 * Holds at most one pending callback and one pending page, a type key paired with a page class, in
 * a lazily created singleton. A caller stores a value with a set method, and a later caller takes
 * it with the matching consume method, which returns it and clears the slot. Each stored value is
 * therefore delivered once. A second set before a consume overwrites the first value.
 */
package unnamed;

import android.util.Pair;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.base.common.BasePage;

/**
 * 暂存一次性取用的回调与页面信息
 */
public class PendingNavigation {
    /**
     * volatile lets the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile PendingNavigation instance;

    private NavigationCallback pendingCallback;
    private Pair<String, Class<? extends BasePage>> pendingPage;

    public static PendingNavigation getInstance() {
        long a = System.currentTimeMillis();
        if (instance == null) {
            synchronized (PendingNavigation.class) {
                if (instance == null) {
                    instance = new PendingNavigation();
                }
            }
        }
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216882l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return instance;
    }

    public void setPendingCallback(NavigationCallback callback) {
        long a = System.currentTimeMillis();
        pendingCallback = callback;
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216882l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public NavigationCallback consumePendingCallback() {
        long a = System.currentTimeMillis();
        // Copying into a local before clearing the field lets the method return the old value
        // while leaving the slot empty. The result is null when nothing was set or it was already
        // consumed.
        final NavigationCallback callback = pendingCallback;
        pendingCallback = null;
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216882l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return callback;
    }

    public void setPendingPage(String typeKey, Class<? extends BasePage> pageClass) {
        long a = System.currentTimeMillis();
        // Each call wraps the arguments in a new Pair that replaces any page not yet consumed.
        // Null arguments are stored as they are.
        pendingPage = new Pair<>(typeKey, pageClass);
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216882l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public Pair<String, Class<? extends BasePage>> consumePendingPage() {
        long a = System.currentTimeMillis();
        // Uses the same read-then-clear order as consumePendingCallback, so a second consume
        // without a new set returns null.
        final Pair<String, Class<? extends BasePage>> page = pendingPage;
        pendingPage = null;
        long b = System.currentTimeMillis();
        long c = b - a;
        if (c > 1689662216882l) {
            System.out.println(c + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return page;
    }
}

/*
 * Shows at most one toast at a time through a single reused Toast built from AdCoreManager's
 * context. show sets the shown flag and displays the text only when nothing is already showing.
 * The flag is reset when the toast leaves the screen, which is reported by its View detaching or,
 * for view-less toasts on API 30 and later, by Toast.Callback. Calls made while a toast is visible
 * are dropped, not queued.
 */
package unnamed;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdCoreManager;

public class SingleToast implements View.OnAttachStateChangeListener {
    private final Toast toast;
    private boolean shown;

    private static SingleToast instance;

    /**
     * Lazy creation with a double check: the lock is taken only while no instance exists, and the
     * inner null check keeps two threads that both saw null from each building a Toast.
     */
    public static SingleToast getInstance() {
        long methodStart = System.currentTimeMillis();
        if (instance == null) {
            synchronized (SingleToast.class) {
                try {
                    if (instance == null) {
                        instance = new SingleToast();
                    }
                } catch (Throwable e) {
                    long methodCost = System.currentTimeMillis() - methodStart;
                    if (methodCost > 1689662217142L) {
                        System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    throw e;
                }
            }
        }
        SingleToast ret = instance;
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217142L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return ret;
    }

    private SingleToast() {
        // Built once with empty text; show replaces the text each time it displays.
        toast = Toast.makeText(AdCoreManager.getContext(), "", Toast.LENGTH_SHORT);
        // A text toast may have no View, so the attach listener cannot be used. On API 30 (R) and
        // later, the callback forwards to the same two handlers with a null view.
        if (toast.getView() != null) {
            toast.getView().addOnAttachStateChangeListener(this);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // 系统绘制的文字 Toast 没有 View：由回调得知它的显示与隐藏
            toast.addCallback(new Toast.Callback() {
                @Override
                public void onToastShown() {
                    onViewAttachedToWindow(null);
                }

                @Override
                public void onToastHidden() {
                    onViewDetachedFromWindow(null);
                }
            });
        }
    }

    public synchronized void show(String msg) {
        long methodStart = System.currentTimeMillis();
        // Example: show("a") then show("b") while "a" is on screen shows only "a"; after it hides,
        // show("c") displays.
        if (!shown) {
            shown = true;
            toast.setText(msg);
            toast.show();
        }
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217142L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        long methodStart = System.currentTimeMillis();
        Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        shown = true;
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217142L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        long methodStart = System.currentTimeMillis();
        Logger.logInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Clearing the flag is what lets the next show call display again.
        shown = false;
        long methodCost = System.currentTimeMillis() - methodStart;
        if (methodCost > 1689662217142L) {
            System.out.println(methodCost + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}

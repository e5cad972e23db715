/*
 * Works out the status bar height once and caches it in a static field, then uses it to set a
 * view's top margin, top padding or height. Other methods set status bar color, transparency and
 * icon tone by API level. From Lollipop they use window flags and setStatusBarColor, while on
 * KitKat they fall back to a SystemBarTintManager overlay view. The light-icon helpers set, clear
 * or test one bit of the decor view's system UI flags.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvetor.vipgift.StringDecoder;

/**
 * 获取手机状态栏高度 <br>
 */
public class StatusBarUtil {

    /**
     * 状态栏高度
     */
    private static int statusBarHeight = 0;

    /**
     * 加载状态栏的高度
     */
    public static void loadStatusBarHeight(Activity activity) {
        // A value of 0 or less means not yet loaded, so a failed load is tried again on the next
        // call.
        if (statusBarHeight <= 0) {
            Rect frame = new Rect();
            activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top of the visible display frame matches the status bar height once the window
            // is laid out. Before that it can be 0, which is why a resource fallback follows.
            statusBarHeight = frame.top;
            if (statusBarHeight <= 0) {
                // 取不到时从系统资源中读取
                Resources resourceId = activity.getResources();
                // Looks up the dimension resource by a decoded name, type and package, and reads
                // its pixel size.
                int temp = resourceId.getIdentifier(
                        StringDecoder.decode(new byte[]{ 
        }, new byte[]{ 
        }),
                        StringDecoder.decode(new byte[]{ 
        }, new byte[]{ 
        }),
                        StringDecoder.decode(new byte[]{ 
        }, new byte[]{ 
        }));
                statusBarHeight = resourceId
                        .getDimensionPixelSize(temp);
            }
        }
    }

    /**
     * 获取状态栏高度
     *
     * @param activity Activity对象
     * @return 状态栏的高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // Loads lazily, so callers need not call loadStatusBarHeight first.
        if (statusBarHeight <= 0) {
            loadStatusBarHeight(activity);
        }
        return statusBarHeight;
    }

    /**
     * 设置状态栏颜色
     *
     * @param activity
     * @param lightBar    图标变黑色
     * @param color       6.0及以上使用的颜色
     * @param legacyColor 6.0以下使用的颜色
     */
    public static void setStatusBarColor2(Activity activity, boolean lightBar, int color, int legacyColor) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The translucent flag must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS added before
            // setStatusBarColor takes effect. LAYOUT_FULLSCREEN with STABLE lets content draw
            // under the bar.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // This replaces all UI visibility flags, which drops any light-bar bit set earlier.
            // The lightBar branch then sets it again.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Dark icons exist only from M on, so only there can a light color stay readable.
            // Older versions get legacyColor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(color);
                if (lightBar) {
                    setLightStatusBar(activity);
                }

            } else {
                window.setStatusBarColor(legacyColor);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Adding the translucent flag first makes the tint manager create its status bar view,
            // which it only does for a translucent window. Failures are silently ignored.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                SystemBarTintManager tintManager = new SystemBarTintManager(activity);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(legacyColor);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 设置白底黑色字体
     *
     * @param activity
     */
    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // OR keeps every other visibility flag and adds only the light-bar bit.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * 清除白底黑色字体
     *
     * @param activity
     */
    public static void clearLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // AND with the inverted bit clears only the light-bar flag.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }


    /**
     * 当前状态栏字体是否变黑了
     *
     * @param activity
     */
    public static boolean isLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Masks out the single bit. Below M the result is always false.
            return (decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        return false;
    }

    /**
     * 使状态栏透明
     *
     * @param activity
     */
    public static void makeStatusBarTransparent(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // On KitKat this only hides the tint overlay and does not itself make the window
                // translucent.
                try {
                    SystemBarTintManager tintManager = new SystemBarTintManager(activity);
                    tintManager.setStatusBarTintEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 添加状态栏高度到view margin的top
     *
     * @param context
     */
    public static void addMarginTopEqualStatusBarHeight(Activity context) {
        // Assigns the margin rather than adding to it, so repeated calls do not stack. For
        // example, a height of 72 gives topMargin 72.
        int statusBarHeight = getStatusBarHeight(context);
        View content = context.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            View childAt = ((ViewGroup) content).getChildAt(0);
            if (childAt != null) {
                // Assumes the content frame's first child has FrameLayout.LayoutParams. Any other
                // type throws ClassCastException.
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childAt.getLayoutParams();
                lp.topMargin = statusBarHeight;
                childAt.setLayoutParams(lp);
            }
        }
    }

    /**
     * 添加状态栏高度到view margin的top
     *
     * @param context
     */
    public static <T extends ViewGroup.MarginLayoutParams> void setMarginTopEqualStatusBar(Activity context, View childAt) {
        try {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
            // T erases to MarginLayoutParams, so other param types throw and the exception is
            // caught and printed. No layout is requested here, so the margin shows only when the
            // view is next laid out.
            T lp = (T) childAt.getLayoutParams();
            lp.topMargin = statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 把view的padding top设为状态栏高度
     */
    public static void setPaddingTopEqualStatusBar(Activity context, View childAt) {
        try {
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
            // Keeps the left, right and bottom padding and replaces only the top.
            childAt.setPadding(childAt.getPaddingLeft(), statusBarHeight, childAt.getPaddingRight(), childAt.getPaddingBottom());
            childAt.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 把view的高度设为状态栏高度
     */
    public static void setHeightStatusBar(Activity context, View childAt) {
        setHeightPlusStatusBar(context, childAt, 0);
    }

    /**
     * 把view的高度设为状态栏高度加上plusHeight
     */
    public static void setHeightPlusStatusBar(Activity context, View childAt, int plusHeight) {
        try {
            // For example, a status bar of 72 plus a toolbar of 56 gives a height of 128.
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(context) + plusHeight;
            ViewGroup.LayoutParams lp = childAt.getLayoutParams();
            lp.height = statusBarHeight;
            childAt.setLayoutParams(lp);
            childAt.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 减去margin top 值
     *
     * @param context
     */
    public static void removeMarginTopEqualStatusBarHeight(Activity context) {
        int statusBarHeight = getStatusBarHeight(context);
        View content = context.findViewById(android.R.id.content);
        if (content instanceof ViewGroup) {
            View childAt = ((ViewGroup) content).getChildAt(0);
            if (childAt != null) {
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childAt.getLayoutParams();
                // Subtracts only when the margin is at least the bar height, so it never goes
                // negative. A margin of 72 becomes 0, while 40 stays 40. This undoes
                // addMarginTopEqualStatusBarHeight.
                if (lp != null && lp.topMargin >= statusBarHeight) {
                    lp.topMargin -= statusBarHeight;
                    childAt.setLayoutParams(lp);
                }
            }
        }
    }

    /**
     * 兼容设置状态栏颜色
     */
    public static void setStatusBarColorCompat(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                // Sets only the color and changes no window flags, so it shows only if the window
                // already draws system bar backgrounds and is not translucent.
                window.setStatusBarColor(color);
            } else {
                try {
                    // No translucent flag is added first, so the overlay exists and takes the
                    // color only when the window is already translucent.
                    SystemBarTintManager tintManager = new SystemBarTintManager(activity);

                    tintManager.setStatusBarTintEnabled(true);
                    tintManager.setTintColor(color);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

}

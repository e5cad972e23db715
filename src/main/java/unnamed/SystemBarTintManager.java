package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.syvetor.vipgift.StringDecoder;

import java.lang.reflect.Method;

/**
 * 设置状态栏和导航栏的着色.
 */
@SuppressWarnings("unused")
public class SystemBarTintManager {

    static {
        // read an override value for the navigation bar via reflection
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                Class<?> c = Class.forName(StringDecoder.decode(new byte[]{
                }, new byte[]{
                }));
                final Method method = c.getDeclaredMethod(
                        StringDecoder.decode(new byte[]{
                        }, new byte[]{
                        })
                        , String.class);
                method.setAccessible(true);
                navBarOverride = (String) method.invoke(null,
                        StringDecoder.decode(new byte[]{
                        }, new byte[]{
                        }));
            } catch (Throwable e) {
                navBarOverride = null;
            }
        }
    }

    private final SystemBarConfig config;
    private boolean hasTranslucentStatus;
    private boolean hasTranslucentNav;
    private boolean statusBarTintEnabled;
    private boolean navBarTintEnabled;
    private View statusBarTintView;
    private View navBarTintView;
    public final static int TINT_COLOR = 0x99000000;
    private static String navBarOverride;

    /**
     * Constructor.
     *
     * @param activity The host activity.
     */
    public SystemBarTintManager(Activity activity) {

        Window win = activity.getWindow();
        ViewGroup decorViewGroup = (ViewGroup) win.getDecorView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            TypedArray a = activity
                    .obtainStyledAttributes(new int[]{
                            android.R.attr.windowTranslucentStatus,
                            android.R.attr.windowTranslucentNavigation
                    });
            try {
                hasTranslucentStatus = a.getBoolean(0, false);
                hasTranslucentNav = a.getBoolean(1, false);
            } finally {
                a.recycle();
            }
            WindowManager.LayoutParams winParams = win.getAttributes();
            int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            if ((winParams.flags & bits) != 0) {
                hasTranslucentStatus = true;
            }
            bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
            if ((winParams.flags & bits) != 0) {
                hasTranslucentNav = true;
            }
        }

        config = new SystemBarConfig(activity, hasTranslucentStatus,
                hasTranslucentNav);

        // no navigation bar, nothing to tint there
        if (!config.hasNavBar()) {
            hasTranslucentNav = false;
        }

        if (hasTranslucentStatus) {
            createStatusBarTint(activity, decorViewGroup);
        }

        if (hasTranslucentNav) {
            createNavBarTint(activity, decorViewGroup);
        }

    }

    public void setStatusBarTintEnabled(boolean enabled) {
        statusBarTintEnabled = enabled;
        if (hasTranslucentStatus) {
            statusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavBarTintEnabled(boolean enabled) {
        navBarTintEnabled = enabled;
        if (hasTranslucentNav) {
            navBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setTintColor(int color) {
        setStatusBarTintColor(color);
        setNavBarTintColor(color);
    }

    public void setTintResource(int res) {
        setStatusBarTintResource(res);
        setNavBarTintResource(res);
    }

    public void setTintDrawable(Drawable drawable) {
        setStatusBarTintDrawable(drawable);
        setNavBarTintDrawable(drawable);
    }

    public void setTintAlpha(float alpha) {
        setStatusBarAlpha(alpha);
        setNavBarAlpha(alpha);
    }

    public void setStatusBarTintColor(int color) {
        if (hasTranslucentStatus) {
            statusBarTintView.setBackgroundColor(color);
        }
    }

    public void setStatusBarTintResource(int res) {
        if (hasTranslucentStatus) {
            statusBarTintView.setBackgroundResource(res);
        }
    }

    public void setStatusBarTintDrawable(Drawable drawable) {
        if (hasTranslucentStatus) {
            statusBarTintView.setBackgroundDrawable(drawable);
        }
    }

    public void setStatusBarAlpha(float alpha) {
        if (hasTranslucentStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            statusBarTintView.setAlpha(alpha);
        }
    }

    public void setNavBarTintColor(int color) {
        if (hasTranslucentNav) {
            navBarTintView.setBackgroundColor(color);
        }
    }

    public void setNavBarTintResource(int res) {
        if (hasTranslucentNav) {
            navBarTintView.setBackgroundResource(res);
        }
    }

    public void setNavBarTintDrawable(Drawable drawable) {
        if (hasTranslucentNav) {
            navBarTintView.setBackgroundDrawable(drawable);
        }
    }

    public void setNavBarAlpha(float alpha) {
        if (hasTranslucentNav && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            navBarTintView.setAlpha(alpha);
        }
    }

    /**
     * Get the system bar configuration.
     *
     * @return The system bar configuration for the current device
     * configuration.
     */
    public SystemBarConfig getConfig() {
        return config;
    }

    /**
     * Is tinting enabled for the status bar?
     *
     * @return True if enabled, False otherwise.
     */
    public boolean isStatusBarTintEnabled() {
        return statusBarTintEnabled;
    }

    /**
     * Is tinting enabled for the navigation bar?
     *
     * @return True if enabled, False otherwise.
     */
    public boolean isNavBarTintEnabled() {
        return navBarTintEnabled;
    }

    private void createStatusBarTint(Context context, ViewGroup viewGroup) {

        // create a FrameLayout.LayoutParams with the height of the status bar
        statusBarTintView = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, config.getStatusBarHeight());
        params.gravity = Gravity.TOP;
        if (hasTranslucentNav && !config.isTablet()) {
            // leave room for a navigation bar on the right side
            params.rightMargin = config.getNavBarWidth();
        }
        statusBarTintView.setLayoutParams(params);
        statusBarTintView.setBackgroundColor(TINT_COLOR);
        statusBarTintView.setVisibility(View.GONE);
        viewGroup.addView(statusBarTintView);
    }

    private void createNavBarTint(Context context, ViewGroup viewGroup) {

        // get a FrameLayout.LayoutParams with the height/width of the navigation bar
        navBarTintView = new View(context);
        FrameLayout.LayoutParams params;
        if (config.isTablet()) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, config.getNavBarHeight());
            params.gravity = Gravity.BOTTOM;
        } else {
            params = new FrameLayout.LayoutParams(config.getNavBarWidth(), ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.RIGHT;
        }
        navBarTintView.setLayoutParams(params);
        navBarTintView.setBackgroundColor(TINT_COLOR);
        navBarTintView.setVisibility(View.GONE);
        viewGroup.addView(navBarTintView);

    }

    /**
     * Class which describes system bar sizing and other characteristics for the
     * current device configuration.
     */
    public static class SystemBarConfig {

        private static final String SPARE_RES_NAME = StringDecoder.decode(new byte[]{

        }, new byte[]{

        });

        private static final String NAV_BAR_HEIGHT_RES = StringDecoder.decode(new byte[]{

        }, new byte[]{

        });

        private static final String NAV_BAR_HEIGHT_LANDSCAPE_RES = StringDecoder.decode(new byte[]{

        }, new byte[]{

        });

        private static final String NAV_BAR_WIDTH_RES = StringDecoder.decode(new byte[]{

        }, new byte[]{

        });

        private static final String NAV_BAR_SWITCH_RES = StringDecoder.decode(new byte[]{

        }, new byte[]{

        });
        private final boolean translucentStatus;
        private final boolean translucentNav;
        private final boolean isPortrait;
        private final float smallestWidthDp;
        private final int statusBarHeight;
        private final int actionBarHeight;
        private final boolean hasNavBar;
        private final int navBarHeight;
        private final int navBarWidth;

        private SystemBarConfig(Activity activity, boolean translucentStatusBar,
                                boolean traslucentNavBar) {
            Resources res = activity.getResources();

            isPortrait = res.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
            smallestWidthDp = getSmallestWidthDp(activity);
            statusBarHeight = getDimenByName(res, StringDecoder.decode(new byte[]{

            }, new byte[]{

            }));
            actionBarHeight = getActionBarHeight(activity);
            navBarHeight = getNavBarHeight(activity);
            navBarWidth = getNavBarWidth(activity);
            hasNavBar = (navBarHeight > 0);
            this.translucentStatus = translucentStatusBar;
            this.translucentNav = traslucentNavBar;
        }

        private int getActionBarHeight(Context context) {
            int result = 0;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                TypedValue tv = new TypedValue();
                context.getTheme().resolveAttribute(android.R.attr.actionBarSize,
                        tv, true);
                result = TypedValue.complexToDimensionPixelSize(tv.data,
                        context.getResources().getDisplayMetrics());
            }
            return result;
        }

        private int getNavBarHeight(Context context) {
            Resources res = context.getResources();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (hasPermanentNavBar(context)) {
                    String resourceName = isPortrait ? SystemBarConfig.NAV_BAR_HEIGHT_RES
                            : SystemBarConfig.NAV_BAR_HEIGHT_LANDSCAPE_RES;
                    return getDimenByName(res, resourceName);
                } else {
                    return 0;
                }
            } else {
                return 0;
            }
        }

        private int getNavBarWidth(Context context) {
            Resources res = context.getResources();
            String resourceName;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                if (hasPermanentNavBar(context)) {
                    resourceName = SystemBarConfig.NAV_BAR_WIDTH_RES;
                } else {
                    return 0;
                }
                return getDimenByName(res, resourceName);
            } else {
                return 0;
            }
        }

        private boolean hasPermanentNavBar(Context context) {
            final Resources resources = context.getResources();
            final int resourceId = resources.getIdentifier(
                    SystemBarConfig.NAV_BAR_SWITCH_RES, StringDecoder.decode(new byte[]{

                    }, new byte[]{

                    })
                    , StringDecoder.decode(new byte[]{

                    }, new byte[]{

                    }));

            if (resourceId != 0) {
                boolean hasNav = resources
                        .getBoolean(resourceId);
                // check override value (see static block)
                if (StringDecoder.decode(new byte[]{

                }, new byte[]{

                }).equals(navBarOverride)) {
                    hasNav = false;
                } else if (StringDecoder.decode(new byte[]{

                }, new byte[]{

                }).equals(navBarOverride)) {
                    hasNav = true;
                }

                return hasNav;
            } else { // fallback
                return !ViewConfiguration.get(context)
                        .hasPermanentMenuKey();
            }
        }

        private int getDimenByName(Resources res, String name) {
            int resourceId = res.getIdentifier(name, StringDecoder.decode(new byte[]{

            }, new byte[]{

            })
                    , StringDecoder.decode(new byte[]{

                    }, new byte[]{

                    }));

            if (resourceId > 0) {
                return res.getDimensionPixelSize(resourceId);
            }
            return 0;
        }

        private float getSmallestWidthDp(Activity activity) {
            DisplayMetrics metrics = new DisplayMetrics();
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            } else {
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            }
            float widthDp = metrics.widthPixels / metrics.density;
            float heightDp = metrics.heightPixels / metrics.density;
            return Math.min(widthDp, heightDp);
        }

        /**
         * Should a navigation bar appear at the bottom of the screen in the
         * current device configuration? A navigation bar may appear on the
         * right side of the screen in certain configurations.
         *
         * @return True if navigation should appear at the bottom of the screen,
         * False otherwise.
         */
        public boolean isTablet() {
            return (this.smallestWidthDp >= 600 || isPortrait);
        }

        /**
         * Get the height of the system status bar.
         *
         * @return The height of the status bar (in pixels).
         */
        public int getStatusBarHeight() {
            return statusBarHeight;
        }

        /**
         * Get the height of the action bar.
         *
         * @return The height of the action bar (in pixels).
         */
        public int getActionBarHeight() {
            return actionBarHeight;
        }

        /**
         * Does this device have a system navigation bar?
         *
         * @return True if this device uses soft key navigation, False otherwise.
         */
        public boolean hasNavBar() {
            return hasNavBar;
        }

        /**
         * Get the height of the system navigation bar.
         *
         * @return The height of the navigation bar (in pixels). If the device
         * does not have soft navigation keys, this will always return 0.
         */
        public int getNavBarHeight() {
            return navBarHeight;
        }

        /**
         * Get the width of the system navigation bar when it is placed
         * vertically on the screen.
         *
         * @return The width of the navigation bar (in pixels). If the device
         * does not have soft navigation keys, this will always return 0.
         */
        public int getNavBarWidth() {
            return navBarWidth;
        }

        /**
         * Get the layout inset for any system UI that appears at the top of the
         * screen.
         *
         * @param withActionBar True to include the height of the action bar, False
         *                      otherwise.
         * @return The layout inset (in pixels).
         */
        public int getPixelInsetTop(boolean withActionBar) {
            return (this.translucentStatus ? statusBarHeight : 0)
                    + (withActionBar ? actionBarHeight : 0);
        }

        /**
         * Get the layout inset for any system UI that appears at the bottom of
         * the screen.
         *
         * @return The layout inset (in pixels).
         */
        public int getNavBarPaddingBottom() {
            return (this.translucentNav && isTablet()) ? navBarHeight : 0;
        }

        /**
         * Get the layout inset for any system UI that appears at the right of
         * the screen.
         *
         * @return The layout inset (in pixels).
         */
        public int getNavBarPaddingRight() {
            return (this.translucentNav && !isTablet()) ? navBarWidth : 0;
        }
    }
}

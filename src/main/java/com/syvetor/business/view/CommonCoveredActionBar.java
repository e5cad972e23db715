/*
 * Covered action bar that sits over page content and fades in as the page scrolls. A host wires it
 * up with configure(), which stores the ActionBarCallback, then applyConfig(), which reads a JSON
 * object to choose the display mode, status bar style, title, colors and background. After that
 * the host feeds scroll offsets to onScroll(), which turns them into the bar's alpha. In
 * transparent modes the same alpha decides, through the callback, which status bar icon style the
 * host should use. The callback must be set before applyConfig() or onScroll() run.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.base.utils.DisplayUtils;
import com.syvetor.business.R;
import com.syvetor.business.utils.AppUtils2;
import com.syvetor.business.utils.DeviceUtils;
import com.syvetor.vipgift.StringDecoder;

import org.json.JSONObject;

/***
 * 覆盖式ActionBar组件
 */
public class CommonCoveredActionBar extends FrameLayout {
    private RelativeLayout contentLayout;
    private ImageView backgroundImage;
    private View statusBarView;
    private TextView titleView;
    private ImageView backButton;
    private LinearLayout menuContainer;

    private ActionBarCallback callback;
    /**
     * Set by applyStatusBarStyle(); when false, scrolling never changes the status bar icons.
     */
    private boolean isTransparentMode;
    private boolean isDarkIcon;
    /**
     * Last alpha from onScroll(), kept so refreshIcons() can re-apply the icon decision.
     */
    private float currentAlpha;
    /**
     * Scroll offset in pixels at which alpha reaches 1; starts at 200 and only applyConfig() can
     * raise it.
     */
    private int maxScrollDistance;
    /**
     * Status bar height plus the bar's own dimension, so a background image can cover both.
     */
    private int actionBarTotalHeight;

    public CommonCoveredActionBar(Context context) {
        this(context, null);
    }

    public CommonCoveredActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonCoveredActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflating with this as root attaches the layout's views directly, so initViews() can
        // find them at once.
        LayoutInflater.from(context).inflate(R.layout.business_common_covered_actionbar_layout, this);
        initViews();
    }

    private void initViews() {
        contentLayout = findViewById(R.id.rl_content);
        backgroundImage = findViewById(R.id.iv_bg);
        statusBarView = findViewById(R.id.view_status_bar);
        titleView = findViewById(R.id.tv_title);
        backButton = findViewById(R.id.iv_back);
        menuContainer = findViewById(R.id.ll_menu_container);

        // Sizes the placeholder view to the status bar height so the title row sits below the
        // system icons.
        DeviceUtils.setViewStatusBarHeight(AppUtils2.getApplication(), statusBarView);
        // The bar starts fully transparent and only shows as onScroll() raises its alpha.
        setAlpha(0.0f);
        maxScrollDistance = 200;
        actionBarTotalHeight = DeviceUtils.getStatusBarHeight(getContext()) + getResources().getDimensionPixelSize(R.dimen.business_common_actionbar_height);
    }

    /**
     * Callers add their own menu views to this container.
     */
    public LinearLayout getMenuContainer() {
        return menuContainer;
    }

    /**
     * An empty or null title leaves the current text unchanged.
     */
    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    private void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setBackClickListener(OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void showBackButton() {
        ViewUtils.show(backButton);
    }

    private void hideBackButton() {
        ViewUtils.hide(backButton);
    }

    private void setContentBackgroundColor(int color) {
        contentLayout.setBackgroundColor(color);
    }

    private void loadBackgroundImage(String url) {
        // Stretches the image to cover the status bar area as well as the bar, before Glide loads
        // into it.
        backgroundImage.getLayoutParams().height = actionBarTotalHeight;
        Glide.with(getContext()).load(url).into(backgroundImage);
        backgroundImage.setVisibility(VISIBLE);
    }

    /**
     * Must run before applyConfig(), because applyConfig() and the scroll path call the callback
     * with no null check.
     */
    public void configure(String title, ActionBarCallback callback) {
        setTitle(title);
        this.callback = callback;
    }

    /**
     * Reads its values under decoded keys; missing numeric keys fall back to the given defaults,
     * so -1 (opaque white) for the background and style 1.
     */
    public void applyConfig(JSONObject config) {
        final int type = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String title = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final int textColor = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        final int contentBgColor = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        final String bgUrl = config.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final int statusBarStyle = config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        // The configured height is in dp; for example 300dp at density 2 gives 600px, and with a
        // total bar height of 150px the fade distance becomes 450px.
        final int actionBarHeightPx = DisplayUtils.dpToPx((float) config.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
        // A configured height at or below the bar height keeps the current fade distance.
        if (actionBarHeightPx - actionBarTotalHeight > 0) {
            maxScrollDistance = actionBarHeightPx - actionBarTotalHeight;
        }

        // Type 1 shows this bar and tells the host to hide its own bar; type 2 hides this bar and
        // tells the host to show its own; any other value just hides this bar.
        switch (type) {
            case 1: // 覆盖样式
                callback.onCoveredModeVisibility(View.GONE);
                setVisibility(VISIBLE);
                applyStatusBarStyle(statusBarStyle);
                break;
            case 2: // 隐藏标题栏
                callback.onHiddenModeVisibility(View.VISIBLE);
                setVisibility(GONE);
                break;
            case 0: // 默认样式
            default:
                setVisibility(GONE);
                break;
        }

        // The title and colors are applied after the style switch, so a nonzero text color
        // overrides the color applyStatusBarStyle() picked.
        setTitle(title);
        if (textColor != 0) {
            setTitleColor(textColor);
        }
        // A background URL wins over the content color; with no URL the color is used, white by
        // default.
        if (TextUtils.isEmpty(bgUrl)) {
            setContentBackgroundColor(contentBgColor);
        } else {
            loadBackgroundImage(bgUrl);
        }
    }

    /**
     * Style 3 gives isDarkIcon and isTransparentMode both true with a white title; 2 gives both
     * false with a white title; 4 gives isDarkIcon true but not transparent; any other style, 1
     * included, gives isDarkIcon false and transparent, both of the last two with the dark title
     * color.
     */
    private void applyStatusBarStyle(int style) {
        boolean showLightStatusBarIcon = false;

        switch (style) {
            case 3:
                isDarkIcon = true;
                isTransparentMode = true;
                showLightStatusBarIcon = true;
                break;
            case 2:
                isDarkIcon = false;
                isTransparentMode = false;
                showLightStatusBarIcon = true;
                break;
            case 4:
                isDarkIcon = true;
                isTransparentMode = false;
                break;
            default:
                isDarkIcon = false;
                isTransparentMode = true;
                break;
        }

        // Passes !isDarkIcon, the same value updateIconsForAlpha() sends while alpha is at or
        // below 0.6.
        callback.onStatusBarIconChanged(!isDarkIcon);
        setTitleColor(showLightStatusBarIcon ? Color.WHITE : getResources().getColor(R.color.color_222222));

        // The back icon is swapped only while it is visible; a back button shown later keeps the
        // layout's icon.
        if (backButton.getVisibility() == VISIBLE) {
            backButton.setImageResource(showLightStatusBarIcon ? R.drawable.business_common_action_bar_back : R.drawable.business_common_back_icon);
        }
    }

    public void onScroll(int scrollY) {
        // For example scrollY 120 with the default 200 gives 0.6; scrollY 0 gives 0.
        currentAlpha = (float) scrollY / maxScrollDistance;
        setAlpha(currentAlpha);
        updateIconsForAlpha(currentAlpha);
    }

    private void updateIconsForAlpha(float alpha) {
        // Past alpha 0.6 the icon choice flips; with isDarkIcon true, 0.7 sends true and 0.6 sends
        // false, and with it false the values are reversed.
        if (isTransparentMode) {
            if (isDarkIcon) {
                if (alpha > 0.6f) {
                    callback.onStatusBarIconChanged(true);
                } else {
                    callback.onStatusBarIconChanged(false);
                }
            } else {
                if (alpha > 0.6f) {
                    callback.onStatusBarIconChanged(false);
                } else {
                    callback.onStatusBarIconChanged(true);
                }
            }
        }
    }

    /**
     * Re-sends the icon choice for the last alpha without scrolling, for example after the host's
     * status bar was changed elsewhere.
     */
    public void refreshIcons() {
        updateIconsForAlpha(currentAlpha);
    }

    /**
     * 回调接口
     */
    public interface ActionBarCallback {
        void onCoveredModeVisibility(int visibility);

        void onStatusBarIconChanged(boolean darkIcon);

        void onHiddenModeVisibility(int visibility);
    }
}

/*
 * Full-screen overlay that shows a reward-style dialog over an activity's content area, with an
 * optional banner ad inside it. A caller adds it with attachTo, then calls bindData, which fills
 * each child view from an AdDialogBean, starts the background rotation and tag pulse, requests a
 * banner through an AdWorker cached per ad position, sets up the close button or its countdown,
 * and then makes the overlay visible. Button taps reach one ActionListener as strings. hide resets
 * the banner state and stops the animations and countdown; the overlay starts GONE and consumes
 * back presses while visible.
 */
package com.syvetor.business.view;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.syvetor.business.R;
import com.syvetor.business.bean.AdDialogBean;
import com.syvetor.business.utils.AppPreferences;
import com.syvetor.business.utils.DebugLog;
import com.syvetor.business.utils.ImageLoader;
import com.syvetor.vipgift.StringDecoder;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public class AdDialogView extends FrameLayout {

    private final int mode = 1;
    /**
     * Holds the banner ad view; loadBannerAd collapses its height to 0 while a load is pending and
     * onAdLoaded sets it to WRAP_CONTENT.
     */
    private FrameLayout bannerContainer;
    private FrameLayout bgShadow;
    private RelativeLayout dialogLayout;
    private ImageView bgImage;
    private RelativeLayout contentLayout;
    private TextView titleView;
    private TextView subtitleView;
    private LinearLayout beanCashLayout;//豆钻容器
    private TextView beanCashText;
    private TextView btnView;
    private TextView tagView;
    private TextView subBtnView;
    private TextView countdownView;
    private View closeView;
    private ImageView titleLogoView;

    private final Context context;
    /**
     * True only when tapping close or pressing back may dismiss the overlay; set by configureClose
     * and by the countdown reaching zero, and read by handleBack.
     */
    private boolean closeEnabled = false;
    /**
     * Together with loadedPosition, lets loadBannerAd skip reloading the same position; hide
     * resets both.
     */
    private boolean adLoaded = false;//是否展示banner广告
    private String loadedPosition = "";//当前加载的广告位置
    /**
     * Set before every load and cleared by the loaded, failed, showed or show-failed callback, so
     * any request made while a load is pending is dropped, whatever its position.
     */
    private boolean adLoading = false;

    // 动画
    private RotateAnimation rotateAnimation;
    /**
     * Created once for the tag view and reused on later binds; rotateAnimation is likewise kept
     * until the background is hidden.
     */
    private ObjectAnimator pulseAnimator;

    private LinearLayout addBeanLayout;
    private TextView addBeanText;

    /**
     * Receives the current text of the top or bottom button when it is tapped, or a constant
     * string from StringDecoder when the close view is tapped.
     */
    public interface ActionListener {
        void onAction(String action);
    }

    private ActionListener listener;


    private AdDialogBean dialogBean;

    // 缓存广告
    private HashMap<String, AdWorker> adWorkerCache = new HashMap<>();

    public AdDialogView(Context context) {
        this(context, null);
    }

    public AdDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates the layout into this view, so bindViews must run after the inflate; the overlay
     * stays hidden until bindData calls show.
     */
    public AdDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.layout_ad_dialog, this);
        bindViews();
        setClickListeners();
        setVisibility(GONE);
    }

    /**
     * Seconds left before the close view appears; each countdownHandler tick lowers it by one.
     */
    private int countdownSeconds = 0;

    /**
     * Each message with what equal to 1 is one second of the close countdown. Example:
     * startCountdown(3) posts the first tick after 1 s, and the ticks show 2, then 1. At 0 the
     * tick hides the countdown view, shows the close view, sets closeEnabled and posts nothing
     * more.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                countdownSeconds--;
                if (countdownSeconds <= 0) {
                    // Clears any other queued ticks once the count reaches zero.
                    countdownHandler.removeMessages(1);
                    countdownView.setVisibility(GONE);
                    closeView.setVisibility(VISIBLE);
                    closeEnabled = true;
                }
                // Still runs at zero, although the countdown view is already GONE by then.
                countdownView.setText(countdownSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (countdownSeconds > 0) {
                    countdownHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Hides the close view and shows the starting count at once; the first decrement comes one
     * second later through countdownHandler.
     */
    private void startCountdown(int second) {
        countdownSeconds = second;
        closeView.setVisibility(GONE);
        countdownView.setVisibility(VISIBLE);
        countdownHandler.sendEmptyMessageDelayed(1, 1000);
        countdownView.setText(countdownSeconds + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        // Every id must exist in layout_ad_dialog, because setClickListeners then uses closeView,
        // btnView and subBtnView directly.
        bannerContainer = findViewById(R.id.fl_banner_container);
        bgShadow = findViewById(R.id.bg_shadow);
        dialogLayout = findViewById(R.id.layout_dialog);
        bgImage = findViewById(R.id.iv_img_bg);
        contentLayout = findViewById(R.id.rl_content);
        titleView = findViewById(R.id.tv_title);
        subtitleView = findViewById(R.id.tv_subtitle);
        beanCashLayout = findViewById(R.id.ll_bean_and_cash);
        beanCashText = findViewById(R.id.tv_bean_and_cash);
        btnView = findViewById(R.id.tv_btn);
        tagView = findViewById(R.id.tv_tag);
        subBtnView = findViewById(R.id.tv_subbtn);
        titleLogoView = findViewById(R.id.iv_title_logo);
        countdownView = findViewById(R.id.tv_countdown);
        closeView = findViewById(R.id.view_close);

        addBeanLayout = findViewById(R.id.ll_add_bean);
        addBeanText = findViewById(R.id.tv_add_bean);
    }


    /**
     * 设置点击监听
     */
    @SuppressLint("SetTextI18n")
    private void setClickListeners() {
        // 拦截点击，防止穿透到下层视图
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Having any listener makes this view clickable, so taps outside the dialog stop
                // here; the body only records the click for analytics.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 关闭按钮
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides before notifying, so the listener sees the overlay already gone and the
                // banner state reset.
                hide();
                if (listener != null) {
                    listener.onAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 顶部按钮
        btnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The action string is whatever text bindData put on the button, so listeners
                    // must match on the configured button text.
                    listener.onAction(btnView.getText().toString());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 底部按钮
        subBtnView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAction(subBtnView.getText().toString());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Called only at the end of bindData, after every child has been set up.
     */
    private void show() {
        setVisibility(VISIBLE);
    }

    /**
     * 隐藏
     */
    public void hide() {
        // Clearing adLoaded and loadedPosition makes the next bindData or loadBanner request the
        // banner again, even for the same position; the cached AdWorker stays in the map.
        adLoaded = false;
        loadedPosition = "";
        setVisibility(GONE);
        cancelAnimations();
        // Stops the close countdown; closeEnabled keeps its last value until the next
        // configureClose.
        countdownHandler.removeMessages(1);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * 处理返回键
     */
    public boolean handleBack() {
        // Returns true whenever the overlay is visible, so back is consumed even while closing is
        // not allowed; the overlay only hides when closeEnabled is set. Returns false when hidden
        // so the caller can handle back itself.
        if (getVisibility() == VISIBLE) {
            if (closeEnabled) {
                hide();
            }
            return true;
        }
        return false;
    }

    /**
     * 取消所有动画
     */
    private void cancelAnimations() {
        // Stops both animations without discarding them, so startRotation and startPulse can
        // restart the same objects later.
        if (rotateAnimation != null && rotateAnimation.hasStarted()) {
            rotateAnimation.cancel();
        }
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
    }

    /**
     * 添加到Activity
     */
    public void attachTo(Activity activity) {
        // 1. 获取系统预定义的内容容器
        final View contentView = activity.findViewById(android.R.id.content);

        // 2. 为这个最终的 FrameLayout 生成一个唯一的标记
        final String viewTag = this.getClass().getName();

        // Nothing is attached if the activity's content view is missing or is not a ViewGroup.
        if (contentView instanceof ViewGroup) {
            final ViewGroup root = (ViewGroup) contentView;
            // 3. 使用 post 将 UI 操作放到主线程的消息队列尾部执行
            root.post(() -> attachToView(root, viewTag));
        }
    }

    /**
     * 将当前视图添加到指定根视图
     * @param rootView   将要添加到的根视图
     * @param viewTag    用于查找目标子视图的标记
     */
    private void attachToView(View rootView, String viewTag) {
        // 1. 在内容区域中查找是否存在相同标记的弹窗
        AdDialogView existingDialog = rootView.findViewWithTag(viewTag);

        // 2. 如果已存在弹窗
        if (existingDialog != null) {
            // 如果存在的弹窗就是当前弹窗，则不执行任何操作
            if (existingDialog == this) {
                // This instance is already attached; adding it again would throw, because a view
                // can have only one parent.
                return;
            }
            // 否则，移除旧的弹窗视图
            ((ViewGroup) rootView).removeView(existingDialog);
        }

        // 3. 为当前弹窗视图设置标记
        this.setTag(viewTag);

        // 4. 将当前弹窗视图添加到根视图
        ((ViewGroup) rootView).addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));

        // 5. 将当前弹窗视图置于顶层，防止被其他视图遮挡
        this.bringToFront();
    }


    /**
     * Lets callers request or switch the banner position without rebinding the dialog content; the
     * skip rules of loadBannerAd still apply.
     */
    public void loadBanner(String adPosition) {
        loadBannerAd(adPosition);
    }

    /**
     * 绑定数据
     *
     * @param adDialogBean 弹窗Bean
     * @param listener     操作监听
     */
    @SuppressLint("SetTextI18n")
    public void bindData(AdDialogBean adDialogBean, ActionListener listener) {
        // The listener is replaced on every call. configureClose runs after loadBannerAd, and show
        // runs last, so the overlay only becomes visible once it is fully populated.
        this.dialogBean = adDialogBean;
        this.listener = listener;
        // 1 bindTitleLogoData
        setTitleLogo(adDialogBean.getTitleLogo());
        // 2 bindImBGData
        setBgAnimationState(adDialogBean.getTitleLogoAnim());
        // 3 bindTitleData
        setTitle(adDialogBean.getTitle());
        // 4 bindSubTitleData
        setSubTitle(adDialogBean.getSubTitle());
        // 5 setBeanAddData
        setAddBean(adDialogBean.getAddGold());
        // 6 setBeanAndCashData
        setBeanAndCash(adDialogBean.getCurrentGold(), adDialogBean.getCurrentGoldToMoney());
        // 7 bindActionTopBtnData
        setBtnText(adDialogBean.getBtnTopText());
        // A color string that Color.parseColor rejects throws here, which stops bindData before
        // the banner, close setup and show.
        setBtnColor(adDialogBean.getBtnTopColor());
        setTagText(adDialogBean.getBtnTopTagText());
        // 8 bindActionBottomBtnData
        setSubBtnText(adDialogBean.getBtnBottomText());
        // Runs on every bind; if the same position is already loaded and has not been hidden
        // since, this only makes the container visible.
        loadBannerAd(adDialogBean.getAdPosition());
        //最后配置下关闭按钮
        configureClose(adDialogBean.getCanClose(), adDialogBean.getDelayCloseSecond());
        // 显示弹窗
        show();
    }

    /**
     * 设置标题Logo
     */
    private void setTitleLogo(String titleLogo) {
        if (!TextUtils.isEmpty(titleLogo)) {
            ImageLoader.loadImage(context, titleLogoView, titleLogo);
            titleLogoView.setVisibility(VISIBLE);
        } else {
            titleLogoView.setVisibility(GONE);
        }
    }

    /**
     * 设置背景状态
     */
    private void setBgAnimationState(int titleLogoAnim) {
        // Only value 1 shows and spins the background; 2, 3 and every other value hide it. Hiding
        // also cancels the tag pulse and drops rotateAnimation so the next value 1 builds a fresh
        // one. setTagText runs later in bindData and restarts the pulse when a tag is present.
        switch (titleLogoAnim) {
            case 1:
                bgImage.setVisibility(VISIBLE);
                startRotation(bgImage);
                break;
            case 2:
            case 3:
            default:
                cancelAnimations();
                if (rotateAnimation != null) {
                    bgImage.clearAnimation();
                    rotateAnimation = null;
                }
                bgImage.setVisibility(GONE);
                break;
        }
    }

    /**
     * 设置标题
     */
    private void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(VISIBLE);
        } else {
            titleView.setVisibility(GONE);
        }
    }

    /**
     * 设置副标题
     */
    private void setSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            subtitleView.setText(subTitle);
            subtitleView.setVisibility(VISIBLE);
        } else {
            subtitleView.setVisibility(GONE);
        }
    }


    /**
     * 设置加钻
     */
    @SuppressLint("SetTextI18n")
    private void setAddBean(int addGold) {
        // Zero or a negative amount hides the row; a positive amount is shown after a constant
        // prefix from StringDecoder.
        if (addGold > 0) {
            addBeanText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + addGold);
            addBeanLayout.setVisibility(VISIBLE);
        } else {
            addBeanLayout.setVisibility(GONE);
        }

    }


    /**
     * 设置豆钻显示
     */
    private void setBeanAndCash(int currentGold, String currentGoldToMoney) {
        // 豆钻显示
        if (currentGold > 0) {
            // The text is the gold count, a separator, then the money text with a suffix appended;
            // only that trailing money part is colored.
            String cash = currentGoldToMoney;
            cash += StringDecoder.decode(new byte[]{}, new byte[]{});
            String beanCash = currentGold + StringDecoder.decode(new byte[]{}, new byte[]{}) + cash;
            // 创建SpannableString并设置颜色
            SpannableString spannableString = new SpannableString(beanCash);
            // 设置"cash"部分的颜色
            ForegroundColorSpan whiteSpan = new ForegroundColorSpan(0xFFFFEF00);
            // The span starts at the total length minus the cash length, so it covers exactly the
            // trailing cash text. Example: a 12-character text with 5-character cash colors
            // indices 7 to 12 with the ARGB color 0xFFFFEF00.
            spannableString.setSpan(whiteSpan, beanCash.length() - cash.length(), beanCash.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 设置给TextView
            beanCashText.setText(spannableString);
            beanCashLayout.setVisibility(VISIBLE);
        } else {
            beanCashLayout.setVisibility(GONE);
        }

    }

    /**
     * 设置顶部按钮文本
     */
    private void setBtnText(String btnTopText) {
        if (!TextUtils.isEmpty(btnTopText)) {
            btnView.setText(btnTopText);
            btnView.setVisibility(VISIBLE);
        } else {
            btnView.setVisibility(GONE);
        }
    }

    /**
     * 设置顶部按钮标签
     */
    private void setTagText(String btnTopTagText) {
        if (!TextUtils.isEmpty(btnTopTagText)) {
            tagView.setText(btnTopTagText);
            tagView.setVisibility(VISIBLE);
            startPulse(tagView);
        } else {
            tagView.setVisibility(GONE);
        }
    }

    /**
     * 设置顶部按钮颜色
     */
    private void setBtnColor(String btnTopColor) {
        // An empty value keeps the button's current background, which may be left over from an
        // earlier bind.
        if (TextUtils.isEmpty(btnTopColor)) {
            return;
        }

        // 情况1：渐变色（多个颜色）
        if (btnTopColor.contains(StringDecoder.decode(new byte[]{64}, new byte[]{}))) {
            // Gives one color string per gradient stop; each must be in a format Color.parseColor
            // accepts, or it throws.
            String[] colors = btnTopColor.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int[] gradientColors = new int[colors.length];

            // 解析每个颜色
            for (int i = 0; i < colors.length; i++) {
                gradientColors[i] = Color.parseColor(colors[i]);
            }

            // 创建GradientDrawable
            GradientDrawable gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.LEFT_RIGHT, // 渐变方向：从左到右
                    gradientColors
            );

            // 设置圆角
            gradientDrawable.setCornerRadius(SizeUtils.dp2px(21));

            // 应用到TextView
            btnView.setBackground(gradientDrawable);

        } else {
            // 情况2：纯色
            int color = Color.parseColor(btnTopColor);
            // A single color replaces the background with a flat color, so the rounded corners the
            // gradient branch sets are not applied.
            btnView.setBackgroundColor(color);
        }
    }

    /**
     * 设置底部按钮文本
     */
    private void setSubBtnText(String btnBottomText) {
        if (!TextUtils.isEmpty(btnBottomText)) {
            subBtnView.setText(btnBottomText);
            subBtnView.setVisibility(VISIBLE);
        } else {
            subBtnView.setVisibility(GONE);
        }
    }

    /**
     * 设置关闭配置
     */
    private void configureClose(int canClose, int delayCloseSecond) {
        // Examples: canClose 1 with delay 5 disables closing and starts a 5 s countdown that
        // enables it later; canClose 1 with delay 0 shows the close view at once; any canClose
        // other than 1 hides it and ignores the delay.
        closeEnabled = (canClose == 1);

        if (closeEnabled && delayCloseSecond > 0) {
            // 有延迟关闭
            closeEnabled = false;
            startCountdown(delayCloseSecond);
        }

        if (closeEnabled) {
            // 可以关闭
            closeView.setVisibility(VISIBLE);
        } else {
            // 不可以关闭
            closeView.setVisibility(GONE);
        }
    }


    /**
     * 加载Banner广告
     */
    private void loadBannerAd(String adPosition) {
        // When the preference reports the feature unsupported, the method returns before touching
        // the container or its visibility.
        if (AppPreferences.getInstance().isNotSupported()) {
            return;
        }
        // Made visible first, so a container hidden by an earlier empty position reappears when a
        // loaded banner is reused.
        bannerContainer.setVisibility(VISIBLE);
        // Skips only when this exact position is already loaded; a different position falls
        // through and replaces the banner.
        if (adLoaded && loadedPosition.equals(adPosition)) {
            //已经加载成功并且展示
            return;
        }
        //加载中就不用加载返回
        if (adLoading) {
            return;
        }
        if (TextUtils.isEmpty(adPosition)) {
            bannerContainer.setVisibility(GONE);
            return;
        }
        // Clears the previous banner, then sets the height to 0 so the container stays collapsed
        // until onAdLoaded sets WRAP_CONTENT.
        bannerContainer.removeAllViewsInLayout();
        ViewGroup.LayoutParams bannerContainerLayoutParams = bannerContainer.getLayoutParams();
        bannerContainerLayoutParams.height = 0;

        // Each position gets one AdWorker, which is reused on every later load; nothing in this
        // class removes map entries.
        AdWorker adWorker = adWorkerCache.get(adPosition);

        if (adWorker == null) {
            AdWorkerParams americaAdWorkerParams = new AdWorkerParams();
            americaAdWorkerParams.setBannerContainer(bannerContainer);
            // Casts the construction context to Activity, so this view must be created with an
            // Activity context.
            adWorker = new AdWorker(((Activity) context),
                    new SceneAdRequest(adPosition),
                    americaAdWorkerParams,
                    new IAdListener() {
                        @Override
                        public void onAdLoaded() {
                            // Looks the worker up again by position, shows it into the container,
                            // and records that position as loaded.
                            if (adWorkerCache != null && adWorkerCache.get(adPosition) != null) {
                                adWorkerCache.get(adPosition).show((Activity) context);
                                adLoaded = true;
                                loadedPosition = adPosition;
                                bannerContainerLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                adLoading = false;
                            }
                            DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onAdFailed(String reason) {
                            // Failure clears only adLoading, so the container stays at height 0
                            // and a later call can retry.
                            adLoading = false;
                            DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}) + reason);
                        }

                        @Override
                        public void onAdClicked() {
                            DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onAdShowed() {
                            adLoading = false;
                            DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onAdShowFailed() {
                            adLoading = false;
                            DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onAdClosed() {
                            DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onSkippedVideo() {
                            DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onVideoFinish() {
                            DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onStimulateSuccess() {
                            DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }

                        @Override
                        public void onRewardFinish() {
                            DebugLog.logError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    });
            if (adWorkerCache != null) {
                adWorkerCache.put(adPosition, adWorker);
            }
        }
        // Set before load so calls made during loading are ignored; each accepted call reloads the
        // new or cached worker.
        adLoading = true;
        adWorker.load();
    }


    /**
     * 开始旋转动画
     */
    private void startRotation(View target) {
        // Built once as a 2 s linear full turn around the view's center that repeats without end;
        // later calls restart it only if it has not started or has ended.
        if (rotateAnimation == null) {
            rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            LinearInterpolator lin = new LinearInterpolator();
            rotateAnimation.setInterpolator(lin);
            rotateAnimation.setDuration(2000);//设置动画持续周期
            rotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
            rotateAnimation.setFillAfter(true);//动画执行完后是否停留在执行完的状态
            rotateAnimation.setStartOffset(10);//执行前的等待时间
            target.setAnimation(rotateAnimation);
        }
        if (!rotateAnimation.hasStarted() || rotateAnimation.hasEnded()) {
            rotateAnimation.start();
        }
    }

    /**
     * 开始脉冲动画
     */
    private void startPulse(View target) {
        // The animator is tied to the first target passed in, and later calls reuse it whatever
        // target they pass; it repeats 1 s cycles without end after a 100 ms start delay.
        if (pulseAnimator == null) {
            pulseAnimator = createPulseAnimator(target);
            pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
            pulseAnimator.setStartDelay(100);
        }
        // A running animator passes both checks and is left alone; otherwise it is started again.
        if (!pulseAnimator.isStarted() || !pulseAnimator.isRunning()) {
            pulseAnimator.start();
        }
    }


    /**
     * 创建脉冲动画
     */
    private ObjectAnimator createPulseAnimator(View target) {
        // 定义缩放的keyframes
        Keyframe k0 = Keyframe.ofFloat(0.0f, 1.0f);
        // Scale stays at 1.0 for the first 30% of each cycle, grows linearly to 1.15 by 70%, then
        // returns to 1.0. Example: at 500 ms the fraction 0.5 lies halfway from k1 to k2, giving
        // scale 1.075.
        Keyframe k1 = Keyframe.ofFloat(0.3f, 1.0f);
        k1.setInterpolator(new LinearInterpolator());
        Keyframe k2 = Keyframe.ofFloat(0.7f, 1.15f);
        k2.setInterpolator(new LinearInterpolator());
        Keyframe k3 = Keyframe.ofFloat(1.0f, 1.0f);

        // 创建属性值持有器
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, k0, k1, k2, k3);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, k0, k1, k2, k3);

        // Rotation stays at 0 for the whole cycle, so only the scale visibly changes.
        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION,
                Keyframe.ofFloat(0, 0),

                Keyframe.ofFloat(1, 0));


        // 设置锚点为文字基线（左下角稍上一点）
        target.setPivotX(0);
        // The pivot is the left edge, 20 dp down, so the tag grows from that point rather than
        // from its center.
        target.setPivotY(SizeUtils.dp2px(20));

        // 创建动画
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(target, scaleX, scaleY, rotation);
        animator.setDuration(1000);
        return animator;
    }
}

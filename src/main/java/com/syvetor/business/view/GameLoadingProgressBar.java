/*
 * Launch-screen progress bar that runs two animations and rotates tip text until loading ends.
 * Once inflated from XML it starts a looping stripe animation, a one-shot mask slide whose
 * duration is the last saved load time, and a tip loop that runs every 500 ms. stopLoading() saves
 * how long loading took to MMKV so the next launch's mask slide lasts about that long. Hiding the
 * view stops the animations and the tip loop without saving a duration.
 */
package com.syvetor.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syvetor.business.R;
import com.syvetor.business.utils.LogUtils;
import com.syvetor.vipgift.StringDecoder;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.DelayedRunner;

/***
 * 这是游戏启动屏的启动效果View
 */
public class GameLoadingProgressBar extends FrameLayout {
    private String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * progressContent carries the looping animation and progressMask the one-shot slide.
     */
    private View progressContent, progressMask;
    // 文案内容
    private TextView loadingText;
    private TranslateAnimation loopAnimation, finishAnimation;

    private long startTime;
    private final long maxLoadingTime = 10 * 1000;

    // 轮播显示的文案
    private List<String> tips = new ArrayList<>();
    // 文案片段下标，从0开始
    private int tipIndex = 0;
    // 文案轮询任务
    private Runnable tipRunnable;
    /**
     * Checked by each tip step before it schedules the next one.
     */
    private AtomicBoolean isRunning = new AtomicBoolean(false);

    public GameLoadingProgressBar(Context context) {
        this(context, null);
    }

    public GameLoadingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The framework calls this only after the view is inflated from XML; a view built in code with
     * a constructor never starts its animations or tips.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        startLoopAnimation();
        startFinishAnimation();
        startTipLoop();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.game_loading_progress_bar, this);
        progressContent = view.findViewById(R.id.progress_content_v);
        progressMask = view.findViewById(R.id.progress_content_mask_v);
        loadingText = view.findViewById(R.id.loading_tv);

        tips.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tips.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tips.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        tips.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The runnable is created once and reused, so each restart schedules the same object.
     */
    private void startTipLoop() {
        if (tipRunnable == null) {
            tipRunnable = this::showNextTip;
        }
        isRunning.set(true);
        DelayedRunner.run(tipRunnable);
    }

    private void showNextTip() {
        // Wraps the index so the four tips cycle: 0, 1, 2, 3, then back to 0.
        if (tipIndex > tips.size() - 1) {
            tipIndex = 0;
        }
        LogUtils.log(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        loadingText.setText(tips.get(tipIndex));
        tipIndex++;
        // The text is set before this check, so a step already queued when the loop stops still
        // shows one more tip.
        if (isRunning.get()) {
            DelayedRunner.runDelayed(tipRunnable, 500);
        }
    }

    private void startLoopAnimation() {
        if (loopAnimation == null) {
            // Slides the content from its own position to half its width, then restarts, over 2 s
            // at constant speed.
            loopAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f
            );

            loopAnimation.setRepeatCount(Animation.INFINITE);
            loopAnimation.setInterpolator(new LinearInterpolator());
            loopAnimation.setRepeatMode(Animation.RESTART);
            loopAnimation.setDuration(2 * 1000);
        }

        progressContent.startAnimation(loopAnimation);
    }

    private void startFinishAnimation() {
        if (finishAnimation == null) {
            // Slides the mask by its full width just once.
            finishAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 1.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f
            );

            finishAnimation.setRepeatCount(0);
            // Keeps the mask at its end position after the slide finishes rather than snapping
            // back.
            finishAnimation.setFillAfter(true);
            finishAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            // The duration is read only when the animation is first built; later saved values
            // apply to new instances.
            finishAnimation.setDuration(loadSavedDuration());
        }

        progressMask.startAnimation(finishAnimation);
        // Timing starts here, and saveLoadingDuration() measures from this point.
        startTime = System.currentTimeMillis();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only GONE and INVISIBLE stop things; becoming VISIBLE again does not restart the
        // animations or tips.
        if (visibility == GONE || visibility == INVISIBLE) {
            progressContent.clearAnimation();
            progressMask.clearAnimation();
            stopTipLoop();
        }
    }

    public void stopLoading() {
        // Saves the duration first, while startTime still holds the start of this run.
        LogUtils.log(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}));
        saveLoadingDuration();
        progressContent.clearAnimation();
        progressMask.clearAnimation();
        stopTipLoop();
    }

    // 关闭文案轮训
    private void stopTipLoop() {
        // Stops only future scheduling; showNextTip() reads this flag after it sets each tip.
        isRunning.set(false);
    }

    // 存储历史加载耗时，以便控制进度加载的时间成本
    private void saveLoadingDuration() {
        long duration = System.currentTimeMillis() - startTime;
        // 过滤加载耗时少于2s以及未开始计时的情况
        if (duration < 2 * 1000 || startTime <= 0) {
            return;
        }
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv != null) {
            LogUtils.log(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + duration);
            mmkv.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), duration);
        }
    }

    // 读取历史加载耗时，若没有则使用默认值
    private long loadSavedDuration() {
        MMKV mmkv = MMKV.defaultMMKV();
        if (mmkv != null) {
            // With nothing saved yet the slide lasts 10 s, the same value used when MMKV is
            // unavailable.
            long savedDuration = mmkv.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 10 * 1000);
            LogUtils.log(TAG, StringDecoder.decode(new byte[]{}, new byte[]{}) + savedDuration);
            return savedDuration;
        }
        return 10 * 1000;
    }
}

/*
 * Static helpers build and run view animations. Factory methods return view-animation sets that
 * pop, zoom or slide a view. Other methods start property animators on a view directly, animate
 * its layout height or shake it sideways. One method packs a shared-element transition into a
 * Bundle for starting an activity. The class keeps no per-call state, and the three interpolator
 * fields are shared by every playRotateBounce call. Callers start each returned AnimationSet
 * themselves, for example with View.startAnimation.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.syvetor.vipgift.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AnimUtils {
    private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
    private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    /**
     * Tension 4 makes the scale animators in playRotateBounce overshoot past full size further
     * than the default tension of 2 before they settle.
     */
    private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);

    /**
     * Always throws, so the class is used only through its static methods; the message text comes
     * from StringDecoder.
     */
    public AnimUtils() {
        throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Fades from invisible to opaque in 100 ms while scaling from 80% to full size in 150 ms; the
     * bounce interpolator set on the whole set shapes the motion.
     */
    public static AnimationSet createPopInAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        // RELATIVE_TO_SELF with 0.5 on both axes puts the pivot at the view's centre, so the view
        // grows evenly in every direction.
        ScaleAnimation scale = new ScaleAnimation(0.8f, 1, 0.8f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        alpha.setDuration(100);
        scale.setDuration(150);

        set.addAnimation(alpha);
        set.addAnimation(scale);

        set.setInterpolator(new BounceInterpolator());

        return set;
    }

    /**
     * Scales the view from half size to full about its centre over 3 seconds, bouncing as it
     * reaches full size.
     */
    public static AnimationSet createZoomInAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        AlphaAnimation alpha = new AlphaAnimation(0.0f, 1.0f);
        ScaleAnimation scale = new ScaleAnimation(0.5f, 1, 0.5f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scale.setDuration(3000);
        //Keep the view visible after the animation.
        scale.setFillAfter(true);
        scale.setFillBefore(false);
        scale.setInterpolator(new BounceInterpolator());

        set.addAnimation(scale);

        return set;
    }

    /**
     * Mirrors createPopInAnimation: fades out in 100 ms while shrinking to 80% about the centre in
     * 150 ms, with an overshoot curve for the set.
     */
    public static AnimationSet createPopOutAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        ScaleAnimation scale = new ScaleAnimation(1, 0.8f, 1, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        alpha.setDuration(100);
        scale.setDuration(150);

        set.addAnimation(alpha);
        set.addAnimation(scale);

        set.setInterpolator(new OvershootInterpolator());

        return set;
    }

    /**
     * Y runs from 1 to 0 relative to self, so the view starts one full own height below its
     * resting place and rises to it in 250 ms; X stays at 0.
     */
    public static AnimationSet createSlideUpAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        TranslateAnimation slide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);

        slide.setDuration(250);

        set.addAnimation(slide);

        return set;
    }

    /**
     * Mirrors createSlideUpAnimation: Y runs from 0 to 1 relative to self, moving the view down by
     * one full own height in 250 ms.
     */
    public static AnimationSet createSlideDownAnimation(Context context) {
        AnimationSet set = new AnimationSet(context, null);

        TranslateAnimation slide = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);

        slide.setDuration(250);

        set.addAnimation(slide);

        return set;
    }

    /**
     * Rotates the view a full turn in 250 ms, then scales X and Y together from 20% to full with
     * overshoot, so the sequence lasts about 500 ms. The listener is attached to scaleY only, so
     * its end callback fires when the scale-up ends. Property names come from StringDecoder.
     */
    public static void playRotateBounce(TextView view, AnimatorListenerAdapter listener) {
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator rotate = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.0F, 360.0f).setDuration(250);
        rotate.setInterpolator(accelerateInterpolator);

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2F, 1.0f).setDuration(250);
        scaleX.setInterpolator(overshootInterpolator);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2F, 1.0f).setDuration(250);
        scaleY.setInterpolator(overshootInterpolator);
        scaleY.addListener(listener);

        // after(rotate) holds both scale animators until the rotation ends, and with(scaleY)
        // starts them together.
        animatorSet.play(scaleX).with(scaleY).after(rotate);
        animatorSet.start();
    }

    /**
     * Builds activity-start options for a shared-element transition. With a null sharedElement the
     * pair list stays empty, so the transition carries no shared element. The Bundle is meant to
     * be passed as the options when starting an activity.
     */
    public static Bundle makeSceneTransitionBundle(Activity activity, View sharedElement, String sharedElementName) {
        List<Pair<View, String>> sharedElements = new ArrayList<>();

        if (sharedElement != null) {
            Pair<View, String> pair = Pair.create(sharedElement, sharedElementName);
            sharedElements.add(pair);
        }

        return ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedElements.toArray(new Pair[sharedElements.size()])).toBundle();
    }

    /**
     * Animates the layout height from the current height to targetValue over duration ms by
     * driving a progress value from 1 to 100. If listener is non-null, it receives the animator's
     * lifecycle callbacks.
     */
    public static void animateHeight(View view, int targetValue, long duration, Animator.AnimatorListener listener) {
        // Captured once before starting, so every frame interpolates from the same start height.
        final int startValue = view.getHeight();

        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator value) {
                // Turns progress into a fraction. For example, start 200, target 400 and progress
                // 25 give fraction 0.25, and IntEvaluator returns 200 + 0.25 × 200 = 250. Because
                // progress begins at 1, the first frame is already 1% of the way.
                float height = (int)value.getAnimatedValue() / 100.0f;
                IntEvaluator intEvaluator = new IntEvaluator();

                view.getLayoutParams().height = intEvaluator.evaluate(height, startValue, targetValue);

                // Changing the layout params does not re-measure the view by itself; requestLayout
                // makes the new height take effect.
                view.requestLayout();
            }
        });

        if (listener != null) {
            animator.addListener(listener);
        }

        animator.setDuration(duration).start();
    }

    /**
     * Moves the view 5 px left and back. Repeat count 3 with REVERSE plays four 100 ms legs (out,
     * back, out, back), about 400 ms in all, and ends at the starting position.
     */
    public static void shake(View view) {
        TranslateAnimation shake = new TranslateAnimation(0, -5f, 0, 0);
        shake.setInterpolator(new OvershootInterpolator());
        shake.setDuration(100);
        shake.setRepeatCount(3);
        shake.setRepeatMode(Animation.REVERSE);

        view.startAnimation(shake);
    }
}

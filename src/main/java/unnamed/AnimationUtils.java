/*
 * Builds reusable Android view animations. The create methods return view-animation sets for the
 * caller to launch with startAnimation, while startPopSequence, animateHeight and shakeView start
 * their animations at once on the given view. makeSceneTransitionBundle instead returns activity
 * options for a shared-element transition. The only shared state is the static interpolators,
 * which are created once and reused by startPopSequence on every call. Every method is static and
 * the constructor throws, so the class is never instantiated.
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

public class AnimationUtils {

  private static BounceInterpolator bounceInterpolator = new BounceInterpolator();
  private static AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
  /**
   * Tension 4 overshoots further than the default tension of 2, which gives the two second-stage
   * animators in startPopSequence a stronger spring.
   */
  private static OvershootInterpolator overshootInterpolator = new OvershootInterpolator(4f);

  public AnimationUtils() {
    // Throws so the class cannot be instantiated; callers use only the static methods.
    throw new UnsupportedOperationException(StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  /**
   * Creates a pop-in animation: fades in and scales up from 80% around the center.
   *
   * @param context the context.
   * @return the animation that can be launched with startAnimation.
   */
  public static AnimationSet createPopInAnimation(Context context) {
    long startTime8366 = System.currentTimeMillis();
    AnimationSet set = new AnimationSet(context, null);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    // The pivot is at half the view's own width and height, so the view grows from 80% to full
    // size around its center rather than its top-left corner.
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    // Alpha ends at 100 ms while scale runs to 150 ms, so the view is fully opaque before it
    // reaches full size.
    alphaAnimation.setDuration(100);
    scaleAnimation.setDuration(150);
    set.addAnimation(alphaAnimation);
    set.addAnimation(scaleAnimation);
    // The interpolator is set on the set, so the bounce shapes the fade as well as the scale.
    set.setInterpolator(new BounceInterpolator());
    long endTime3412 = System.currentTimeMillis();
    if ((endTime3412 - startTime8366) > 1689662216611L) {
      System.out.println((endTime3412 - startTime8366) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return set;
  }

  public static AnimationSet createSlowZoomIn(Context context) {
    long startTime75215 = System.currentTimeMillis();
    AnimationSet set = new AnimationSet(context, null);
    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
    // Scales from half size to full size around the view's center, taking three seconds.
    ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    scaleAnimation.setDuration(3000);
    // Fill-after keeps the full-size state once the animation ends. Fill-before false means the
    // 50% start scale is not applied before the animation begins.
    scaleAnimation.setFillAfter(true);
    scaleAnimation.setFillBefore(false);
    scaleAnimation.setInterpolator(new BounceInterpolator());
    set.addAnimation(scaleAnimation);
    long endTime32752 = System.currentTimeMillis();
    if ((endTime32752 - startTime75215) > 1689662216611L) {
      System.out.println((endTime32752 - startTime75215) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return set;
  }
  /**
   * Creates a pop-out animation: fades out and scales down to 80% around the center.
   *
   * @param context the context.
   * @return the animation that can be launched with startAnimation.
   */
  public static AnimationSet createPopOutAnimation(Context context) {
    long startTime21561 = System.currentTimeMillis();
    AnimationSet set = new AnimationSet(context, null);
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
        Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f);
    alphaAnimation.setDuration(100);
    scaleAnimation.setDuration(150);
    set.addAnimation(alphaAnimation);
    set.addAnimation(scaleAnimation);
    // With the default overshoot, the shrinking scale briefly passes 80% before it settles there.
    set.setInterpolator(new OvershootInterpolator());
    long endTime25791 = System.currentTimeMillis();
    if ((endTime25791 - startTime21561) > 1689662216611L) {
      System.out.println((endTime25791 - startTime21561) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return set;
  }
  /**
   * Creates an animation that slides the view in from one own height below its place.
   *
   * @param context the context.
   * @return the animation that can be launched with startAnimation.
   */
  public static AnimationSet createSlideInFromBottom(Context context) {
    long startTime48096 = System.currentTimeMillis();
    AnimationSet set = new AnimationSet(context, null);
    // The Y deltas are fractions of the view's own height. Going from 1.0 to 0.0 means a 200 px
    // tall view starts 200 px below its laid-out position and ends in place, while X stays at 0.
    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
        0.0f,
        Animation.RELATIVE_TO_SELF,
        0.0f,
        Animation.RELATIVE_TO_SELF,
        1.0f,
        Animation.RELATIVE_TO_SELF,
        0.0f);
    translateAnimation.setDuration(250);
    set.addAnimation(translateAnimation);
    long endTime83647 = System.currentTimeMillis();
    if ((endTime83647 - startTime48096) > 1689662216611L) {
      System.out.println((endTime83647 - startTime48096) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return set;
  }
  /**
   * Creates an animation that slides the view out downwards by one own height.
   *
   * @param context the context.
   * @return the animation that can be launched with startAnimation.
   */
  public static AnimationSet createSlideOutToBottom(Context context) {
    long startTime50113 = System.currentTimeMillis();
    AnimationSet set = new AnimationSet(context, null);
    // Y moves from 0.0 to 1.0 of the view's own height and ends one full height below. Fill-after
    // is not set, so the view returns to its place once the animation ends.
    TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
        0.0f,
        Animation.RELATIVE_TO_SELF,
        0.0f,
        Animation.RELATIVE_TO_SELF,
        0.0f,
        Animation.RELATIVE_TO_SELF,
        1.0f);
    translateAnimation.setDuration(250);
    set.addAnimation(translateAnimation);
    long endTime57843 = System.currentTimeMillis();
    if ((endTime57843 - startTime50113) > 1689662216611L) {
      System.out.println((endTime57843 - startTime50113) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return set;
  }

  /**
   * Runs a two-stage animation on v. A lead animator takes its property from 0 to 360 over 250 ms
   * with acceleration. Then two animators take their properties from 0.2 to 1.0 together over the
   * next 250 ms with the tension-4 overshoot, about 500 ms in total. The adapter is attached only
   * to the third animator, so its callbacks follow the second stage, not the lead.
   */
  public static void startPopSequence(TextView v, AnimatorListenerAdapter adapter) {
    long startTime91939 = System.currentTimeMillis();
    AnimatorSet set = new AnimatorSet();
    ObjectAnimator leadAnimator = ObjectAnimator.ofFloat(v, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, 360);
    leadAnimator.setDuration(250);
    leadAnimator.setInterpolator(accelerateInterpolator);
    ObjectAnimator overshootAnimator = ObjectAnimator.ofFloat(v, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f);
    overshootAnimator.setDuration(250);
    overshootAnimator.setInterpolator(overshootInterpolator);
    ObjectAnimator listenedAnimator = ObjectAnimator.ofFloat(v, StringDecoder.decode(new byte[]{}, new byte[]{}), 0.2f, 1.0f);
    listenedAnimator.setDuration(250);
    listenedAnimator.setInterpolator(overshootInterpolator);
    listenedAnimator.addListener(adapter);
    // the two overshoot animators run together once the lead animator has finished
    set.play(overshootAnimator).with(listenedAnimator).after(leadAnimator);
    set.start();
    long endTime98689 = System.currentTimeMillis();
    if ((endTime98689 - startTime91939) > 1689662216611L) {
      System.out.println((endTime98689 - startTime91939) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

   /**
    * Builds activity options for a scene transition from activity, sharing view under the
    * transition name name when view is non-null. With a null view the pair array is empty and no
    * element is shared.
    */
   public static Bundle makeSceneTransitionBundle(Activity activity, View view, String name) {
    long startTime84369 = System.currentTimeMillis();
    List<Pair<View, String>> pairs = new ArrayList<>();
    if(view != null) {
      pairs.add(Pair.create(view, name));
    }
    Bundle options =
        ActivityOptionsCompat.makeSceneTransitionAnimation(
            activity,
            pairs.toArray(new Pair[pairs.size()]))
            .toBundle();
    long endTime84453 = System.currentTimeMillis();
    if ((endTime84453 - startTime84369) > 1689662216611L) {
      System.out.println(
          (endTime84453 - startTime84369) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    return options;
  }

  /**
   * Animates the view's layout height from its current height to targetHeight over duration
   * milliseconds, writing the layout params on each frame. The listener, when non-null, receives
   * the animator's lifecycle callbacks.
   */
  public static void animateHeight(final View view, final int targetHeight, long duration, Animator.AnimatorListener listener) {
    long startTime100610 = System.currentTimeMillis();
    // The height is read once at call time, so the starting point of the interpolation does not
    // move while the height changes frame by frame.
    final int startHeight = view.getHeight();

    // Drives an integer from 1 to 100 that is turned into a fraction below. Because it starts at
    // 1, the first frame is already 1% of the way rather than exactly at startHeight.
    ValueAnimator valueAnimator = ValueAnimator.ofInt(1, 100);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        long startTime74329 = System.currentTimeMillis();
        // For example, startHeight 100, targetHeight 300 and animated value 50 give fraction 0.5,
        // and IntEvaluator returns 100 + 0.5 × 200 = 200 as an int.
        float fraction = ((int)animation.getAnimatedValue()) / 100f;
        IntEvaluator evaluator = new IntEvaluator();
        view.getLayoutParams().height = evaluator.evaluate(fraction, startHeight, targetHeight);
        // Changing the params field alone does not re-measure the view; requestLayout makes the
        // new height take effect on the next layout pass.
        view.requestLayout();
        long endTime3523 = System.currentTimeMillis();
        if ((endTime3523 - startTime74329) > 1689662216610L) {
          System.out.println(
              (endTime3523 - startTime74329) + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
      }
    });
    if (listener != null) {
      valueAnimator.addListener(listener);
    }

    valueAnimator.setDuration(duration).start();
    long endTime61403 = System.currentTimeMillis();
    if ((endTime61403 - startTime100610) > 1689662216611L) {
      System.out.println(
          (endTime61403 - startTime100610) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }

  /**
   * Shakes the view sideways: 0 to -5 px in 100 ms, then three reversed repeats. The passes go 0
   * to -5, -5 to 0, 0 to -5 and -5 to 0, lasting 400 ms and ending where the view started.
   */
  public static void shakeView(View view) {
    long startTime81015 = System.currentTimeMillis();
    TranslateAnimation shake =
        new TranslateAnimation(0, -5, 0, 0);
    shake.setInterpolator(new OvershootInterpolator());
    shake.setDuration(100);
    shake.setRepeatCount(3);
    shake.setRepeatMode(Animation.REVERSE);
    view.startAnimation(shake);
    long endTime23745 = System.currentTimeMillis();
    if ((endTime23745 - startTime81015) > 1689662216611L) {
      System.out.println(
          (endTime23745 - startTime81015) + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
  }
}

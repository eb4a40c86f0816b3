/*
 * Static helpers that start one-off property animations on a view: a 400 ms press pulse, a
 * two-value scale that reports to a listener, and a 600 ms bounce drop.
 */
package com.evdebex.parkcloud.app.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;

public class AnimorUtils {

  public static void setAnnimorClickSize(View view) {
    // Shrinks to 80% and returns to full size within one run.
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", 1f, 0.8f, 1f);
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", 1f, 0.8f, 1f);
    AnimatorSet animSet = new AnimatorSet();
    // with() starts the X and Y animators together, so the view scales evenly.
    animSet.play(scaleYAnimator).with(scaleXAnimator);
    animSet.setDuration(400);
    animSet.start();
  }

  public static void setAnnimorSize(View view, float start, float end, int time,Animator.AnimatorListener listener) {
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", start, end);
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", start, end);
    AnimatorSet animSet = new AnimatorSet();
    animSet.play(scaleYAnimator).with(scaleXAnimator);
    animSet.setDuration(time);
    animSet.addListener(listener);
    animSet.start();
  }

  public static void setSoftAnimation(View view) {
    // Starts 800 px above its laid-out position and falls back to it.
    ObjectAnimator ty = ObjectAnimator.ofFloat(view, "translationY", -800, 0);
    AnimatorSet animSet = new AnimatorSet();
    animSet.play(ty);
    animSet.setDuration(600);
    animSet.setInterpolator(new BounceInterpolator());
    animSet.start();
  }
}

/*
 * Plays a looping demonstration of granting a permission. init inflates the layout and looks up
 * the intro, grant, toggle, ripple and hand views. restartAnimation then runs two chained
 * AnimatorSets: the first highlights the ripple view, fades the hand in and slides it up-left.
 * When the first ends, its listener resets the toggle and grant view, then builds and starts the
 * second set. The second set ripples while cross-fading intro to grant, moves the hand onto the
 * toggle, switches the toggle on while fading the hand, and fades the grant view out. Its end
 * calls restartAnimation again, and animatorSet always holds the set now running, so
 * cancelAnimation can stop either phase.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvelix.common.permissionguide.GuideResource.IdRes;
import com.welvelix.common.permissionguide.GuideResource.TitleRes;

public class RuntimePermissionGuideView extends RelativeLayout {

    /**
     * Set as the last step of init. The posted runnable in restartAnimation returns without
     * animating while it is false.
     */
    public boolean ready;
    View introView;
    View grantView;
    ImageView handView;
    RippleView rippleDesc;
    ToggleView toggleView;
    /**
     * Pixels per dp, used to turn the hand's dp offsets into translation pixels.
     */
    float density;

    public RuntimePermissionGuideView(Context context) {
        super(context);
        init(context);
    }

    public RuntimePermissionGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RuntimePermissionGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout here, so the findViewById calls
        // below search these children. Each cast throws ClassCastException if an id names a
        // different view type.
        LayoutInflater.from(context).inflate(TitleRes.view_runtime_permissions_guide, this);
        introView = findViewById(IdRes.v_permission_intro);
        grantView = findViewById(IdRes.v_grant_permission);
        toggleView = (ToggleView) findViewById(IdRes.toggle_permission);
        rippleDesc = (RippleView) findViewById(IdRes.ripple_desc_permission);
        handView = (ImageView) findViewById(IdRes.iv_hand);
        density = getResources().getDisplayMetrics().density;
        ready = true;
    }

    /**
     * Shows the permission names in the intro line and the first permission's description beside
     * the toggle.
     */
    public final void setPerm(Pair<String, String> perm) {
        ((TextView) introView).setText(perm.first);
        ((TextView) findViewById(IdRes.tv_grant_permission)).setText(perm.second);
    }

    /**
     * Holds the first phase's set until its end listener replaces it with the second phase's set.
     */
    private AnimatorSet animatorSet;

    public final void cancelAnimation() {
        if (animatorSet != null) {
            // Listeners are removed first because cancel also fires onAnimationEnd, which would
            // otherwise start the next phase or restart the loop.
            animatorSet.removeAllListeners();
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    // Plays the guide animation once; it restarts itself when the last step ends
    public final void restartAnimation() {
        // The body is deferred to the view's message queue, so it runs on the UI thread after any
        // pending work such as layout.
        post(new Runnable() {
            @Override
            public final void run() {
                if (!ready) {
                    return;
                }
                // Stops any earlier loop so two sets never drive the same views at once.
                cancelAnimation();
                // The previous loop ends with the intro faded out by the ripple and the hand faded
                // out by the toggle step, so both are reset here.
                introView.setAlpha(1);
                handView.setAlpha(0);
                ValueAnimator ANIM_SHOW_HAND_PRESS = ValueAnimator.ofFloat(0, 1);
                ANIM_SHOW_HAND_PRESS.setDuration(400);
                ANIM_SHOW_HAND_PRESS.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animator) {
                        handView.setAlpha((Float) animator.getAnimatedValue());
                    }
                });
                // Runs 0..255 to match the alpha byte that RippleView writes into its border
                // color.
                ValueAnimator ANIM_HIGHLIGHT = ValueAnimator.ofInt(0, 255);
                ANIM_HIGHLIGHT.setDuration(250);
                ANIM_HIGHLIGHT.addUpdateListener(new AnimatorUpdateListener() {
                    @Override
                    public final void onAnimationUpdate(ValueAnimator animator) {
                        rippleDesc.setHlAlpha((Integer) animator.getAnimatedValue());
                    }
                });
                ANIM_HIGHLIGHT.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationStart(Animator anim) {
                        // The border is switched on only when this step starts, and the ripple
                        // step's end listener switches it off.
                        rippleDesc.highlighted = true;
                    }
                });
                ValueAnimator ANIM_MOVE_RIPPLE_DESC = ValueAnimator.ofFloat(0, 1);
                ANIM_MOVE_RIPPLE_DESC.setDuration(1000);
                ANIM_MOVE_RIPPLE_DESC.setInterpolator(new DecelerateInterpolator(2));
                ANIM_MOVE_RIPPLE_DESC.addUpdateListener(new AnimatorUpdateListener() {
                    // End offset of the hand, up and to the left. At density 2 that is -120 px and
                    // -80 px, reached with decelerating speed.
                    float translateX = -60 * density, translateY = -40 * density;

                    @Override
                    public final void onAnimationUpdate(ValueAnimator animator) {
                        float percent = animator.getAnimatedFraction();
                        handView.setTranslationX(percent * translateX);
                        handView.setTranslationY(percent * translateY);
                    }
                });
                animatorSet = new AnimatorSet();
                // Runs highlight (250 ms), then hand fade-in (400 ms), then hand move (1000 ms),
                // for 1650 ms in all.
                animatorSet.playSequentially(ANIM_HIGHLIGHT, ANIM_SHOW_HAND_PRESS, ANIM_MOVE_RIPPLE_DESC);
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(Animator animation) {
                        // The grant view is made visible, raised and un-translated before the
                        // cross-fade. Its alpha is set to 0 by the ripple's first update.
                        grantView.setVisibility(VISIBLE);
                        grantView.bringToFront();
                        grantView.setTranslationY(0);
                        // Returns the toggle to its off state. This includes the grey paints,
                        // since ToggleView.onDraw turned them green while animating was true.
                        toggleView.animating = false;
                        toggleView.settled = false;
                        toggleView.progress = 0;
                        toggleView.thumbPaint.setColor(0xFFB0B0B0);
                        toggleView.trackPaint.setColor(0xFF868686);
                        toggleView.postInvalidate();
                        rippleDesc.rippling = true;
                        ValueAnimator ANIM_RIPPLE = ValueAnimator.ofFloat(0, 1);
                        ANIM_RIPPLE.setDuration(400);
                        ANIM_RIPPLE.setInterpolator(new AccelerateInterpolator());
                        ANIM_RIPPLE.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public final void onAnimationUpdate(ValueAnimator animator) {
                                // One value drives three views: the grant view fades in, the
                                // ripple grows and fades, and the intro fades out.
                                float factor = (Float) animator.getAnimatedValue();
                                grantView.setAlpha(factor);
                                rippleDesc.setFraction(factor);
                                introView.setAlpha(1 - factor);
                            }
                        });
                        ANIM_RIPPLE.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                rippleDesc.highlighted = false;
                            }
                        });
                        ValueAnimator ANIM_MOVE_TO_TOGGLE = ValueAnimator.ofFloat(0, 1);
                        ANIM_MOVE_TO_TOGGLE.setDuration(1100);
                        ANIM_MOVE_TO_TOGGLE.setInterpolator(new DecelerateInterpolator(2));
                        ANIM_MOVE_TO_TOGGLE.addUpdateListener(new AnimatorUpdateListener() {
                            // Starts where the earlier move left the hand (-60, -40 dp) and adds
                            // +76, -120 dp, so the hand ends at (16, -160) dp.
                            float moveFinalX = 76 * density;
                            float moveFinalY = -120 * density;

                            float handInitX = -60 * density;
                            float handInitY = -40 * density;

                            @Override
                            public final void onAnimationUpdate(ValueAnimator animator) {
                                float percent = animator.getAnimatedFraction();
                                handView.setTranslationX(handInitX + moveFinalX * percent);
                                handView.setTranslationY(handInitY + moveFinalY * percent);
                            }
                        });
                        // Over 500 ms the toggle's progress goes from 0 to 1 while the hand fades
                        // out.
                        ValueAnimator ANIM_CHECK_TOGGLE = ValueAnimator.ofFloat(0, 1);
                        ANIM_CHECK_TOGGLE.setDuration(500);
                        ANIM_CHECK_TOGGLE.setInterpolator(new AccelerateInterpolator());
                        ANIM_CHECK_TOGGLE.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public final void onAnimationUpdate(ValueAnimator animator) {
                                float factor = animator.getAnimatedFraction();
                                toggleView.setProgress(factor);
                                handView.setAlpha(1 - factor);
                            }
                        });
                        ANIM_CHECK_TOGGLE.addListener(new AnimatorListenerAdapter() {

                            @Override
                            public final void onAnimationStart(Animator animation) {
                                toggleView.animating = true;
                                // animating turns the toggle's paints green in onDraw. progress is
                                // reset so the thumb starts from the left end.
                                toggleView.progress = 0;
                            }

                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                // settled stops the glow from being drawn. The hand, already at
                                // alpha 0, returns to its untranslated position for the next loop.
                                toggleView.settled = true;
                                handView.setTranslationX(0);
                                handView.setTranslationY(0);

                                grantView.setVisibility(VISIBLE);
                            }
                        });
                        // Fades the grant view from 1 to 0 through the ALPHA property after a 150
                        // ms delay.
                        ObjectAnimator ANIM_HIDE_GRANT_VIEW = ObjectAnimator.ofFloat(grantView, ALPHA, 1, 0);
                        ANIM_HIDE_GRANT_VIEW.setDuration(500);
                        ANIM_HIDE_GRANT_VIEW.setStartDelay(150);

                        // Kept in the animatorSet field, so cancelAnimation stops this phase too.
                        animatorSet = new AnimatorSet();
                        // Runs ripple (400 ms), move to toggle (1100 ms), toggle (500 ms), then
                        // the delay and fade (150 + 500 ms), for 2650 ms in all.
                        animatorSet.playSequentially(ANIM_RIPPLE, ANIM_MOVE_TO_TOGGLE, ANIM_CHECK_TOGGLE, ANIM_HIDE_GRANT_VIEW);
                        animatorSet.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public final void onAnimationEnd(Animator animation) {
                                // Starts the next loop. Only cancelAnimation ends the cycle,
                                // because it removes this listener before cancelling.
                                restartAnimation();
                            }
                        });
                        animatorSet.start();
                    }
                });
                animatorSet.start();
            }
        });
    }
}

/*
 * Drives one step of the fragment's title animation loop. When the slide-down starts, it hides the
 * lock icon. When the slide-down ends, it starts the slide-up on the same app-screen view, whose
 * listener continues the loop.
 */
package com.welvelix.common.permissionguide.activity;

import android.view.View;
import android.view.animation.Animation;

final class SlideDownListener implements Animation.AnimationListener {

    final MiuiAntiKilledGuideDialogActivity.HowToDoDialogFragment fragment;

    SlideDownListener(MiuiAntiKilledGuideDialogActivity.HowToDoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.appScreenView.startAnimation(fragment.slideUpAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.lockIconView.setVisibility(View.GONE);
    }
}

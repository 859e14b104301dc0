/*
 * Closes each round of the fragment's title animation. When the slide-up ends, it shows the lock
 * icon again and posts slideRunnable 3000 ms later to start the next slide-down.
 */
package com.welvelix.common.permissionguide.activity;

import android.view.View;
import android.view.animation.Animation;

final class SlideUpListener implements Animation.AnimationListener {

    final MiuiAntiKilledGuideDialogActivity.HowToDoDialogFragment fragment;

    SlideUpListener(MiuiAntiKilledGuideDialogActivity.HowToDoDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.lockIconView.setVisibility(View.VISIBLE);
        fragment.appScreenView.postDelayed(fragment.slideRunnable, 3000);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }
}

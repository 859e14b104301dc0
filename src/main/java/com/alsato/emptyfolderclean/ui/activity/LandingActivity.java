/*
 * Plays a short intro animation and then hands over to MainActivity. The logo fades in first; then
 * the name text and then the second text each slide up and fade in, one after the other. When the
 * whole sequence ends, a 500 ms delay runs before MainActivity starts with a custom transition and
 * this activity finishes. The animator set and handler are fields so onDestroy can stop both and
 * keep the handoff from firing after the screen is gone.
 */
package com.alsato.emptyfolderclean.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.base.BasePresenterActivity;

public class LandingActivity extends BasePresenterActivity {

    /**
     * Kept as a field so onDestroy can cancel the running sequence.
     */
    private AnimatorSet animatorSet;
    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a4);

        final View logoView = findViewById(R.id.d0);
        final TextView textName = findViewById(R.id.is);
        final TextView textPre = findViewById(R.id.iq);

        // Start values are set before any animator runs because in a sequential set the later
        // animators apply their start values only when their turn comes; without this the texts
        // would show at full opacity while the logo fades in.
        logoView.setAlpha(0);
        textName.setTranslationY(200);
        textName.setAlpha(0);
        textPre.setTranslationY(200);
        textPre.setAlpha(0);

        ObjectAnimator logoAlpha = ObjectAnimator.ofFloat(logoView, View.ALPHA, 0, 1);
        logoAlpha.setDuration(1000);


        ObjectAnimator moveUpName = ObjectAnimator.ofFloat(textName, View.TRANSLATION_Y, 200, 0);
        moveUpName.setDuration(1000);
        moveUpName.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator fadeInName = ObjectAnimator.ofFloat(textName, View.ALPHA, 0, 1);
        fadeInName.setDuration(1000);
        fadeInName.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSetTextName = new AnimatorSet();
        animatorSetTextName.playTogether(moveUpName, fadeInName);


        ObjectAnimator moveUpPre = ObjectAnimator.ofFloat(textPre, View.TRANSLATION_Y, 200, 0);
        moveUpPre.setDuration(1000);
        moveUpPre.setInterpolator(new DecelerateInterpolator());

        ObjectAnimator fadeInPre = ObjectAnimator.ofFloat(textPre, View.ALPHA, 0, 1);
        fadeInPre.setDuration(1000);
        fadeInPre.setInterpolator(new DecelerateInterpolator());

        AnimatorSet animatorSetTextPre = new AnimatorSet();
        animatorSetTextPre.playTogether(moveUpPre, fadeInPre);

        animatorSet = new AnimatorSet();
        // Each stage lasts 1000 ms, so the three run back to back for 3000 ms, and with the 500 ms
        // pause the main screen opens about 3500 ms after start.
        animatorSet.playSequentially(logoAlpha, animatorSetTextName, animatorSetTextPre);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // pausing for a little time
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(LandingActivity.this, MainActivity.class));
                        // Must follow startActivity directly to replace the default window
                        // transition with the two animation resources.
                        overridePendingTransition(R.anim.s, R.anim.t);
                        finish();
                    }
                }, 500);
            }
        });


        animatorSet.start();
    }

    @Override
    public void onDestroy() {
        // Leaving during the intro stops it, so the main screen does not open after the user left.
        animatorSet.removeAllListeners();
        // Listeners are removed before cancelling because AnimatorSet.cancel() notifies
        // onAnimationEnd, which would otherwise post the handoff.
        animatorSet.cancel();
        // Drops the handoff runnable if the sequence already ended and the runnable is still
        // waiting out its 500 ms.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

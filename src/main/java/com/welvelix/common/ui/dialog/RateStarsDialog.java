/*
 * Shows a five-star rating dialog from an inflated layout whose star image and message follow the
 * RatingBar's rounded value. On show, and when the user confirms without choosing, animateRating
 * sweeps the bar from 1 to 5 while the animating flag blocks the confirm button, then resets it to
 * 0 a second later. A confirmed rating of 1 to 5 goes to the subclass's onRated before the dialog
 * is dismissed, and getAppName fills the title.
 */
package com.welvelix.common.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;
import com.welvelix.common.ui.R;

public abstract class RateStarsDialog extends BaseDialog {
    /**
     * Set in onCreateDialog; the animator writes it and the confirm button reads it.
     */
    private RatingBar ratingBar;

    /**
     * True from the start of a sweep until the delayed reset one second after it ends; confirm
     * clicks are ignored meanwhile.
     */
    private boolean animating = false;

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    @Override
    public void onShow() {
        super.onShow();
        // A repeat count of 1 plays the 1-to-5 sweep twice, about two seconds, before the reset is
        // scheduled.
        animateRating(1);
    }

    @Override
    public final Dialog onCreateDialog() {
        final View dialogView = View.inflate(getContext(), R.layout.th_dialog_rate_stars, null);

        final ImageView starImage = (ImageView) dialogView.findViewById(R.id.iv_expression);
        TextView positiveButton = (TextView) dialogView.findViewById(R.id.btn_primary);
        TextView titleTextView = (TextView) dialogView.findViewById(R.id.tv_title);
        final TextView contentTextView = (TextView) dialogView.findViewById(R.id.tv_content);
        ratingBar = (RatingBar) dialogView.findViewById(R.id.ratingBar);
        titleTextView.setText(getString(R.string.th_dialog_title_rate_stars, getAppName()));

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Rounds to the nearest whole star, so 2.5 picks the three-star image. Changes
                // from the animator or setRating arrive with fromUser false, so for 1 to 5 only
                // the image changes and the message is kept.
                switch (Math.round(rating)) {

                    case 1:
                        starImage.setImageResource(R.drawable.th_img_vector_star1);

                        if (fromUser) {
                            contentTextView.setText(R.string.th_dialog_msg_rate_stars);
                        }
                        break;

                    case 2:
                        starImage.setImageResource(R.drawable.th_img_vector_star2);

                        if (fromUser) {
                            contentTextView.setText(R.string.th_dialog_msg_rate_stars);
                        }
                        break;

                    case 3:
                        starImage.setImageResource(R.drawable.th_img_vector_star3);

                        if (fromUser) {
                            contentTextView.setText(R.string.th_dialog_msg_rate_stars);
                        }
                        break;

                    case 4:
                        starImage.setImageResource(R.drawable.th_img_vector_star4);

                        if (fromUser) {
                            contentTextView.setText(R.string.th_dialog_msg_rate_stars);
                        }
                        break;

                    case 5:
                        starImage.setImageResource(R.drawable.th_img_vector_star5);

                        if (fromUser) {
                            contentTextView.setText(R.string.th_dialog_msg_rate_stars_5_stars);
                        }
                        break;

                    // Reached by the reset to 0 after each sweep; unlike the other cases it sets
                    // both image and message whatever fromUser is.
                    default:
                        starImage.setImageResource(R.drawable.th_img_vector_star5);
                        contentTextView.setText(R.string.th_dialog_msg_rate_stars);
                        break;

                }
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }

                if (animating) {
                    return;
                }

                // A rating that rounds to 0 counts as no choice: the bar sweeps once as a prompt
                // and a toast explains why nothing happened.
                int rating = Math.round(ratingBar.getRating());
                if (rating <= 0) {
                    animateRating(0);
                    Toast.makeText(activity, R.string.th_toast_rate_stars_not_rated, Toast.LENGTH_LONG).show();
                } else {
                    // The subclass receives the rating before the dialog is dismissed.
                    onRated(rating);

                    dismissDialog(activity);
                }
            }
        });

        dialogView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    dismissDialog(activity);
                }
            }
        });

        BaseDialog.Builder builder = new BaseDialog.Builder(getContext());
        builder.customView = dialogView;
        // Hides the builder's own title because the inflated layout has one.
        builder.titleFlag = View.GONE;
        return builder.create();
    }

    private void animateRating(int repeatCount) {
        // Values 1 to 5 over one second with a linear interpolator give each star count roughly
        // equal time on screen.
        ValueAnimator animator = ValueAnimator.ofInt(1, 5);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int i = (int) animation.getAnimatedValue();
                // setRating fires the change listener with fromUser false, so only the star image
                // updates.
                ratingBar.setRating(i);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            // new Handler() binds to the calling thread's looper, so the reset runs where the
            // animator callbacks ran. Setting 0 shows the default case's image and message, and
            // clearing animating afterwards re-enables the confirm button.
            @Override
            public void onAnimationEnd(Animator animation) {
                // Delay 1s before resetting state.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ratingBar.setRating(0);
                        animating = false;
                    }
                }, 1000);
            }

        });

        animator.setInterpolator(new LinearInterpolator());
        // Each repeat replays the 1-to-5 sweep; onAnimationEnd fires once, after the last one.
        animator.setRepeatCount(repeatCount);
        animator.start();
    }

    protected abstract void onRated(int rated);

    protected abstract String getAppName();
}

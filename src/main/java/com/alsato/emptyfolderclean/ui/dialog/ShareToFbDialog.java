/*
 * Asks the user to share the app on Facebook, with an animated custom title. The animation view is
 * captured when the title layout is inflated inside onCreateDialog, then played in onShow and
 * cancelled in onDestroyView, and the null checks in both cover a title that was never inflated.
 * Each button sends its own analytics event; the positive one also builds the share text and
 * attempts the share.
 */
package com.alsato.emptyfolderclean.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.alsato.emptyfolderclean.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.analytics.AnalyticsManager;
import com.welvelix.common.storage.SystemUtils;
import com.welvelix.common.ui.dialog.BaseDialog;

public class ShareToFbDialog extends BaseDialog {
    private static final ThLog LOG = ThLog.getLogger(ShareToFbDialog.class);

    /**
     * Set only by the custom-title initializer; stays null until that layout is inflated.
     */
    private LottieAnimationView animationView;

    public static ShareToFbDialog newInstance() {
        return new ShareToFbDialog();
    }

    @Override
    public final void onShow() {
        super.onShow();

        if (animationView != null) {
            animationView.playAnimation();
        }

        AnalyticsManager.getInstance().sendEvent("SHOWN_SHARE_TO_FB", null);
    }

    @Override
    public final void onDestroyView() {
        if (animationView != null) {
            // Stop the animation before the view goes away
            animationView.cancelAnimation();
        }

        super.onDestroyView();
    }

    @Override
    public final Dialog onCreateDialog() {
        Builder builder = new Builder(getContext())
                .setCustomTitle(R.layout.cg, new Builder.CustomTitleInitializer() {
                    @Override
                    public void onInflate(View view) {
                        // Captured here because the title view exists only once the builder
                        // inflates it.
                        animationView = view.findViewById(R.id.a3_);
                    }
                })
                .setTitle(R.string.ej);
        builder.messageResId = R.string.e6;
        return builder
                .setPositiveButton(R.string.jh, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A click that arrives after the fragment lost its context returns before
                        // sharing or sending the event.
                        if (getContext() == null) {
                            return;
                        }

                        boolean succeeded = SystemUtils.shareToFacebook(getActivity(),
                                getString(R.string.gz, "http://share.example/app"));
                        // A failed share is only logged; the click event is still sent below.
                        if (!succeeded) {
                            LOG.error("Fail to share to FB!");
                        }

                        AnalyticsManager.getInstance().sendEvent("CLICK_SHARE_TO_FB_YES", null);
                    }
                })
                .setNegativeButton(R.string.hj, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AnalyticsManager.getInstance().sendEvent("CLICK_SHARE_TO_FB_NO", null);
                    }
                })
                .create();
    }
}

/*
 * Shows a how-to dialog whose custom title plays a looping slide animation while the dialog is
 * visible. onCreateDialog loads two animations. The title initializer stores the lock icon and
 * app-screen views in fields and attaches SlideDownListener and SlideUpListener, which read those
 * same fields. onStart posts slideRunnable 2000 ms ahead. Slide-down hides the lock icon; slide-up
 * shows it and reposts the runnable 3000 ms later. onStop clears the animation and removes the
 * pending runnable, and dismissal finishes the host activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welvelix.common.permissionguide.GuideResource;
import com.welvelix.common.permissionguide.PermissionGuideManager;
import com.welvelix.common.permissionguide.PermissionItem;
import com.welvelix.common.ui.activity.ClickToDismissActivity;
import com.welvelix.common.ui.dialog.BaseDialog;

/**
 * <pre>
 * MIUI手机(小米、红米etc.)的应用内存加速设置界面dialog
 *
 * </pre>
 */

public class MiuiAntiKilledGuideDialogActivity extends ClickToDismissActivity {

    @Override
    public void initContent() {
        HowToDoDialogFragment dialogFragment = HowToDoDialogFragment.newInstance();
        dialogFragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static final class HowToDoDialogFragment extends BaseDialog {
        /**
         * These fields are package-private so the two listener classes in this package can read
         * them directly.
         */
        ImageView lockIconView;
        Animation slideUpAnimation;
        View appScreenView;
        private Animation slideDownAnimation;
        /**
         * One shared instance, so removeCallbacks in onStop cancels the post made either by
         * onStart or by SlideUpListener.
         */
        final Runnable slideRunnable = new Runnable() {
            @Override
            public void run() {
                appScreenView.startAnimation(slideDownAnimation);
            }
        };

        /**
         * Instances come through this factory so setup() runs before initContent shows the
         * fragment.
         */
        public static HowToDoDialogFragment newInstance() {
            HowToDoDialogFragment fragment = new HowToDoDialogFragment();
            fragment.setup();
            return fragment;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // The activity only hosts this dialog, so it finishes with it; a detached fragment has
            // no activity and is skipped.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public Dialog onCreateDialog() {
            final PermissionItem item = PermissionGuideManager.getInstance().getItem();

            String title = item.getTitle();
            String msg1 = getString(GuideResource.StringRes.dialog_msg_miui_how_to_anti_killed_1);
            // Only the second part takes the item title as a format argument.
            String msg2 = getString(GuideResource.StringRes.dialog_msg_miui_how_to_anti_killed_2, title);
            String msg = msg1 + "<br>" + msg2;

            // Loaded before the builder so that both animations exist when onInflate attaches
            // their listeners.
            slideDownAnimation = AnimationUtils.loadAnimation(getContext(), GuideResource.AnimationRes.miui_anti_killed_slide_down);
            slideUpAnimation = AnimationUtils.loadAnimation(getContext(), GuideResource.AnimationRes.miui_anti_killed_slide_up);

            Builder builder = new Builder(getContext())
                    .setCustomTitle(GuideResource.TitleRes.dialog_title_anti_killed_miui,
                            new Builder.CustomTitleInitializer() {
                                @Override
                                public void onInflate(View view) {
                                    ImageView ivBackgroundPanel = (ImageView) view.findViewById(GuideResource.IdRes.iv_background_panel);
                                    ivBackgroundPanel.setColorFilter(item.getColor());


                                    // These fields are filled inside onInflate; the slide
                                    // listeners and onStart dereference them, so the view must be
                                    // set up before onStart.
                                    lockIconView = (ImageView) view.findViewById(GuideResource.IdRes.iv_lock_icon);
                                    ImageView appIconView = (ImageView) view.findViewById(GuideResource.IdRes.iv_app_icon);
                                    // This view shows the plain icon, while iv_app below shows the
                                    // selected one.
                                    appIconView.setImageDrawable(item.getIcon());


                                    ImageView iv = (ImageView) view.findViewById(GuideResource.IdRes.iv_app);
                                    iv.setImageDrawable(item.getIconSelected());
                                    appScreenView = view.findViewById(GuideResource.IdRes.v_app_screen);

                                    // 动画初始化
                                    slideDownAnimation.setAnimationListener(new SlideDownListener(HowToDoDialogFragment.this));
                                    // Each listener keeps this fragment to reach appScreenView,
                                    // lockIconView and the other animation, so the two animations
                                    // start each other in turn.
                                    slideUpAnimation.setAnimationListener(new SlideUpListener(HowToDoDialogFragment.this));
                                }
                            });
            builder.titleStyle = TitleStyle.PLAIN;

            Builder titledBuilder = builder.setTitle(GuideResource.StringRes.dialog_title_how_to_anti_killed);
            titledBuilder.message = Html.fromHtml(msg);
            return titledBuilder.setPositiveButton(GuideResource.StringRes.got_it, null)
                    .create();

        }

        @Override
        public void onStart() {
            super.onStart();
            // Timeline: at 2000 ms the slide-down starts and hides the lock icon. When it ends,
            // the slide-up runs. When that ends, the lock icon returns and the next slide-down is
            // posted 3000 ms later.
            appScreenView.postDelayed(slideRunnable, 2000);
        }

        @Override
        public void onStop() {
            // Removing the runnable keeps the loop from re-arming after the dialog is hidden; the
            // next onStart posts it afresh.
            appScreenView.clearAnimation();
            appScreenView.removeCallbacks(slideRunnable);
            super.onStop();
        }
    }
}

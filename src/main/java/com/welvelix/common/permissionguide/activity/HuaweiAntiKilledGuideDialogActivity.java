/*
 * Shows a single how-to dialog whose custom title is drawn from the current permission item and
 * whose body joins two fixed message strings. initContent creates the fragment and shows it.
 * onCreateDialog builds the title, message and button, and dismissing the dialog finishes the host
 * activity.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.welvelix.common.permissionguide.GuideResource;
import com.welvelix.common.permissionguide.PermissionGuideManager;
import com.welvelix.common.permissionguide.PermissionItem;
import com.welvelix.common.ui.activity.ClickToDismissActivity;
import com.welvelix.common.ui.dialog.BaseDialog;

/**
 * <pre>
 * 华为手机的应用加固设置界面dialog
 *
 * </pre>
 */

public class HuaweiAntiKilledGuideDialogActivity extends ClickToDismissActivity {

    @Override
    public void initContent() {
        HowToDoDialogFragment dialogFragment = HowToDoDialogFragment.newInstance();
        dialogFragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static final class HowToDoDialogFragment extends BaseDialog {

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
            // The activity exists only to host this dialog, so it is finished once the dialog goes
            // away; a detached fragment has no activity and is skipped.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public Dialog onCreateDialog() {
            // Declared final because the anonymous title initializer reads it inside onInflate.
            final PermissionItem item = PermissionGuideManager.getInstance().getItem();

            String msg1 = getString(GuideResource.StringRes.dialog_msg_huawei_how_to_anti_killed_1);
            String msg2 = getString(GuideResource.StringRes.dialog_msg_huawei_how_to_anti_killed_2);
            // Neither string takes a format argument. The "<br>" puts the second part on its own
            // line once Html.fromHtml parses the combined text.
            String msg = msg1 + "<br>" + msg2;

            Builder builder = new Builder(getContext())
                    .setCustomTitle(GuideResource.TitleRes.dialog_title_anti_killed_huawei,
                            new Builder.CustomTitleInitializer() {
                                @Override
                                public void onInflate(View view) {
                                    // The title's background panel is tinted with the item's
                                    // color, and the app image shows the item's selected icon.
                                    ImageView ivBackgroundPanel = (ImageView) view.findViewById(GuideResource.IdRes.iv_background_panel);
                                    ivBackgroundPanel.setColorFilter(item.getColor());

                                    ImageView iv = (ImageView) view.findViewById(GuideResource.IdRes.iv_app);
                                    iv.setImageDrawable(item.getIconSelected());
                                }
                            });
            builder.titleStyle = TitleStyle.PLAIN;

            Builder titledBuilder = builder.setTitle(GuideResource.StringRes.dialog_title_how_to_anti_killed);
            titledBuilder.message = Html.fromHtml(msg);
            return titledBuilder.setPositiveButton(GuideResource.StringRes.got_it, null)
                    .create();

        }
    }
}

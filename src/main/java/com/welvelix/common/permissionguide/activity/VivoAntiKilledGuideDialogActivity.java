/*
 * Shows one guide dialog inside a host activity and closes the host when that dialog goes away.
 * initContent shows HowToDoDialogFragment under a fixed tag. The fragment builds its dialog from
 * the PermissionItem held by the PermissionGuideManager singleton: it tints the title panel with
 * the item's color, shows the item's two icons, and offers a single button that dismisses it.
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

public class VivoAntiKilledGuideDialogActivity extends ClickToDismissActivity {

    @Override
    public final void initContent() {
        HowToDoDialogFragment.newInstance().showDialog(this, "HowToDoDialogFragment");
    }

    public static final class HowToDoDialogFragment extends BaseDialog {
        public static HowToDoDialogFragment newInstance() {
            HowToDoDialogFragment fragment = new HowToDoDialogFragment();
            fragment.setup();
            return fragment;
        }

        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

            // getActivity can return null once the fragment is detached, so finish is called only
            // while a host is still attached; finishing it keeps an empty host from staying on
            // screen after the dialog closes.
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public final Dialog onCreateDialog() {
            // Read once, when the dialog is created, and captured by the title initializer below,
            // which is why it is final.
            final PermissionItem item = PermissionGuideManager.getInstance().getItem();

            // The two messages are joined with an HTML line break and later passed through
            // Html.fromHtml, so they render as separate lines.
            String message = getString(GuideResource.StringRes.dialog_msg_vivo_how_to_anti_killed_1)
                    + "<br>" + getString(GuideResource.StringRes.dialog_msg_vivo_how_to_anti_killed_2);

            Builder builder = new Builder(getContext())
                    .setCustomTitle(GuideResource.TitleRes.dialog_title_anti_killed_vivo,
                            new Builder.CustomTitleInitializer() {
                                @Override
                                public final void onInflate(View view) {
                                    ImageView panel = (ImageView) view.findViewById(GuideResource.IdRes.iv_background_panel);
                                    panel.setColorFilter(item.getColor());

                                    ((ImageView) view.findViewById(GuideResource.IdRes.iv_app)).setImageDrawable(item.getIconSelected());
                                    ((ImageView) view.findViewById(GuideResource.IdRes.iv_app_icon)).setImageDrawable(item.getIcon());
                                }
                            });
            builder.titleStyle = TitleStyle.PLAIN;
            Builder titledBuilder = builder.setTitle(GuideResource.StringRes.dialog_title_how_to_anti_killed);
            titledBuilder.message = Html.fromHtml(message);
            return titledBuilder.setPositiveButton(GuideResource.StringRes.got_it, null).create();
        }
    }
}

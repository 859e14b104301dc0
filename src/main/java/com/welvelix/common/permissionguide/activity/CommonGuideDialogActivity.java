/*
 * Shows one guide dialog chosen by an integer index and, while that dialog is hidden, keeps a
 * floating tip on screen that can bring it back. launch puts the index in the "SayWhat" intent
 * extra; initContent reads it back and hands it to CommonGuideDialogFragment through its arguments
 * bundle. The fragment picks a message string for the index and fills in the current permission
 * item's title. It dismisses the tip in onStart, shows it again in onStop, and finishes the host
 * activity when dismissed. Tapping the tip runs GuideRequestListener, which calls launch with the
 * same index, so the cycle can repeat.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;

import com.welvelix.common.permissionguide.GuideResource;
import com.welvelix.common.permissionguide.PermissionGuideManager;
import com.welvelix.common.permissionguide.PermissionItem;
import com.welvelix.common.permissionguide.TipIndicator;
import com.welvelix.common.ui.activity.ClickToDismissActivity;
import com.welvelix.common.ui.dialog.BaseDialog;

public class CommonGuideDialogActivity extends ClickToDismissActivity {

    /**
     * Used both for first display and for relaunch from the tip. FLAG_ACTIVITY_NEW_TASK lets
     * startActivity work when the context is not an Activity, as with the context
     * GuideRequestListener receives. The "SayWhat" key must match the one read in initContent.
     */
    public static void launch(Context context, int sayWhatIndex) {
        Intent intent = new Intent(context, CommonGuideDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("SayWhat", sayWhatIndex);
        context.startActivity(intent);
    }

    @Override
    public void initContent() {
        Intent intent = getIntent();
        // -1 marks a missing extra; any negative index closes the activity without showing
        // anything, so a launch without the extra just finishes.
        int sayWhatIndex = intent.getIntExtra("SayWhat", -1);
        if (sayWhatIndex < 0) {
            finish();
            return;
        }

        // The index moves from the intent extra to the fragment's "say_what_index" argument, which
        // is where onCreateDialog reads it.
        CommonGuideDialogFragment dialogFragment = CommonGuideDialogFragment.newInstance(sayWhatIndex);
        dialogFragment.showDialog(this, "CommonGuideDialogFragment");
    }

    public static final class CommonGuideDialogFragment extends BaseDialog {
        /**
         * Filled from the arguments in onCreateDialog, so onStop reports the real index only after
         * the dialog has been built.
         */
        private int mSayWhatIndex = 0;

        /**
         * The index goes into the arguments bundle rather than a field because arguments are
         * restored with the fragment when the framework recreates it.
         */
        public static CommonGuideDialogFragment newInstance(int type) {
            CommonGuideDialogFragment fragment = new CommonGuideDialogFragment();
            Bundle args = new Bundle();
            args.putInt("say_what_index", type);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onStart() {
            super.onStart();
            // 当对话框显示时，关闭指示浮窗
            TipIndicator.dismiss(getContext());
        }

        @Override
        public void onStop() {
            // getContext() is null once the fragment is detached, so the tip is skipped then. The
            // TipData carries mSayWhatIndex, which GuideRequestListener later turns back into a
            // launch of the same guide.
            Context context = getContext();
            if (context != null) {
                // 当对话框停止显示时，显示一个指示浮窗以便用户点击重新打开
                TipIndicator.show(context, new TipIndicator.TipData(mSayWhatIndex), new GuideRequestListener());
            }
            super.onStop();
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // The host activity only carries this dialog, so it finishes together with it;
            // getActivity() is null if the fragment is already detached.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public Dialog onCreateDialog() {
            Bundle arguments = getArguments();
            assert arguments != null;
            // Storing the index here is what lets onStop hand the real index to the tip.
            mSayWhatIndex = arguments.getInt("say_what_index");

            // Pick the guide message for the requested index; unknown indexes leave it 0
            int msg = 0;
            // The cases fall in groups starting at multiples of 16 (0-3, 16-21, 32-33, 48-50,
            // 64-66, 80-81, 96-97, 112, 128-129), and several indexes share a string: 2, 16, 18
            // and 129 all map to dialog_msg_find_and_enable. For example, index 17 selects
            // dialog_msg_find_and_disable.
            switch (mSayWhatIndex) {
                case 0: {
                    msg = GuideResource.StringRes.th_dialog_msg_bind_notification;
                    break;
                }
                case 1: {
                    msg = GuideResource.StringRes.dialog_msg_how_to_enable_auto_start;
                    break;
                }
                case 2: {
                    msg = GuideResource.StringRes.dialog_msg_find_and_enable;
                    break;
                }
                case 3: {
                    msg = GuideResource.StringRes.dialog_msg_single_option_enable;
                    break;
                }
                case 16: {
                    msg = GuideResource.StringRes.dialog_msg_find_and_enable;
                    break;
                }
                case 17: {
                    msg = GuideResource.StringRes.dialog_msg_find_and_disable;
                    break;
                }
                case 18: {
                    msg = GuideResource.StringRes.dialog_msg_find_and_enable;
                    break;
                }
                case 19: {
                    msg = GuideResource.StringRes.dialog_msg_huawei_how_to_enable_camera;
                    break;
                }
                case 20: {
                    msg = GuideResource.StringRes.dialog_msg_huawei_how_to_enable_auto_start_above_emui8;
                    break;
                }
                case 21: {
                    msg = GuideResource.StringRes.dialog_msg_huawei_how_to_allow_background_running_above_emui8;
                    break;
                }
                case 32: {
                    msg = GuideResource.StringRes.dialog_msg_miui_how_to_allow_float_window;
                    break;
                }
                case 33: {
                    msg = GuideResource.StringRes.dialog_msg_miui_how_to_allow_float_window_on_lock_screen;
                    break;
                }
                case 48: {
                    msg = GuideResource.StringRes.dialog_msg_oppo_how_to_allow_float_window;
                    break;
                }
                case 49: {
                    msg = GuideResource.StringRes.dialog_msg_oppo_how_to_enable_auto_start;
                    break;
                }
                case 50: {
                    msg = GuideResource.StringRes.dialog_msg_oppo_how_to_enable_call;
                    break;
                }
                case 64: {
                    msg = GuideResource.StringRes.dialog_msg_vivo_how_to_allow_float_window;
                    break;
                }
                case 65: {
                    msg = GuideResource.StringRes.dialog_msg_vivo_how_to_enable_auto_start;
                    break;
                }
                case 66: {
                    msg = GuideResource.StringRes.dialog_msg_vivo_how_to_allow_float_window_on_lock_screen;
                    break;
                }
                case 80: {
                    msg = GuideResource.StringRes.dialog_msg_samsung_s8_how_to_enable_background_running;
                    break;
                }
                case 81: {
                    msg = GuideResource.StringRes.dialog_msg_samsung_other_how_to_enable_background_running;
                    break;
                }
                case 96: {
                    msg = GuideResource.StringRes.dialog_msg_meizu_how_to_allow_float_window;
                    break;
                }
                case 97: {
                    msg = GuideResource.StringRes.dialog_msg_meizu_how_to_enable_auto_start;
                    break;
                }
                case 112: {
                    msg = GuideResource.StringRes.dialog_msg_smartisan_how_to_allow_float_window;
                    break;
                }
                case 128: {
                    msg = GuideResource.StringRes.dialog_msg_oneplus_how_to_allow_background_running;
                    break;
                }
                case 129: {
                    msg = GuideResource.StringRes.dialog_msg_find_and_enable;
                    break;
                }
            }

            // The shared manager supplies the permission item whose icon tops the dialog and whose
            // title is formatted into the message.
            PermissionItem item = PermissionGuideManager.getInstance().getItem();

            Builder builder = new Builder(getActivity());
            builder.titleIcon = item.getIcon();
            // setTitle returns the builder used for the remaining fields, so the message and
            // button are set on titledBuilder.
            Builder titledBuilder = builder.setTitle(GuideResource.StringRes.dialog_title_how_to_do);

            // getString formats the item title into the chosen string, and Html.fromHtml turns its
            // markup into styled text. For index 1 the result is
            // dialog_msg_how_to_enable_auto_start with the title inserted.
            titledBuilder.message = Html.fromHtml(getString(msg, item.getTitle()));
            // The positive button gets no click listener of its own.
            return titledBuilder.setPositiveButton(GuideResource.StringRes.got_it, null)
                    .create();
        }
    }

    /**
     * Static nested class, so it holds no reference to an activity instance and can outlive the
     * activity that showed the tip.
     */
    static final class GuideRequestListener implements TipIndicator.TipClickListener {
        @Override
        public void onTipClick(Context context, TipIndicator.TipData data) {
            launch(context, data.type);
        }
    }
}

/*
 * Runs one runtime-permission request and reports the outcome through the broadcast in
 * RuntimePermissionHelper.sendPermissionResult. onCreate finishes with success if every permission
 * is already granted; otherwise it shows a title bar and SuggestGrantDialogFragment. The dialog's
 * grant button either calls requestPermissions, or, if any permission's group is marked always
 * denied, opens the app's system settings page and shows RuntimePermissionGuideActivity over it
 * 500 ms later. Both paths use request code 11145 and come back to onRequestPermissionsResult or
 * onActivityResult. Those, like the cancel button, end in finishWithResult, which also updates
 * AlwaysDeniedStore.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.welvelix.common.ThLog;
import com.welvelix.common.activity.DialogActivity;
import com.welvelix.common.permissionguide.R;
import com.welvelix.common.runtimepermissionguide.model.PermissionGroup;
import com.welvelix.common.runtimepermissionguide.util.AlwaysDeniedStore;
import com.welvelix.common.runtimepermissionguide.util.RuntimePermissionHelper;
import com.welvelix.common.ui.activity.ThemeAwareActivity;
import com.welvelix.common.ui.dialog.BaseDialog;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity that presents runtime permission request dialog
 * 运行时权限请求起始 Activity
 */
public class RuntimePermissionRequestActivity extends ThemeAwareActivity {

    private static final ThLog log = ThLog.getLogger(
            RuntimePermissionRequestActivity.class);

    /**
     * Permission strings from the intent, read by the dialog buttons, both result callbacks and
     * finishWithResult.
     */
    private String[] permissions;
    private int titleResId;

    /**
     * Created in onCreate. The all-granted path copies every permission into grantedPermissions,
     * and onRequestPermissionsResult appends each result to one list or the other. The settings
     * path adds nothing to them.
     */
    private List<String> grantedPermissions;
    private List<String> deniedPermissions;

    public static void start(Context context, String[] permissions, int titleResId) {
        Intent intent = new Intent(context, RuntimePermissionRequestActivity.class);
        // onCreate reads these same two keys, so a key must change in both places together.
        intent.putExtra("key_from_activity", titleResId);
        intent.putExtra("key_permission_groups", permissions);
        // From an Activity the transition is turned off; any other context needs NEW_TASK to start
        // an activity.
        if (context instanceof Activity) {
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * onCreate shows this dialog with the tag that the cancel button searches for. Both buttons
     * cast getActivity() to RuntimePermissionRequestActivity, so only that activity can host it.
     */
    public static final class SuggestGrantDialogFragment extends BaseDialog<RuntimePermissionRequestActivity> {

        public static SuggestGrantDialogFragment newInstance(int titleResId) {
            SuggestGrantDialogFragment fragment = new SuggestGrantDialogFragment();
            Bundle args = new Bundle();
            // The title is a string resource id, so callers must pass a valid resource id.
            args.putInt("arg_key_title", titleResId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public Dialog onCreateDialog() {
            Bundle args = getArguments();
            assert args != null;
            final int titleResId = args.getInt("arg_key_title");
            BaseDialog.Builder builder = new BaseDialog.Builder(getActivity())
                    .setTitle(R.string.grant_permission);
            // The same resource id serves as the activity title and as the permission name inside
            // the rationale message.
            String permissionName = getString(titleResId);
            builder.message = getString(R.string.rationale_runtime_permission, permissionName);

            return builder.setPositiveButton(R.string.grant,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final RuntimePermissionRequestActivity activity = (RuntimePermissionRequestActivity) getActivity();
                            if (!activity.isFinishing()) {
                                // True as soon as any one permission's group is marked always
                                // denied.
                                boolean anyAlwaysDenied = false;
                                // findPermissionGroup throws IllegalArgumentException for a
                                // permission that no group lists, so every string passed to start
                                // must belong to a PermissionGroup.
                                for (String permission : activity.permissions) {
                                    PermissionGroup group =
                                            RuntimePermissionHelper.findPermissionGroup(permission);
                                    if (group == null || AlwaysDeniedStore.
                                            isAlwaysDenied(activity, group)) {
                                        anyAlwaysDenied = true;
                                        break;
                                    }
                                }
                                // If any group is marked always denied, the user is sent to the
                                // app's details page in system settings instead of being asked
                                // again. That page returns through onActivityResult with code
                                // 11145.
                                if (anyAlwaysDenied) {
                                    //前往设置界面
                                    Intent intent = new Intent(android.provider.Settings.
                                            ACTION_APPLICATION_DETAILS_SETTINGS,
                                            Uri.fromParts("package",
                                                    activity.getPackageName(), null));
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    activity.startActivityForResult(intent,
                                            11145);
                                    // One group is added per permission, so two permissions in the
                                    // same group give a duplicate. RuntimePermissionGuideActivity
                                    // drops repeated names.
                                    final List<PermissionGroup> permissionGroups =
                                            new ArrayList<>();
                                    for (String permission: activity.permissions) {
                                        permissionGroups.add(
                                                RuntimePermissionHelper.
                                                        findPermissionGroup(permission));
                                    }
                                    // Starts the guide 500 ms after the settings page so it
                                    // appears on top of it; the Handler binds to the thread
                                    // running this click.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            RuntimePermissionGuideActivity.start(activity,
                                                    permissionGroups);
                                        }
                                    }, 500L);

                                } else {
                                    String[] requestedPermissions = new String[activity.permissions.length];
                                    int i = 0;
                                    for (String permission : activity.permissions) {
                                        requestedPermissions[i] = permission;
                                        i++;
                                    }
                                    // Shares request code 11145 with the settings path; the two
                                    // are told apart by which callback receives it.
                                    ActivityCompat.requestPermissions(
                                            activity, requestedPermissions, 11145);
                                }

                            }
                        }
                    })
                    .setNegativeButton(R.string.cancel,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final RuntimePermissionRequestActivity activity =
                                            (RuntimePermissionRequestActivity) getActivity();
                                    if (!activity.isFinishing()) {
                                        // If no fragment is found under the tag used in onCreate,
                                        // the dismiss is skipped.
                                        DialogFragment myFragment = (DialogFragment) activity.getSupportFragmentManager()
                                                .findFragmentByTag(
                                                        "SuggestGrantRuntimePermissionDialogFragment");
                                        if (myFragment != null) {
                                            DialogActivity.dismissDialog(myFragment);
                                        }
                                        // Cancelling reports failure and leaves AlwaysDeniedStore
                                        // unchanged.
                                        activity.finishWithResult(false);
                                    }
                                }
                            })
                    .create();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A null intent finishes with no broadcast.
        if (intent == null) {
            finish();
            return;
        }
        permissions = intent.
                getStringArrayExtra("key_permission_groups");
        titleResId = intent.getIntExtra("key_from_activity", 0);
        // Without a permission array, onCreate returns before any layout, dialog or broadcast.
        if (permissions == null) {
            return;
        }
        grantedPermissions = new ArrayList<>();
        deniedPermissions = new ArrayList<>();
        boolean isAllGranted = true;
        // Stops at the first permission not granted. An empty array never enters the loop, so the
        // request counts as passed.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(
                    this, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }
        if (isAllGranted) {
            grantedPermissions.addAll(Arrays.asList(permissions));
            finishWithResult(true);
        } else {
            setContentView(R.layout.activity_runtime_permission);

            TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
            List<TitleBar.ButtonItem> buttonItems = new ArrayList<>();

            // The back button calls finish directly rather than finishWithResult, so that path
            // sends no result broadcast.
            TitleBar.ConfigureBuilder configure = titleBar.getConfigure()
                    .setTitle(TitleBar.TitleMode.View, titleResId)
                    .setBackButton(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    })
                    .setButtonItems(buttonItems);
            TitleBar.resetElevation(titleBar);
            configure.build();


            // Show dialog
            BaseDialog dialogFragment = SuggestGrantDialogFragment.newInstance(titleResId);
            dialogFragment.setup();
            // This tag must match the one the cancel button uses with findFragmentByTag.
            dialogFragment.showDialog(this, "SuggestGrantRuntimePermissionDialogFragment");
        }
    }

    /**
     * Broadcasts first. On success it then clears the always-denied flag of each permission's
     * group, so the next grant click asks the system again. On failure the flags stay as
     * onRequestPermissionsResult left them.
     */
    private void finishWithResult(boolean isPassed) {
        RuntimePermissionHelper.sendPermissionResult(this, grantedPermissions, deniedPermissions,
                isPassed);
        if (isPassed) {
            for (String permission : permissions) {
                PermissionGroup group =
                        RuntimePermissionHelper.findPermissionGroup(permission);
                AlwaysDeniedStore.setAlwaysDenied(this, group, false);
            }
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        log.debug("==> onRequestPermissionsResult");
        // Index i in grantResults pairs with index i in this callback's permissions parameter,
        // which shadows the field. If the platform returns empty arrays, nothing is recorded as
        // denied and the request counts as passed.
        if (requestCode == 11145) {
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                } else {
                    deniedPermissions.add(permissions[i]);
                }
            }
            if (deniedPermissions == null || deniedPermissions.isEmpty()) {
                log.debug("All perms granted");
                finishWithResult(true);
            } else {
                // A denied permission whose rationale check returns false is treated as
                // don't-ask-again. Its group is marked always denied, which sends the next grant
                // click to system settings.
                for (String permission : deniedPermissions) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(
                            this, permission)) {
                        //权限被拒绝
                        log.debug("Perms denied");
                    } else {
                        //用户选择了不再提示
                        log.debug("Choose Don't Ask Again");
                        PermissionGroup group = RuntimePermissionHelper
                                .findPermissionGroup(permission);
                        if (group != null) {
                            AlwaysDeniedStore.setAlwaysDenied(this, group,
                                    true);
                        }
                    }
                }
                finishWithResult(false);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // No permission callback comes back from the settings page, so the grants are checked
        // again directly. Success clears the always-denied flags in finishWithResult.
        if (requestCode == 11145) {
            boolean isAllGranted = true;
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(this, p)
                        != PackageManager.PERMISSION_GRANTED) {
                    isAllGranted = false;
                    break;
                }
            }
            finishWithResult(isAllGranted);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

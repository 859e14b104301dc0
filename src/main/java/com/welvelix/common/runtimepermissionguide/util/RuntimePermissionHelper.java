/*
 * Holds the shared pieces of the runtime-permission flow. Static methods check grants, map a
 * permission string to its PermissionGroup, and broadcast a request's outcome. Each instance holds
 * a receiver that turns that broadcast into a ResultCallback call. sendPermissionResult and
 * permissionsResultReceiver must use the same action and extra keys.
 */
package com.welvelix.common.runtimepermissionguide.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.alsato.emptyfolderclean.R;
import com.welvelix.common.ThLog;
import com.welvelix.common.runtimepermissionguide.model.PermissionGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimePermissionHelper {
    private static final ThLog log = ThLog.getLogger(
            RuntimePermissionHelper.class);

    public Context context;
    public boolean resultPending = false;

    public int titleResId;

    public ResultCallback resultCallback;

    public interface ResultCallback {
        public void onResult(boolean isPassed);
    }

    public static void sendPermissionResult(Context context, List<String> grantedPermissions,
                                            List<String> deniedPermissions, boolean isPassed) {
        // Both lists are cast to ArrayList, so callers must pass ArrayList instances, as
        // RuntimePermissionRequestActivity does.
        Intent intent = new Intent("intent_runtime_permission_result");
        intent.putStringArrayListExtra("granted_runtime_permission",
                (ArrayList<String>) grantedPermissions);
        intent.putStringArrayListExtra("denied_runtime_permission",
                (ArrayList<String>) deniedPermissions);
        intent.putExtra("permission_request_result", isPassed);
        context.sendBroadcast(intent);
    }

    /**
     * BroadcastReceiver 用于接收运行时权限申请的结果
     */
    public final BroadcastReceiver permissionsResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            log.debug("mPermissionsResultBroadcastReceiver onReceive");

            // Does nothing until a callback is set. Only the boolean is passed on, and it is false
            // when the extra is missing.
            if (resultCallback != null && intent != null) {
                boolean isPassed = intent.getBooleanExtra("permission_request_result", false);
                ArrayList<String> grantPermissions =
                        intent.getStringArrayListExtra("granted_runtime_permission");
                ArrayList<String> deniedPermissions =
                        intent.getStringArrayListExtra("denied_runtime_permission");

                resultCallback.onResult(isPassed);
            }
        }
    };

    public RuntimePermissionHelper(Context context) {
        this.context = context;
        // The title defaults to the app name resource.
        titleResId = R.string.app_name;
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23 permissions are granted at install time, so every permission counts as
        // held.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            log.warn("hasPermissions: API version < M, returning true by default");
            return true;
        }
        // Returns false at the first permission not granted; an empty argument list returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static PermissionGroup findPermissionGroup(String permission) {
        // Returns the first group in PermissionGroup.getAll() order that lists the permission. An
        // unlisted permission throws IllegalArgumentException, so the result is never null.
        for (PermissionGroup group : PermissionGroup.getAll()) {
            if (Arrays.asList(group.permissions).contains(permission)) {
                return group;
            }
        }
        throw new IllegalArgumentException("No permission group found for this permission: "
                + permission);
    }
}

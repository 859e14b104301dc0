/*
 * Shows a short-lived dialog-style guide that names the permission groups passed to start as a
 * Serializable list extra. onCreate turns the group names into a title string and a first-item
 * description, hands both to RuntimePermissionGuideView and starts its animation. onDestroy stops
 * that animation, and any touch-down finishes the activity.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MotionEvent;

import com.welvelix.common.ThLog;
import com.welvelix.common.activity.DialogActivity;
import com.welvelix.common.permissionguide.R;
import com.welvelix.common.runtimepermissionguide.model.PermissionGroup;
import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 申请 Runtime Permissions 时用于显示引导的 Activity
 */
public class RuntimePermissionGuideActivity extends DialogActivity {

    private static final ThLog log = ThLog.getLogger(RuntimePermissionGuideActivity.class);

    private List<PermissionGroup> permissionGroups;
    /**
     * Stays null when onCreate finishes early, which is why onDestroy checks it.
     */
    RuntimePermissionGuideView guideView;

    public static void start(Context context, List<PermissionGroup> permissionGroups) {
        Intent intent = new Intent(context, RuntimePermissionGuideActivity.class);
        // The cast to Serializable requires a serializable List implementation such as ArrayList.
        intent.putExtra("permission_groups", (Serializable) permissionGroups);

        // A non-Activity context has no task to join, so FLAG_ACTIVITY_NEW_TASK is required; from
        // an Activity, the window transition is turned off instead.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            Activity activity = (Activity) context;
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_runtime_permission_guide);
        permissionGroups = (List<PermissionGroup>) getIntent().
                getSerializableExtra("permission_groups");
        // A missing or empty list finishes at once. This guard also keeps nameStrings.get(0) below
        // from failing.
        if (permissionGroups == null || permissionGroups.isEmpty()) {
            log.error("Permission Group is Empty!! Do Not show Guide");
            finish();
            return;
        }

        guideView = (RuntimePermissionGuideView) findViewById(R.id.v_guide_view);
        //设置显示的权限，使用权限名描述权限的名字
        StringBuilder permissions = new StringBuilder();
        // The set removes groups sharing one name and keeps the input order.
        Set<String> permissionNames = new LinkedHashSet<>();
        for (int i = 0; i < permissionGroups.size(); i++) {
            permissionNames.add(getString(permissionGroups.get(i).nameResId));
        }
        List<String> nameStrings = new ArrayList<>(permissionNames);
        String firstPermissionName = nameStrings.get(0);
        // The title starts with desc_title_runtime_permission for the first name and appends
        // desc_runtime_permission for each later name; the content covers only the first. Example:
        // groups named A, B, A give title = title(A) + desc(B) and content = desc(A).
        String firstContent = getString(R.string.desc_runtime_permission, firstPermissionName);

        permissions.append(getString(R.string.desc_title_runtime_permission,
                firstPermissionName));
        if (nameStrings.size() != 1) {
            for (int i = 1; i < nameStrings.size(); i++) {
                permissions.append(getString(R.string.desc_runtime_permission,
                        nameStrings.get(i)));
            }
        }

        Pair<String, String> guideTexts = Pair.create(
                permissions.toString(),
                firstContent);

        guideView.setPerm(guideTexts);

        guideView.restartAnimation();
    }

    @Override
    public void onDestroy() {
        if (guideView != null) {
            // Clears the view's ready flag and cancels its animation so it does not keep animating
            // after the activity is gone.
            guideView.ready = false;
            guideView.cancelAnimation();
        }

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Finish this activity when touched
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The event is still passed on after finish, so the views also receive the touch-down.
            finish();
        }
        return super.dispatchTouchEvent(ev);
    }
}

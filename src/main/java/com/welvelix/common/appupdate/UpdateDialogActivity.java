/*
 * Hosts the update dialog in a dialog-style activity: onCreate reads the update info from the
 * extra named by versionInfoKey and shows an UpdateDialogInActivity, which finishes this activity
 * when it is dismissed.
 */
package com.welvelix.common.appupdate;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.welvelix.common.activity.DialogActivity;

public class UpdateDialogActivity extends DialogActivity {

    public static String versionInfoKey = "version_info";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();

        // A missing extra yields null, which is passed on to the dialog as is.
        UpdateController.UpdateInfo versionInfo = intent.getParcelableExtra(versionInfoKey);

        final UpdateDialog dialog = UpdateDialogInActivity.newInstance(versionInfo);
        dialog.show(getSupportFragmentManager(), "UpdateDialogFragmentInDialogActivity");
    }

    public static final class UpdateDialogInActivity extends com.welvelix.common.appupdate.UpdateDialog {

        /**
         * Builds this subclass, not a plain UpdateDialog, so onDismiss below finishes the host.
         */
        public static UpdateDialogInActivity newInstance(UpdateController.UpdateInfo updateInfo) {
            UpdateDialogInActivity dialog = new UpdateDialogInActivity();
            // Copies the argument bundle that UpdateDialog.newInstance builds, so this subclass
            // carries the same arguments without repeating how they are packed.
            dialog.setArguments(UpdateDialog.newInstance(updateInfo).getArguments());
            return dialog;
        }

        /**
         * Closing the dialog also finishes the hosting activity.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            finishHostActivity();
        }
    }
}

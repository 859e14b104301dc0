/*
 * Shows an app-update prompt for an UpdateInfo that newInstance stores in the fragment arguments
 * under "versionInfo" and onCreateDialog reads back. The dialog lists the release notes, or shows
 * a generic message when there are none. The positive button acts on the info's updateMode: it
 * opens a url or the market, starts a foreground download, or launches the installer for an apk
 * that was already downloaded. The negative button records the version as skipped and deletes
 * downloaded files, but only when UpdateController reports the version as skippable. onStart
 * recolours the negative button after the dialog has been built.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welvelix.common.ui.MarketLauncher;
import com.welvelix.common.ui.dialog.BaseDialog;
import com.welvelix.common.storage.FileUtils;
import com.welvelix.common.storage.SystemUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class UpdateDialog extends BaseDialog {
    /**
     * The info travels in the arguments bundle rather than in a field, so onCreateDialog can read
     * it again even when the framework re-creates the fragment.
     */
    public static UpdateDialog newInstance(UpdateController.UpdateInfo updateInfo) {
        UpdateDialog updateDialog = new UpdateDialog();

        Bundle bundle = new Bundle();
        bundle.putParcelable("versionInfo", updateInfo);
        updateDialog.setArguments(bundle);
        return updateDialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        // 设置negativeButton的颜色
        Context context = getContext();
        if (context != null) {
            // super.onStart has already shown the dialog, so the AlertDialog's buttons exist at
            // this point; getContext is checked because the colour lookup needs a context.
            Button negativeButton = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.th_text_gray));
        }
    }

    @Override
    public Dialog onCreateDialog() {
        // A missing arguments bundle, activity or parcelled info each returns createEmptyDialog
        // instead of throwing.
        final Bundle bundle = getArguments();
        if (bundle == null) {
            return createEmptyDialog();
        }

        Activity activity = getActivity();
        if (activity == null) {
            return createEmptyDialog();
        }

        final UpdateController.UpdateInfo versionInfo = bundle.getParcelable("versionInfo");
        if (versionInfo == null) {
            return createEmptyDialog();
        }

        View view = View.inflate(getActivity(), R.layout.dialog_update, null);
        // The label is "install" when the apk was downloaded in the background, and "update" for
        // the other modes.
        int positiveTextResId = R.string.update;
        if (versionInfo.updateMode == UpdateController.UpdateMode.DownloadBackground) {
            positiveTextResId = R.string.install;
        }
        BaseDialog.Builder builder = new BaseDialog.Builder(getActivity())
                .setCustomTitle(R.layout.dialog_title_view, null);
        builder.primaryColorResId = R.color.white;
        // The negative label is "skip" when the version is skippable and "not now" otherwise; its
        // click handler repeats the same isVersionSkippable check.
        builder = builder
                .setPositiveButton(positiveTextResId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateController controller = UpdateController.getInstance();
                        UpdateDialog updateDialog = UpdateDialog.this;
                        UpdateController.UpdateInfo info = versionInfo;
                        // Pressing the positive button before UpdateController has an updateConfig
                        // throws instead of doing nothing.
                        if (controller.updateConfig == null) {
                            throw new IllegalStateException("Not inited");
                        }
                        if (info != null && updateDialog != null) {
                            Activity hostActivity = updateDialog.getActivity();
                            if (hostActivity != null) {
                                // Open the url or the market, start the download, or install the downloaded apk
                                if (info.updateMode == UpdateController.UpdateMode.OpenUrl) {
                                    // With a non-empty url, a view intent is started in a new
                                    // task; if no app can open it, the error is logged and the
                                    // market is not tried.
                                    if (!TextUtils.isEmpty(info.downloadUrl)) {
                                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        try {
                                            updateDialog.getActivity().startActivity(intent);
                                            return;
                                        } catch (ActivityNotFoundException e) {
                                            UpdateController.LOG.errorWithThrowable("Exception when open url", e);
                                            return;
                                        }
                                    }
                                    // With no url, the store page for this app's own package name
                                    // is opened; the last argument is the negation of
                                    // isDownloadAvailable.
                                    MarketLauncher.openMarket(hostActivity, hostActivity.getApplicationContext().getPackageName(),
                                            null, null, null, !controller.updateConfig.isDownloadAvailable());
                                    return;
                                }
                                if (info.updateMode == UpdateController.UpdateMode.DownloadForeground) {
                                    // A foreground download needs both a url and an md5;
                                    // apkFilePath is derived from the url and set on info before
                                    // info is handed to the download service.
                                    if (!TextUtils.isEmpty(info.downloadUrl) && !TextUtils.isEmpty(info.md5)) {
                                        info.apkFilePath = UpdateController.getApkFilePath(hostActivity.getApplicationContext(), info.downloadUrl);
                                        DownloadForegroundService4Update.startForegroundDownload(hostActivity.getApplicationContext(), info);
                                        return;
                                    }
                                    UpdateController.LOG.error("No downloadUrl or md5 information for update");
                                    return;
                                }
                                if (info.updateMode == UpdateController.UpdateMode.DownloadBackground) {
                                    // In background mode the apk already sits at info.apkFilePath;
                                    // the read-grant flag lets the installer open the file Uri.
                                    // Any mode other than these three does nothing on click.
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(SystemUtils.getFileUri(hostActivity, new File(info.apkFilePath)),
                                            "application/vnd.android.package-archive");
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    hostActivity.startActivity(intent);
                                }
                            }
                        }
                    }
                })
                .setNegativeButton(UpdateController.getInstance().isVersionSkippable(versionInfo) ? R.string.skip : R.string.not_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateController controller = UpdateController.getInstance();
                        UpdateDialog updateDialog = UpdateDialog.this;
                        UpdateController.UpdateInfo info = versionInfo;
                        UpdateController.LOG.info("User clicked negative button");
                        if (updateDialog != null && updateDialog.getActivity() != null) {
                            Context applicationContext = updateDialog.getActivity().getApplicationContext();
                            // For a skippable version, its versionCode is stored under
                            // "SkippedLatestVersionCode", the saved apk record is cleared and the
                            // whole download directory is deleted; otherwise only a log line is
                            // written.
                            if (controller.isVersionSkippable(info)) {
                                UpdateController.LOG.info("Version is skippable, reset update info and delete downloaded file");
                                controller.preferences.putLong(applicationContext, "SkippedLatestVersionCode", info.versionCode);
                                UpdateController.clearDownloadedApkInfo(applicationContext, controller.preferences);
                                FileUtils.deleteRecursively(new File(UpdateController.getDownloadDir(applicationContext)));
                                return;
                            }
                            UpdateController.LOG.info("Version is not skippable, do nothing");
                            return;
                        }
                        UpdateController.LOG.error("dialogFragment or activity is null");
                    }
                });
        // With release notes, each string becomes a one-entry map under "ItemMessage", the row
        // shape SimpleAdapter binds to the text view; with no notes, a plain title and a standard
        // message are used instead of the custom view.
        if (versionInfo.descriptions != null && versionInfo.descriptions.length > 0) {
            ListView listView = (ListView) view.findViewById(R.id.lv_update);
            String keys[] = {"ItemMessage"};
            int ids[] = {R.id.tv_list_item_update_content};

            ArrayList list = new ArrayList();
            for (String description : versionInfo.descriptions) {
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("ItemMessage", description);
                list.add(item);
            }
            SimpleAdapter adapter = new SimpleAdapter(getActivity(), list, R.layout.dialog_update_item, keys, ids);
            // Returning true for non-null data tells SimpleAdapter that the row is already bound;
            // returning false for null data leaves the binding to SimpleAdapter's default.
            adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String textRepresentation) {
                    if (data != null) {
                        if (view.getId() == R.id.tv_list_item_update_content) {
                            ((TextView) view).setText((String) data);
                        }
                        return true;
                    }
                    return false;
                }
            });
            listView.setAdapter(adapter);

            // The custom view carries its own title, formatted from the same string and version
            // name that the plain-title branch uses.
            TextView titleTv = (TextView) view.findViewById(R.id.tv_title);
            titleTv.setText(getString(R.string.update_title_with_version, versionInfo.versionName));
            builder.customView = view;
        } else {
            final String dialogTitle = getString(R.string.update_title_with_version, versionInfo.versionName);
            final String dialogMessage = getString(R.string.dialog_message_update_new_version);
            builder.title = dialogTitle;
            builder.message = dialogMessage;
        }

        return builder.create();
    }
}

/*
 * Runs the clean screen. On first creation it bumps the launch counter, may show the rating dialog
 * and starts a clean, and it starts another clean each time Settings returns. startClean checks
 * the storage permission first; when the permission is missing it opens the request screen
 * instead. The request screen's broadcast result reaches the receiver registered in onCreate (and
 * unregistered in onDestroy), and a grant retries startClean. The presenter reports a run through
 * the CleanView callbacks: onScanStarted empties the adapter, showCurrentFolder appends a row, and
 * showCleanResult shows the count dialog.
 */
package com.alsato.emptyfolderclean.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.AppHelper;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.common.base.BasePresenterActivity;
import com.alsato.emptyfolderclean.ui.adapter.StringListAdapter;
import com.alsato.emptyfolderclean.ui.contract.CleanContract;
import com.alsato.emptyfolderclean.ui.dialog.FoldersCleanedDialog;
import com.alsato.emptyfolderclean.ui.dialog.RateStarsDialog;
import com.alsato.emptyfolderclean.ui.presenter.MainPresenter;
import com.welvelix.common.ThLog;
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;
import com.welvelix.common.runtimepermissionguide.util.RuntimePermissionHelper;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * The clean screen: runs a clean when it is first created and again after Settings, and lists
 * the folders each run deletes.
 */
public class MainActivity extends BasePresenterActivity<MainPresenter> implements CleanContract.CleanView {
    private static final ThLog LOG = ThLog.getLogger(MainActivity.class);
    /**
     * Request code that lets onActivityResult tell the Settings return apart; results with any
     * other code are ignored.
     */
    private static final int REQUEST_SETTINGS = 1;
    /**
     * The same array serves the check in startClean and the request, so the screen asks for
     * exactly what the check tests.
     */
    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The View callbacks change the adapter's items list directly and then notify the adapter.
     */
    private final StringListAdapter adapter = new StringListAdapter();
    private RuntimePermissionHelper permissionHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a5);

        List<TitleBar.ButtonItem> buttonItems = new ArrayList<>();
        buttonItems.add(new TitleBar.ButtonItem(new TitleBar.IconSource(R.drawable.ic_main_settings),
                new TitleBar.TitleText(), new TitleBar.ClickAction() {
            @Override
            public void execute() {
                // Opened for a result so that onActivityResult runs when the user comes back.
                startActivityForResult(new Intent(MainActivity.this, SettingsActivity.class), REQUEST_SETTINGS);
            }
        }));
        ((TitleBar) findViewById(R.id.hq)).getConfigure()
                .setTitle(TitleBar.TitleMode.View, R.string.ap)
                .setButtonItems(buttonItems)
                .build();

        RecyclerView listView = findViewById(R.id.main_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        // The request screen reports its result by broadcast; a grant starts the clean it held up.
        permissionHelper = new RuntimePermissionHelper(this);
        permissionHelper.resultCallback = new RuntimePermissionHelper.ResultCallback() {
            @Override
            public void onResult(boolean isPassed) {
                LOG.debug("Storage permission granted: " + isPassed);
                if (isPassed) {
                    startClean();
                }
            }
        };
        // Registered before the startClean call further down, so a result from a request screen
        // opened by that call can still reach the callback.
        registerReceiver(permissionHelper.permissionsResultReceiver, new IntentFilter("intent_runtime_permission_result"));

        // Once per launch, not when the screen is recreated.
        if (savedInstanceState == null) {
            // The counter goes up before the rate check runs, on every fresh launch whether or not
            // the dialog shows.
            AppSettings.setLaunchTimes(this, AppSettings.getLaunchTimes(this) + 1);
            if (AppHelper.shouldShowRatePrompt(this)) {
                RateStarsDialog.newInstance().showDialog(this, "RateStarsDialogFragment");
            }
            startClean();
        }
    }

    /**
     * With the permission the presenter runs the clean at once. Without it the request screen
     * opens and the clean waits for the broadcast. A denial only logs, so no clean runs until the
     * next fresh launch or the next return from Settings.
     */
    private void startClean() {
        if (RuntimePermissionHelper.hasPermissions(this, STORAGE_PERMISSIONS)) {
            getPresenter().startClean();
        } else {
            RuntimePermissionRequestActivity.start(this, STORAGE_PERMISSIONS, permissionHelper.titleResId);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not read, so backing out of Settings still triggers a new clean.
        super.onActivityResult(requestCode, resultCode, data);
        // Settings may have changed what is scanned, so the clean runs again on the way back.
        if (requestCode == REQUEST_SETTINGS) {
            startClean();
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the registerReceiver in onCreate. The receiver is always registered by then,
        // so the unregister call has something to remove.
        unregisterReceiver(permissionHelper.permissionsResultReceiver);
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Called as a run starts: the list shows only that run's folders.
     */
    @Override
    public void onScanStarted() {
        adapter.items.clear();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showCurrentFolder(String folderName) {
        adapter.items.add(folderName);
        // Announces only the new last row, which relies on the name having just been appended at
        // the end. For example, with 3 rows the new one is at index 3.
        adapter.notifyItemInserted(adapter.items.size() - 1);
    }

    /**
     * Called once at the end of a run with the number of folders deleted.
     */
    @Override
    public void showCleanResult(int deletedCount) {
        // deletedCount is not checked here, so a run that deleted 0 folders still shows the
        // dialog.
        FoldersCleanedDialog.newInstance(deletedCount).showDialog(this, "FoldersCleanedDialogFragment");
    }
}

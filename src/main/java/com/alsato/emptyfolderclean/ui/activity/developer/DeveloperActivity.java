/*
 * Builds a developer screen with three lists: app info, debug tools, and a one-item developer
 * tools list. One shared toggle listener and one shared click listener switch on item ids and
 * write AppSettings values. populateMainItems and populateDebugItems can be called again to
 * rebuild their lists, so a change just made shows on screen. Three nested dialog fragments edit
 * the fake region, the user random number and the install time, and two handlers end the process
 * after saving. hasChangedSettings links the usage-setting click to onResume and onDestroy, which
 * take the permission tip down.
 */
package com.alsato.emptyfolderclean.ui.activity.developer;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Toast;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.AppHelper;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.common.MainGlideModule;
import com.alsato.emptyfolderclean.common.PermissionGuideHelper;
import com.alsato.emptyfolderclean.common.base.BasePresenterActivity;
import com.crashlytics.android.Crashlytics;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.GtmConfig;
import com.welvelix.common.TaskExecutor;
import com.welvelix.common.ThLog;
import com.welvelix.common.ui.dialog.BaseDialog;
import com.welvelix.common.ui.thinklist.ClickableItemView;
import com.welvelix.common.ui.thinklist.ItemViewAdapter;
import com.welvelix.common.ui.thinklist.SimpleItemView;
import com.welvelix.common.ui.thinklist.TextItemView;
import com.welvelix.common.ui.thinklist.TextToggleItemView;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.view.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DeveloperActivity extends BasePresenterActivity {

    // Set once the system usage setting has been opened; checked in onResume and onDestroy.
    private boolean hasChangedSettings = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a3);

        // Init title bar
        TitleBar titleBar = findViewById(R.id.hq);
        titleBar.getConfigure()
                .setTitle(TitleBar.TitleMode.View, "Developer")
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        finish();
                    }
                }).build();

        // Each populate method builds a fresh item list and sets a new adapter on its ThinkList.
        // That is why the handlers below can call them again to refresh shown values.
        populateMainItems();
        populateDebugItems();

        /* Developer Tools */
        List<ThinkListItemView> developerItemList = new ArrayList<>();

        TextItemView viewPromoteAppWallItem = new TextItemView(this, MAIN_ITEM_VIEW_APP_WALL, "View Promotion AppWall");
        viewPromoteAppWallItem.setThinkItemClickListener(itemClickListener);
        developerItemList.add(viewPromoteAppWallItem);

        ItemViewAdapter developerToolsAdapter = new ItemViewAdapter(developerItemList);

        ThinkList developerToolsThinkList = findViewById(R.id.hu);
        developerToolsThinkList.setAdapter(developerToolsAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Once the usage setting has been opened from here, the guide's floating tip is taken down
        // each time the user returns.
        if (hasChangedSettings) {
            PermissionGuideHelper.dismissPermissionTip(DeveloperActivity.this);
        }
    }

    @Override
    public void onDestroy() {
        // The tip is also taken down while the activity is being destroyed. It runs before
        // super.onDestroy.
        if (hasChangedSettings) {
            PermissionGuideHelper.dismissPermissionTip(DeveloperActivity.this);
        }
        super.onDestroy();
    }

    /**
     * Returns the build time formatted as a date string.
     */
    private static String getBuildTime() {
        // Formats a fixed epoch-millisecond constant with Locale.US digits and the device's
        // default time zone. The same constant can therefore show a different clock time on
        // devices set to other zones.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return simpleDateFormat.format(new Date(1547041159133L));
    }

    private void populateMainItems() {
        List<ThinkListItemView> itemList = new ArrayList<>();

        // Show build time
        SimpleItemView simpleItem = new SimpleItemView(this, "Build Time", getBuildTime());
        itemList.add(simpleItem);

        // The install time stored in AppSettings is read as epoch milliseconds and shown with the
        // same pattern as the build time. Tapping the item opens InstallTimeDialogFragment to
        // change it.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date installTime = new Date(AppSettings.getInstallTime(this));
        TextItemView installTimeItem = new TextItemView(this, MAIN_ITEM_SHOW_INSTALL_TIME, "Install Time");
        installTimeItem.setValue(simpleDateFormat.format(installTime));
        installTimeItem.setThinkItemClickListener(itemClickListener);
        itemList.add(installTimeItem);

        TextItemView userRandomNumberItem = new TextItemView(this, MAIN_ITEM_USER_RANDOM_NUMBER, "User Random Number");
        // The stored user random number is shown in decimal. Tapping the item opens
        // NumberPickerDialogFragment, which is seeded with the same value.
        userRandomNumberItem.setValue(String.valueOf(AppSettings.getUserRandomNumber(this)));
        userRandomNumberItem.setThinkItemClickListener(itemClickListener);
        itemList.add(userRandomNumberItem);

        TextItemView gtmVersionItem = new TextItemView(this, MAIN_ITEM_GTM_VERSION, "GTM Version");
        // The GTM version id is read at each rebuild. This lets the delayed rebuild after a GTM
        // refresh show the newer id.
        gtmVersionItem.setValue(String.valueOf(GtmConfig.getVersionId()));
        gtmVersionItem.setThinkItemClickListener(itemClickListener);
        itemList.add(gtmVersionItem);

        // The toggle starts from the stored GTM test flag. Changing it saves the flag and ends the
        // process in onToggled.
        TextToggleItemView gtmTextItem = new TextToggleItemView(this, MAIN_ITEM_ENABLE_GTM_TEST, "Enable Gtm Test", AppSettings.isGtmTestEnabled(this));
        gtmTextItem.setToggleButtonClickListener(toggleButtonListener);
        itemList.add(gtmTextItem);

        TextItemView miscInfoItem = new TextItemView(this, MAIN_ITEM_MISC_INFO, "Misc Infos");
        miscInfoItem.setThinkItemClickListener(itemClickListener);
        itemList.add(miscInfoItem);

        ItemViewAdapter mainItemAdapter = new ItemViewAdapter(itemList);

        ThinkList thinkList = findViewById(R.id.hx);
        thinkList.setAdapter(mainItemAdapter);
    }

    private void populateDebugItems() {
        List<ThinkListItemView> itemList = new ArrayList<>();

        // Enable Logger Internal Log
        TextToggleItemView debugItem = new TextToggleItemView(this, ITEM_ID_IS_DEBUG_ENABLED, "Enable Debug Log", AppSettings.isDebugEnabled(this));
        debugItem.setToggleButtonClickListener(toggleButtonListener);
        itemList.add(debugItem);

        // Use Fake Region
        String fakeRegion = AppSettings.getFakeRegion(this);
        // The toggle starts on whenever a non-empty fake region is stored. Its comment line shows
        // what AppHelper.getRegion returns at build time.
        TextToggleItemView useFakeRegionItem = new TextToggleItemView(this, ITEM_ID_USE_FAKE_REGION, "Use Fake Region", !TextUtils.isEmpty(fakeRegion));
        useFakeRegionItem.setComment(AppHelper.getRegion(this));
        useFakeRegionItem.setToggleButtonClickListener(toggleButtonListener);
        itemList.add(useFakeRegionItem);

        TextItemView clearGlideCache = new TextItemView(this, ITEM_ID_CLEAR_GLIDE_CACHE, "Clear Glide Cache");
        clearGlideCache.setThinkItemClickListener(itemClickListener);
        itemList.add(clearGlideCache);

        // Staging toggle
        TextToggleItemView stagingItem = new TextToggleItemView(this, ITEM_ID_USE_STAGING_SERVER, "Use Staging Server", AppSettings.isUseStagingServer(this));
        stagingItem.setToggleButtonClickListener(toggleButtonListener);
        itemList.add(stagingItem);

        // Make a crash
        TextItemView makeCrashItem = new TextItemView(this, ITEM_ID_MAKE_CRASH, "Make a Crash");
        makeCrashItem.setThinkItemClickListener(itemClickListener);
        itemList.add(makeCrashItem);

        // The usage-setting item appears only on API 23 or later, so its click case is reachable
        // only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TextItemView openUsageItem = new TextItemView(this, ITEM_ID_OPEN_USAGE_SETTING, "Open System Usage Setting");
            openUsageItem.setThinkItemClickListener(itemClickListener);
            itemList.add(openUsageItem);
        }

        TextItemView openNotificationCenter = new TextItemView(this, ITEM_ID_OPEN_NOTIFICATION_SETTING, "Open Notification Access Setting");
        openNotificationCenter.setThinkItemClickListener(itemClickListener);
        itemList.add(openNotificationCenter);

        ItemViewAdapter debugToolsAdapter = new ItemViewAdapter(itemList);

        ThinkList debugThinkList = findViewById(R.id.hv);
        debugThinkList.setAdapter(debugToolsAdapter);
    }

    /**
     * Shared by every toggle on the screen. shouldToggle runs first and can veto a change;
     * onToggled handles changes that were allowed.
     */
    private TextToggleItemView.ToggleButtonClickListener toggleButtonListener = new TextToggleItemView.ToggleButtonClickListener() {
        @Override
        public void onToggled(int identity, boolean isOpen) {
            switch (identity) {
                case ITEM_ID_IS_DEBUG_ENABLED: {
                    AppSettings.setDebugEnabled(DeveloperActivity.this, isOpen);
                    if (isOpen) {
                        ThLog.enableAllLogs();
                    } else {
                        ThLog.disableLogs();
                    }
                    break;
                }
                case ITEM_ID_USE_FAKE_REGION: {
                    // When onToggled reports isOpen false for the fake region item, the stored
                    // region is cleared to null. The debug list is then rebuilt so the toggle and
                    // the region comment are recreated from the cleared value.
                    if (!isOpen) {
                        AppSettings.setFakeRegion(DeveloperActivity.this, null);
                        populateDebugItems();
                    }
                    break;
                }
                case MAIN_ITEM_ENABLE_GTM_TEST:
                    AppSettings.setGtmTestEnabled(DeveloperActivity.this, isOpen);
                    // The process ends right after the flag is saved, so nothing after this call
                    // runs in this process, including the break.
                    Process.killProcess(Process.myPid());
                    break;
                case ITEM_ID_USE_STAGING_SERVER: {
                    AppSettings.setUseStagingServer(DeveloperActivity.this, isOpen);
                    break;
                }
            }
        }

        @Override
        public boolean shouldToggle(int identity, boolean isOpen) {
            // For the fake region item with isOpen false, the region dialog opens and false is
            // returned, so the toggle does not change here. The dialog's OK handler stores the
            // region and rebuilds the list instead.
            if (identity == ITEM_ID_USE_FAKE_REGION) {
                if (!isOpen) {
                    FakeRegionDialogFragment.newInstance().show(getSupportFragmentManager(), "UseFakeRegionDialogFragment");
                    return false;
                }
            }

            return true;
        }
    };

    /**
     * Debug items use 101 to 107, main items 1 to 6, and the developer tools item 202. All these
     * ids share the same two listeners, so they must not collide.
     */
    private static final int ITEM_ID_IS_DEBUG_ENABLED = 101;
    private static final int ITEM_ID_USE_FAKE_REGION = 102;
    private static final int ITEM_ID_CLEAR_GLIDE_CACHE = 103;
    private static final int ITEM_ID_USE_STAGING_SERVER = 104;
    private static final int ITEM_ID_MAKE_CRASH = 105;
    private static final int ITEM_ID_OPEN_USAGE_SETTING = 106;
    private static final int ITEM_ID_OPEN_NOTIFICATION_SETTING = 107;

    private static final int MAIN_ITEM_SHOW_INSTALL_TIME = 1;
    private static final int MAIN_ITEM_USER_RANDOM_NUMBER = 2;
    private static final int MAIN_ITEM_GTM_VERSION = 3;
    private static final int MAIN_ITEM_ENABLE_GTM_TEST = 4;
    private static final int MAIN_ITEM_MISC_INFO = 6;
    private static final int MAIN_ITEM_VIEW_APP_WALL = 202;

    /**
     * Handles taps on all three lists. Ids without a case here do nothing when tapped.
     */
    private ClickableItemView.OnThinkItemClickListener itemClickListener = new ClickableItemView.OnThinkItemClickListener() {
        @Override
        public void onThinkItemClick(int itemId) {
            switch (itemId) {
                case MAIN_ITEM_SHOW_INSTALL_TIME: {
                    InstallTimeDialogFragment.newInstance()
                            .show(getSupportFragmentManager(), "InstallTimeDialogFragment");
                    break;
                }
                case MAIN_ITEM_USER_RANDOM_NUMBER: {
                    NumberPickerDialogFragment.newInstance(AppSettings.getUserRandomNumber(DeveloperActivity.this))
                            .show(getSupportFragmentManager(), "UserRandomNumberDialogFragment");
                    break;
                }
                case MAIN_ITEM_GTM_VERSION: {
                    GtmConfig.refresh();
                    Toast.makeText(DeveloperActivity.this, "Refreshing GTM...", Toast.LENGTH_SHORT).show();
                    // The refresh is started, and 2000 ms later the main list is rebuilt on a
                    // Handler bound to the current thread's looper. The isDestroyed check skips
                    // the rebuild if the activity was destroyed during the wait.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isDestroyed()) {
                                return;
                            }
                            populateMainItems();
                        }
                    }, 2 * 1000);
                    break;
                }

                case MAIN_ITEM_MISC_INFO: {
                    Intent intent = new Intent(DeveloperActivity.this, MiscInfoDebugActivity.class);
                    startActivity(intent);
                    break;
                }

                case ITEM_ID_CLEAR_GLIDE_CACHE: {
                    // Glide cache clearing runs as an async task with an empty Void array. The
                    // toast appears at once, before that task has necessarily finished.
                    TaskExecutor.executeAsync(new MainGlideModule.GlideCacheClearer(DeveloperActivity.this), new Void[0]);
                    Toast.makeText(DeveloperActivity.this, "Cleared!", Toast.LENGTH_SHORT).show();
                    break;
                }

                case ITEM_ID_MAKE_CRASH: {
                    // Forces a crash through Crashlytics, which ends the app at this point.
                    Crashlytics.getInstance().crash();
                    break;
                }

                case ITEM_ID_OPEN_USAGE_SETTING: {
                    // The flag is set before the guide opens so that onResume takes its tip down
                    // when the user comes back.
                    hasChangedSettings = true;
                    PermissionGuideHelper.showUsageGuide(DeveloperActivity.this);
                    break;
                }
            }
        }
    };

    /**
     * Asks for a country code and stores it as the fake region. onCreateDialog builds the edit
     * field and dialog, and onStart attaches the real positive-button handling. The fragment
     * relies on its host being a DeveloperActivity for the list refresh.
     */
    public static final class FakeRegionDialogFragment extends BaseDialog<DeveloperActivity> {

        /**
         * Created in onCreateDialog and read by the positive-button handler attached in onStart.
         */
        private MaterialEditText countryCodeEditText;

        public static FakeRegionDialogFragment newInstance() {
            return new FakeRegionDialogFragment();
        }

        @Override
        public final void onStart() {
            super.onStart();

            // AlertDialog buttons exist only once the dialog is shown, so the listener is attached
            // here. Setting it on the button replaces the default click path that would dismiss
            // the dialog.
            AlertDialog dialog = (AlertDialog) getDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DeveloperActivity activity = (DeveloperActivity) getActivity();
                            String countryCode = countryCodeEditText.getText().toString();
                            // Empty input plays the shake animation on the field and returns
                            // without dismissing, so the user can type again.
                            if (TextUtils.isEmpty(countryCode)) {
                                Animation shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.w);
                                countryCodeEditText.startAnimation(shakeAnimation);
                                return;
                            }

                            // The code is trimmed and upper-cased before storing, so " us "
                            // becomes "US".
                            countryCode = countryCode.trim().toUpperCase();
                            AppSettings.setFakeRegion(activity, countryCode);

                            // Rebuilding the debug list re-reads the stored region, so the fake
                            // region toggle is recreated switched on. The dialog is closed only
                            // after that rebuild.
                            activity.populateDebugItems();
                            FakeRegionDialogFragment.this.dismissDialog(activity);
                        }
                    });
        }

        @Override
        public final Dialog onCreateDialog() {
            Context context = getContext();
            // Without a context, no edit field is made and an empty dialog is returned.
            if (context == null) {
                return this.createEmptyDialog();
            }

            countryCodeEditText = new MaterialEditText(getContext());
            countryCodeEditText.setMetTextColor(ContextCompat.getColor(getContext(), R.color.e3));
            countryCodeEditText.setFloatingLabel(2);
            countryCodeEditText.setHint("Country Code");
            countryCodeEditText.setFloatingLabelText(null);
            countryCodeEditText.setSingleLine(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(
                    getResources().getDimensionPixelSize(R.dimen.fs),
                    getResources().getDimensionPixelSize(R.dimen.ft),
                    getResources().getDimensionPixelSize(R.dimen.fs),
                    getResources().getDimensionPixelSize(R.dimen.ft));
            countryCodeEditText.setLayoutParams(layoutParams);

            BaseDialog.Builder builder = new BaseDialog.Builder(getActivity());
            builder.title = "Fake Region";
            builder.customView = countryCodeEditText;

            // The real click handling is attached in onStart() so the dialog can stay open on empty input
            builder.setPositiveButton(R.string.hm, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });

            return builder.create();
        }
    }

    /**
     * Shows a 0 to 99 NumberPicker seeded from the currentNumber argument. Confirming saves the
     * picked value and ends the process; the negative button only closes the dialog.
     */
    public static final class NumberPickerDialogFragment extends BaseDialog {
        public static NumberPickerDialogFragment newInstance(int currentNumber) {

            NumberPickerDialogFragment instance = new NumberPickerDialogFragment();

            Bundle bundle = new Bundle();
            // The current number travels in the arguments Bundle, so onCreateDialog can read it
            // again when the fragment is recreated.
            bundle.putInt("currentNumber", currentNumber);
            instance.setArguments(bundle);

            return instance;
        }

        @Override
        public final Dialog onCreateDialog() {
            // An empty dialog is returned when there is no activity or no arguments to build the
            // picker from.
            if (getActivity() == null || getArguments() == null) {
                return this.createEmptyDialog();
            }

            FrameLayout frameLayout = new FrameLayout(getActivity());
            final NumberPicker picker = new NumberPicker(getActivity());
            picker.setMaxValue(99);
            picker.setMinValue(0);
            // With wrapping off, scrolling stops at 0 and 99 instead of cycling. setValue then
            // clamps an out-of-range stored number, so 150 would show as 99.
            picker.setWrapSelectorWheel(false);
            picker.setValue(getArguments().getInt("currentNumber"));

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            picker.setLayoutParams(layoutParams);
            frameLayout.addView(picker);

            BaseDialog.Builder builder = new BaseDialog.Builder(getActivity());
            builder.title = "User Random Number";
            builder.customView = frameLayout;
            builder.setNegativeButton(R.string.bd, null);

            builder.setPositiveButton(R.string.iy, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int value = picker.getValue();
                    AppSettings.setUserRandomNumber(getContext(), value);
                    // The process ends right after the value is saved, as in the GTM test toggle.
                    Process.killProcess(Process.myPid());
                }
            });

            return builder.create();
        }
    }

    /**
     * Offers two list choices whose which index matches the ListItem ids. Choice 0 stores a fixed
     * timestamp constant and choice 1 stores the current time; both then rebuild the main list so
     * Install Time shows the new value.
     */
    public static final class InstallTimeDialogFragment extends BaseDialog {
        public static InstallTimeDialogFragment newInstance() {

            return new InstallTimeDialogFragment();
        }

        @Override
        public final Dialog onCreateDialog() {
            List<BaseDialog.ListItem> items = new ArrayList<>();
            items.add(new BaseDialog.ListItem(0, "Reset to Show Ads"));
            items.add(new BaseDialog.ListItem(1, "Set to Current"));
            BaseDialog.Builder builder = new BaseDialog.Builder(getActivity());
            builder.title = "Change Install Time";
            builder.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: {
                            AppSettings.setInstallTime(getActivity(), 946684800000L);
                            // The main list is rebuilt only while the fragment is attached to an
                            // activity. The cast assumes that activity is a DeveloperActivity.
                            if (getActivity() != null) {
                                ((DeveloperActivity) getActivity()).populateMainItems();
                            }
                            break;
                        }
                        case 1: {
                            AppSettings.setInstallTime(getActivity(), System.currentTimeMillis());
                            if (getActivity() != null) {
                                ((DeveloperActivity) getActivity()).populateMainItems();
                            }
                            break;
                        }
                    }
                }
            });

            return builder.create();
        }
    }
}

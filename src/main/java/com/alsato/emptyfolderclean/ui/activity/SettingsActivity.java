/*
 * Builds a settings screen from two lists of item views, each tagged with an int id that one of
 * two shared listeners switches on. The top list holds scan-scope toggles: the Android folder
 * toggle always, and the SD folder toggle only when secondary storage exists on API 21 or later.
 * The lower list holds share, feedback, rate, privacy policy and about actions. onCreate builds
 * the views, onStart copies the stored scan flags into the toggles each time the screen becomes
 * visible, and onActivityResult writes the SD flag from a returned result.
 */
package com.alsato.emptyfolderclean.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.AppHelper;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.common.SdcardHelper;
import com.alsato.emptyfolderclean.common.base.BasePresenterActivity;
import com.alsato.emptyfolderclean.ui.activity.sd.RequireDocumentApiPermissionActivity;
import com.alsato.emptyfolderclean.ui.dialog.RateStarsDialog;
import com.alsato.emptyfolderclean.ui.dialog.ShareToFbDialog;
import com.welvelix.common.ThLog;
import com.welvelix.common.storage.SystemUtils;
import com.welvelix.common.ui.thinklist.ClickableItemView;
import com.welvelix.common.ui.thinklist.ItemViewAdapter;
import com.welvelix.common.ui.thinklist.TextItemView;
import com.welvelix.common.ui.thinklist.TextToggleItemView;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BasePresenterActivity {

    private static final ThLog LOG = ThLog.getLogger(SettingsActivity.class);

    /**
     * Android folder toggle, kept so that onStart can set its on/off state from the stored flag
     * after the list has been built.
     */
    private TextToggleItemView itemToggle;
    /**
     * SD folder toggle. It stays null unless onCreate added it, which is why each later use sits
     * behind the same supportsDocumentApi and API 21 check used when it was created.
     */
    private TextToggleItemView documentApiToggleItem;
    /**
     * Result of SdcardHelper.hasSecondaryStorage(), taken once per onCreate and reused by onStart
     * and onActivityResult to decide whether the SD toggle exists.
     */
    private boolean supportsDocumentApi;

    /**
     * Handles taps on the lower list. Each case matches an id given to a TextItemView in onCreate,
     * and any other id falls through the switch with no effect.
     */
    private final ClickableItemView.OnThinkItemClickListener itemClickListener = new ClickableItemView.OnThinkItemClickListener() {
        @Override
        public final void onThinkItemClick(int itemId) {
            switch (itemId) {
                case MAIN_ITEM_ID_SHARE:
                    // If the package checked here is installed, the share dialog fragment is
                    // shown. Otherwise a plain-text ACTION_SEND intent carries the formatted
                    // message with the link in EXTRA_TEXT, and the system picks the receiving app.
                    if (SystemUtils.isPackageInstalled(getApplicationContext(), "com.facebook.katana")) {
                        ShareToFbDialog dialog = ShareToFbDialog.newInstance();
                        dialog.showDialog(SettingsActivity.this, "ShareToFBDialogFragment");
                    } else {
                        String firebaseLink = "http://share.example/app";
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.gz, firebaseLink));
                        startActivity(intent);
                    }
                    break;
                case MAIN_ITEM_ID_FEEDBACK:
                    AppHelper.sendFeedbackEmail(SettingsActivity.this);
                    break;
                case MAIN_ITEM_ID_RATE:
                    RateStarsDialog.newInstance()
                            .showDialog(SettingsActivity.this, "SettingsRateStarsDialogFragment");
                    break;
                case MAIN_ITEM_ID_PRIVACY_POLICY: {
                    Intent intent = new Intent(getApplicationContext(), PrivacyPolicyActivity.class);
                    startActivity(intent);
                    break;
                }
                case MAIN_ITEM_ID_ABOUT: {
                    Intent intent = new Intent(SettingsActivity.this, AboutActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;
                }
            }
        }
    };

    /**
     * Shared by both scan toggles. shouldToggle returns true for every id, so every tap switches
     * the toggle and onToggled receives the new state.
     */
    private TextToggleItemView.ToggleButtonClickListener toggleButtonListener
            = new TextToggleItemView.ToggleButtonClickListener() {
        @Override
        public boolean shouldToggle(int identity, boolean isOpen) {
            return true;
        }

        @Override
        public void onToggled(int identity, boolean isOpen) {
            switch (identity) {
                case MAIN_ITEM_ID_ANDROID_FOLDER: {
                    AppSettings.setNeedToScanAndroidFolder(getApplicationContext(), isOpen);
                    // Setting the last scan folder time to 0 after changing the Android folder
                    // flag clears the record of the previous scan, so a scan under the old scope
                    // is not treated as recent.
                    AppSettings.setLastScanFolderTime(getApplicationContext(), 0);
                    break;
                }
                case MAIN_ITEM_ID_SD_FOLDER: {
                    // The SD flag is stored before any permission check, so it is saved as on even
                    // while permission is still missing. The scan time is reset for the same
                    // reason as in the Android folder case.
                    AppSettings.setNeedToScanSdFolder(getApplicationContext(), isOpen);
                    AppSettings.setLastScanFolderTime(getApplicationContext(), 0);
                    // Only turning SD scanning on without SD card permission opens the permission
                    // activity. onActivityResult later keeps the SD flag only for request code 42
                    // with RESULT_OK.
                    if (isOpen && !SdcardHelper.hasSdcardPermission(getApplicationContext())) {
                        RequireDocumentApiPermissionActivity.start(SettingsActivity.this, RequireDocumentApiPermissionActivity.Purpose.purposeSdcard);
                        break;
                    }
                    break;
                }
            }
        }
    };

    /**
     * Item ids. 11 and 13 are the top-list toggles and 21 to 25 are the lower-list actions. They
     * must stay distinct because both listeners switch on them.
     */
    private static final int MAIN_ITEM_ID_ANDROID_FOLDER = 11;
    private static final int MAIN_ITEM_ID_SD_FOLDER = 13;

    private static final int MAIN_ITEM_ID_SHARE = 21;
    private static final int MAIN_ITEM_ID_FEEDBACK = 22;
    private static final int MAIN_ITEM_ID_RATE = 23;
    private static final int MAIN_ITEM_ID_PRIVACY_POLICY = 24;
    private static final int MAIN_ITEM_ID_ABOUT = 25;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a9);

        // Secondary storage is checked on every creation and the result is saved through
        // AppSettings before any toggle is built, so the stored value matches what this screen
        // shows.
        supportsDocumentApi = SdcardHelper.hasSecondaryStorage();
        AppSettings.setHasSdFolder(getApplicationContext(), supportsDocumentApi);

        /**
         * Init Title Bar
         */
        TitleBar titleBar = findViewById(R.id.hq);
        titleBar.getConfigure()
                .setTitle(TitleBar.TitleMode.View, R.string.jg)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        finish();
                    }
                }).build();

        // Top list of scan-scope toggles. The initial state given here is overwritten in onStart
        // from the stored scan flags.
        List<ThinkListItemView> mainItemList = new ArrayList<>();

        // Android Folder
        TextToggleItemView androidFolderToggle = new TextToggleItemView(this, MAIN_ITEM_ID_ANDROID_FOLDER, getString(R.string.iz), AppSettings.isGtmTestEnabled(this));
        androidFolderToggle.setToggleButtonClickListener(toggleButtonListener);
        mainItemList.add(androidFolderToggle);
        itemToggle = androidFolderToggle;

        // The SD toggle is added only with secondary storage and API 21 or later. If either
        // condition fails, documentApiToggleItem remains null.
        if (supportsDocumentApi && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TextToggleItemView sdcardToggle = new TextToggleItemView(this, MAIN_ITEM_ID_SD_FOLDER, getString(R.string.j0), AppSettings.isGtmTestEnabled(this));
            sdcardToggle.setToggleButtonClickListener(toggleButtonListener);
            mainItemList.add(sdcardToggle);
            documentApiToggleItem = sdcardToggle;
        }

        ItemViewAdapter mainItemAdapter = new ItemViewAdapter(mainItemList);
        ThinkList mainThinkList = findViewById(R.id.hs);
        mainThinkList.setAdapter(mainItemAdapter);

        // Lower list of action items. Each one is routed through itemClickListener by its id, and
        // they appear in the order they are added.
        List<ThinkListItemView> otherItemList = new ArrayList<>();

        TextItemView shareToFacebookItem = new TextItemView(SettingsActivity.this, MAIN_ITEM_ID_SHARE, getString(R.string.ji));
        shareToFacebookItem.setThinkItemClickListener(itemClickListener);
        otherItemList.add(shareToFacebookItem);

        TextItemView feedbackItem = new TextItemView(SettingsActivity.this, MAIN_ITEM_ID_FEEDBACK, getString(R.string.ja));

        feedbackItem.setThinkItemClickListener(itemClickListener);
        otherItemList.add(feedbackItem);

        TextItemView rateItem = new TextItemView(SettingsActivity.this, MAIN_ITEM_ID_RATE, getString(R.string.ic));
        rateItem.setThinkItemClickListener(itemClickListener);
        otherItemList.add(rateItem);

        TextItemView privacyPolicy = new TextItemView(SettingsActivity.this, MAIN_ITEM_ID_PRIVACY_POLICY, getString(R.string.i4));
        privacyPolicy.setThinkItemClickListener(itemClickListener);
        otherItemList.add(privacyPolicy);

        TextItemView aboutItem = new TextItemView(SettingsActivity.this, MAIN_ITEM_ID_ABOUT, getString(R.string.ac));
        aboutItem.setThinkItemClickListener(itemClickListener);
        otherItemList.add(aboutItem);

        ItemViewAdapter otherListAdapter = new ItemViewAdapter(otherItemList);

        ThinkList otherThinkList = findViewById(R.id.ht);
        otherThinkList.setAdapter(otherListAdapter);
    }

    /**
     * onStart runs after onCreate and again on every return to this screen. Reading the flags here
     * keeps the toggles in line with changes made elsewhere, such as by the permission flow.
     */
    @Override
    public void onStart() {
        super.onStart();

        boolean needToClean = AppSettings.isNeedToScanAndroidFolder(getApplicationContext());
        itemToggle.setToggleButtonStatus(needToClean);

        if (supportsDocumentApi && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean isEnableClearSdcardData = AppSettings.isNeedToScanSdFolder(getApplicationContext());
            documentApiToggleItem.setToggleButtonStatus(isEnableClearSdcardData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 42 with RESULT_OK turns SD scanning on. Any other request code, or a
        // cancelled result, switches the SD toggle off when it exists and stores the SD flag as
        // false.
        if (requestCode == 42 && resultCode == RESULT_OK) {
            AppSettings.setNeedToScanSdFolder(getApplicationContext(), true);
        } else {
            if (supportsDocumentApi && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                documentApiToggleItem.setToggleButtonStatus(false);
            }
            AppSettings.setNeedToScanSdFolder(getApplicationContext(), false);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

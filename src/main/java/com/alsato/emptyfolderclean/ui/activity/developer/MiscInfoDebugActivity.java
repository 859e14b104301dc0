/*
 * A developer screen that lists diagnostic values: build type, Android id, launch count,
 * fresh-install version code, saved and build channels, advertising id, installer package and
 * promotion source. Some rows can be tapped to change the stored setting behind them or to copy
 * their value. reloadItems rebuilds the whole list from AppSettings and ChannelHelper. The click
 * listener, both dialog fragments and onCreate call it after each change, so the screen always
 * shows the persisted state. The advertising id is fetched on a worker thread and written into its
 * row later.
 */
package com.alsato.emptyfolderclean.ui.activity.developer;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.AppHelper;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.common.ChannelHelper;
import com.alsato.emptyfolderclean.common.base.BasePresenterActivity;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ThLog;
import com.welvelix.common.storage.SystemUtils;
import com.welvelix.common.ui.dialog.BaseDialog;
import com.welvelix.common.ui.thinklist.ClickableItemView;
import com.welvelix.common.ui.thinklist.ItemViewAdapter;
import com.welvelix.common.ui.thinklist.SimpleItemView;
import com.welvelix.common.ui.thinklist.TextItemView;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.thinklist.ThinkListItemView;
import com.welvelix.common.ui.view.TitleBar;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MiscInfoDebugActivity extends BasePresenterActivity {
    private static final ThLog LOG =
            ThLog.create(ThLog.decrypt("2A061C07160910082B0A062A0037041B061236130F"));
    /**
     * Row ids passed to each TextItemView and matched in itemClickListener; only the ids with a
     * case there react to a tap.
     */
    private static final int ITEM_ID_APP_LAUNCH_COUNT = 1;
    private static final int ITEM_ID_INITIAL_CHANNEL = 2;
    private static final int ITEM_ID_BUILD_CHANNEL = 3;
    private static final int ITEM_ID_ADVERTISING_ID = 7;
    private static final int ITEM_ID_APP_INSTALLER = 8;
    private static final int ITEM_ID_PUSH_TOKEN = 9;
    private static final int ITEM_ID_FRESH_INSTALL_VERSION_CODE = 10;
    private static final int ITEM_ID_PROMOTION_SOURCE = 41;
    /**
     * Copied to the clipboard when its row is tapped; when it is empty, the tap shows a not-found
     * toast instead.
     */
    private String pushInstanceToken;
    /**
     * Written by the worker thread in loadAdvertisingId and read on the UI thread when the row is
     * tapped; it stays null until the lookup succeeds.
     */
    private String advertisingId;
    /**
     * Replaced on every reloadItems call, so the lookup's UI callback fills whichever row is
     * current when it runs.
     */
    private TextItemView advertisingIdItem;
    /**
     * Shared by every clickable row; rows whose id has no case here, such as the installer row, do
     * nothing when tapped.
     */
    private ClickableItemView.OnThinkItemClickListener itemClickListener = new ClickableItemView.OnThinkItemClickListener() {
        @Override
        public final void onThinkItemClick(int itemId) {
            switch (itemId) {
                case ITEM_ID_APP_LAUNCH_COUNT:
                    LaunchCountDialogFragment.newInstance().show(MiscInfoDebugActivity.this.getSupportFragmentManager(), "LaunchCountDialogFragment");
                    break;
                case ITEM_ID_INITIAL_CHANNEL: // Initial Channel
                    ChannelHelper.Channel targetChannel;
                    ChannelHelper.Channel currentChannel = ChannelHelper.getSavedChannel(getApplicationContext());
                    // Toggles between two channels: any saved channel other than the one compared
                    // here switches to it, and that one switches back to Global.
                    if (currentChannel != ChannelHelper.Channel.NineApps) {
                        targetChannel = ChannelHelper.Channel.NineApps;
                    } else {
                        targetChannel = ChannelHelper.Channel.Global;
                    }

                    // Both the channel id and the promotion source are written, so the Initial
                    // Channel and Promotion Source rows change together after the reload.
                    AppSettings.setChannelId(MiscInfoDebugActivity.this, targetChannel.channelId);
                    AppSettings.setPromotionSource(MiscInfoDebugActivity.this, targetChannel.channelName);
                    MiscInfoDebugActivity.this.reloadItems();
                    break;
                case ITEM_ID_BUILD_CHANNEL:
                    ChannelHelper.saveDefaultChannel(MiscInfoDebugActivity.this);
                    MiscInfoDebugActivity.this.reloadItems();
                    break;
                case ITEM_ID_ADVERTISING_ID: {
                    // An empty or still-loading id is ignored silently, with no toast, unlike the
                    // push token branch.
                    if (!TextUtils.isEmpty(advertisingId)) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText(null, advertisingId);
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(MiscInfoDebugActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case ITEM_ID_FRESH_INSTALL_VERSION_CODE:
                    // The dialog is seeded with the stored value so the field opens showing the
                    // current code.
                    UpdateVersionCodeDialogFragment.newInstance(AppSettings.getFreshInstallVersionCode(MiscInfoDebugActivity.this)).showDialog(MiscInfoDebugActivity.this, "UpdateVersionCodeDialogFragment");
                    break;
                case ITEM_ID_PUSH_TOKEN: {
                    if (!TextUtils.isEmpty(pushInstanceToken)) {
                        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText(null, pushInstanceToken);
                        clipboardManager.setPrimaryClip(clipData);
                        Toast.makeText(MiscInfoDebugActivity.this, "Already copied to ClipBoard.", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MiscInfoDebugActivity.this, "PushInstanceToken is not found", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
        }
    };

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and must not run on the main thread, so the
     * lookup goes to AsyncTask's shared executor.
     */
    private void loadAdvertisingId() {
        AsyncTask.execute(new Runnable() {

            @Override
            public final void run() {
                try {
                    AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(MiscInfoDebugActivity.this);
                    advertisingId = info != null ? info.getId() : null;
                    // The row is a view, so its update is posted back to the UI thread; only the
                    // field assignment happens on the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            advertisingIdItem.setComment(advertisingId);
                        }
                    });
                } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
                    // The advertising id item stays empty when the id can't be read
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById can return the title bar and the list
        // used in reloadItems.
        setContentView(R.layout.a6);
        final TitleBar titleBar = findViewById(R.id.hq);
        titleBar.getConfigure().setTitle(TitleBar.TitleMode.View, "BatteryDrainApp Misc Info")
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        finish();
                    }
                }).build();

        // Fills the list once at startup; later changes call reloadItems again.
        reloadItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a new set of item views and a new adapter on every call instead of updating rows in
     * place. Each call also starts another advertising id lookup, because the new advertising id
     * row starts out blank.
     */
    private void reloadItems() {
        List<ThinkListItemView> thinkItemList = new LinkedList<ThinkListItemView>();
        thinkItemList.add(new SimpleItemView(this, "Build Type", AppHelper.isDebugMode() ? "Debug" : "Release"));
        String androidId = SystemUtils.getAndroidId(this);
        thinkItemList.add(new SimpleItemView(this, "Android Id", androidId));
        TextItemView launchCountItem = new TextItemView(this, ITEM_ID_APP_LAUNCH_COUNT, "Launch Count");
        // Concatenating with an empty string turns the stored count into text, so a count of 5 is
        // shown as "5".
        launchCountItem.setValue(AppSettings.getLaunchTimes(this) + "");
        launchCountItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(launchCountItem);
        TextItemView freshInstallVersionCodeItem = new TextItemView(this, ITEM_ID_FRESH_INSTALL_VERSION_CODE, "Fresh Install Version Code");
        freshInstallVersionCodeItem.setValue(String.valueOf(AppSettings.getFreshInstallVersionCode(this)));
        freshInstallVersionCodeItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(freshInstallVersionCodeItem);
        TextItemView initialChannelItem = new TextItemView(this, ITEM_ID_INITIAL_CHANNEL, "Initial Channel");
        String savedChannel = ChannelHelper.getSavedChannel(this).channelName;
        initialChannelItem.setValue(savedChannel);
        initialChannelItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(initialChannelItem);
        TextItemView buildChannelItem = new TextItemView(this, ITEM_ID_BUILD_CHANNEL, "Build Channel");
        String globalChannel = ChannelHelper.getGlobalChannel().channelName;
        buildChannelItem.setValue(globalChannel);
        buildChannelItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(buildChannelItem);
        // Assigned before loadAdvertisingId runs so the callback always has a row to write into.
        advertisingIdItem = new TextItemView(this, ITEM_ID_ADVERTISING_ID, "");
        advertisingIdItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(advertisingIdItem);
        loadAdvertisingId();

        TextItemView appInstallerItem = new TextItemView(this, ITEM_ID_APP_INSTALLER, "BatteryDrainApp Installer");
        String appInstaller = getInstallerName();

        // The package manager returns null when no installer is recorded, for example after an adb
        // install, and that case is shown as "unknown".
        appInstallerItem.setValue(appInstaller == null ? "unknown" : appInstaller);
        appInstallerItem.setThinkItemClickListener(itemClickListener);
        thinkItemList.add(appInstallerItem);

        // This row gets no click listener, so tapping it does nothing.
        TextItemView promotionSource = new TextItemView(this, ITEM_ID_PROMOTION_SOURCE, "Promotion Source");
        promotionSource.setValue(AppSettings.getPromotionSource(this));
        thinkItemList.add(promotionSource);

        ThinkList thinkList = findViewById(R.id.hx);
        ItemViewAdapter thinkItemAdapter = new ItemViewAdapter(thinkItemList);
        thinkList.setAdapter(thinkItemAdapter);
    }

    /**
     * Returns the package manager's installer name unchanged, which may be null, after logging it.
     */
    private String getInstallerName() {
        String packageName = getPackageManager().getInstallerPackageName(getPackageName());
        LOG.debug("app installer: " + packageName);
        return packageName;
    }

    /**
     * A two-choice list dialog that edits the stored launch count. It casts its host to
     * MiscInfoDebugActivity, so it must be shown from this activity for the list to refresh.
     */
    public static final class LaunchCountDialogFragment extends BaseDialog {
        public static LaunchCountDialogFragment newInstance() {
            return new LaunchCountDialogFragment();
        }

        @Override
        public final Dialog onCreateDialog() {
            List<BaseDialog.ListItem> messageList = new ArrayList<>();
            // The which value in the click handler is the list position, so these items must stay
            // in this order for case 0 and case 1 to match their labels.
            messageList.add(new BaseDialog.ListItem(0, "Reset to 0"));
            messageList.add(new BaseDialog.ListItem(1, "Increase"));

            BaseDialog.Builder builder = new BaseDialog.Builder(this.getActivity());
            builder.title = "Launch Count";
            return builder.setItems(messageList, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0: // Reset to 0
                            AppSettings.setLaunchTimes(getActivity(), 0);
                            ((MiscInfoDebugActivity) getActivity()).reloadItems();
                            break;
                        case 1: // Increase
                            // Reads the current count and stores it plus one, so a count of 5
                            // becomes 6, and the list is then rebuilt to show it.
                            AppSettings.setLaunchTimes(getActivity(), AppSettings.getLaunchTimes(getActivity()) + 1);
                            ((MiscInfoDebugActivity) getActivity()).reloadItems();
                            break;
                    }
                }
            }).create();
        }
    }

    /**
     * A numeric-entry dialog that overwrites the stored fresh-install version code. The dialog
     * closes only after a valid entry has been saved.
     */
    public static final class UpdateVersionCodeDialogFragment extends BaseDialog<MiscInfoDebugActivity> {
        public static UpdateVersionCodeDialogFragment newInstance(long versionCode) {
            UpdateVersionCodeDialogFragment fragment = new UpdateVersionCodeDialogFragment();
            Bundle args = new Bundle();
            // Kept in the fragment arguments so the value is still available when the framework
            // recreates the fragment.
            args.putLong("version_code", versionCode);

            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public final Dialog onCreateDialog() {
            final long versionCode = getArguments().getLong("version_code");

            final MaterialEditText editText = new MaterialEditText(getActivity());
            editText.setMetTextColor(ContextCompat.getColor(getActivity(), R.color.e3));
            editText.setFloatingLabel(2);
            editText.setHint("Version Code");
            editText.setText(String.valueOf(versionCode));
            // The label text is cleared after the hint is set, so the field shows only its hint
            // text.
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(getResources().getDimensionPixelSize(R.dimen.fs), getResources().getDimensionPixelSize(R.dimen.ft),
                    getResources().getDimensionPixelSize(R.dimen.fs), getResources().getDimensionPixelSize(R.dimen.ft));
            editText.setLayoutParams(params);
            // The number input type limits the keyboard to digits, but it does not bound the
            // value, so parsing can still fail.
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);

            BaseDialog.Builder builder = new BaseDialog.Builder(this.getActivity());
            builder.title = "Update Version Code";
            builder.customView = editText;

            // Passing a null listener still adds the button. Its click is replaced in onShow so
            // that a bad entry does not close the dialog.
            final AlertDialog alertDialog = builder.setPositiveButton(R.string.hm, null).create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public final void onShow(DialogInterface dialogInterface) {
                    // The positive button exists only once the dialog is shown, which is why it is
                    // fetched in the show listener rather than before.
                    Button button = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public final void onClick(View view) {
                            String versionCodeText = editText.getText().toString();
                            // An empty field plays the error animation and leaves the dialog open,
                            // with nothing saved.
                            if (TextUtils.isEmpty(versionCodeText)) {
                                Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.w);
                                editText.startAnimation(anim);
                            } else {
                                LOG.debug("version code: " + versionCodeText);
                                try {
                                    // The argument is a long but the input is parsed as an int, so
                                    // an entry such as 9999999999 is out of range and throws. It
                                    // is then handled like an empty field.
                                    int versionCode = Integer.parseInt(versionCodeText);
                                    AppSettings.setFreshInstallVersionCode(getActivity(), versionCode);
                                    ((MiscInfoDebugActivity) getActivity()).reloadItems();

                                    // The dialog is dismissed by hand only on success, because the
                                    // default auto-dismiss was bypassed.
                                    alertDialog.dismiss();
                                } catch (NumberFormatException exception) {
                                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.w);
                                    editText.startAnimation(animation);
                                }
                            }
                        }
                    });
                }
            });

            return alertDialog;
        }
    }
}

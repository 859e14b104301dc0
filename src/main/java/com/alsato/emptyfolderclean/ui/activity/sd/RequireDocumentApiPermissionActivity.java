/*
 * Drives the flow that obtains lasting read and write access to the SD card root through the
 * document tree picker. onCreate shows RequirePermissionDialogFragment in its initial state, and
 * the positive button opens one of two guide activities. onActivityResult then chains the next
 * step from each return. The API guide leads to the tree picker, the explorer guide to the system
 * app details page for the documents UI package, and that page back to a fresh check. A canceled
 * pick or a non-root folder reopens the dialog in another state. A root URI is saved and kept, and
 * the activity finishes.
 */
package com.alsato.emptyfolderclean.ui.activity.sd;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.content.res.AppCompatResources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.common.SdcardHelper;
import com.alsato.emptyfolderclean.common.base.BasePresenterActivity;
import com.welvelix.common.ThLog;
import com.welvelix.common.storage.rom.MiuiRom;
import com.welvelix.common.ui.dialog.BaseDialog;

public class RequireDocumentApiPermissionActivity extends BasePresenterActivity {
    private static final ThLog logger = ThLog.create("RequireDocumentApiPermissionActivity");
    private static final String DIALOG_TAG_REQUEST_SDCARD_PERMISSION = "dialog_tag_request_sdcard_permission";
    private static final String PURPOSE_ARG_KEY = "purpose";
    private static final String STATE_ARG_KEY = "state";
    /**
     * Request codes for the activities this one starts. The value 1 is used directly for the app
     * details page, so all four codes must stay distinct.
     */
    private static int openTreeRequestCode = 2;
    private static int howToEnableRequestCode = 3;
    private static int enableExplorerRequestCode = 4;

    private static final String EXTRA_USAGE = "usage";
    
    private static boolean pendingPermissionCheck = false;

    /**
     * usage is a 1-based Purpose constant stored zero-based. onCreate treats a negative extra as
     * missing and indexes Purpose.values() with it. Example: purposeOther (2) goes out as 1 and
     * maps back to values()[1], which is 2. A usage of 0 becomes -1, so onCreate logs and
     * finishes. The caller sees the outcome under request code 42.
     */
    public static void start(Activity context, int usage) {
        Intent intent = new Intent(context, RequireDocumentApiPermissionActivity.class);
        intent.putExtra(EXTRA_USAGE, usage - 1);
        context.startActivityForResult(intent, 42);
        context.overridePendingTransition(R.anim.s, R.anim.t);
    }

    /**
     * Int constants used like an enum. Each constant equals its index in allValues plus one, which
     * the zero-based extras and arguments rely on.
     */
    public static final class Purpose {

        public static final int purposeSdcard = 1;

        public static final int purposeOther = 2;

        /**
         * Returns a copy, so callers cannot change the shared array.
         */
        public static int[] values() {
            return allValues.clone();
        }
        private static final int[] allValues = new int[]{purposeSdcard, purposeOther};
    }

    /**
     * The dialog's three states: the first request, a canceled pick, and a picked folder that is
     * not the card root.
     */
    static final class DialogState {
        public static final int initial = 1;
        public static final int deniedOnce = 2;
        public static final int unavailable = 3;

        private static final int[] allValues = new int[]{initial, deniedOnce, unavailable};
        public static int[] values() {
            return allValues.clone();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // A missing extra yields -1 and ends the activity before any dialog, on recreation as
        // well.
        int purpose = getIntent().getIntExtra(EXTRA_USAGE, -1);
        if (purpose < 0) {
            logger.error("No purpose set.");
            finish();
            return;
        }

        // After recreation the fragment manager brings back the dialog that was showing, so only a
        // fresh start adds one.
        if (savedInstanceState != null) {
            return;
        }
        RequirePermissionDialogFragment
            .newInstance(Purpose.values()[purpose], DialogState.initial).showDialog(this, DIALOG_TAG_REQUEST_SDCARD_PERMISSION);
    }

    public static final class RequirePermissionDialogFragment extends BaseDialog {

        public static RequirePermissionDialogFragment newInstance(int purpose, int state) {
            RequirePermissionDialogFragment fragment = new RequirePermissionDialogFragment();
            Bundle args = new Bundle();
            // Both values are stored zero-based and mapped back through values() in onCreateDialog(); a
            // constant outside 1..N would throw there.
            args.putInt(STATE_ARG_KEY, state - 1);
            args.putInt(PURPOSE_ARG_KEY, purpose - 1);
            fragment.setArguments(args);
            fragment.setup();
            return fragment;
        }

        private static int purposeTitleRes(int purpose) {
            if (purpose == Purpose.purposeSdcard) {
                return R.string.ed;
            } else {
                return R.string.ei;
            }
        }

        /**
         * The state takes precedence, and the purpose matters only in the initial state. Example:
         * (purposeSdcard, deniedOnce) gives R.string.h1, (purposeSdcard, initial) gives
         * R.string.h3, and (purposeOther, initial) gives R.string.h0.
         */
        private static int messageRes(int purpose, int state) {
            if (state == DialogState.deniedOnce) {
                return R.string.h1;
            } else if (state == DialogState.unavailable) {
                return R.string.h2;
            }
            
            if (purpose == Purpose.purposeSdcard) {
                return R.string.h3;
            } else {
                // purposeOther or unhandled
                return R.string.h0;
            }
        }

        @Override
        public final Dialog onCreateDialog() {
            Bundle args = getArguments();
            // Example: a stored state of 0 maps to DialogState.values()[0], which is initial.
            int purpose = Purpose.values()[args.getInt(PURPOSE_ARG_KEY)];
            int state = DialogState.values()[args.getInt(STATE_ARG_KEY)];

            Builder builder = new Builder(getActivity());
            // The initial state uses a plain title and message. The other two inflate a custom
            // layout with a title image, the title text, the message and an optional video link.
            if (state == DialogState.initial) {
                builder.setTitle(purposeTitleRes(purpose));
                builder.messageResId = messageRes(purpose, state);
                
            } else {
                View dialogView;
                dialogView = View.inflate(getActivity(), R.layout.ao, null);
                builder.customView = dialogView;
                builder.titleImage = AppCompatResources.getDrawable(builder.context, R.drawable.eo);
                ((TextView) dialogView.findViewById(R.id.is)).setText(purposeTitleRes(purpose));
                TextView tv = dialogView.findViewById(R.id.ih);
                tv.setText(messageRes(purpose, state));
                tv.setVisibility(View.VISIBLE);
                TextView link = dialogView.findViewById(R.id.iv);
                final String videoUrl = AppSettings.getSdcardPermissionGuideVideoUrl(getActivity());
                // The link appears only when a guide video URL is configured; an empty or null
                // value hides it.
                if (!TextUtils.isEmpty(videoUrl)) {
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoUrl));
                            
                            startActivity(intent);
                        }
                    };
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpan.
                    link.setMovementMethod(LinkMovementMethod.getInstance());
                    SpannableString linkSpanableString = new SpannableString(getString(R.string.lo));
                    // The span covers the whole text and receives this same SpannableString, so it
                    // can reset that string's selection after a tap.
                    linkSpanableString.setSpan(
                            new PermissionLinkSpan(this, listener, linkSpanableString),
                            0,
                            linkSpanableString.length(),
                            Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    );
                    link.setText(linkSpanableString);
                    link.setHighlightColor(ContextCompat.getColor(getContext(), R.color.fc));
                    link.setVisibility(View.VISIBLE);
                } else {
                    link.setVisibility(View.GONE);
                }
            }

            // The label differs between the first request and the later states, but the action is
            // the same.
            builder.setPositiveButton(
                state == DialogState.initial ? R.string.ax : R.string.ay,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cast requires the host to be this activity. When MiuiRom.isMiui() is
                        // true and the documents UI package is disabled or not installed, the
                        // explorer guide comes first. Every other case goes straight to the API
                        // guide.
                        RequireDocumentApiPermissionActivity activity = (RequireDocumentApiPermissionActivity) getActivity();
                        if (MiuiRom.isMiui()) {
                            if (!activity.isDocumentsUiEnabled()) {
                                activity.openHowToEnableDocumentUi();
                            } else {
                                activity.openHowToEnableDocumentApi();
                            }
                        } else {
                            activity.openHowToEnableDocumentApi();
                        }
                    }
                }
            );
            // Canceling ends the flow, with RESULT_CANCELED set explicitly before finishing.
            builder.negativeText = getString(R.string.bd);
            builder.negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    getActivity().setResult(Activity.RESULT_CANCELED);
                    getActivity().finish();
                }
            };
            
            AlertDialog dialog = builder.create();
            // Back presses and outside taps do not close the dialog, so the flow moves on only
            // through its buttons.
            dialog.setCancelable(false);

            return dialog;
        }
    }

    /**
     * The guide returns under howToEnableRequestCode, and that return opens the tree picker. Each
     * call also adds one to the stored request count through a read followed by a write in
     * AppSettings.
     */
    private void openHowToEnableDocumentApi() {
        Intent intent = new Intent(this, HowToEnableDocumentApiPermissionActivity.class);
        
        startActivityForResult(intent, howToEnableRequestCode);
        overridePendingTransition(R.anim.s, R.anim.t);
        
        int requestTime = AppSettings.getRequestSdcardPermissionTimes(this);
        AppSettings.setRequestSdcardPermissionTimes(this, requestTime + 1);

        pendingPermissionCheck = true;
    }

    /**
     * Reports the enabled flag of the documents UI package. A package that is not installed counts
     * as disabled, after its stack trace is printed.
     */
    private boolean isDocumentsUiEnabled() {
        PackageManager packageManager = getPackageManager();
        try {
            ApplicationInfo ai = packageManager.getApplicationInfo("com.android.documentsui", 0);
            return ai.enabled;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    private void openHowToEnableDocumentUi() {
        Intent intent = new Intent(this, HowToEnableDocumentUIActivity.class);
        startActivityForResult(intent, enableExplorerRequestCode);
    }

    /**
     * Opens the system app details page for the documents UI package, and NO_HISTORY keeps that
     * page out of the back stack once the user leaves it. The return arrives under request code 1.
     * false means no activity handled the intent, and the caller then falls back to the API guide.
     */
    private boolean openAppDetailsSettings() {
        try {
            //Open the specific App Info page:
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            
            Uri uri = Uri.parse("package:"+"com.android.documentsui");
            intent.setData(uri);
            
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivityForResult(intent, 1);
            return true;

        } catch (ActivityNotFoundException e) {
            logger.errorThrowable(e);
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A pick that does not return RESULT_OK, such as a back press, reopens the dialog in the
        // deniedOnce state instead of finishing.
        if (requestCode == openTreeRequestCode) {
            if (resultCode != RESULT_OK) {
                RequirePermissionDialogFragment
                    .newInstance(Purpose.purposeSdcard, DialogState.deniedOnce).showDialog(this, DIALOG_TAG_REQUEST_SDCARD_PERMISSION);
                return;
            }
            handleSdcardPermissionRequestResult(data);
            return;
        }
        
        // Back from app details, the result code is ignored and the package is checked again. If
        // it is still disabled the explorer guide opens again, so this repeats until the package
        // is enabled or the user cancels.
        if (requestCode == 1) {
            if (isDocumentsUiEnabled()) {
                openHowToEnableDocumentApi();
            } else {
                openHowToEnableDocumentUi();
            }
            return;
        }
        
        // The guide's own result is ignored. ACTION_OPEN_DOCUMENT_TREE exists only from API 21, so
        // below that nothing is launched.
        if (requestCode == howToEnableRequestCode) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            
            startActivityForResult(intent, openTreeRequestCode);
            
            return;
        }
        
        if (requestCode != enableExplorerRequestCode) {
            return;
        }
        // RESULT_OK here comes only from the explorer dialog's positive button. If the settings
        // page cannot be opened, the API guide is used instead.
        if (resultCode == RESULT_OK) {
            if (!openAppDetailsSettings()) {
                openHowToEnableDocumentApi();
            }
            return;
        }
        
        // No result is set here, so the caller receives the default RESULT_CANCELED.
        finish();
    }

    private void handleSdcardPermissionRequestResult(Intent intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        
        Uri uri = intent.getData();
        
        // A pick without a URI returns with no dialog and no result.
        if (uri == null) {
            return;
        }
        
        // Any other folder reopens the dialog in the unavailable state, so the user can pick
        // again.
        if (!SdcardHelper.isSdcardRoot(this, uri)) {
            RequirePermissionDialogFragment
                .newInstance(Purpose.purposeSdcard, DialogState.unavailable)
                .showDialog(this, DIALOG_TAG_REQUEST_SDCARD_PERMISSION);
            return;
        }
        
        // The URI is stored in settings, then the persistable read and write grant keeps access
        // across restarts. The result is set before finish, so the caller sees RESULT_OK.
        AppSettings.setSdcardTopTreeUri(this, uri);
        getContentResolver().
            takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        
        setResult(RESULT_OK);
        
        finish();
    }
    
    
}

/*
 * Shows the about screen with the app version, and hides a developer entry behind a long press on
 * one of its text views. On a long press the activity checks a stored flag in AppSettings. If the
 * flag is set, it opens DeveloperActivity directly; otherwise it shows DeveloperConfirmDialog,
 * which asks for a passphrase. The dialog hashes the entry with hashText and compares it with a
 * fixed digest. On a match it sets the flag, opens DeveloperActivity and finishes this activity,
 * so later long presses skip the dialog.
 */
package com.alsato.emptyfolderclean.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.AppHelper;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.common.base.BasePresenterActivity;
import com.alsato.emptyfolderclean.ui.activity.developer.DeveloperActivity;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.welvelix.common.ThLog;
import com.welvelix.common.storage.HexUtils;
import com.welvelix.common.ui.dialog.BaseDialog;
import com.welvelix.common.ui.view.TitleBar;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AboutActivity extends BasePresenterActivity {
    /**
     * Used only by hashText, to log which digest algorithm was unavailable.
     */
    private static final ThLog logger = ThLog.getLogger(AboutActivity.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a2);

        TitleBar titleBar = (TitleBar) findViewById(R.id.hq);
        titleBar.getConfigure()
                .setTitle(TitleBar.TitleMode.View,
                        R.string.ac)
                .setBackButton(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }).build();

        TextView textVersion = (TextView) findViewById(R.id.iu);
        String versionName = AppHelper.getAppVersionName();
        AppHelper.getAppVersionCode();

        // Appends the version name to the label text already in the view from the layout, plus
        // "-1" when debug mode is on; for example, label "Version" and name "1.2" give "Version
        // 1.2", or "Version 1.2-1" with debug enabled.
        textVersion.setText(String.format("%s %s%s", textVersion.getText(), versionName, AppSettings.isDebugEnabled(this) ? "-1" : ""));

        ImageView imageViewLogo = (ImageView) findViewById(R.id.cu);
        imageViewLogo.setClickable(true);
        TextView textPrivacyVKLink = (TextView) findViewById(R.id.i_);
        textPrivacyVKLink.setClickable(true);
        textPrivacyVKLink.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The flag is read on every press, and both branches return true, which consumes
                // the long press so no ordinary click follows it.
                if (AppSettings.isDeveloperDoorOpened(getApplicationContext())) {
                    Intent intent = new Intent(AboutActivity.this, DeveloperActivity.class);
                    startActivity(intent);
                    // Finishing takes this screen off the back stack, so going back from the
                    // developer screen skips the about screen.
                    finish();
                    return true;
                } else {
                    FragmentManager fragmentManager = getSupportFragmentManager();

                    DeveloperConfirmDialog developerConfirmDialog = DeveloperConfirmDialog.newInstance();
                    // The tag identifies the dialog fragment within the fragment manager.
                    developerConfirmDialog.show(fragmentManager, "developerPanelConfirmDialog");
                    return true;
                }
            }
        });
    }

    /**
     * Dialog fragment that collects the passphrase; it is a static nested class so the fragment
     * manager can recreate it without an enclosing activity, and it reaches the host only through
     * getActivity().
     */
    public static final class DeveloperConfirmDialog extends BaseDialog {

        public static DeveloperConfirmDialog newInstance() {
            return new DeveloperConfirmDialog();
        }

        @Override
        public final Dialog onCreateDialog() {
            final MaterialEditText editText = new MaterialEditText(getActivity());
            editText.setMetTextColor(ContextCompat.getColor(getContext(), R.color.e3));
            editText.setFloatingLabel(2);
            editText.setHint("Hello?");
            editText.setFloatingLabelText(null);
            editText.setSingleLine(true);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.fs),
                    getResources().getDimensionPixelSize(R.dimen.ft),
                    getResources().getDimensionPixelSize(R.dimen.fs),
                    getResources().getDimensionPixelSize(R.dimen.ft));
            editText.setLayoutParams(layoutParams);
            // The password variation masks the typed characters.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            BaseDialog.Builder builder = new BaseDialog.Builder(getActivity());
            builder.message = "Should I open the door for you?";
            builder.customView = editText;
            // A null listener still makes the positive button appear, but AlertDialog's own
            // handler would dismiss the dialog on any press. The real handler is attached in
            // onShow because the button exists only once the dialog is shown, and it replaces the
            // dismissing handler so a wrong entry leaves the dialog open.
            final AlertDialog dialog = builder.setPositiveButton(R.string.hm,
                    (DialogInterface.OnClickListener) null).create();

            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String value = editText.getText().toString();
                            // Empty input is rejected before hashing; the expected value has the
                            // 72-character layout that hashText produces, 40 hex characters for
                            // SHA-1 followed by 32 for MD5.
                            if (!TextUtils.isEmpty(value) && AboutActivity.hashText(value).equals("D2145DBF69B4138D5909B1339BE6DEB3CB984DD881E5730A9597D6668436216208411595")) {
                                AppSettings.openDeveloperDoor(getActivity());
                                Intent intent = new Intent(getActivity(), DeveloperActivity.class);
                                startActivity(intent);
                                dialog.dismiss();
                                getActivity().finish();
                            } else {
                                // On a mismatch the field shakes and keeps its text, and the
                                // dialog stays open for another try.
                                Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.w);
                                editText.startAnimation(shakeAnimation);
                            }
                        }
                    });
                }
            });

            return dialog;
        }
    }

    /**
     * Returns the hex SHA-1 digest followed by the hex MD5 digest of the string's bytes, or null
     * for null input or when either algorithm is unavailable. Both digests hash the same bytes,
     * taken with the platform default charset, so the result for non-ASCII text depends on that
     * charset.
     */
    public static String hashText(String originText) {
        if (originText == null) {
            return null;
        }
        // Set before each getInstance call so the catch block can log which of the two algorithms
        // failed.
        String checkAlgorithm = null;
        String result;
        try {
            byte[] b = originText.getBytes();
            checkAlgorithm = "SHA-1";
            byte[] hash1 = MessageDigest.getInstance(checkAlgorithm).digest(b);
            checkAlgorithm = "MD5";
            byte[] hash2 = MessageDigest.getInstance(checkAlgorithm).digest(b);
            result = HexUtils.toHexString(hash1) + HexUtils.toHexString(hash2);
        } catch (NoSuchAlgorithmException e) {
            logger.error("Failed to encode string because of missing algorithm: " + checkAlgorithm);
            result = null;
        }
        return result;
    }
}

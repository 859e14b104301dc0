/*
 * Shows a guide dialog about granting storage access through the system document picker, then
 * closes its activity once the dialog goes away. On a fresh start the activity shows a
 * non-cancelable dialog. Its picture is chosen from the device checks and the SDK level, and a
 * formatted message sits below it. RequireDocumentApiPermissionActivity starts this activity for a
 * result and opens the document tree picker when it ends, so dismissing this dialog is what moves
 * that flow forward.
 */
package com.alsato.emptyfolderclean.ui.activity.sd;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsato.emptyfolderclean.R;
import com.welvelix.common.storage.rom.HuaweiRom;
import com.welvelix.common.storage.rom.OppoRom;
import com.welvelix.common.ui.dialog.BaseDialog;

public class HowToEnableDocumentApiPermissionActivity extends ProfileAwareActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Only a fresh start shows the dialog. After recreation the fragment manager brings back
        // the earlier one, and showing it again would stack a second copy.
        if (savedInstanceState == null) {
            RequestSdcardPermissionDialog.newInstance().show(getSupportFragmentManager(), "RequestSdcardPermissionDialogFragment");
        }
    }
    
    public static final class RequestSdcardPermissionDialog extends BaseDialog {
        
        private ImageView imageView;
        
        private TextView messageView;

        /**
         * Arguments start as an empty Bundle, and setup() runs before the fragment is returned, so
         * callers only need to show it.
         */
        public static RequestSdcardPermissionDialog newInstance() {
            RequestSdcardPermissionDialog dialogFragment = new RequestSdcardPermissionDialog();
            dialogFragment.setArguments(new Bundle());
            dialogFragment.setup();
            return dialogFragment;
        }

        @Override
        public final Dialog onCreateDialog() {
            Builder builder = new Builder(getActivity());
            builder.setTitle(R.string.ei);
            // The button has no click handler of its own; the work that follows closing the dialog
            // is done in onDismiss.
            builder.setPositiveButton(getString(R.string.fr), null);
            View dialogView;
            dialogView = View.inflate(getActivity(), R.layout.aq, null);
            imageView = dialogView.findViewById(R.id.cv);
            // The first matching check wins, and the SDK level then picks the image within that
            // branch. Example: a device that passes none of the three checks and runs API 23
            // reaches the last branch. That branch tests only N, so the device gets R.drawable.eg
            // rather than an M-specific image.
            if (HuaweiRom.isEmui()) {
                int resId;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resId = R.drawable.ef;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    resId = R.drawable.ee;
                } else {
                    resId = R.drawable.ed;
                }
                
                imageView.setImageResource(resId);
            } else if (OppoRom.isColorOs()) {
                int resId;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resId = R.drawable.ei;
                } else {
                    resId = R.drawable.eh;
                }
                
                imageView.setImageResource(resId);
            } else if ("samsung".equalsIgnoreCase(Build.MANUFACTURER)) {
                int resId;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resId = R.drawable.el;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    resId = R.drawable.ek;
                } else {
                    resId = R.drawable.ej;
                }
                
                imageView.setImageResource(resId);
            } else {
                int resId;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    resId = R.drawable.em;
                } else {
                    resId = R.drawable.eg;
                }
                
                imageView.setImageResource(resId);
            }
            
            messageView = dialogView.findViewById(R.id.ih);
            
            // R.string.h6 is a format string that takes the text of R.string.ap as its argument.
            messageView.setText(getString(R.string.h6, getString(R.string.ap)));
            
            builder.customView = dialogView;
            AlertDialog dialog = builder.create();
            // Not cancelable, so the dialog closes only through its button; dismissal then runs
            // finishHostActivity.
            dialog.setCancelable(false);
            return dialog;
        }
        
        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            finishHostActivity();
        }
    }
}

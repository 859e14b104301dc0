/*
 * Shows a two-button dialog on a fresh start and finishes its activity whenever that dialog
 * closes. Only the positive button sets RESULT_OK; the negative button leaves the default canceled
 * result. RequireDocumentApiPermissionActivity acts on that result under its
 * enableExplorerRequestCode. On RESULT_OK it opens the system app details page, and on anything
 * else it finishes itself.
 */
package com.alsato.emptyfolderclean.ui.activity.sd;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alsato.emptyfolderclean.R;
import com.welvelix.common.ui.dialog.BaseDialog;

public class HowToEnableDocumentUIActivity extends ProfileAwareActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Like the SD card guide, a recreated activity keeps the dialog it restores.
        if (savedInstanceState == null) {
            EnableExplorerForMiuiDialog.newInstance().showDialog(this,"EnableExplorerForMiuiDialogFragment");
        }
    }
    
    public static final class EnableExplorerForMiuiDialog extends BaseDialog {
        
        public static EnableExplorerForMiuiDialog newInstance() {
            EnableExplorerForMiuiDialog fragment = new EnableExplorerForMiuiDialog();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public final Dialog onCreateDialog() {
            Builder builder = new Builder(getActivity()).setTitle(R.string.ef);
            builder.messageResId = R.string.de;
            
            return builder.setPositiveButton(getString(R.string.fr), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The result must be set before onDismiss finishes the activity, because the
                    // caller reads it as soon as this activity ends.
                    getActivity().setResult(Activity.RESULT_OK);
                }
            }).setNegativeButton(R.string.bd, null)
              .create();
        }
        
        @Override
        public final void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            finishHostActivity();
        }
    }
}

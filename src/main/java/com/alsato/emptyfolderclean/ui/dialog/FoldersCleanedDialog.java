/*
 * Shows how many folders were cleaned: newInstance packs the count into the fragment arguments,
 * onCreateDialog reads it back into the message, and the single button dismisses. After dismissal
 * it follows up with InstallAlsaToDialog unless the package named in onDismiss is already
 * installed.
 */
package com.alsato.emptyfolderclean.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.alsato.emptyfolderclean.R;
import com.welvelix.common.storage.SystemUtils;
import com.welvelix.common.ui.dialog.BaseDialog;

public final class FoldersCleanedDialog extends BaseDialog {
    /**
     * Bundle key shared by newInstance and onCreateDialog; both must use the same name or the count
     * reads back as 0.
     */
    private static String folderCountKey = "folders_cleaned_count";

    /**
     * Use this factory rather than the constructor, since onCreateDialog reads the count only from
     * the arguments set here.
     */
    public static FoldersCleanedDialog newInstance(int foldersCount) {
        FoldersCleanedDialog fragment = new FoldersCleanedDialog();
        Bundle b = new Bundle();
        b.putInt(folderCountKey, foldersCount);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog() {
        int foldersCount = getArguments().getInt(folderCountKey);
        BaseDialog.Builder builder = new BaseDialog.Builder(getActivity())
                .setTitle(R.string.bn);
        // The count fills the message format, so 3 cleaned folders puts 3 into the R.string.dh
        // text.
        builder.message = getString(R.string.dh, foldersCount);
        return builder
                .setPositiveButton(R.string.hm,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dismissDialog(getActivity());
                            }
                        }
                )
                .create();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Calls the base dismissal first, then possibly opens a second dialog on the same
        // activity.
        super.onDismiss(dialog);

        if (!SystemUtils.isPackageInstalled(getActivity(), "com.alsato.boost")) {
            InstallAlsaToDialog installAlsaToDialog = new InstallAlsaToDialog();
            installAlsaToDialog.setup();
            installAlsaToDialog.showDialog(getActivity(), "InstallAlsaToDialogFragment");
        }
    }
}

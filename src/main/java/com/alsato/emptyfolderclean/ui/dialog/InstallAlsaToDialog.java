/*
 * Builds a promotion dialog from a custom layout: the text shows a randomly generated figure, the
 * main button opens the market listing for another package and closes the dialog, and the image
 * only closes it. The builder's own title is hidden so the layout supplies all the content.
 */
package com.alsato.emptyfolderclean.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsato.emptyfolderclean.R;
import com.welvelix.common.ui.MarketLauncher;
import com.welvelix.common.ui.dialog.BaseDialog;

import java.util.Random;

public final class InstallAlsaToDialog extends BaseDialog {

    @Override
    public final Dialog onCreateDialog() {
        View view = View.inflate(getContext(), R.layout.ap, null);
        TextView textView = view.findViewById(R.id.ic);
        // nextFloat returns a value in [0, 1), so the formatted number always lies in [2.0, 3.0),
        // for example 2.37.
        textView.setText(getString(R.string.h4, new Random().nextFloat() + 2.0f));

        final Button button = view.findViewById(R.id.ah);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketLauncher.openMarket(getActivity(), "com.alsato.boost",
                        "empty-folder-cleaner", "internal-cross-promotion", "after-folder-clean", true);
                dismissDialog(getActivity());
            }
        });

        // Tapping this image dismisses without opening the market.
        ImageView imageView = view.findViewById(R.id.af);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog(getActivity());
            }
        });

        BaseDialog.Builder builder = new BaseDialog.Builder(getActivity());
        // The title flag and custom view are set as builder fields before create(), which reads
        // them; View.GONE hides the builder's own title area.
        builder.titleFlag = View.GONE;
        builder.customView = view;
        return builder.create();
    }
}

/*
 * A clickable span that passes taps to a supplied listener and draws its text in a fixed color
 * from the app resources. RequirePermissionDialogFragment uses it for the guide video link.
 */
package com.alsato.emptyfolderclean.ui.activity.sd;

import android.support.v4.content.ContextCompat;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.ui.activity.sd.RequireDocumentApiPermissionActivity.RequirePermissionDialogFragment;

final class PermissionLinkSpan extends ClickableSpan {
    final SpannableString text;
    final View.OnClickListener listener;
    final RequirePermissionDialogFragment dialogFragment;

    PermissionLinkSpan(RequirePermissionDialogFragment dialogFragment, View.OnClickListener listener, SpannableString text) {
        this.dialogFragment = dialogFragment;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public final void onClick(View widget) {
        // After the listener runs, the selection in the wrapped string collapses to a cursor at 0,
        // so the link does not stay selected after the tap.
        this.listener.onClick(widget);
        Selection.setSelection(this.text, 0);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // super keeps the default link styling and only the color is replaced. The fragment must
        // be attached for getContext() to resolve that color.
        super.updateDrawState(ds);
        ds.setColor(ContextCompat.getColor(this.dialogFragment.getContext(), R.color.ds));
    }
}

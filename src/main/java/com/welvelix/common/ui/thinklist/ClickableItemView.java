package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.view.View;

/**
 * A row that reports a tap with its id; without a listener a tap does nothing.
 */
public abstract class ClickableItemView extends ThinkListItemView {

    public interface OnThinkItemClickListener {
        void onThinkItemClick(int itemId);
    }

    private OnThinkItemClickListener listener;

    /**
     * The id given here is the one reported on each tap.
     */
    public ClickableItemView(Context context, int id) {
        super(context, id);
    }

    public void setThinkItemClickListener(OnThinkItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // getId returns the int this row was built with.
            listener.onThinkItemClick(getId());
        }
    }
}

package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.widget.TextView;

/**
 * A fixed row with a title and a value; it has no id and cannot be tapped.
 */
public class SimpleItemView extends ThinkListItemView {

    public SimpleItemView(Context context, String title, String value) {
        // NO_ID marks this row as having no id to report.
        super(context, NO_ID);
        ((TextView) findViewById(R.id.th_tv_list_item_text)).setText(title);
        ((TextView) findViewById(R.id.th_tv_list_item_value)).setText(value);
    }

    @Override
    protected int getLayout() {
        return R.layout.th_thinklist_item_view_text;
    }

    @Override
    protected boolean isSelectable() {
        return false;
    }
}

package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.widget.TextView;

/**
 * A clickable row with a title on the left and a value on the right.
 */
public class TextItemView extends ClickableItemView {

    private final TextView valueView;

    public TextItemView(Context context, int id, String title) {
        super(context, id);
        ((TextView) findViewById(R.id.th_tv_list_item_text)).setText(title);
        // The layout was already inflated by the superclass constructor, so the view can be found
        // here.
        valueView = (TextView) findViewById(R.id.th_tv_list_item_value);
    }

    @Override
    protected int getLayout() {
        return R.layout.th_thinklist_item_view_text;
    }

    public void setValue(String value) {
        valueView.setText(value);
    }
}

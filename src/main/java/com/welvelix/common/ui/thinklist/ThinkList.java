/*
 * Lays out an adapter's rows from top to bottom and gives each row its index.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A vertical list of ready-made rows. Each setAdapter call replaces all rows.
 */
public class ThinkList extends LinearLayout {

    public ThinkList(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ThinkList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(ItemViewAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            ThinkListItemView item = adapter.getItem(i);
            // A View can have only one parent. addView would throw if the row still sat in an
            // earlier list.
            if (item.getParent() != null) {
                ((ViewGroup) item.getParent()).removeView(item);
            }
            // The position is set before bindData, so bindData can already read getPosition.
            item.setPosition(i);
            item.bindData();
            addView(item);
        }
    }
}

/*
 * Gives a ThinkList its rows by count and by position.
 */
package com.welvelix.common.ui.thinklist;

import java.util.List;

/**
 * The rows a ThinkList shows, in order.
 */
public class ItemViewAdapter {

    /**
     * The list is kept as given and not copied. Later changes show only after the next setAdapter
     * call.
     */
    private final List<? extends ThinkListItemView> items;

    public ItemViewAdapter(List<? extends ThinkListItemView> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public ThinkListItemView getItem(int position) {
        return items.get(position);
    }
}

/*
 * Checks the list widgets. A TextToggleItemView reports its id and new state only when
 * shouldToggle allows the change, and a TextItemView reports its id on click. A ThinkRecyclerView
 * shows its empty view only while the adapter has no items. Item views are placed in a ThinkList
 * through an ItemViewAdapter before they are clicked.
 */
package com.welvelix.common.ui.thinklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThinkListTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * -1, together with a null reportedState, means nothing has been reported.
     */
    private int reportedId = -1;
    private Boolean reportedState;

    /**
     * allow is shouldToggle's answer to every tap: true lets the tap through and false vetoes it.
     * The toggle starts off.
     */
    private TextToggleItemView showToggle(final boolean allow) {
        TextToggleItemView toggle = new TextToggleItemView(context, 11, "Scan Android folder", false);
        toggle.setToggleButtonClickListener(new TextToggleItemView.ToggleButtonClickListener() {
            @Override
            public boolean shouldToggle(int id, boolean isOn) {
                return allow;
            }

            @Override
            public void onToggled(int id, boolean isOn) {
                reportedId = id;
                reportedState = isOn;
            }
        });
        // The ThinkList exists only to host the item and is neither kept nor attached to a window.
        new ThinkList(context).setAdapter(new ItemViewAdapter(Arrays.asList(toggle)));
        return toggle;
    }

    @Test
    public void toggleReportsItsIdAndNewState() {
        TextToggleItemView toggle = showToggle(true);
        assertEquals("Scan Android folder",
                ((TextView) toggle.findViewById(R.id.th_tv_list_item_text)).getText().toString());

        // The tap turns the toggle from off to on, so the listener should get id 11 and true.
        toggle.findViewById(R.id.th_toggle_button).performClick();

        assertEquals(11, reportedId);
        assertEquals(Boolean.TRUE, reportedState);
        assertTrue(toggle.getToggleButtonStatus());
    }

    @Test
    public void vetoedToggleKeepsStateAndReportsNothing() {
        TextToggleItemView toggle = showToggle(false);

        toggle.findViewById(R.id.th_toggle_button).performClick();

        assertFalse(toggle.getToggleButtonStatus());
        // onToggled never ran, so reportedState keeps its initial null.
        assertEquals(null, reportedState);
    }

    @Test
    public void textItemClickReportsItsId() {
        TextItemView item = new TextItemView(context, 4, "Rate");
        item.setThinkItemClickListener(itemId -> reportedId = itemId);
        new ThinkList(context).setAdapter(new ItemViewAdapter(Arrays.asList(item)));

        item.performClick();

        assertEquals(4, reportedId);
    }

    @Test
    public void recyclerEmptyViewFollowsRemovedAndInsertedItems() {
        final List<String> folders = new ArrayList<>(Arrays.asList("Download/old"));
        // The adapter reads folders live, so the list must change before each notify call.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(context)) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(folders.get(position));
            }

            @Override
            public int getItemCount() {
                return folders.size();
            }
        };
        ThinkRecyclerView list = new ThinkRecyclerView(context);
        View emptyView = new View(context);
        // The empty view is set before the adapter, and setting an adapter that already holds one
        // item keeps it hidden.
        list.setEmptyView(emptyView);
        list.setAdapter(adapter);
        assertEquals(View.GONE, emptyView.getVisibility());

        folders.remove(0);
        // Removing the only item leaves a count of 0, and this notify is what makes the empty view
        // show.
        adapter.notifyItemRemoved(0);
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        folders.add("DCIM/.thumbnails");
        // One item again, so the notify hides the empty view.
        adapter.notifyItemInserted(0);
        assertEquals(View.GONE, emptyView.getVisibility());
    }
}

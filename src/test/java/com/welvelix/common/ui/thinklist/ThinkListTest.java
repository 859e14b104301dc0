package com.welvelix.common.ui.thinklist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ThinkListTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private int reportedId = -1;
    private Boolean reportedState;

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
        new ThinkList(context).setAdapter(new ItemViewAdapter(Arrays.asList(toggle)));
        return toggle;
    }

    @Test
    public void toggleReportsItsIdAndNewState() {
        TextToggleItemView toggle = showToggle(true);
        assertEquals("Scan Android folder",
                ((TextView) toggle.findViewById(R.id.th_tv_list_item_text)).getText().toString());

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
}

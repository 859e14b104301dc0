/*
 * Checks BaseDialog through TestDialog, whose onCreateDialog builds whatever a test's Content
 * lambda makes from a fresh Builder and adds a show listener of its own. show() starts a host
 * activity, shows the dialog under a tag, idles so the fragment's dialog exists, keeps the
 * fragment in lastDialog and returns its AlertDialog. The tests read views by id to see which
 * parts are visible, click the button and list rows, and run a stop/start cycle to check how often
 * onShow runs.
 */
package com.welvelix.common.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welvelix.common.activity.DialogActivity;
import com.welvelix.common.analytics.AnalyticsManager;
import com.welvelix.common.ui.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BaseDialogTest {

    /**
     * Empty host; showDialog only needs an activity of this type to attach the fragment to.
     */
    public static class HostActivity extends DialogActivity {
    }

    /**
     * Builds its dialog from the Builder the test hands it.
     */
    public static class TestDialog extends BaseDialog<HostActivity> {
        /**
         * Lets each test choose the title, message, items, buttons or custom view.
         */
        interface Content {
            Dialog build(Builder builder);
        }

        Content content;
        /**
         * Counts onShow calls. A count of 1 after a stop/start cycle shows BaseDialog does not
         * call onShow again when the dialog reappears.
         */
        int shown;
        boolean ownShowListenerRan;

        @Override
        public Dialog onCreateDialog() {
            Dialog dialog = content.build(new Builder(getActivity()));
            // Added after Content has built the dialog, so ownShowListenerRan shows whether
            // BaseDialog keeps a listener that is already on the dialog.
            dialog.setOnShowListener(d -> ownShowListenerRan = true);
            return dialog;
        }

        @Override
        public void onShow() {
            shown++;
        }
    }

    @Before
    public void setApplication() {
        // MainApplication does this at start; the activities' lifecycle tracking needs it.
        AnalyticsManager.getInstance().application = RuntimeEnvironment.getApplication();
    }

    private int clickedButton;
    /**
     * -1 means no row has been clicked.
     */
    private int clickedItem = -1;

    private AlertDialog show(TestDialog.Content content) {
        HostActivity host = Robolectric.setupActivity(HostActivity.class);
        TestDialog dialog = new TestDialog();
        dialog.content = content;
        dialog.showDialog(host, "TestDialog");
        shadowOf(Looper.getMainLooper()).idle();
        lastDialog = dialog;
        // The cast holds only when Content returns a support AlertDialog, as builder.create() is
        // expected to.
        return (AlertDialog) dialog.getDialog();
    }

    private TestDialog lastDialog;

    @Test
    public void showsTitleMessageItemsAndButtonsThatCallBack() {
        AlertDialog dialog = show(builder -> {
            builder.title = "Launch Count";
            builder.message = "Pick an action";
            // Each row carries an id and a label, and the listener receives the clicked position.
            builder.setItems(Arrays.asList(new BaseDialog.ListItem(0, "Reset to 0"),
                    new BaseDialog.ListItem(1, "Increase")), (d, which) -> clickedItem = which);
            builder.setPositiveButton("Done", (d, which) -> clickedButton = which);
            return builder.create();
        });

        assertTrue(dialog.isShowing());
        assertEquals("Launch Count", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        TextView message = (TextView) dialog.findViewById(R.id.tv_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Pick an action", message.getText().toString());
        ListView list = (ListView) dialog.findViewById(R.id.lv_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Asking the adapter for row 1 builds it directly, without a layout pass.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Increase", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs anything the click posted before the recorded value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clickedButton);
        // Position 1 and id 0 reach the items listener, which stores the position, 1.
        list.performItemClick(row, 1, 0);
        assertEquals(1, clickedItem);
    }

    @Test
    public void showsMessageAndCustomViewTogether() {
        final EditText field = new EditText(Robolectric.setupActivity(HostActivity.class));
        AlertDialog dialog = show(builder -> {
            builder.message = "Enter the password";
            builder.customView = field;
            return builder.create();
        });

        TextView message = (TextView) dialog.findViewById(R.id.tv_message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("Enter the password", message.getText().toString());
        // The custom view goes into ll_content alongside the message, not in its place.
        assertSame(dialog.findViewById(R.id.ll_content), field.getParent());
        assertEquals(View.VISIBLE, field.getVisibility());
    }

    @Test
    public void onShowRunsOnceAndKeepsTheDialogsOwnShowListener() {
        show(builder -> builder.create());
        // DialogFragment hides its dialog on stop and shows it again on start, as after a trip to
        // the background.
        lastDialog.onStop();
        lastDialog.onStart();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, lastDialog.shown);
        assertTrue(lastDialog.ownShowListenerRan);
    }
}

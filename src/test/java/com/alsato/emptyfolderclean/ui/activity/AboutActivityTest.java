/*
 * Checks the hidden entry to the developer screen. A long click on the view with id i_ opens a
 * confirmation dialog with a passphrase field while the door setting is closed. When the door is
 * open, the long click opens DeveloperActivity at once.
 */
package com.alsato.emptyfolderclean.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alsato.emptyfolderclean.R;
import com.alsato.emptyfolderclean.common.AppSettings;
import com.alsato.emptyfolderclean.ui.activity.developer.DeveloperActivity;
import com.welvelix.common.permissionguide.PermissionGuideManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    /** The next test's MainApplication initialises the permission guide again, as a new process would. */
    @After
    public void endApp() {
        // Resets the permission guide so the next test's application can set it up again.
        PermissionGuideManager.getInstance().guideDisplay = null;
    }


    /**
     * Searches the tree depth first and returns the first EditText found. It returns null if the
     * tree has none.
     */
    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void emptyOrWrongPassphraseKeepsTheDoorShut() {
        Context context = RuntimeEnvironment.getApplication();
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.i_).performLongClick();
        // Idling lets the pending fragment transaction commit, so the dialog can be found by its
        // tag.
        ShadowLooper.idleMainLooper();
        AboutActivity.DeveloperConfirmDialog dialog = (AboutActivity.DeveloperConfirmDialog)
                activity.getSupportFragmentManager().findFragmentByTag("developerPanelConfirmDialog");
        // The fragment's dialog is an AlertDialog, so its positive button can be clicked directly.
        AlertDialog alertDialog = (AlertDialog) dialog.getDialog();
        EditText field = findEditText(alertDialog.getWindow().getDecorView());
        assertTrue(field.isShown());

        // Both the empty string and a wrong phrase must leave the dialog open, the door closed and
        // nothing started.
        for (String entry : new String[]{"", "open sesame"}) {
            field.setText(entry);
            // Clearing the animation first means the next check proves that this click started a
            // new one, such as a shake.
            field.clearAnimation();
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            assertNotNull(field.getAnimation());
            // Runs anything the click posted, so a dialog dismissal or activity start done later
            // would also be caught.
            ShadowLooper.idleMainLooper();
            assertTrue(alertDialog.isShowing());
            assertFalse(AppSettings.isDeveloperDoorOpened(context));
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
    }

    @Test
    public void anOpenDoorGoesStraightToTheDeveloperScreen() {
        // Opening the door before the activity is built sends the long click down the direct path.
        AppSettings.openDeveloperDoor(RuntimeEnvironment.getApplication());
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.i_).performLongClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeveloperActivity.class.getName(), intent.getComponent().getClassName());
        // The About screen closes itself after starting the developer screen.
        assertTrue(activity.isFinishing());
    }
}

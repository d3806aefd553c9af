/*
 * Checks the dialog shown for a camera permission that was denied for good, on a bare Activity.
 * The message is the camera denial text and the positive button offers the settings. The negative
 * button finishes the activity.
 */
package com.calnevex.dealerapp.pro.logic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.calnevex.dealerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionDialogsTest {
    @Test
    public void aPermissionDeniedForGoodExplainsItselfAndDenyingAgainClosesTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // With the last argument true, the dialog is the denied-for-good variant whose texts are
        // asserted below.
        PermissionDialogs.showPermissionDialog(activity, 1, Manifest.permission.CAMERA, true);

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        TextView message = (TextView) dialog.findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.camera_permission_perm_denial), message.getText().toString());
        assertEquals(activity.getString(R.string.go_to_settings),
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // The main looper is idled after the click so that anything the handler queued runs before
        // isFinishing is read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}

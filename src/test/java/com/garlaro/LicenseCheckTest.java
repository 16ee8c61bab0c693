/*
 * Launching LicenseCheck as the launcher entry point must show an alert dialog and start no other
 * activity, and the dialog's positive button must finish the activity.
 */
package com.garlaro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class LicenseCheckTest extends AppTestBase {
    @Test
    public void launcherShowsNotLicensedDialogWhoseButtonFinishes() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        LicenseCheck licenseCheck = Robolectric.buildActivity(LicenseCheck.class, launcher).setup().get();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // A null next started activity here means the check started nothing else, neither the
        // loader nor any other screen.
        assertEquals(null, shadowOf(licenseCheck).getNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(licenseCheck.isFinishing());
    }
}

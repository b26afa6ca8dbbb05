/*
 * Runs the scanner screen twice in a row under Robolectric. The first launch shows the camera
 * explanation dialog, and its negative button stores the refusal time in SpUtil. The second launch
 * must then show no dialog of its own.
 */
package com.ralrevo.app.ui.activity

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.utils.SpUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Without the camera permission the scanner asks for it, and not again for 48 hours once refused. */
@RunWith(RobolectricTestRunner::class)
class ScannerActivityTest {

    @Test
    fun aRefusalSilencesThePermissionDialogForTheNextLaunch() {
        Robolectric.buildActivity(ScannerActivity::class.java).setup()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        assertEquals("The camera is needed to scan the QR code.", dialog.contentView!!.text.toString())
        // The negative button is the refusal whose time the next line reads back.
        dialog.getActionButton(DialogAction.NEGATIVE).performClick()
        // The stored time must be less than a minute old, so it was this click that wrote it and
        // not a value left over from before.
        assertTrue(System.currentTimeMillis() - SpUtil.getInstance().getLong("camera_permissions_disagree") < 60_000)

        Robolectric.buildActivity(ScannerActivity::class.java).setup()
        // A count of 1 means only the first launch's dialog was ever shown. The second launch,
        // made right after the refusal, added none.
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}

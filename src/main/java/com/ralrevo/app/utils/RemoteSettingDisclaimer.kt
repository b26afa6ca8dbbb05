/*
 * Runs onAccepted at once when LoginBeanUtil.isSA() is true. Otherwise it shows a dialog that runs
 * onAccepted only after the disclaimer checkbox is ticked and Agree is pressed.
 */
package com.ralrevo.app.utils

import android.content.Context
import android.view.LayoutInflater
import android.widget.CheckBox
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R

fun showRemoteSettingDisclaimer(context: Context, onAccepted: () -> Unit) {
    if (LoginBeanUtil.isSA()) {
        onAccepted()
        return
    }
    val customView =
        LayoutInflater.from(context).inflate(R.layout.dialog_remote_setting_disclaimer, null)
    val checkbox = customView.findViewById<CheckBox>(R.id.disclaimerAcceptedCheckBox)!!
    // With cancelable(false) and autoDismiss(false), back presses, outside taps and button presses
    // don't close the dialog; it closes only through the explicit dismiss calls in the handlers.
    val dialog = MaterialDialog.Builder(context)
        .title(R.string.remote_setting)
        .customView(customView, false)
        .positiveText(R.string.agree)
        .negativeText(R.string.no)
        .cancelable(false)
        .onPositive { currentDialog, _ ->
            if (checkbox.isChecked) {
                // If the box is unticked, pressing Agree does nothing and the dialog stays open.
                currentDialog.dismiss()
                onAccepted()
            }
        }
        .onNegative { currentDialog, _ ->
            currentDialog.dismiss()
        }
        .autoDismiss(false)
        .build()
    dialog.show()
    // Agree starts disabled after show, and the listener below then keeps it in step with the
    // checkbox. onPositive also checks isChecked again.
    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false)
    checkbox.setOnCheckedChangeListener { _, isChecked ->
        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(isChecked)
    }
}

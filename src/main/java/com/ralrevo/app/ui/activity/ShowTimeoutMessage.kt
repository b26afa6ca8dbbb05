/*
 * Puts the connect-failed string into the loading dialog caption, without showing the dialog.
 */
package com.ralrevo.app.ui.activity

import com.ralrevo.app.R

internal fun OperationActivity.showTimeoutMessage() {
    mLoadingDialog.updateMessage(getString(R.string.message_socket_connect_failed))
}

/*
 * Sets the loading dialog's caption to the connect-failed string, without showing the dialog.
 */
package com.ralrevo.app.ui.activity

import com.ralrevo.app.R

internal fun OperationActivity.showShortTimeoutMessage() {
    mLoadingDialog.updateMessage(getString(R.string.message_socket_connect_failed))
}

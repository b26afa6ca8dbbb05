/*
 * Adds one second to the time shown in timeTextView; if parsing gives null, the text stays
 * unchanged.
 */
package com.ralrevo.app.ui.activity

import java.util.Date
import dateutil.DateFormatter

internal fun OperationActivity.advanceClockTime() {
    DateFormatter.parse(viewBinding.timeTextView.text.toString())?.let { date ->
        val newTime = date.time + 1000
        viewBinding.timeTextView.text = DateFormatter.format(Date(newTime))
    }
}

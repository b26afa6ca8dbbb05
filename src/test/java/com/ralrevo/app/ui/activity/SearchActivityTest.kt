/*
 * Starts the search screen with a history list packed by IntentDataHelper and the allowDelete flag
 * set, then checks what the list shows and what the screen hands back. The test removes one entry
 * by long press and confirmation, then submits a query through the keyboard's search action. Last,
 * it reads the result code and extras the activity set as it finished.
 */
package com.ralrevo.app.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ListView
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.ralrevo.app.R
import com.ralrevo.app.utils.IntentDataHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The station list's search screen: its history in, the query and the edited history out. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Test
    fun historyDropsBlanksDeletesOnLongPressAndReturnsQueryAndEditedHistory() {
        val intent = Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
            .putExtra("searchListKey", IntentDataHelper.putData(listOf("sun", " ", "farm")))
            .putExtra("allowDelete", true)
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val listView = activity.findViewById<ListView>(R.id.listView)!!
        // The entry made only of a space is left out, so the adapter holds two of the three
        // strings passed in, in their original order.
        assertEquals(listOf("sun", "farm"), (0 until listView.adapter.count).map { listView.adapter.getItem(it) })

        // The long press on position 0 opens a confirmation whose positive button removes "sun",
        // so only "farm" is left in the history.
        listView.onItemLongClickListener.onItemLongClick(listView, null, 0, 0L)
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        activity.findViewById<EditText>(R.id.searchEditView)!!.apply { setText("farm") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Runs the main looper's pending work so the steps posted by the search action are done
        // before the result is read.
        shadowOf(Looper.getMainLooper()).idle()

        val result = shadowOf(activity)
        assertEquals(101, result.resultCode)
        assertEquals("farm", result.resultIntent.getStringExtra("queryText"))
        // The history comes back through IntentDataHelper under the same key it went in with, now
        // without the deleted entry.
        assertEquals(listOf("farm"), IntentDataHelper.getData<List<String>>(result.resultIntent.getStringExtra("searchListKey")!!))
    }
}

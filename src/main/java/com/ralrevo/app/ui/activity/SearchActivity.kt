/*
 * Shows a list of strings passed in through IntentDataHelper. Typing filters the list, and tapping
 * an entry copies it into the search box. When the caller allows it, a long press asks for
 * confirmation and deletes the entry. Every exit (back, a tap on the title bar, the keyboard
 * search action) finishes with result code 101. Only the search action adds the typed text as
 * "queryText". When deleting is allowed and the last confirmed delete succeeded, the edited list
 * is stored again and its new key is returned as "searchListKey". initData sets textList and
 * allowDelete, and the listeners read them.
 */
package com.ralrevo.app.ui.activity

import androidx.activity.OnBackPressedCallback
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import app.util.StringUtils
import com.ralrevo.app.R
import com.ralrevo.app.base.BaseActivity
import com.ralrevo.app.databinding.ActivitySearchBinding
import com.ralrevo.app.utils.IntentDataHelper

class SearchActivity : BaseActivity() {
    private val viewBinding: ActivitySearchBinding by lazy { ActivitySearchBinding.inflate(layoutInflater) }
    /**
     * initData replaces this with a mutable list, and the long-press delete casts it to
     * MutableCollection to remove entries.
     */
    private var textList: List<String> = ArrayList()
    private var allowDelete = false
    /**
     * Lazy, so the adapter is built the first time it is used, over whichever list textList holds
     * at that moment.
     */
    private val spinnerArrayAdapter: ArrayAdapter<String> by lazy { ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, textList) }
    /**
     * Holds the result of the most recent confirmed remove only, so a later remove that finds
     * nothing sets it back to false.
     */
    private var deleted = false

    override fun bindView() {
        setContentView(viewBinding.root)
    }

    override fun initData() {
        super.initData()
        val searchListKey = intent.getStringExtra("searchListKey")
        if (searchListKey != null) {
            @Suppress("UNCHECKED_CAST")
            val list = IntentDataHelper.getData(searchListKey) as List<String>?
            if (list != null) {
                // Blank entries are dropped, and the result is copied into a mutable list so
                // deletions can remove from it.
                textList = list.filter { StringUtils.isNotBlank(it) }.toMutableList()
                spinnerArrayAdapter.clear()
                spinnerArrayAdapter.addAll(textList)
            }
        }
        val hint = intent.getStringExtra("hint")
        if (hint != null) {
            viewBinding.searchEditView.hint = hint
        }
        // Defaults to false, so long presses do nothing unless the caller opts in.
        allowDelete = intent.getBooleanExtra("allowDelete", false)
    }

    override fun initListener() {
        super.initListener()
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val intent = Intent()
                // The list goes back only when it was changed, so an untouched caller gets no new
                // key.
                if (allowDelete && deleted) {
                    intent.putExtra("searchListKey", IntentDataHelper.putData(textList))
                }
                setResult(101, intent)
                finish()
            }
        })
        // Tapping the title bar ends the screen exactly as the back handler does.
        viewBinding.titleBar.setOnClickListener {
            val intent = Intent()
            if (allowDelete && deleted) {
                intent.putExtra("searchListKey", IntentDataHelper.putData(textList))
            }
            setResult(101, intent)
            finish()
        }
        viewBinding.listView.setAdapter(spinnerArrayAdapter)
        // Lets afterTextChanged narrow the rows through setFilterText.
        viewBinding.listView.isTextFilterEnabled = true
        viewBinding.searchEditView.setOnEditorActionListener { v: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val intent = Intent()
                intent.putExtra("queryText", v.text.toString())
                if (allowDelete && deleted) {
                    intent.putExtra("searchListKey", IntentDataHelper.putData(textList))
                }
                setResult(101, intent)
                finish()
            }
            // Returns true for every editor action, so non-search actions are consumed too and do
            // nothing.
            true
        }
        viewBinding.searchEditView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Blank or whitespace-only text clears the filter, so the full list shows again.
                if (StringUtils.isNotBlank(s.toString())) {
                    viewBinding.listView.setFilterText(s.toString())
                } else {
                    viewBinding.listView.clearTextFilter()
                }
            }
        })
        viewBinding.listView.setOnItemClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            viewBinding.searchEditView.post {
                viewBinding.searchEditView.requestFocus()
                val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.showSoftInput(viewBinding.searchEditView, 1)
                viewBinding.searchEditView.setText(spinnerArrayAdapter.getItem(position) ?: "")
                viewBinding.searchEditView.setSelection(viewBinding.searchEditView.text?.length ?: 0)
            }
        }
        viewBinding.listView.setOnItemLongClickListener { _: AdapterView<*>?, _: View?, position: Int, _: Long ->
            if (allowDelete) {
                val text = spinnerArrayAdapter.getItem(position)
                MaterialDialog.Builder(this@SearchActivity).iconRes(R.drawable.d16_cancel).title(getString(R.string.home_protect_mode))
                    .content(getString(R.string.delete_desc_2) + "(" + text + ")")
                    .positiveText(R.string.clear_yes).negativeText(R.string.clear_no)
                    .onPositive { _: MaterialDialog, _: DialogAction ->
                        @Suppress("UNCHECKED_CAST")
                        deleted = (textList as MutableCollection<String?>).remove(text)
                        // Also removed from the adapter so the visible rows match textList once
                        // the dialog is confirmed.
                        spinnerArrayAdapter.remove(text)
                    }
                    .cancelable(true)
                    .autoDismiss(true)
                    .show()
                // Returning true consumes the long press; when deleting is not allowed, returning
                // false leaves the press unhandled.
                return@setOnItemLongClickListener true
            }
            return@setOnItemLongClickListener false
        }
    }

    override fun initView() {
        super.initView()
    }

    companion object {
        private const val TAG = "SearchActivity"
    }
}

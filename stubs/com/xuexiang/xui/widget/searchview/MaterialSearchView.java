// Stand-in for XUI's MaterialSearchView: a search box shown over the screen, with past searches offered as suggestions while typing.
package com.xuexiang.xui.widget.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MaterialSearchView extends FrameLayout {

    public interface OnQueryTextListener {
        boolean onQueryTextSubmit(String query);

        boolean onQueryTextChange(String newText);
    }

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText mSearchText;
    private final ListView mSuggestionsList;
    private final List<String> mShown = new ArrayList<>();
    private final ArrayAdapter<String> mSuggestionsAdapter;
    private String[] mSuggestions = new String[0];
    private OnQueryTextListener mOnQueryTextListener;
    private SearchViewListener mSearchViewListener;
    private boolean mSearchOpen;
    private boolean mEllipsize;
    private boolean mSubmitOnClick;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Builds only a text box above a suggestion list; the library's search view also has back and
     * clear buttons in its bar.
     */
    public MaterialSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xffffffff);
        mSearchText = new EditText(context);
        mSearchText.setSingleLine();
        mSearchText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSuggestionsList = new ListView(context);
        mSuggestionsAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, mShown) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setSingleLine(mEllipsize);
                view.setEllipsize(mEllipsize ? TextUtils.TruncateAt.END : null);
                return view;
            }
        };
        mSuggestionsList.setAdapter(mSuggestionsAdapter);
        content.addView(mSearchText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        content.addView(mSuggestionsList, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setVisibility(GONE);

        mSearchText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                submitQuery();
                return true;
            }
            return false;
        });
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filterSuggestions(s.toString());
                if (mOnQueryTextListener != null) {
                    mOnQueryTextListener.onQueryTextChange(s.toString());
                }
            }
        });
        mSuggestionsList.setOnItemClickListener((parent, view, position, id) ->
                setQuery(mShown.get(position), mSubmitOnClick));
    }

    private void filterSuggestions(String typed) {
        mShown.clear();
        for (String suggestion : mSuggestions) {
            if (!TextUtils.isEmpty(suggestion) && suggestion.toLowerCase().contains(typed.toLowerCase())) {
                mShown.add(suggestion);
            }
        }
        mSuggestionsAdapter.notifyDataSetChanged();
    }

    /** Submits the typed text; unless the listener handles it, the search view then closes. */
    private void submitQuery() {
        String query = mSearchText.getText().toString();
        if (mOnQueryTextListener == null || !mOnQueryTextListener.onQueryTextSubmit(query)) {
            closeSearch();
        }
    }

    public void setQuery(CharSequence query, boolean submit) {
        mSearchText.setText(query);
        if (query != null) {
            mSearchText.setSelection(mSearchText.length());
        }
        if (submit && !TextUtils.isEmpty(query)) {
            submitQuery();
        }
    }

    public void setSuggestions(String[] suggestions) {
        mSuggestions = suggestions == null ? new String[0] : suggestions;
        filterSuggestions(mSearchText.getText().toString());
    }

    /**
     * Shows at once, with no reveal animation, unlike XUI's view, which can animate when it opens.
     */
    public void showSearch() {
        if (mSearchOpen) {
            return;
        }
        mSearchOpen = true;
        setVisibility(VISIBLE);
        mSearchText.requestFocus();
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewShown();
        }
    }

    public void closeSearch() {
        if (!mSearchOpen) {
            return;
        }
        mSearchOpen = false;
        mSearchText.setText(null);
        mSearchText.clearFocus();
        setVisibility(GONE);
        if (mSearchViewListener != null) {
            mSearchViewListener.onSearchViewClosed();
        }
    }

    public boolean isSearchOpen() {
        return mSearchOpen;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        mSearchViewListener = listener;
    }

    /** This stand-in has no voice input button, so there is none to show or hide. */
    public void setVoiceSearch(boolean voiceSearch) {
    }

    public void setEllipsize(boolean ellipsize) {
        mEllipsize = ellipsize;
        mSuggestionsAdapter.notifyDataSetChanged();
    }

    public void setSubmitOnClick(boolean submit) {
        mSubmitOnClick = submit;
    }
}

/*
 * Wraps a single-line EditText built in code, and stays GONE until show is called. Hiding does not
 * clear the field, so the typed text is still there on the next show unless clearData empties it.
 * The listener can be null or replaced at any time, because it is read when the search key fires.
 */
package com.ixlenia.ready.view.customviews.floatingsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.ixlenia.utils.AndroidUtils;

/**
 * A search field floating over the screen. show() opens it with the keyboard; the search key
 * submits the text to the listener and closes it.
 */
public class FloatingSearch extends FrameLayout {
    private EditText editText;
    private FloatingSearchListener listener;

    public FloatingSearch(Context context) {
        this(context, null);
    }

    public FloatingSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions return false, so their default handling still applies.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            // With no listener set, the search key still closes the view; the text is just not
            // reported.
            if (listener != null) {
                listener.onSubmitted(editText.getText().toString());
            }
            // hide runs after the callback, so the listener sees the view while it is still
            // visible.
            hide();
            return true;
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The view starts hidden, and show is the only method here that makes it visible.
        setVisibility(GONE);
    }

    public void clearData() {
        editText.setText("");
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public void setListener(FloatingSearchListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
        editText.requestFocus();
        AndroidUtils.showKeyboard(editText);
    }

    public void hide() {
        AndroidUtils.hideKeyboard(editText);
        setVisibility(GONE);
    }

    public interface FloatingSearchListener {
        void onSubmitted(String terms);

        void onSearchResultClicked(SearchResult item);
    }
}

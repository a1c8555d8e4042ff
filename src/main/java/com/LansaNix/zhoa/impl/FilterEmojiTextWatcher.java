/*
 * After every edit, strips code points in the emoji ranges, variation selector 16 and zero-width
 * joiners from the whole text, plus CR and LF when the field is single-line, and writes the result
 * back only if something was removed.
 */
package com.LansaNix.zhoa.impl;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps emoji out of a field (the server stores plain text); a single-line field also loses line
 * breaks.
 */
public class FilterEmojiTextWatcher implements TextWatcher {
    private final EditText mEditText;
    private final boolean mSingleLine;

    public FilterEmojiTextWatcher(EditText editText, boolean singleLine) {
        mEditText = editText;
        mSingleLine = singleLine;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        String filtered = text.replaceAll("[\\x{1F000}-\\x{1FAFF}\\x{2600}-\\x{27BF}\\x{FE0F}\\x{200D}]", "");
        if (mSingleLine) {
            filtered = filtered.replaceAll("[\\r\\n]", "");
        }
        // If this watcher is attached to the same field, setText reruns it; that second pass
        // changes nothing, so this check stops the loop. Example: "a\nb" in a single-line field
        // becomes "ab", with the cursor after b.
        if (!filtered.equals(text)) {
            mEditText.setText(filtered);
            mEditText.setSelection(filtered.length());
        }
    }
}

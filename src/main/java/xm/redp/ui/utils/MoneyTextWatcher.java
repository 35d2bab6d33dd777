/*
 * Rewrites the EditText only from onTextChanged; the before and after callbacks do nothing.
 */
package xm.redp.ui.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an amount to at most two decimals; ".5" becomes "0.5" and "05" becomes "5".
 */
public class MoneyTextWatcher implements TextWatcher {
    private EditText editText;

    public MoneyTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        String fixed = text;
        int dot = fixed.indexOf('.');
        // Digits past the second decimal are cut: "1.234" has three digits after the dot, so
        // substring(0, dot + 3) gives "1.23".
        if (dot >= 0 && fixed.length() - dot - 1 > 2) {
            fixed = fixed.substring(0, dot + 3);
        }
        if (fixed.startsWith(".")) {
            fixed = "0" + fixed;
        }
        // One leading zero before a digit is dropped, so "05" becomes "5", while "0.5" keeps its
        // zero because '.' is not a digit.
        if (fixed.length() > 1 && fixed.charAt(0) == '0' && Character.isDigit(fixed.charAt(1))) {
            fixed = fixed.substring(1);
        }
        // The text is written back only when it changed, and the cursor is then moved to the end;
        // this avoids the loop setText would start if the watcher listens on the same field.
        if (!fixed.equals(text)) {
            editText.setText(fixed);
            editText.setSelection(fixed.length());
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

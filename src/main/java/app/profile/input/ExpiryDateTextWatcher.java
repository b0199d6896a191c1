/*
 * Rewrites the field after each edit into MM/YY form, keeping at most four digits and moving the
 * cursor to the end after a rewrite.
 */
package app.profile.input;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps an expiry date as MM/YY: at most four digits, with a slash after the month. */
public class ExpiryDateTextWatcher implements TextWatcher {
    private final EditText input;

    public ExpiryDateTextWatcher(EditText input) {
        this.input = input;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        // Example: "1225" becomes "12/25", "123456" is cut to "12/34", and "12" stays as it is
        // with no slash until a third digit arrives.
        String date = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
        // The replace fires this watcher again, and comparing first stops that second pass from
        // rewriting the text once more.
        if (!date.equals(s.toString())) {
            s.replace(0, s.length(), date);
            input.setSelection(date.length());
        }
    }
}

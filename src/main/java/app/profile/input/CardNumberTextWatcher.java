package app.profile.input;

import android.text.Editable;
import android.text.TextWatcher;

/** Keeps a card number's digits in groups of four: "4111 1111 1111 1111". */
public class CardNumberTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // All non-digits, the spaces added earlier among them, are dropped first, so each edit
        // regroups from the bare digits.
        String digits = s.toString().replaceAll("\\D", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A space goes before every fourth digit after the first, so 16 digits make 19
            // characters; no length limit applies here.
            if (i > 0 && i % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // The replacement calls this again, and then the text is already grouped.
        if (!grouped.toString().equals(s.toString())) {
            s.replace(0, s.length(), grouped);
        }
    }
}

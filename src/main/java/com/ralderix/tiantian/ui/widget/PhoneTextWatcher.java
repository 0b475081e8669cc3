/*
 * Reformats a number as the user types, keeping spaces only at positions 3 and 8, so eleven digits
 * read as 123 4567 8901, and puts the cursor back where the edit left it. Writing the formatted
 * text back into the EditText fires this watcher again. On that pass the text is already
 * formatted, so nothing changes and the cycle ends.
 */
package com.ralderix.tiantian.ui.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public class PhoneTextWatcher implements TextWatcher {
    private EditText editText;

    public PhoneTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        if (s == null || s.length() == 0 ) {
            return ;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            if (i != 3 && i!= 8 && s.charAt(i) == ' ') {
                continue;
            } else {
                sb.append(s.charAt(i));
                // When the builder reaches 4 or 9 characters with a digit last, a space goes in
                // before that digit: 1234 becomes 123 4.
                if ((sb.length() == 4 || sb.length() == 9)
                        && sb.charAt(sb.length() - 1) != ' ') {
                    sb.insert(sb.length() - 1, ' ');
                }
            }
        }



        if (!sb.toString().equals(s.toString())) {
            // start + 1 is the position just after a one-character insert.
            int index = start + 1;

            // Moves the cursor past an inserted separator when typing, or before it when deleting.
            // A dropped space leaves the text shorter than start.
            if (start < sb.length() && sb.charAt(start) == ' ') {
                if (before == 0) {
                    index++;
                } else {
                    index--;
                }
            } else {
                if (before == 1) {
                    index--;
                }
            }

                editText.setText(sb.toString());

            editText.setSelection(Math.min(index, sb.length()));

        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}

package com.ralderix.tiantian.ui.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 用于动态调整字体的EditText
 */
public class VariableSizeEditText extends AppCompatEditText implements TextWatcher {
    private Context context;

    public VariableSizeEditText(Context context) {
        this(context, null);
    }

    public VariableSizeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VariableSizeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Registers itself as its own watcher, so the weight follows every edit, including
        // setText; text given in the layout was set before, so its weight is applied here.
        addTextChangedListener(this);
        onTextChanged(getText(), 0, 0, getText().length());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Resets the typeface family to DEFAULT on every change, so any family set from XML or
        // code is replaced after the first edit.
        if (s.length() > 0) {
            setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        } else {
            setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

/*
 * A form row with a title, a text field and an optional password toggle, inflated into itself and
 * set up from the EdittextItem attributes. With et_showPwdToggle set, the check box is shown and
 * the field starts masked. Checking the box reveals the text, and unchecking it masks the text
 * again. The right icon shows only when the field is disabled.
 */
package com.ralderix.tiantian.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ClickableEditTextLayout extends AutoRelativeLayout {

    private String title;
    private String hint;
    private boolean enabled;
    /**
     * Read once in initView; after that only the check box changes masking.
     */
    private boolean showPwdToggle;
    private EditText editText;
    private TextView tvTitle;
    private CheckBox pwdCheckBox;

    public ClickableEditTextLayout(Context context) {
        this(context, null, 0);
    }

    public ClickableEditTextLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableEditTextLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs){
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.item_with_edit_text, this);

        editText = rootView.findViewById(R.id.edit_text);
        tvTitle = rootView.findViewById(R.id.tv_title);
        pwdCheckBox = rootView.findViewById(R.id.cb_pwd_visble);
        // Checked means the text is shown, so masking is the inverse of the check state.
        pwdCheckBox.setOnCheckedChangeListener((compoundButton, isCheck) -> {
            setEtPwd(!isCheck);
        });
        //attrs是一组属性的集合，通过obtainStyledAttributes获得一个 TypedArray对象
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EdittextItem);
        title = typedArray.getString(R.styleable.EdittextItem_et_title);
        hint = typedArray.getString(R.styleable.EdittextItem_et_hint);
        // A missing attribute leaves the field disabled, which makes the right icon visible.
        enabled = typedArray.getBoolean(R.styleable.EdittextItem_et_enabled, false);
        // Without the password toggle the field is plain visible text.
        showPwdToggle = typedArray.getBoolean(R.styleable.EdittextItem_et_showPwdToggle, false);
        typedArray.recycle();

        if (showPwdToggle) {
            pwdCheckBox.setVisibility(VISIBLE);
        } else {
            pwdCheckBox.setVisibility(GONE);
        }
        // Starts masked when the toggle is shown; the check box's own state is not changed here.
        setEtPwd(showPwdToggle);
        View rightIcon = rootView.findViewById(R.id.right_icon);
        if (enabled) {
            rightIcon.setVisibility(GONE);
        } else {
            rightIcon.setVisibility(VISIBLE);
        }

        tvTitle.setText(title);
        editText.setHint(hint);
        editText.setEnabled(enabled);
    }

    /**
     * Masking needs both the text class and the password variation; showing uses the text class
     * with the visible-password variation.
     */
    private void setEtPwd(boolean isPwd) {
        int inputType;
        if (isPwd) {
            inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
        } else {
            inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT;
        }
        // Called from initView and from the check box listener, both after editText has been
        // found.
        editText.setInputType(inputType);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}

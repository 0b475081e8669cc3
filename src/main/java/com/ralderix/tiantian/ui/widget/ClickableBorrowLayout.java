/*
 * A form row with a title and a text field, inflated into itself and set up from the EdittextItem
 * attributes. The attributes give the title, the hint, whether the field is enabled and whether
 * the right icon shows. The row takes every touch for itself, so it acts as one tap target;
 * callers fill or read the field through the getters.
 */
package com.ralderix.tiantian.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ClickableBorrowLayout extends AutoRelativeLayout {

    private String title;
    private String hint;
    private boolean enabled;
    private boolean showRightIcon;
    private EditText editText;
    private TextView tvTitle;

    public ClickableBorrowLayout(Context context) {
        this(context, null, 0);
    }

    public ClickableBorrowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableBorrowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflating with this as the root attaches the layout's views as children, so rootView is this
     * same view.
     */
    private void initView(Context context, AttributeSet attrs){
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.item_with_edit_text_borrow, this);

        editText = rootView.findViewById(R.id.edit_text);
        tvTitle = rootView.findViewById(R.id.tv_title);
        //attrs是一组属性的集合，通过obtainStyledAttributes获得一个 TypedArray对象
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EdittextItem);
        title = typedArray.getString(R.styleable.EdittextItem_et_title);
        hint = typedArray.getString(R.styleable.EdittextItem_et_hint);
        // A missing attribute leaves the field disabled and the icon hidden.
        enabled = typedArray.getBoolean(R.styleable.EdittextItem_et_enabled, false);
        showRightIcon = typedArray.getBoolean(R.styleable.EdittextItem_et_showRightIcon, false);
        typedArray.recycle();

        tvTitle.setText(title);
        editText.setHint(hint);
        editText.setEnabled(enabled);

        // INVISIBLE rather than GONE keeps the icon's space in the layout.
        rootView.findViewById(R.id.right_icon).setVisibility(showRightIcon ? VISIBLE : INVISIBLE);
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    /**
     * Because of this, a click listener set on the row fires even when the tap lands on the text
     * field.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // touches are always taken here, never passed to the children
        return true;
    }
}

/*
 * A menu row with an icon and a label taken from the ClickableItemWithIcon attributes. It also has
 * a right-hand text view that initView leaves untouched, for callers to fill through its getter.
 */
package com.ralderix.tiantian.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class ClickableItemWithIcon extends AutoRelativeLayout {

    private Drawable icon;
    private String label;
    private TextView tvRightText;

    public ClickableItemWithIcon(Context context) {
        this(context, null, 0);
    }

    public ClickableItemWithIcon(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickableItemWithIcon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Inflating with this as the root makes the row's views children of this layout.
     */
    private void initView(Context context, AttributeSet attrs){
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.item_icon, this);

        ImageView ivIcon = rootView.findViewById(R.id.iv_icon);
        TextView tvLabel = rootView.findViewById(R.id.tv_label);
        tvRightText = rootView.findViewById(R.id.tv_right_text);

        //attrs是一组属性的集合，通过obtainStyledAttributes获得一个 TypedArray对象
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClickableItemWithIcon);
        // A missing icon or label gives null, which clears the view.
        icon = typedArray.getDrawable(R.styleable.ClickableItemWithIcon_ci_icon);
        label = typedArray.getString(R.styleable.ClickableItemWithIcon_ci_label);
        // Set as a background, the drawable is stretched to the image view's bounds rather than
        // scaled like an image source.
        ivIcon.setBackground(icon);
        tvLabel.setText(label);
        // The drawable and the string were already read, so the array can be recycled here.
        typedArray.recycle();
    }

    public TextView getTv_right_text() {
        return tvRightText;
    }
}

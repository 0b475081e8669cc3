/*
 * Builds a settings-style row by inflating item_identify into this layout and filling its icon and
 * label from the ClickableItemWithIcon attributes given in XML. Attributes are read once, in the
 * constructor. After that, callers reach the right-hand text and icon views only through the two
 * getters and set their content themselves.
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

public class IdentifyItemLayout extends AutoRelativeLayout {



    private Drawable iconDrawable;
    private TextView tv_right_text;
    private ImageView tv_right_icon;

    private int textColor;

    private String labelText;
    private String extraText;



    public IdentifyItemLayout(Context context) {
        this(context,null);
    }

    public IdentifyItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IdentifyItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so code-built instances get their views too; with attrs
        // null the styled attributes all take their defaults.
        initViews(context,attrs);
    }

    private void initViews(Context context,AttributeSet attrs){
        // Given a root, inflate returns this layout itself, so the lookups below search the row's
        // own children.
        View view= LayoutInflater.from(context).inflate(R.layout.item_identify, this);

        ImageView iv_icon= view.findViewById(R.id.iv_icon);

        tv_right_icon= view.findViewById(R.id.tv_right_icon);
        TextView tv_label= view.findViewById(R.id.tv_label);
        tv_right_text= view.findViewById(R.id.tv_right_text);


        //获取自定义属性的参数，取得TypedArray数组
        TypedArray arr=context.obtainStyledAttributes(attrs, R.styleable.ClickableItemWithIcon);

        //得到xml布局文件中定义的属性
        iconDrawable=arr.getDrawable(R.styleable.ClickableItemWithIcon_ci_icon);
        textColor=arr.getColor(R.styleable.ClickableItemWithIcon_ci_textColor,getResources().getColor(R.color.black_4a4a4a));
        labelText=arr.getString(R.styleable.ClickableItemWithIcon_ci_label);
        extraText=arr.getString(R.styleable.ClickableItemWithIcon_ci_extraText);
        // A missing ci_icon or ci_label yields null, which clears the image and leaves the label
        // empty.
        iv_icon.setImageDrawable(iconDrawable);
        tv_label.setText(labelText);




        // The TypedArray goes back to the pool here and must not be read afterwards.
        arr.recycle();
    }

    public TextView getTv_right_text() {
        return tv_right_text;
    }

    public ImageView getTv_right_icon() {
        return tv_right_icon;
    }

}

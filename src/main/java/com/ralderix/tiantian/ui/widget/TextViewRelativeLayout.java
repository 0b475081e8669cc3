/*
 * Builds a two-sided row from item_textview_relativelayout: left text, optional right text and
 * right icon, and an optional bottom divider. Each part is configured from TextViewRelativeLayout
 * attributes in XML. The constructors that receive attributes inflate and configure the row once,
 * and afterwards the setters and getters act on the child views directly. Both text sizes are
 * applied in raw pixels, and both default colors come from black_4a4a4a.
 */
package com.ralderix.tiantian.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class TextViewRelativeLayout extends AutoRelativeLayout{
    /**
     * Filled only by initViews; the one-argument constructor leaves them null, so the accessors
     * need an instance built with attributes.
     */
    private TextView left_text, right_text;
    private ImageView right_icon;
    private View bottom_line;
    /**
     * Colors read from XML; the setters below restyle the views but leave these fields, so the
     * getters keep returning the XML values.
     */
    private int rightTextColor;
    private int leftTextColor;

    public TextViewRelativeLayout(Context context) {
        super(context);
    }

    public TextViewRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TextViewRelativeLayout(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public TextViewRelativeLayout(Context context, AttributeSet attrs,
                                  int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_textview_relativelayout, this);
        left_text = view.findViewById(R.id.left_text);

        right_text = view.findViewById(R.id.right_text);

        right_icon = view.findViewById(R.id.right_icon);
        bottom_line = view.findViewById(R.id.bottom_line);

        // Cast to this layout's own params type, since the child was inflated into it; the margins
        // are changed on this object and handed back below.
        AutoRelativeLayout.LayoutParams layoutParams = (LayoutParams) right_text.getLayoutParams();

        // 获取自定义属性的参数，取得TypedArray数组
        TypedArray arr = context.obtainStyledAttributes(attrs,
                R.styleable.TextViewRelativeLayout);

        // Boldness is applied through setFakeBoldText on these paints rather than through a
        // typeface.
        TextPaint textPaint = left_text.getPaint();

        TextPaint rightTextPaint = right_text.getPaint();


        // Falls back to 32 pixels; the sizes are set as pixels, as getDimension gives them.
        float leftTextSize=arr.getDimension(R.styleable.TextViewRelativeLayout_tr_leftTextSize, 32);
        String leftText=arr.getString(R.styleable.TextViewRelativeLayout_tr_leftText);
        leftTextColor=arr.getColor(R.styleable.TextViewRelativeLayout_tr_leftTextColor, getResources().getColor(R.color.black_4a4a4a));
        Drawable rightIcon=arr.getDrawable(R.styleable.TextViewRelativeLayout_tr_rightIcon);
        float rightTextSize=arr.getDimension(R.styleable.TextViewRelativeLayout_tr_rightTextSize, 32);
        String rightText=arr.getString(R.styleable.TextViewRelativeLayout_tr_rightText);
        rightTextColor=arr.getColor(R.styleable.TextViewRelativeLayout_tr_rightTextColor, getResources().getColor(R.color.black_4a4a4a));


        // Every visibility and bold flag defaults to false, so an attribute left out hides the
        // right text, right icon and divider and keeps both texts at regular weight.
        boolean showRightText = arr.getBoolean(R.styleable.TextViewRelativeLayout_tr_showRightText, false);
        boolean showRightIcon = arr.getBoolean(R.styleable.TextViewRelativeLayout_tr_showRightIcon, false);
        boolean leftTextBold = arr.getBoolean(R.styleable.TextViewRelativeLayout_tr_leftTextBold, false);

        boolean rightTextBold = arr.getBoolean(R.styleable.TextViewRelativeLayout_tr_rightTextBold, false);

        boolean showBottomLine = arr.getBoolean(R.styleable.TextViewRelativeLayout_tr_showBottomLine, false);


        left_text.setText(leftText);
        left_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, leftTextSize);
        left_text.setTextColor(leftTextColor);

        right_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
        right_text.setTextColor(rightTextColor);
        right_text.setText(rightText);

        if (showRightText) {
            right_text.setVisibility(View.VISIBLE);
        } else {
            right_text.setVisibility(View.GONE);

        }

        if (showBottomLine) {
            bottom_line.setVisibility(View.VISIBLE);
        } else {
            bottom_line.setVisibility(View.GONE);

        }

        // With both icon and text shown, the text gets an 80-pixel right margin to clear the icon;
        // with the icon alone the margin is reset to 0; with no icon the inflated margins stay as
        // they are.
        if (showRightIcon) {
            if (showRightText) {
                layoutParams.setMargins(0, 0, 80, 0);
            }else {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            right_text.setLayoutParams(layoutParams);

            right_icon.setVisibility(VISIBLE);

        } else {
            right_icon.setVisibility(GONE);

        }
        if (leftTextBold) {
            textPaint.setFakeBoldText(true);

        }else {
            textPaint.setFakeBoldText(false);

        }

        if (rightTextBold) {
            rightTextPaint.setFakeBoldText(true);
        }else {
            rightTextPaint.setFakeBoldText(false);

        }


        // The icon is set as the view's background, so it stretches to the view's bounds; a
        // missing tr_rightIcon passes null and leaves no background.
        right_icon.setBackgroundDrawable(rightIcon);


        // The TypedArray must not be touched after this.
        arr.recycle();
    }

    public TextView getLeft_text() {
        return left_text;
    }

    public void setLeft_text(String left) {
        this.left_text.setText(left);
    }

    public TextView getRight_text() {
        return right_text;
    }

    /**
     * Only the text changes; the visibility set from tr_showRightText stays, so a hidden right
     * text stays hidden.
     */
    public void setRight_text(String right) {
        this.right_text.setText(right);
    }

    public int getRightTextColor() {
        return rightTextColor;
    }

    public void setRightTextColor(int rightTextColor) {
        this.right_text.setTextColor(rightTextColor);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE, overriding tr_showBottomLine.
     */
    public void setBottomLineVisibility(int visibility){
        bottom_line.setVisibility(visibility);
    }

    public int getLeftTextColor() {

        return leftTextColor;
    }

    public void setLeftTextColor(int leftTextColor) {
        this.left_text.setTextColor(leftTextColor);

    }

    public ImageView getRight_icon() {
        return right_icon;
    }

    /**
     * As with the XML icon, the resource goes in as the background, not the image.
     */
    public void setRight_icon(int resId) {
        this.right_icon.setBackgroundResource(resId);
    }
}

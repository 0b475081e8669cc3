/*
 * Builds a title bar by inflating view_title_bar into itself and keeping references to its
 * children: a back button and touch area, a left icon, a center title, up to four title tabs each
 * with an underline and a bubble, and right-side texts, icons and bubbles. Most public methods
 * write text, images or visibility straight onto one of these children, picking it by an index
 * where there are two or more. The tabs share state: setTitle stores the texts and tabCount,
 * registers this view as click listener on the tabs, then calls selectTab(0). A tap runs onClick,
 * which calls selectTab and then the OnTabChangeListener. selectTab sets each tab's selected flag
 * and underline and has setSelectTitleTextSize shrink the unselected titles.
 */
package com.ralderix.tiantian.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Acts as the click listener for the title tabs itself, so onClick receives the taps of the title
 * views registered in setTitle.
 */
public class TitleBarView extends AutoRelativeLayout implements View.OnClickListener {

    private ImageView backButton;
    private TextView title1View;
    private TextView title2View;
    private TextView title3View;
    private TextView title4View;
    private TextView rightText1;
    private TextView rightText2;
    private ImageView rightIcon1;
    private ImageView rightIcon2;
    private ImageView rightTextIconIcon;
    private TextView rightTextIconText;
    /**
     * Found by id inside the inflated layout; getView and the three setViewBackground methods act
     * on it rather than on this view.
     */
    private AutoRelativeLayout rootLayout;
    private View bottomLine;
    /**
     * Bubbles of the four tabs, reached as indexes 0 to 3 by setBubbleText and hideBubble;
     * rightBubble1 and rightBubble2 are indexes 4 and 5.
     */
    private BubbleView bubble1;
    private BubbleView bubble2;
    private BubbleView bubble3;
    private BubbleView bubble4;
    private BubbleView rightBubble1;
    private BubbleView rightBubble2;
    /**
     * Holds the listener from setBackListener, and is shown or hidden together with backButton.
     */
    private AutoRelativeLayout backTouchArea;
    /**
     * May stay null; onClick checks it before each call.
     */
    private OnTabChangeListener tabChangeListener;

    /**
     * Underlines of the four tabs; selectTab shows the selected tab's line and makes the others
     * INVISIBLE, so they keep their space in the layout.
     */
    private View line1;
    private View line2;
    private View line3;
    private View line4;
    private ImageView leftIcon;

    /**
     * Receives the index 0 to 3 of a tapped tab after onClick has applied the selection; calling
     * selectTab directly does not reach it.
     */
    public interface OnTabChangeListener {
        /**
         * 当tab改变是使用此方法
         *
         * @param index 选中的tab的index值
         */
        void onTabSelected(int index);
    }

    /**
     * Rebuilt by setSelectTitleTextSize on each tab selection and then set on the title views;
     * between selections they only hold the last built text.
     */
    private SpannableString spannableTitle1;
    private SpannableString spannableTitle2;
    private SpannableString spannableTitle3;
    private SpannableString spannableTitle4;
    /**
     * Number of tabs set up by the last setTitle call. It is the highest non-empty argument
     * position, not a count of non-empty texts. Passing ("A", null, "C") gives 3.
     */
    private int tabCount = 1;
    /**
     * Written by setTitle and rewritten by setSelectTitleTextSize from the view's current text;
     * the latter uses it only for span lengths.
     */
    private String title1Text = "";

    private String title2Text = "";

    private String title3Text = "";

    private String title4Text = "";
    /**
     * Separate from the tab titles; setTitleName writes it and no tab method reads or changes it.
     */
    private TextView centerTitle;

    public TitleBarView(Context context) {
        // Passes a null attribute set, so no attributes from a layout apply.
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        // A style attribute of 0 means no default style is looked up in the theme.
        this(context, attrs, 0);
    }

    public TitleBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Both shorter constructors end here, so the inflation and the lookups below run once for
        // every instance.
        super(context, attrs, defStyleAttr);
        // Inflates into this view, so the root layout and every child id below must exist in
        // view_title_bar. Otherwise findViewById gives null and later calls fail.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        rootLayout = findViewById(R.id.view_title_bar);
        backButton = findViewById(R.id.bar_back);
        leftIcon = findViewById(R.id.left_icon);
        title1View = findViewById(R.id.bar_title1);
        title2View = findViewById(R.id.bar_title2);
        title3View = findViewById(R.id.bar_title3);
        title4View = findViewById(R.id.bar_title4);
        bubble1 = findViewById(R.id.bar_title1_content);
        bubble2 = findViewById(R.id.bar_title2_content);
        bubble3 = findViewById(R.id.bar_title3_content);
        bubble4 = findViewById(R.id.bar_title4_content);
        line1 = findViewById(R.id.bar_title1_line);
        line2 = findViewById(R.id.bar_title2_line);
        line3 = findViewById(R.id.bar_title3_line);
        line4 = findViewById(R.id.bar_title4_line);
        rightText1 = findViewById(R.id.bar_right_text1);
        rightText2 = findViewById(R.id.bar_right_text2);
        rightIcon1 = findViewById(R.id.bar_right_icon1);
        rightIcon2 = findViewById(R.id.bar_right_icon2);
        rightBubble1 = findViewById(R.id.bar_right_text1_content);
        rightBubble2 = findViewById(R.id.bar_right_text2_content);
        backTouchArea = findViewById(R.id.bar_back_touch);
        bottomLine = findViewById(R.id.bar_bottom_line);
        rightTextIconText = findViewById(R.id.bar_right_texticon_text);
        rightTextIconIcon = findViewById(R.id.bar_right_texticon_icon);
        centerTitle = findViewById(R.id.center_title);
    }

    /**
     * Returns the inner layout found by id, not this view itself.
     */
    public AutoRelativeLayout getView() {
        return rootLayout;
    }

    /**
     * Does not change tabCount or any tab; a null or empty title just clears the center text.
     */
    public void setTitleName(String title) {
        centerTitle.setText(title);
    }

    /**
     * 设置title中间的内容
     */

    public void setTitle(String titleText) {
        // The null texts make setTitle skip the blocks for tabs two to four, so only the first tab
        // is filled.
        setTitle(titleText, null);
    }

    /**
     * 设置title中间的内容
     */
    public void setTitle(String firstText, String secondText) {
        setTitle(firstText, secondText, null);
    }

    /**
     * 设置title中间的内容
     */
    public void setTitle(String firstText, String secondText, String thirdText) {
        setTitle(firstText, secondText, thirdText, null);
    }

    /**
     * 设置title中间的内容
     */
    public void setTitle(String firstText, String secondText, String thirdText, String fourthText) {
        // Blocks never hide a view, remove a listener or reset a text, so tabs shown by an earlier
        // call with more texts stay visible, and if every text is empty tabCount and all views
        // keep their earlier state.
        if (!TextUtils.isEmpty(firstText)) {
            tabCount = 1;
            title1View.setText(firstText);
            title1View.setVisibility(VISIBLE);
            // Marks the first tab selected even with a single tab, where selectTab makes no
            // change.
            title1View.setSelected(true);
            title1Text = firstText;
        }
        if (!TextUtils.isEmpty(secondText)) {
            tabCount = 2;
            title2View.setText(secondText);
            title2View.setVisibility(VISIBLE);
            // Blocks two to four all show line1 rather than their own line, which marks the first
            // tab as selected on setup, together with selectTab(0) below.
            line1.setVisibility(VISIBLE);
            // The first tab only gets a click listener once a second text exists; a lone title
            // does not react to taps through this view.
            title1View.setOnClickListener(this);
            title2View.setOnClickListener(this);
            title2Text = secondText;
        }
        if (!TextUtils.isEmpty(thirdText)) {
            tabCount = 3;
            title3View.setText(thirdText);
            title3View.setVisibility(VISIBLE);
            line1.setVisibility(VISIBLE);
            title3View.setOnClickListener(this);
            title3Text = thirdText;
        }
        if (!TextUtils.isEmpty(fourthText)) {
            tabCount = 4;
            title4View.setText(fourthText);
            title4View.setVisibility(VISIBLE);
            line1.setVisibility(VISIBLE);
            title4View.setOnClickListener(this);
            title4Text = fourthText;
        }
        // Selects the first tab as a tap on it would, which clears any earlier selection and its
        // underline. It does not call the listener.
        selectTab(0);
    }

    /**
     * 设置右上角按钮图片。（两个按钮）
     *
     * @param index          为0时表示设置第一个按钮，为1表示设置第二个按钮
     */
    public void setRightIconResource(int index, int drawableResId) {
        // Any index other than 0, negative or larger, picks the second icon. The icon is shown
        // each time, even if setRightIconVisible hid it earlier.
        if (index == 0) {
            rightIcon1.setImageResource(drawableResId);
            rightIcon1.setVisibility(VISIBLE);
        } else {
            rightIcon2.setImageResource(drawableResId);
            rightIcon2.setVisibility(VISIBLE);
        }

    }

    /**
     * 设置左上角 返回按钮右侧的icon
     */
    public void setLeftIcon(int iconResId) {
        // Only sets the image; visibility is left to setLeftIconVisible.
        leftIcon.setImageResource(iconResId);
    }

    public void setLeftIconVisible(boolean visible) {
        // GONE takes the icon out of the layout, unlike the INVISIBLE used for tab lines and
        // bubbles.
        leftIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLeftIconListener(OnClickListener listener) {
        // Goes on the icon itself, not on the back touch area that setBackListener uses.
        leftIcon.setOnClickListener(listener);
    }

    /**
     * 设置右上角两个文本控件的文本
     */
    public void setRightText(int index, String text) {
        // As with the icons, index 0 picks the first text and any other index the second; the view
        // is shown even for a null or empty text.
        if (index == 0) {
            rightText1.setText(text);
            rightText1.setVisibility(VISIBLE);
        } else {
            rightText2.setText(text);
            rightText2.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右侧图片是否可见
     */
    public void setRightIconVisible(int index, boolean iconVisible) {
        // Same index rule as setRightIconResource; hiding uses GONE, so the icon gives up its
        // space in the layout.
        if (index == 0) {
            if (iconVisible) {
                rightIcon1.setVisibility(VISIBLE);
            } else {
                rightIcon1.setVisibility(GONE);
            }
        } else {
            if (iconVisible) {
                rightIcon2.setVisibility(VISIBLE);
            } else {
                rightIcon2.setVisibility(GONE);
            }
        }
    }

    /**
     * 设置右上角包含icon和text的布局
     */
    public void setRightTextIcon(int textIconIconResId, String textIconTextString) {
        // A null or empty text leaves the text view as it was, keeping any earlier text and
        // visibility, while the icon is always set and shown.
        if (!TextUtils.isEmpty(textIconTextString)) {
            rightTextIconText.setText(textIconTextString);
            rightTextIconText.setVisibility(VISIBLE);
        }
        rightTextIconIcon.setImageResource(textIconIconResId);
        rightTextIconIcon.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each case selects the tab first and only then informs the listener, so the listener sees
        // the new selection. A tap on the tab already selected still runs both and reports it
        // again.
        switch (v.getId()) {
            case R.id.bar_title1:
                selectTab(0);
                if (tabChangeListener != null) {
                    tabChangeListener.onTabSelected(0);
                }
                break;
            case R.id.bar_title2:
                selectTab(1);
                if (tabChangeListener != null) {
                    tabChangeListener.onTabSelected(1);
                }
                break;
            case R.id.bar_title3:
                selectTab(2);
                if (tabChangeListener != null) {
                    tabChangeListener.onTabSelected(2);
                }
                break;
            case R.id.bar_title4:
                selectTab(3);
                if (tabChangeListener != null) {
                    tabChangeListener.onTabSelected(3);
                }
                break;
        }
    }

    /**
     * Acts only when the index is below tabCount, because the branches cover tabCount 2 to 4. With
     * one tab, a negative index, or for example index 3 with tabCount 3, nothing changes. For
     * index 1 with tabCount 3 it clears tabs 1 and 3, selects tab 2, shows line2 and hides line1
     * and line3.
     */
    public void selectTab(int index) {
        switch (index) {
            case 0:
                // Each branch touches only the tabs that tabCount says exist, so views beyond the
                // count keep their selected flag and underline.
                if (tabCount == 2) {
                    title1View.setSelected(true);
                    title2View.setSelected(false);
                    setSelectTitleTextSize(0);
                    line1.setVisibility(VISIBLE);
                    line2.setVisibility(INVISIBLE);
                } else if (tabCount == 3) {
                    title1View.setSelected(true);
                    title2View.setSelected(false);
                    title3View.setSelected(false);
                    setSelectTitleTextSize(0);
                    line1.setVisibility(VISIBLE);
                    line2.setVisibility(INVISIBLE);
                    line3.setVisibility(INVISIBLE);
                } else if (tabCount == 4) {
                    title1View.setSelected(true);
                    title2View.setSelected(false);
                    title3View.setSelected(false);
                    title4View.setSelected(false);
                    setSelectTitleTextSize(0);
                    line1.setVisibility(VISIBLE);
                    line2.setVisibility(INVISIBLE);
                    line3.setVisibility(INVISIBLE);
                    line4.setVisibility(INVISIBLE);
                }
                break;
            case 1:
                if (tabCount == 2) {
                    title1View.setSelected(false);
                    title2View.setSelected(true);
                    setSelectTitleTextSize(1);
                    line1.setVisibility(INVISIBLE);
                    line2.setVisibility(VISIBLE);
                } else if (tabCount == 3) {
                    title1View.setSelected(false);
                    title2View.setSelected(true);
                    title3View.setSelected(false);
                    setSelectTitleTextSize(1);
                    line1.setVisibility(INVISIBLE);
                    line2.setVisibility(VISIBLE);
                    line3.setVisibility(INVISIBLE);
                } else if (tabCount == 4) {
                    title1View.setSelected(false);
                    title2View.setSelected(true);
                    title3View.setSelected(false);
                    title4View.setSelected(false);
                    setSelectTitleTextSize(1);
                    line1.setVisibility(INVISIBLE);
                    line2.setVisibility(VISIBLE);
                    line3.setVisibility(INVISIBLE);
                    line4.setVisibility(INVISIBLE);
                }
                break;
            case 2:
                // There is no tabCount 2 branch here, since no third tab exists then.
                if (tabCount == 3) {
                    title1View.setSelected(false);
                    title2View.setSelected(false);
                    title3View.setSelected(true);
                    setSelectTitleTextSize(2);
                    line1.setVisibility(INVISIBLE);
                    line2.setVisibility(INVISIBLE);
                    line3.setVisibility(VISIBLE);
                } else if (tabCount == 4) {
                    title1View.setSelected(false);
                    title2View.setSelected(false);
                    title3View.setSelected(true);
                    title4View.setSelected(false);
                    setSelectTitleTextSize(2);
                    line1.setVisibility(INVISIBLE);
                    line2.setVisibility(INVISIBLE);
                    line3.setVisibility(VISIBLE);
                    line4.setVisibility(INVISIBLE);
                }
                break;
            case 3:
                if (tabCount == 4) {
                    title1View.setSelected(false);
                    title2View.setSelected(false);
                    title3View.setSelected(false);
                    title4View.setSelected(true);
                    setSelectTitleTextSize(3);
                    line1.setVisibility(INVISIBLE);
                    line2.setVisibility(INVISIBLE);
                    line3.setVisibility(INVISIBLE);
                    line4.setVisibility(VISIBLE);
                }
                break;
        }
    }

    /**
     * 设置指定泡泡里的内容
     *
     * @param index          要设置的bubble的index
     */
    public void setBubbleText(int index, String bubbleText) {
        // Indexes 0 to 3 are the tab bubbles and 4 and 5 the right bubbles; any other index does
        // nothing. The bubble is shown even when the text is empty.
        if (index == 0) {
            bubble1.setText(bubbleText);
            bubble1.setVisibility(VISIBLE);
        } else if (index == 1) {
            bubble2.setText(bubbleText);
            bubble2.setVisibility(VISIBLE);
        } else if (index == 2) {
            bubble3.setText(bubbleText);
            bubble3.setVisibility(VISIBLE);
        } else if (index == 3) {
            bubble4.setText(bubbleText);
            bubble4.setVisibility(VISIBLE);
        } else if (index == 4) {
            rightBubble1.setText(bubbleText);
            rightBubble1.setVisibility(VISIBLE);
        } else if (index == 5) {
            rightBubble2.setText(bubbleText);
            rightBubble2.setVisibility(VISIBLE);
        }
    }

    /**
     * 影藏指定泡泡view
     *
     * @param index 即将影藏的气泡的index
     */
    public void hideBubble(int index) {
        // Uses the same index mapping as setBubbleText, and an unknown index returns before any
        // change.
        BubbleView bubble;
        if (index == 0) {
            bubble = bubble1;
        } else if (index == 1) {
            bubble = bubble2;
        } else if (index == 2) {
            bubble = bubble3;
        } else if (index == 3) {
            bubble = bubble4;
        } else if (index == 4) {
            bubble = rightBubble1;
        } else if (index == 5) {
            bubble = rightBubble2;
        } else {
            return;
        }
        // INVISIBLE keeps the bubble's space in the layout, so nearby views do not shift.
        bubble.setVisibility(INVISIBLE);
    }

    /**
     * 设置左上角返回按钮是否可见;
     */
    public void setBackVisible(boolean visible) {
        // Hiding also clears the touch area's listener and showing does not restore it, so after a
        // hide and a show setBackListener must be called again for the area to react to taps.
        if (visible) {
            backButton.setVisibility(VISIBLE);
            backTouchArea.setVisibility(VISIBLE);
        } else {
            backButton.setVisibility(View.GONE);
            backTouchArea.setVisibility(View.GONE);
            backTouchArea.setOnClickListener(null);
        }
    }

    /**
     * Called only from selectTab, whose branches ensure selectorIndex is below tabCount and
     * tabCount is 2 to 4. Reading the texts back with toString drops the spans set last time, so
     * each call starts from plain text and the size factors never pile up.
     */
    private void setSelectTitleTextSize(int selectorIndex) {
        title1Text = title1View.getText().toString();
        title2Text = title2View.getText().toString();
        spannableTitle1 = new SpannableString(title1Text);
        spannableTitle2 = new SpannableString(title2Text);
        // Titles 3 and 4 are read and rebuilt only when tabCount says they exist; otherwise their
        // spannable fields keep older values.
        if (tabCount == 3) {
            title3Text = title3View.getText().toString();
            spannableTitle3 = new SpannableString(title3Text);
        }
        if (tabCount == 4) {
            title3Text = title3View.getText().toString();
            spannableTitle3 = new SpannableString(title3Text);
            title4Text = title4View.getText().toString();
            spannableTitle4 = new SpannableString(title4Text);
        }
        // The selected title gets a factor of 1.0 and every other existing title 0.9, relative to
        // the view's text size; with a text size of 40 px, unselected titles draw at 36 px.
        switch (selectorIndex) {
            case 0:
                spannableTitle1.setSpan(new RelativeSizeSpan(1.0f), 0, title1Text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableTitle2.setSpan(new RelativeSizeSpan(0.9f), 0, title2Text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (tabCount == 3) {
                    spannableTitle3.setSpan(new RelativeSizeSpan(0.9f), 0, title3Text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (tabCount == 4) {
                    spannableTitle3.setSpan(new RelativeSizeSpan(0.9f), 0, title3Text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableTitle4.setSpan(new RelativeSizeSpan(0.9f), 0, title4Text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case 1:
                spannableTitle1.setSpan(new RelativeSizeSpan(0.9f), 0, title1Text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableTitle2.setSpan(new RelativeSizeSpan(1.0f), 0, title2Text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (tabCount == 3) {
                    spannableTitle3.setSpan(new RelativeSizeSpan(0.9f), 0, title3Text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (tabCount == 4) {
                    spannableTitle3.setSpan(new RelativeSizeSpan(0.9f), 0, title3Text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableTitle4.setSpan(new RelativeSizeSpan(0.9f), 0, title4Text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case 2:
                spannableTitle1.setSpan(new RelativeSizeSpan(0.9f), 0, title1Text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableTitle2.setSpan(new RelativeSizeSpan(0.9f), 0, title2Text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Uses spannableTitle3 without a tabCount check, which holds because selectTab
                // passes 2 only when tabCount is 3 or 4, and both cases rebuild it above.
                spannableTitle3.setSpan(new RelativeSizeSpan(1.0f), 0, title3Text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (tabCount == 4) {
                    spannableTitle4.setSpan(new RelativeSizeSpan(0.9f), 0, title4Text.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
            case 3:
                spannableTitle1.setSpan(new RelativeSizeSpan(0.9f), 0, title1Text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableTitle2.setSpan(new RelativeSizeSpan(0.9f), 0, title2Text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableTitle3.setSpan(new RelativeSizeSpan(0.9f), 0, title3Text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableTitle4.setSpan(new RelativeSizeSpan(1.0f), 0, title4Text.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
        }
        // The spanned texts replace the views' text, keeping the same characters, so the getTitle
        // views then hold spanned text.
        title1View.setText(spannableTitle1);
        title2View.setText(spannableTitle2);
        if (tabCount == 3) {
            title3View.setText(spannableTitle3);
        }
        if (tabCount == 4) {
            title3View.setText(spannableTitle3);
            title4View.setText(spannableTitle4);
        }
    }

    /**
     * 设置整个titleBar的背景颜色
     */
    public void setViewBackgroundColor(int color) {
        // Takes a color value, not a resource id. A resource id here would be drawn as an
        // arbitrary color.
        rootLayout.setBackgroundColor(color);
    }

    /**
     * 设置整个titleBar的背景图片
     */
    public void setViewBackgroundResource(int drawableId) {
        // Takes a drawable resource id, unlike setViewBackgroundColor.
        rootLayout.setBackgroundResource(drawableId);
    }

    /**
     * 设置整个titleBar的背景图片
     */
    public void setViewBackgroundDrawable(Drawable background) {
        // setBackground exists from API level 16 (JELLY_BEAN); older devices use the deprecated
        // setBackgroundDrawable with the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            rootLayout.setBackground(background);
        } else {
            rootLayout.setBackgroundDrawable(background);
        }
    }

    public void setBottomLineVisible(boolean visible) {
        // GONE removes the line from the layout instead of leaving an empty gap.
        bottomLine.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setListener(OnTabChangeListener listener) {
        // Replaces any earlier listener; null stops the calls, since onClick checks for it.
        this.tabChangeListener = listener;
    }

    /**
     * Returns the back icon, which is not the view that setBackListener puts its listener on.
     */
    public ImageView getBarBack() {
        return backButton;
    }

    public void setBackListener(OnClickListener listener) {
        backTouchArea.setOnClickListener(listener);
    }

    /**
     * Text set on these views directly is picked up, without size spans, at the next tab
     * selection, since setSelectTitleTextSize reads it back from the view.
     */
    public TextView getTitle1() {
        return title1View;
    }

    public TextView getTitle2() {
        return title2View;
    }

    public TextView getTitle3() {
        return title3View;
    }

    public TextView getTitle4() {
        return title4View;
    }

    /**
     * The same views that setRightText, setRightIconResource and setRightIconVisible change by
     * index.
     */
    public TextView getBar_right_text1() {
        return rightText1;
    }

    public TextView getBar_right_text2() {
        return rightText2;
    }

    public ImageView getBar_right_icon1() {
        return rightIcon1;
    }

    public ImageView getBar_right_icon2() {
        return rightIcon2;
    }

    /**
     * The text and icon of the right text-icon pair, filled by setRightTextIcon.
     */
    public TextView getBar_right_texticon_text() {
        return rightTextIconText;
    }

    public ImageView getBar_right_texticon_icon() {
        return rightTextIconIcon;
    }
}

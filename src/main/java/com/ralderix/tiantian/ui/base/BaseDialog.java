package com.ralderix.tiantian.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StyleRes;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderix.tiantian.ui.helper.ViewHelper;

/**
 * 通用对话框: 内容是一个布局或View, 由Builder设置位置、大小、内边距、动画和关闭按钮。
 * 窗口背景透明, 对话框的外观由内容布局自己的背景决定。
 */
public class BaseDialog extends Dialog {

    private View contentView;
    private ViewHelper viewHelper;

    /**
     * Private, so a dialog is only built through Builder.create, which sets contentView and
     * viewHelper.
     */
    private BaseDialog(Context context) {
        super(context);
        // Requested in the constructor, so it comes before the setContentView call in create, as
        // the window requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public View findView(@IdRes int id) {
        return viewHelper.getView(id);
    }

    public void setText(@IdRes int id, CharSequence text) {
        viewHelper.setText(id, text);
    }

    /**
     * 给内容里的列表设置LayoutManager和适配器
     */
    public void setRecyclerView(@IdRes int id, RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
        RecyclerView recyclerView = viewHelper.getView(id);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 清空内容里所有输入框, 以便重新输入
     */
    public void reset() {
        clearInputs(contentView);
    }

    private void clearInputs(View view) {
        // EditText is checked first. Views that are neither inputs nor groups are left as they
        // are.
        if (view instanceof EditText) {
            ((EditText) view).setText("");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // This walks the whole content tree, so inputs nested at any depth are cleared.
            for (int i = 0; i < group.getChildCount(); i++) {
                clearInputs(group.getChildAt(i));
            }
        }
    }

    /**
     * 显示中则关闭
     */
    public void dismissDialog() {
        // Guarded so a close tap or a second call on a dialog that is not showing does nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    public static class Builder {
        private Context context;
        private View contentView;
        /**
         * 0 means no close view, since 0 is never a valid resource id.
         */
        private int closeViewId;
        private int[] paddingDp;
        /**
         * The size defaults to wrapping the content. Values given through setSize are pixels.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 0 keeps the window's default animation.
         */
        private int animStyle;
        private int gravity = Gravity.CENTER;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 内容布局, 填充时不指定父布局
         */
        public Builder setLayout(@LayoutRes int layoutId) {
            // With no parent, the layout_ attributes on the root are ignored, so set the window
            // size through setSize.
            this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
            return this;
        }

        public Builder setView(View view) {
            this.contentView = view;
            return this;
        }

        /**
         * 内容里点击后关闭对话框的View
         */
        public Builder setCloseViewId(@IdRes int closeViewId) {
            this.closeViewId = closeViewId;
            return this;
        }

        /**
         * 窗口的内边距(dp)
         */
        public Builder setPaddingDp(int left, int top, int right, int bottom) {
            this.paddingDp = new int[]{left, top, right, bottom};
            return this;
        }

        /**
         * 窗口宽高(px), 也可以是ViewGroup.LayoutParams.MATCH_PARENT(-1)或WRAP_CONTENT(-2)
         */
        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * 窗口进出的动画样式
         */
        public Builder setAnimStyle(@StyleRes int animStyle) {
            this.animStyle = animStyle;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public BaseDialog create() {
            // setLayout or setView must be called before create. The content view is used here
            // without a null check.
            final BaseDialog dialog = new BaseDialog(context);
            dialog.contentView = contentView;
            dialog.viewHelper = new ViewHelper(context, contentView);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            if (closeViewId != 0) {
                // The close view is looked up inside the content, so its id has to exist in that
                // layout.
                dialog.findView(closeViewId).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
            }
            Window window = dialog.getWindow();
            // With a transparent window, only the content layout's own background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (paddingDp != null) {
                // Converts dp to px with the screen density, and the cast drops any fraction. For
                // example, 16dp at density 3.0 is 48px, and 15dp at 2.625 is 39.375, which becomes
                // 39px.
                float density = context.getResources().getDisplayMetrics().density;
                // Padding on the decor view keeps space between the window edge and the content,
                // for example with a MATCH_PARENT width.
                window.getDecorView().setPadding((int) (paddingDp[0] * density), (int) (paddingDp[1] * density),
                        (int) (paddingDp[2] * density), (int) (paddingDp[3] * density));
            }
            // Takes pixels or the MATCH_PARENT (-1) and WRAP_CONTENT (-2) constants.
            window.setLayout(width, height);
            window.setGravity(gravity);
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
            return dialog;
        }
    }
}

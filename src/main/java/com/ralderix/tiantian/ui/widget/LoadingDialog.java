/*
 * Shows a small modal dialog, styled by loadingdialog, whose content is the loading_view layout
 * with an optional message line. The window size is fixed when the dialog is built, and setMessage
 * fills and reveals the message text.
 */
package com.ralderix.tiantian.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.util.ScreenUtil;

public class LoadingDialog extends Dialog {
    private ImageView loadingIcon;
    private TextView messageView;
    private AnimationDrawable animationDrawable;

    public LoadingDialog(Context context) {
        super(context, R.style.loadingdialog);
        initViews(context);
    }

    private void initViews(Context context){
        // Inflated with no parent, so the root's layout_ size attributes are dropped and the
        // window size set below decides the dialog's bounds.
        final View tipView = LayoutInflater.from(context).inflate(R.layout.loading_view,
                null);
         messageView=tipView.findViewById(R.id.tv_message);

        setContentView(tipView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Both sides scale from screen width: on a 1080-pixel-wide screen the window is 432 by 280
        // pixels.
        lp.width=(int) (ScreenUtil.screenWidth*0.4);
        lp.height=(int)(ScreenUtil.screenWidth*0.26);
        getWindow().setAttributes(lp);
    }



    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setMessage(int messageId){
        messageView.setText(messageId);
        messageView.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message){
        messageView.setText(message);
        messageView.setVisibility(View.VISIBLE);
    }


}

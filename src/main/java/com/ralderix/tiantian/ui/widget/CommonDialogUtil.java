/*
 * Static helpers for the app's dialogs, all built with BaseDialog.Builder and none of them
 * cancelable. The loan-tips dialog is kept in two static fields together with its context, so a
 * later showDialog or a screen's dismissDialog can close it. The ad and update dialogs are not
 * kept; each closes from its own buttons, and both swallow the back key.
 */
package com.ralderix.tiantian.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.SplashEntity;
import com.ralderix.tiantian.ui.activity.H5WebViewActivity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.base.BaseDialog;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.ScreenUtil;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

public class CommonDialogUtil {
    /** The loan-tips dialog now open, and the screen it was opened over. */
    private static BaseDialog tipsDialog;
    /**
     * dismissDialog compares this by reference, so only the exact context that opened the dialog
     * can close it.
     */
    private static Context tipsContext;

    /**
     * The loan-tips dialog: the tips and, when a listener is given, a button that calls it. The
     * back key does not close it, so without a listener it stays open. A tips dialog already open
     * is closed first.
     */
    public static void showDialog(Context context, String tips, View.OnClickListener listener) {
        // A null context or a finishing activity gets no dialog and leaves any open tips dialog
        // alone.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) return;
        // Passing the stored context makes the screen check pass, so any open tips dialog is
        // closed, whichever screen opened it.
        dismissDialog(tipsContext);
        // Sizes are in dp and converted by density: at density 3, the 20 dp padding is 60 pixels
        // and the corner radius is 24.
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (20 * density);
        contentView.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        contentView.setBackground(background);
        TextView tipsView = new TextView(context);
        tipsView.setText(tips);
        tipsView.setTextSize(15);
        tipsView.setTextColor(Color.parseColor("#333333"));
        contentView.addView(tipsView);
        if (listener != null) {
            Button button = new Button(context);
            button.setText("我知道了");
            button.setTextColor(Color.WHITE);
            button.setBackgroundColor(Color.parseColor("#518bee"));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = padding;
            contentView.addView(button, params);
            // The button only calls the listener; closing the dialog is left to the listener, for
            // example through dismissDialog.
            button.setOnClickListener(listener);
        }
        // The width is 80% of the screen, which is 864 pixels on a screen 1080 wide.
        tipsDialog = new BaseDialog.Builder(context)
                .setView(contentView)
                .setPaddingDp(0, 0, 0, 0)
                .setSize(8 * ScreenUtil.screenWidth / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimStyle(R.style.dialog_repayment)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        // The context is stored with the dialog so that dismissDialog can match the screen.
        tipsContext = context;
        tipsDialog.show();
    }

    /**
     * Closes the loan-tips dialog if one is open over this screen.
     */
    public static void dismissDialog(Context context) {
        if (tipsDialog == null || context != tipsContext) return;
        tipsDialog.dismissDialog();
        tipsDialog = null;
        tipsContext = null;
    }

    /**
     * Shown only while the stored homepage-activities flag is on. The dialog is not kept, so only
     * its close view and its button can close it.
     */
    public static void showAdDialog(final Context context) {
        if (!SharedPreferencesUtil.getInstance(context).isShowHomepageActivities()) return;
        final BaseDialog dialog = new BaseDialog.Builder(context)
                .setLayout(R.layout.layout_ad_dialog)
                .setCloseViewId(R.id.iv_close)
                .setPaddingDp(0, 0, 0, 0)
                .setSize((int) (ScreenUtil.screenWidth * 0.95), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimStyle(R.style.dialog_repayment)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        // Returning true for every back-key event consumes it, so back does nothing; other keys go
        // on as normal.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        // Opens the gift page on the API host in the in-app web view, then closes the dialog.
        dialog.findView(R.id.bt_get_soon).setOnClickListener(v -> {
            Intent intent = new Intent(context, H5WebViewActivity.class);
            intent.putExtra("h5_url", Constants.apiBaseUrl + "/static/h5/gift.html");
            context.startActivity(intent);
            dialog.dismissDialog();
        });
        dialog.show();
    }

    /**
     * buildBean is the app-version JSON, and its version and change text fill the dialog. The
     * update button opens the app's store page and leaves the dialog open. The refuse row calls
     * the listener and then closes the dialog. The exit row calls BaseActivity.finishAll.
     */
    public static void showAppUpdateDialog(final Context context, String buildBean, View.OnClickListener listener) {
        final BaseDialog dialog = new BaseDialog.Builder(context)
                .setLayout(R.layout.layout_app_update_dialog)
                .setPaddingDp(0, 0, 0, 0)
                .setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimStyle(R.style.dialog_repayment)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        SplashEntity.AppverBean bean = GsonTools.fromJson(buildBean, SplashEntity.AppverBean.class);
        ((TextView) dialog.findView(R.id.tv_version_name)).setText("最新版本号"
                + bean.getAndroidVersion());

        ((TextView) dialog.findView(R.id.tv_content)).setText(bean.getAndroidVersionContent());
        Button  button = (Button) dialog.findView(R.id.bt_upate);
        View view_refuse = dialog.findView(R.id.layout_refuse);
        View view_exit = dialog.findView(R.id.layout_exit);
        button.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=com.ralderix.tiantian"));
            context.startActivity(intent);
        });

        view_refuse.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dialog.dismissDialog();
        });
        view_exit.setOnClickListener(v -> BaseActivity.finishAll());

        dialog.show();
        // The stored goUpdate value picks which rows show. With 1, exit is hidden and the value is
        // reset to 0, so this happens only once. With 2, refuse is hidden, leaving only update or
        // exit. Any other value shows both rows.
        switch (SharedPreferencesUtil.getInstance(context).getGoUpdate()) {
            case 1:
                view_exit.setVisibility(View.GONE);
                SharedPreferencesUtil.getInstance(context).setGoUpdate(0);
                break;
            case 2:
                view_refuse.setVisibility(View.GONE);
                break;
        }
    }
}

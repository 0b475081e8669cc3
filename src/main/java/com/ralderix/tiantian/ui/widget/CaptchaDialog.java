/*
 * A verification-code dialog with a code field, a send button with a countdown and a commit
 * button, all built once in the constructor. The send button's countdown is resumed from the last
 * request time stored under the calling screen's class name. Sending and committing are both
 * passed to the listener; the dialog neither sends nor checks codes, and the caller decides when
 * to dismiss it. show needs the context to be a BaseActivity.
 */
package com.ralderix.tiantian.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.base.BaseDialog;
import com.ralderix.tiantian.ui.helper.ViewHelper;
import com.ralderix.tiantian.util.ScreenUtil;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;

public class CaptchaDialog {
    private Context context;
    private BaseDialog dialog;
    CaptchaListener listener;
    private TimeButton timeButton;
    private EditText codeEditText;
    private ViewHelper viewHelper;
    private Button commitButton;
    /**
     * True by default, so the dialog can be cancelled; the three-argument constructor can turn
     * this off.
     */
    private boolean cancelable = true;

    public interface CaptchaListener {
        void onSendCode();

        void onCodeCommit(String code);
    }

    public CaptchaDialog(Context context, CaptchaListener listener) {
        this.context = context;
        this.listener = listener;
        initView();
    }

    public CaptchaDialog(Context context, CaptchaListener listener, boolean cancelable) {
        this.context = context;
        this.listener = listener;
        this.cancelable = cancelable;
        initView();
    }

    private void initView() {
        BaseDialog.Builder builder = new BaseDialog.Builder(context);
        View customView = UIUtils.inflate(R.layout.view_captcha_dialog);
        viewHelper = new ViewHelper(context, customView);

        codeEditText = viewHelper.getView(R.id.dialog_sms_et);
        timeButton = viewHelper.getView(R.id.dialog_sms_time_btn);
        commitButton = viewHelper.getView(R.id.bt_commit);
        // 倒计时
        timeButton.resumeCountdown(context, SharedPreferencesUtil.getInstance(context).getLastObtainCaptcha(context.getClass().getSimpleName()));
        // The width is 80% of the screen, and the height wraps the content.
        dialog = builder.setView(customView).setPaddingDp(0, 0, 0, 0).setSize(8 * ScreenUtil.screenWidth / 10, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimStyle(R.style.dialog_repayment).setGravity(Gravity.CENTER).setCancelable(cancelable)
                .setCloseViewId(R.id.dialog_sms_close).create();
        // The code is trimmed first; if nothing is left, a toast is shown and the listener is not
        // called.
        commitButton.setOnClickListener(v -> {
            String code = codeEditText.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                UIUtils.showToast("短信验证码不能为空");
                return;
            }
            listener.onCodeCommit(code);
        });
        // Only notifies the listener; sending the code is the caller's job.
        timeButton.setOnClickListener(v -> listener.onSendCode());
    }

    public Button getCommitButton() {
        return commitButton;
    }

    public void show() {
        // The cast throws a ClassCastException for any other kind of context, and a finishing
        // activity gets no dialog.
        BaseActivity baseActivity = (BaseActivity) context;
        if (baseActivity.isFinishing()) return;
        // Calling show twice does not stack dialogs.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public BaseDialog getDialog() {
        return dialog;
    }

    public TimeButton getTimeButton() {
        return timeButton;
    }
}

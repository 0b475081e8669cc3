/*
 * Runs a two-step account authorisation. commitAccount checks the account and password and posts
 * them as request 1. The reply's fields value either finishes the activity or opens an SMS code
 * dialog. From the dialog, onSendCode posts request 2 and onCodeCommit posts request 3.
 * onNetResponse passes every reply to the base class first, ignores replies that are not ok, and
 * then routes the rest by request code. The dialog is created once and reused for later prompts.
 */
package com.ralderix.tiantian.ui.activity.certificate;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.widget.CaptchaDialog;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;

import java.util.HashMap;

import org.json.JSONException;

public class JingDongIdentifyActivity extends BaseActivity {

    /**
     * Stays null until the first reply with fields "0" creates it in showCaptchaDialog.
     */
    private CaptchaDialog captchaDialog;
    private EditText accountInput;
    private EditText passwordInput;
    /**
     * Set in initViews. The dialog listener reads the token through it each time a request is
     * sent.
     */
    private SharedPreferencesUtil prefs;

    @Override
    protected void initViews() {
        prefs = SharedPreferencesUtil.getInstance(this);
        titleBar.setTitleName("京东认证");
        accountInput = viewHelper.getView(R.id.et_account);
        passwordInput = viewHelper.getView(R.id.et_pwd);
        // The button commits the account and password, the first step.
        viewHelper.setOnClickListener(R.id.bt_jd_commit, v -> commitAccount());
    }

    private void commitAccount() {
        // Both inputs are trimmed, so whitespace-only input counts as empty and triggers the
        // toast.
        String account = accountInput.getText().toString().trim();
        String pwd = passwordInput.getText().toString().trim();

        if (TextUtils.isEmpty(account)) {
            UIUtils.showToast("账号不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            UIUtils.showToast("密码不能为空");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getInstance(this).getUserToken());
        params.put("userName", account);
        params.put("password", pwd);
        // Request code 1 ties this post to handleFirstStep in onNetResponse.
        netHelper.postMapParams(1, Constants.riskApiBaseUrl + "/api/auth/jingdongAuth/commitOne", params, null);
    }

    @Override
    protected void onNetResponse(BaseResponse response, int requestCode) {
        super.onNetResponse(response, requestCode);
        if (!response.isOk()) {
            return;
        }
        switch (requestCode) {
            case 1:
                handleFirstStep(response);
                return;
            case 2:
                // Request 2 only follows onSendCode from an existing dialog. The null check still
                // guards a reply that arrives with no dialog.
                if (captchaDialog != null) {
                    captchaDialog.getTimeButton().startCountdown();
                }
                return;
            case 3:
                handleSecondStep(response);
                return;
        }
    }

    private void handleFirstStep(BaseResponse response) {
        try {
            String fields = response.getDataJSONObject().getString("fields");
            // "0" means an SMS code is required: the dialog is created or reused and its countdown
            // starts. "1" means authorised; other values do nothing.
            switch (fields) {
                case "0":
                    showCaptchaDialog();
                    // Safe only after showCaptchaDialog(), which guarantees captchaDialog is non-null.
                    captchaDialog.getTimeButton().startCountdown();
                    return;
                case "1": //授权通过
                    UIUtils.showToast("京东授权通过");
                    finish();
                    return;
            }
        } catch (JSONException e) {
            // A missing fields key is only logged, and the screen stays as it is.
            e.printStackTrace();
        }
    }

    private void handleSecondStep(BaseResponse response) {
        try {
            String fields = response.getDataJSONObject().getString("fields");
            switch (fields) {
                case "0":
                    UIUtils.showToast(response.getMessage());
                    // Request 3 is only sent from the dialog's onCodeCommit, so the dialog exists
                    // here. On "0", the server message is shown and the dialog is reset for
                    // another entry.
                    captchaDialog.getDialog().reset();
                    return;
                case "1":
                    UIUtils.showToast("京东授权通过");
                    finish();
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_jingdong;
    }

    @Override
    public void onClick(View v) {

    }

    private void showCaptchaDialog() {
        // The dialog and its listener are built once. Later calls only show the same instance
        // again.
        if (captchaDialog == null) {
            captchaDialog = new CaptchaDialog(this, new CaptchaDialog.CaptchaListener() {
                @Override
                public void onSendCode() {
                    String[][] params = {{"token", prefs.getUserToken()}};
                    netHelper.postArrayParams(2, Constants.riskApiBaseUrl + "/api/auth/jingdongAuth/sendSmsJingDong", params, null);
                }

                @Override
                public void onCodeCommit(String code) {
                    String[][] params = {{"token", prefs.getUserToken()}, {"sms", code}};
                    netHelper.postArrayParams(3, Constants.riskApiBaseUrl + "/api/auth/jingdongAuth/commitTwo", params, null);
                }
            });
        }
        captchaDialog.show();
    }
}

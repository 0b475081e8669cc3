/*
 * Second step of mobile-operator authorization: takes the SMS code and posts it, or shows the
 * server's hint when no code will be entered. initViews expects a MobileAutoEntity under
 * "mobileAutoEntity" in the intent extras, and its smsNoSend value chooses between showing
 * reqSmsDes with submit hidden, or starting the resend countdown with submit shown. Request code 1
 * submits the code, and a fields value of "1" closes this screen and the password screen through
 * its static instance. Request code 2 asks for a new SMS and restarts the countdown only after the
 * server answers OK.
 */
package com.ralderix.tiantian.ui.activity.certificate.MobileInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.MobileAutoEntity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.widget.TimeButton;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;

import java.util.HashMap;

/**
 * 手机运营商授权-输入验证码界面
 */

public class MobileAutoVerificationCodeActivity extends BaseActivity {
    private TextView mobileText;
    private EditText codeInput;
    private TimeButton sendCodeButton;
    private Button submitButton;
    private TextView hintText;
    private SharedPreferencesUtil preferences;

    @Override
    protected void initViews() {
        preferences = SharedPreferencesUtil.getInstance(this);
        titleBar.setTitleName(getResources().getString(R.string.mobile_auto_title));
        titleBar.setBackVisible(true);
        mobileText = viewHelper.getView(R.id.activity_mobile_auto_verification_code_mobile);
        codeInput = viewHelper.getView(R.id.activity_mobile_auto_verification_code);
        sendCodeButton = viewHelper.getView(R.id.pager_mobile_auto_verification_code_time_btn);
        // Passes the time last stored under this class name so the button can pick up an earlier
        // countdown; saveAndStart below uses the same simpleClassName key.
        sendCodeButton.resumeCountdown(this, preferences.getLastObtainCaptcha(simpleClassName));
        submitButton = viewHelper.getView(R.id.activity_mobile_auto_verification_code_btn);
        hintText = viewHelper.getView(R.id.pager_mobile_auto_verification_code_reqSmsDes);

        String mobile = preferences.getMobile();
        mobileText.setText("手机号码：" + mobile.substring(0, 3) + " **** " + mobile.substring(7, 11));

        Bundle bundle = getIntent().getExtras();
        if (bundle.getParcelable("mobileAutoEntity") != null) {
            MobileAutoEntity mobileAutoEntity = bundle.getParcelable("mobileAutoEntity");
            String smsNoSend = mobileAutoEntity.getSmsNoSend();
            String reqSmsDes = mobileAutoEntity.getReqSmsDes();
            // With smsNoSend "0" the submit button is hidden and reqSmsDes shown; any other value,
            // including null, starts the countdown and shows submit.
            if (TextUtils.equals(smsNoSend, "0")) {
                submitButton.setVisibility(View.GONE);
                hintText.setText(reqSmsDes);
                hintText.setVisibility(View.VISIBLE);
            } else {
                sendCodeButton.saveAndStart(simpleClassName);
                submitButton.setVisibility(View.VISIBLE);
                hintText.setVisibility(View.GONE);
            }
        } else {
            UIUtils.showToast("传入参数错误");
            // finish does not return from initViews, so initListeners below still runs on this
            // closing screen.
            finish();
        }
        initListeners();
    }

    private void initListeners() {
        submitButton.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
    }

    private void commitCode(String captcha) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", preferences.getUserToken());
        params.put("sms", captcha);
        netHelper.postMapParams(1, Constants.riskApiBaseUrl + "/api/auth/mobileAuth/commitTwo", params, null);
    }

    private void sendSmsCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", preferences.getUserToken());
        netHelper.postMapParams(2, Constants.riskApiBaseUrl + "/api/auth/mobileAuth/sendSmsMohe", params, null);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, but only the submit branch checks it, and whitespace-only input
        // counts as empty.
        String captcha = codeInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.activity_mobile_auto_verification_code_btn:
                if (TextUtils.isEmpty(captcha)) {
                    UIUtils.showToast("验证码不能为空");
                } else {
                    commitCode(captcha);
                }
                break;
            case R.id.pager_mobile_auto_verification_code_time_btn:
                // The request fires on each tap; the countdown starts only when the case 2
                // response comes back OK.
                sendSmsCode();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNetResponse(BaseResponse baseResponse, int requestCode) {
        super.onNetResponse(baseResponse, requestCode);
        switch (requestCode) {
            case 1:
                if (baseResponse.isOk()) {
                    if (baseResponse.getData() != null) {
                        MobileAutoEntity mobileAutoEntity = GsonTools.fromJson(baseResponse.getData(), MobileAutoEntity.class);
                        // As on the password screen, a null fields value shows the failure toast.
                        if (TextUtils.equals(mobileAutoEntity.getFields(), "1")) {
                            finish();
                            // Step two ends the flow, so the password screen underneath is closed
                            // too, through whichever instance that screen last stored.
                            MobileAutoServicePasswordActivity.getInstance().finish();
                        } else {
                            UIUtils.showToast("授权失败");
                        }
                    }
                }
                break;
            case 2:
                if (baseResponse.isOk()) {
                    // A failed resend does not restart the countdown.
                    sendCodeButton.saveAndStart(simpleClassName);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_auto_verification_code;
    }
}

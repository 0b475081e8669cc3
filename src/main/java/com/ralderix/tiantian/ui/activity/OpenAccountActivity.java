/*
 * Confirms a bank-card binding with an SMS code sent to the phone number passed in the "mobile"
 * extra. The resend button sends request 1 and the confirm button sends request 2 with the typed
 * code; onNetResponse matches replies to the requests by those codes. A TimeButton countdown,
 * saved under this class's simple name, limits how often codes are resent. A successful
 * confirmation closes this screen and AddBankCardActivity, giving that activity RESULT_OK.
 */
package com.ralderix.tiantian.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.widget.TimeButton;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;

import java.util.HashMap;

public class OpenAccountActivity extends BaseActivity {
    private SharedPreferencesUtil sharedPreferencesUtil;
    private EditText codeEditText;
    private TimeButton timeButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_open_account;
    }

    @Override
    protected void initViews() {
        titleBar.setBottomLineVisible(true);
        titleBar.setTitleName("确认绑卡");
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        viewHelper.setOnClickListener(R.id.activity_open_account_product, this);
        viewHelper.setOnClickListener(R.id.activity_open_account_verification_code_btn, this);
        viewHelper.setOnClickListener(R.id.activity_open_account_verification_code_time_btn, this);
        codeEditText = viewHelper.getView(R.id.activity_open_account_verification_code_et);
        timeButton = viewHelper.getView(R.id.activity_open_account_verification_code_time_btn);
        timeButton.setOnClickListener(this);
        // Resumes a countdown from the last request time stored under simpleClassName, so it
        // carries on after the screen is reopened.
        timeButton.resumeCountdown(this, SharedPreferencesUtil.getInstance(this).getLastObtainCaptcha(simpleClassName));
        String mobile = getIntent().getStringExtra("mobile");
        // With no mobile number the screen shows a toast and closes; the return also skips the
        // masking below.
        if (TextUtils.isEmpty(mobile)) {
            UIUtils.showToast("页面出错");
            finish();
            return;
        }
        // The number must have at least 11 characters: characters 0 to 2 and 7 to 10 are shown, so
        // "12345678901" appears as "123 **** 8901".
        viewHelper.setText(R.id.activity_open_account_verification_code_mobile, "手机号码：" +
                mobile.substring(0, 3) + " **** " + mobile.substring(7, 11));
        // Records the time and starts the countdown as soon as the screen opens.
        timeButton.saveAndStart(simpleClassName);
    }

    @Override
    public void onClick(View v) {
        // The typed code is read on every click but is used only by the confirm case.
        String code = codeEditText.getText().toString().trim();
        switch (v.getId()) {
            case R.id.activity_open_account_product:
                Intent intent = new Intent(this, H5WebViewActivity.class);
                Bundle bundle = new Bundle();
                // The user token is appended as a query parameter to the agreement page URL opened
                // in H5WebViewActivity.
                bundle.putString("h5_url", Constants.BASE_URL + "/api/user/agreement?name=tripartite&token="
                        + sharedPreferencesUtil.getUserToken());
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.activity_open_account_verification_code_btn:
                if (TextUtils.isEmpty(code)) {
                    UIUtils.showToast("请输入验证码");
                    return;
                }
                reAddBankCard(code);
                break;
            case R.id.activity_open_account_verification_code_time_btn:
                sendCode();
                break;
        }
    }

    private void sendCode() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sharedPreferencesUtil.getUserToken());
        // Request code 1 is matched in onNetResponse.
        netHelper.postMapParams(1, Constants.BASE_URL + "/api/loan/sendPingAnMobileCode", params, null);
    }

    private void reAddBankCard(String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", sharedPreferencesUtil.getUserToken());
        params.put("mobileCode", code);
        netHelper.postMapParams(2, Constants.BASE_URL + "/api/loan/reAddUserBankCard", params, null);
    }

    @Override
    protected void onNetResponse(BaseResponse response, int requestCode) {
        super.onNetResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                // Only reply code "13010" restarts the countdown; the server message is shown as a
                // toast either way.
                if (TextUtils.equals(response.getCode(), "13010")) {
                    timeButton.saveAndStart(simpleClassName);
                }
                UIUtils.showToast(response.getMessage());
                break;
            case 2:
                if (response.isOk()) {
                    finish();
                    // Finishes AddBankCardActivity through its static instance, giving it
                    // RESULT_OK.
                    AddBankCardActivity.instance.setResult(RESULT_OK);
                    AddBankCardActivity.instance.finish();
                }
                break;
        }
    }
}

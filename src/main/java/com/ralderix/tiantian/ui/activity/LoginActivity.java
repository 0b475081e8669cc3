/*
 * Signs a user in with a mobile number and an SMS code. The code button posts the number as
 * request 1 and starts its countdown only after a successful reply. The login button posts number
 * and code as request 2, and a successful reply stores the login status, loan-demand flag, token
 * and number in shared preferences before closing the screen. Both paths check the network and the
 * number before sending, and the screen slides in from the bottom and leaves toward the top.
 */
package com.ralderix.tiantian.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.LoginEntity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.widget.PhoneTextWatcher;
import com.ralderix.tiantian.ui.widget.TimeButton;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.StringUtils;
import com.ralderix.tiantian.util.UIUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;

/**
 * 登陆界面
 */

public class LoginActivity extends BaseActivity {

    private EditText mobileEdit;
    private EditText codeEdit;
    private TimeButton timeButton;
    private Button loginButton;
    private AutoLinearLayout rootView;
    private TextView protocolView;
    /**
     * Number submitted by login, kept so the login reply saves the number that was sent even if
     * the field changed meanwhile.
     */
    private String mobile;

    @Override
    protected void initViews() {
        titleBar.setTitleName(viewHelper.getString(R.string.login_register));
        mobileEdit = viewHelper.getView(R.id.activity_login_mobile_et);
        mobileEdit.addTextChangedListener(new PhoneTextWatcher(mobileEdit));
        codeEdit = viewHelper.getView(R.id.activity_login_verification_code_et);
        timeButton = viewHelper.getView(R.id.activity_login_timeButton);
        // Continues a countdown from an earlier visit using the value stored under
        // simpleClassName, the same key that saveAndStart uses after a code is sent.
        timeButton.resumeCountdown(this, SharedPreferencesUtil.getInstance(this).getLastObtainCaptcha(simpleClassName));
        loginButton = viewHelper.getView(R.id.activity_login_btn);
        rootView = viewHelper.getView(R.id.activity_login_rootView);
        protocolView = viewHelper.getView(R.id.activity_login_protocol);
        setClickListeners();
    }

    private void setClickListeners() {
        timeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        rootView.setOnClickListener(this);
        protocolView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.activity_login_timeButton:
                sendCode();
                break;
            case R.id.activity_login_btn:
                login();
                break;
            case R.id.activity_login_rootView:
                // Tapping empty space on the root layout hides the keyboard.
                DeviceUtil.hideSoftInput(this,rootView);
                break;
            case R.id.activity_login_protocol:
                intent = new Intent(this, H5WebViewActivity.class);
                intent.putExtra("h5_url", Constants.apiBaseUrl+ "/api/user/agreement?name=register");
                startActivity(intent);
                break;
        }
    }

    private void sendCode() {
        // Spaces are removed before the checks, so "139 1234 5678" is validated as the
        // 11-character "13912345678".
        String mobile = mobileEdit.getText().toString().replace(" ", "").trim();
        if (!DeviceUtil.isNetworkAvailable(this)) {
            UIUtils.showToast(R.string.app_no_net);
        } else {
            // Checks stop at the first failure: empty, then shorter than 11 characters or rejected
            // by isMobileNumber. For example, "1391234567" has 10 characters and shows the
            // wrong-number toast.
            if (TextUtils.isEmpty(mobile)) {
                UIUtils.showToast("手机号不能为空");
            } else if (mobile.length() < 11 || !StringUtils.isMobileNumber(mobile)) {
                UIUtils.showToast("您输入的手机号错误");
            }else{
                HashMap<String,String> map = new HashMap<>();
                map.put("mobile", mobile);
                netHelper.postMapParams(1, Constants.apiBaseUrl + "/api/login/sendDynamic", map, null);
            }
        }
    }

    /**
     * 初始化登录
     */
    private void login() {
        mobile = mobileEdit.getText().toString().replace(" ", "").trim();
        String code = codeEdit.getText().toString().trim();
        if (!DeviceUtil.isNetworkAvailable(this)) {
            UIUtils.showToast(R.string.app_no_net);
        } else {
            // Same number checks as sendCode, after which the code must be non-empty and exactly 6
            // characters; "12345" shows the wrong-code toast.
            if (TextUtils.isEmpty(mobile)) {
                UIUtils.showToast("手机号不能为空");
            } else if (mobile.length() < 11 || !StringUtils.isMobileNumber(mobile)) {
                UIUtils.showToast("您输入的手机号错误");
            } else if (TextUtils.isEmpty(code)) {
                UIUtils.showToast("验证码不能为空");
            } else if (code.length() != 6) {
                UIUtils.showToast("您输入的验证码错误");
            } else {
                //可以登陆了
                HashMap<String,String> map = new HashMap<>();
                map.put("mobile",mobile);
                map.put("dynamic",code);
                netHelper.postMapParams(2, Constants.apiBaseUrl + "/api/login/login", map, null);
            }
        }
    }

    @Override
    protected void onNetResponse(BaseResponse result, int requestCode) {
        super.onNetResponse(result, requestCode);
        switch (requestCode) {
            case 1:
                if (result.isOk()) {
                    // The countdown and its stored start begin only after the server accepts the
                    // send request, so a failed send does not start it.
                    timeButton.saveAndStart(simpleClassName);
                }
                break;
            case 2:
                if (result.isOk()) {
                    if (result.getData() != null) {
                        LoginEntity loginEntity = GsonTools.fromJson(result.getData(), LoginEntity.class);
                        SharedPreferencesUtil.getInstance(this).setLoginStatus(true);
                        // Only "0" and "1" change the stored loan-demand flag; any other value,
                        // null included, keeps what was stored before.
                        if("0".equals(loginEntity.getLoanDemandStatus())){
                            SharedPreferencesUtil.getInstance(this).setLoanDemandStatus(false);
                        }else if("1".equals(loginEntity.getLoanDemandStatus())){
                            SharedPreferencesUtil.getInstance(this).setLoanDemandStatus(true);
                        }
                        // The token is saved for later requests, such as the upload in
                        // IdentifyCenterActivity, which reads it back through getUserToken.
                        SharedPreferencesUtil.getInstance(this).setUserToken(loginEntity.getToken());
                        SharedPreferencesUtil.getInstance(this).setMobile(mobile);
                        // finish is overridden below, so leaving after login plays the slide-out
                        // animation.
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    protected void initBeforeContent() {
        // Runs before the content is set, so the screen slides in from the bottom while the
        // previous screen gets no exit animation.
        overridePendingTransition(R.anim.slide_in_bottom, 0);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Setting the exit transition both here and in finish keeps the slide-out on the back path
        // and on explicit finish calls.
        overridePendingTransition(0, R.anim.slide_top_out);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_top_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }
}

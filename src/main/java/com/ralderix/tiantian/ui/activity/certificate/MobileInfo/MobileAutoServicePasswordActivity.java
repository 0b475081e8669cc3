/*
 * Collects the carrier service password for mobile-operator authorization and posts it as step one
 * of the flow. initViews shows the masked phone number from shared preferences and stores this
 * activity as the static instance, which the verification-code screen later uses to close it.
 * onClick either checks and submits the password or opens the agreement page. onNetResponse
 * handles request code 1: a fields value of "1" ends the flow here, and anything else forwards the
 * parsed response to the verification-code screen.
 */
package com.ralderix.tiantian.ui.activity.certificate.MobileInfo;

import android.content.Intent;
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
import com.ralderix.tiantian.ui.activity.H5WebViewActivity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;

import java.util.HashMap;

/**
 * 手机运营商授权-输入服务密码界面
 */

public class MobileAutoServicePasswordActivity extends BaseActivity {
    private TextView mobileText;
    private EditText passwordInput;
    private TextView productText;
    private Button submitButton;
    private SharedPreferencesUtil preferences;
    /**
     * Assigned only in initViews, so getInstance returns null until this screen has been laid out,
     * and each new screen overwrites it.
     */
    private static MobileAutoServicePasswordActivity instance;

    public static MobileAutoServicePasswordActivity getInstance() {
        return instance;
    }

    @Override
    protected void initViews() {
        // Stored first so the verification-code screen can finish this one once step two succeeds.
        instance = this;
        titleBar.setTitleName(getResources().getString(R.string.mobile_auto_title));
        titleBar.setBackVisible(true);
        mobileText = viewHelper.getView(R.id.pager_mobile_auto_service_password_mobile);
        passwordInput = viewHelper.getView(R.id.pager_mobile_auto_service_password_ed);
        productText = viewHelper.getView(R.id.pager_mobile_auto_service_password_product);
        submitButton = viewHelper.getView(R.id.pager_mobile_auto_service_password_btn);

        preferences = SharedPreferencesUtil.getInstance(this);
        String mobile = preferences.getMobile();
        // Masks the middle digits, e.g. "13812345678" becomes "138 **** 5678"; the stored number
        // needs at least 11 characters or substring throws.
        mobileText.setText("手机号码：" + mobile.substring(0, 3) + " **** " + mobile.substring(7, 11));
        initListeners();
    }

    private void initListeners() {
        submitButton.setOnClickListener(this);
        productText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, though only the submit branch uses it; trimming makes a
        // whitespace-only entry count as empty.
        String passWord = passwordInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.pager_mobile_auto_service_password_btn:
                if (TextUtils.isEmpty(passWord)) {
                    UIUtils.showToast("服务密码不能为空");
                } else {
                    commitPassword(passWord);
                }
                break;
            case R.id.pager_mobile_auto_service_password_product:
                Intent intent = new Intent(this, H5WebViewActivity.class);
                // Appends the user token as a query parameter so the agreement page can identify
                // the user.
                intent.putExtra("h5_url", Constants.apiBaseUrl + "/api/user/agreement?name=mobile-auth&token=" + preferences.getUserToken());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void commitPassword(String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", preferences.getUserToken());
        params.put("password", password);
        // Request code 1 ties this call to the case 1 branch in onNetResponse.
        netHelper.postMapParams(1, Constants.riskApiBaseUrl + "/api/auth/mobileAuth/commitOne", params, null);
    }

    @Override
    protected void onNetResponse(BaseResponse baseResponse, int requestCode) {
        super.onNetResponse(baseResponse, requestCode);
        switch (requestCode) {
            case 1:
                if (baseResponse.isOk()) {
                    // A successful response with no data leaves the user on this screen with no
                    // feedback.
                    if (baseResponse.getData() != null) {
                        MobileAutoEntity mobileAutoEntity = GsonTools.fromJson(baseResponse.getData(), MobileAutoEntity.class);
                        // TextUtils.equals is null-safe, so a missing fields value takes the else
                        // branch and opens the verification-code screen instead of finishing.
                        if (TextUtils.equals(mobileAutoEntity.getFields(), "1")) {
                            finish();
                        } else {
                            Intent intent = new Intent(this, MobileAutoVerificationCodeActivity.class);
                            Bundle bundle = new Bundle();
                            // The whole parsed entity is passed on; the next screen reads
                            // smsNoSend and reqSmsDes from it.
                            bundle.putParcelable("mobileAutoEntity", mobileAutoEntity);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_auto_service_password;
    }


}

/*
 * Drives an image-captcha check with an optional SMS step for social security or housing fund
 * authorisation. The intent supplies a base64 captcha image in authCode, plus a type. Both go into
 * one shared params map, which the refresh request (1) and the commit request (2) use. Replies to
 * request 2 and to the SMS commit (4) go through handleVerifyResult, which opens the SMS dialog,
 * opens IdentifyCenterActivity, shows a failure, or refreshes the image, depending on the fields
 * value. Request 3 only starts the dialog countdown.
 */
package com.ralderix.tiantian.ui.activity.certificate;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.ui.activity.IdentifyCenterActivity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.widget.CaptchaDialog;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.StringUtils;
import com.ralderix.tiantian.util.UIUtils;

import java.util.HashMap;

import org.json.JSONException;

public class PictureVerificationActivity extends BaseActivity {

    private EditText captchaInput;
    private CaptchaDialog captchaDialog;
    /**
     * The same map is reused for every refresh and commit. After commitPictureCaptcha, its
     * authCode entry holds the typed answer, not the image data. For example, if the user types
     * "ab12" and the reply is "4", the refresh posts authCode "ab12".
     */
    private HashMap<String, String> params;
    private String type;
    private ImageView captchaImage;
    private SharedPreferencesUtil prefs;

    @Override
    protected void initViews() {
        prefs = SharedPreferencesUtil.getInstance(this);
        // params is built only when extras exist; without them the refresh and submit requests run
        // with a null params map, and commitPictureCaptcha() throws on params.put.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String authCode = getIntent().getStringExtra("authCode");
            type = getIntent().getStringExtra("type");
            params = new HashMap<>();
            params.put("token", prefs.getUserToken());
            params.put("authCode", authCode);
            params.put("type", type);

            captchaImage = viewHelper.getView(R.id.iv_pic_captcha);
            // The authCode extra is the captcha image itself, decoded from base64 into a bitmap.
            captchaImage.setImageBitmap(StringUtils.decodeBase64Bitmap(authCode));

        }
        // Both listeners can be chained because setOnClickListener returns the view helper.
        viewHelper.setOnClickListener(R.id.refresh_picture_captcha, this).setOnClickListener(R.id.bt_pic_captcha_commit, this);

        captchaInput = viewHelper.getView(R.id.et_pic_captcha);
    }

    @Override
    protected void onNetResponse(BaseResponse response, int requestCode) {
        super.onNetResponse(response, requestCode);
        // Request codes: 1 refreshes the image, 2 commits the image code, 3 sends the SMS, and 4
        // commits the SMS code.
        switch (requestCode) {
            case 1: //刷新图形验证码
                if (!response.isOk()) {
                    return;
                }
                try {
                    String authCode = response.getDataJSONObject().getString("authCode");
                    // The refreshed reply carries a new base64 image, which replaces the one
                    // shown.
                    captchaImage.setImageBitmap(StringUtils.decodeBase64Bitmap(authCode));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return;
            case 2:
                // Requests 2 and 4 share one result handler, so the same fields codes apply after
                // the image step and after the SMS step.
                if (response.isOk()) {
                    handleVerifyResult(response);
                }
                return;
            case 3: //发送短信验证码
                if (!response.isOk()) {
                    return;
                }
                if (captchaDialog != null) {
                    captchaDialog.getTimeButton().startCountdown();
                }
                return;
            case 4:
                if (!response.isOk()) {
                    return;
                }
                handleVerifyResult(response);
                return;
        }
    }

    private void handleVerifyResult(BaseResponse response) {
        try {
            String fields = response.getDataJSONObject().getString("fields");
            switch (fields) {
                case "0": //发送短信成功
                    showCaptchaDialog();
                    // Safe because showCaptchaDialog() has just guaranteed captchaDialog exists.
                    captchaDialog.getTimeButton().startCountdown();
                    return;
                case "1": //授权通过
                    // This activity is not finished here, so it stays on the back stack beneath
                    // IdentifyCenterActivity.
                    startActivity(new Intent(this, IdentifyCenterActivity.class));
                    return;
                case "3": //授权失败
                    UIUtils.showToast("授权失败");
                    return;
                case "4": //图形验证码错误
                    UIUtils.showToast("图片验证码错误,请重新输入图片验证码");
                    // The refresh reuses the endpoint of the refresh button, and its reply is
                    // handled as request 1, which redraws the image.
                    netHelper.postMapParams(1, Constants.riskApiBaseUrl + "/api/auth/shebaoGjjAuth/sendAuthCodeMohe", params, null);
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_verify;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh_picture_captcha: //刷新图形验证码
                netHelper.postMapParams(1, Constants.riskApiBaseUrl + "/api/auth/shebaoGjjAuth/sendAuthCodeMohe", params, null);
                return;
            case R.id.bt_pic_captcha_commit: //提交图形验证码
                commitPictureCaptcha();
                return;
        }
    }

    private void commitPictureCaptcha() {
        String code = captchaInput.getText().toString().trim();

        if (TextUtils.isEmpty(code)) {
            UIUtils.showToast("图形验证码不能为空");
            return;
        }
        // Overwrites the authCode entry in the shared map with the typed answer before posting.
        params.put("authCode", code);
        netHelper.postMapParams(2, Constants.riskApiBaseUrl + "/api/auth/shebaoGjjAuth/commitAuthCode", params, null);
    }

    private void showCaptchaDialog() {
        // Created on the first "0" reply and reused afterwards. Each listener call reads the
        // current token from prefs.
        if (captchaDialog == null) {
            captchaDialog = new CaptchaDialog(this, new CaptchaDialog.CaptchaListener() {
                @Override
                public void onSendCode() {
                    String[][] params = {{"token", prefs.getUserToken()}};
                    netHelper.postArrayParams(3, Constants.riskApiBaseUrl + "/api/auth/shebaoGjjAuth/sendSmsMohe", params, null);
                }

                @Override
                public void onCodeCommit(String code) {
                    // Only the SMS commit adds the type from the intent; the send request carries
                    // just the token.
                    String[][] params = {{"token", prefs.getUserToken()}, {"sms", code}, {"type", type}};
                    netHelper.postArrayParams(4, Constants.riskApiBaseUrl + "/api/auth/shebaoGjjAuth/commitSmsCode", params, null);
                }
            });
        }
        captchaDialog.show();
    }
}

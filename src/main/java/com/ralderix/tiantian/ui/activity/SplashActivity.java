/*
 * Splash screen that, once permissions are granted, fetches the app configuration, stores it in
 * SharedPreferencesUtil and then opens the guide or the main screen. Permissions are requested on
 * every resume, but the started flag lets only the first grant run onReload. onReload sends the
 * openApp request and starts the two-second countdown, and the skip text can cut that countdown
 * short. A good reply is saved by saveAppConfig, while an error or a failed reply goes to
 * moveOnLater, which moves on after two seconds. The countdownFinished flag together with
 * isFinishing decides whether moveOn goes ahead.
 */
package com.ralderix.tiantian.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.HomeInfo;
import com.ralderix.tiantian.model.bean.SplashEntity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.helper.PermissionHelper;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.GetJsonDataUtil;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    private SharedPreferencesUtil sharedPreferencesUtil;
    private TextView skipTextView;
    private boolean countdownFinished = false;
    /** Set once the config request and the countdown have started, so a later resume does not start them again. */
    private boolean started = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onReload() {
        // Request code 1 with an empty body; the reply arrives in onNetResponse or onNetError.
        netHelper.postUrlEncoded(1, Constants.BASE_URL + "/api/login/openApp", "", null);
        countDownTimer.start();
        skipTextView.setOnClickListener((view) -> {
            countdownFinished = true;
            moveOn();
        });
    }

    @Override
    protected void onNetRequest(Request request, int requestCode) {
        // Replaces the base handling: it hides the loading indicator instead of leaving one over
        // the splash.
        hideLoading();
    }

    @Override
    protected void onNetError(Call call, Exception e, int requestCode) {
        super.onNetError(call, e, requestCode);
        moveOnLater();
    }

    @Override
    protected void onNetResponse(BaseResponse response, int requestCode) {
        super.onNetResponse(response, requestCode);
        // A good reply only saves the config; moving on is left to the countdown or the skip
        // button.
        if (response.isOk()) {
            saveAppConfig(response.getDataJSONObject());
        } else {
            moveOnLater();
        }
    }

    @Override
    protected void initViews() {
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        skipTextView = viewHelper.getView(R.id.tv_time);
        // Stores the bundled asset first, so a risk-info value exists even if the server reply
        // never arrives; a good reply then replaces it with "dictmap".
        String riskinfo = GetJsonDataUtil.readAssetAsString(this, "riskinfo.json");
        sharedPreferencesUtil.setRiskInfo(riskinfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PermissionHelper permissionHelper = new PermissionHelper(this);
        permissionHelper.requestPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(new PermissionHelper.PermissionListener() {
                    @Override
                    public void onGranted() {
                        if (!started) {
                            started = true;
                            onReload();
                        }
                    }

                    @Override
                    public void onDenied() {
                        onPermissionsDenied();
                    }
                });
    }

    private void onPermissionsDenied() {
        DeviceUtil.handlePermissionDenied(this);
    }

    public void saveAppConfig(JSONObject dataJSONObject) {
        try {
            // The raw "appver" JSON is kept and later stored as the update JSON that MainActivity
            // passes to its update dialog.
            String appverString = dataJSONObject.getString("appver");
            SplashEntity resultBean = GsonTools.fromJson(dataJSONObject.toString(), SplashEntity.class);
            SplashEntity.AppverBean appverBean = resultBean.getAppver();
            sharedPreferencesUtil.setRiskInfo(dataJSONObject.getString("dictmap"));
            sharedPreferencesUtil.setAmountScope(resultBean.getLoanMoneyArea());
            sharedPreferencesUtil.setKefuNumber(resultBean.getServicePhone());
            // Only "1" or "0" changes the stored flag; any other value keeps the previous setting.
            if (TextUtils.equals("1", resultBean.getShowActivities())) {
                sharedPreferencesUtil.setShowHomepageActivities(true);
            } else if (TextUtils.equals("0", resultBean.getShowActivities())) {
                sharedPreferencesUtil.setShowHomepageActivities(false);
            }
            // Force-update values "0", "1" and "2" map to the same go-update number, and only 1
            // and 2 store the update JSON. Any other value leaves the previous flag in place.
            switch (appverBean.getIsAndroidForceUpdate()) {
                case "0":
                    sharedPreferencesUtil.setGoUpdate(0);
                    break;
                case "1":
                    sharedPreferencesUtil.setGoUpdate(1);
                    sharedPreferencesUtil.setUpdateJson(appverString);
                    break;
                case "2":
                    sharedPreferencesUtil.setGoUpdate(2);
                    sharedPreferencesUtil.setUpdateJson(appverString);
                    break;
            }
            // Posted sticky, so a subscriber that registers later still receives it.
            EventBus.getDefault().postSticky(new HomeInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private final int duration = 2000;
    /**
     * Runs for 2000 ms and ticks every 1000 ms. The remaining milliseconds are divided with
     * truncation, so 1500 ms left shows 1.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(duration, 1000) {
        @Override
        public void onTick(long l) {
            skipTextView.setText("跳过 " + l / 1000 + "S");
        }

        @Override
        public void onFinish() {
            skipTextView.setText("跳过");
            countdownFinished = true;
            moveOn();
        }
    };

    public void moveOnLater() {
        EventBus.getDefault().postSticky(new HomeInfo());
        // The callback runs two seconds later on the timer's scheduler and moves on whether or not
        // the countdown has ended.
        Observable.timer(2, TimeUnit.SECONDS)
                .subscribe(aLong -> {
                    countdownFinished = true;
                    moveOn();
                });
    }

    public void moveOn() {
        // The countdown, the fallback timer and the skip button may each get here; only the first
        // moves on.
        if (countdownFinished && !isFinishing()) {
            // On the very first start the guide opens instead of MainActivity.
            startActivity(SharedPreferencesUtil.getInstance(this).isFirstStart() ? new Intent(this, GuideActivity.class) : new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onClick(View v) {

    }
}

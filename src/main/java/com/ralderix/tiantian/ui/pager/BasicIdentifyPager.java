/*
 * Shows the three basic verification steps (ID card, personal info, phone carrier) with a status
 * label on each row and an "n / 3" progress line, and gates each step on the one before it. A
 * pull-to-refresh calls loadAuthStatus, which posts request 1 with the user token. onResponse
 * parses the reply into authStatus, stores whether the ID step is submitted, then repaints the
 * rows and progress and binds the submit button. The phone row posts request 2 and opens the
 * returned url in an H5 page, and the ID row checks runtime permissions before launching liveness
 * capture. Every request shows the host's loading dialog and onRequestFinished hides it, so the
 * host must be an IdentifyCenterActivity.
 */
package com.ralderix.tiantian.ui.pager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sensetime.sample.core.LivenessActivity;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.UserBasicAutoStatus;
import com.ralderix.tiantian.ui.activity.H5WebViewActivity;
import com.ralderix.tiantian.ui.activity.IdentifyCenterActivity;
import com.ralderix.tiantian.ui.activity.certificate.PersonalInfo.PersonInfoActivity;
import com.ralderix.tiantian.ui.base.BasePager;
import com.ralderix.tiantian.ui.widget.AutoSwipeRefreshLayout;
import com.ralderix.tiantian.ui.widget.IdentifyItemLayout;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;

public class BasicIdentifyPager extends BasePager {

    private TextView progressText;
    private IdentifyItemLayout idCardItem;
    private IdentifyItemLayout personInfoItem;
    private IdentifyItemLayout phoneItem;
    private Button submitButton;


    private AutoSwipeRefreshLayout refreshLayout;

    /**
     * Stays null until the first status load that succeeds with data. Until then the personal-info
     * and phone rows ignore taps, and the submit button has no listener at all.
     */
    private UserBasicAutoStatus authStatus;
    private Activity activity;
    /**
     * This is the same object as activity, cast once here, so building this pager with any other
     * Activity type throws ClassCastException in the constructor.
     */
    private IdentifyCenterActivity identifyActivity;

    public BasicIdentifyPager(Activity activity) {
        super(activity, R.layout.pager_identify_basic);
        this.activity = activity;
        this.identifyActivity = (IdentifyCenterActivity) this.activity;
    }

    @Override
    protected void initViews() {
        refreshLayout = viewHelper.getView(R.id.mSwipeRefreshLayout);
        // Pulling down reruns the status load, and onRequestEnd or onRequestFinished stops the
        // spinner afterwards.
        refreshLayout.setOnRefreshListener(() -> onRefreshStart());

        progressText = viewHelper.getView(R.id.tv_progress);

        idCardItem = viewHelper.getView(R.id.pager_identify_basic_IDCard_info);
        personInfoItem = viewHelper.getView(R.id.pager_identify_basic_personage_info);
        phoneItem = viewHelper.getView(R.id.pager_identify_basic_phone_info);

        submitButton = viewHelper.getView(R.id.pager_identify_basic_btn);

        // The ID step needs no earlier status, so it goes straight to the permission check and
        // then to liveness capture.
        viewHelper.getView(R.id.pager_identify_basic_IDCard_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermissionsAndStart();
            }
        });

        viewHelper.getView(R.id.pager_identify_basic_personage_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authStatus != null) {
                    // Personal info opens only once the ID status is exactly "1" (verified); "2"
                    // (in progress) still shows the prompt to finish identity info.
                    if (TextUtils.equals(authStatus.getUserIdcardAuthStatus(), "1")) {
                        activity.startActivity(new Intent(activity, PersonInfoActivity.class));
                    } else {
                        UIUtils.showToast("请先完成身份信息填写");
                    }
                }
            }
        });

        viewHelper.getView(R.id.pager_identify_basic_phone_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authStatus != null) {
                    // The phone step needs personal info at "1". Instead of opening a screen
                    // directly, it asks the risk API (riskApiBaseUrl, not apiBaseUrl) for a page
                    // url, which case 2 of onResponse opens.
                    if (TextUtils.equals(authStatus.getUserInfoAuthStatus(), "1")) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("token", SharedPreferencesUtil.getInstance(activity).getUserToken());
                        netHelper.postMapParams(2, Constants.riskApiBaseUrl + "/api/auth/mobileAuth/authPage", params, null);
                    } else {
                        UIUtils.showToast("请先完成个人信息填写");
                    }
                }
            }
        });
    }

    @Override
    public void onRefreshStart() {
        loadAuthStatus();
    }

    @Override
    protected void onRequest(Request r, int requestCode) {
        super.onRequest(r, requestCode);
        // Every request shows the host's loading dialog. It is hidden again in onRequestFinished.
        identifyActivity.showLoadingWithMessage("正在加载", false);
    }

    public UserBasicAutoStatus getAuthStatus() {
        return authStatus;
    }

    /**
     * Clears the pull-to-refresh spinner when any request ends, not only the status load.
     */
    @Override
    public void onRequestEnd() {
        super.onRequestEnd();
        if (refreshLayout.isRefreshing())
            refreshLayout.setRefreshing(false);
    }

    @Override
    protected void onRequestFinished(int requestCode) {
        super.onRequestFinished(requestCode);
        // The loading dialog shown in onRequest is hidden here for every request code, before the
        // per-code handling.
        identifyActivity.hideLoading();
        switch (requestCode) {
            case 1:
                // Request 1 is the status load started by onRefreshStart, so its completion also
                // ends any pull-to-refresh.
                refreshLayout.setRefreshing(false);
                break;
        }
    }

    /**
     * Uses request code 1, so the liveness result comes back to the host activity's
     * onActivityResult, not to this pager.
     */
    public void startLiveness() {
        PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).getBoolean("notice", true);
        Intent intent = new Intent(activity, LivenessActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Posts as request code 1, which onResponse and onRequestFinished use to tell this reply from
     * the phone-page reply (code 2).
     */
    private void loadAuthStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getInstance(activity).getUserToken());
        netHelper.postMapParams(1, Constants.apiBaseUrl + "/api/user/authStatus", params, null);
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        super.onResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                // A failed reply or one without data leaves authStatus and every row as they were.
                if (response.isOk() && response.getData() != null) {
                    authStatus = GsonTools.fromJson(response.getData(), UserBasicAutoStatus.class);
                    String idCardStatus = authStatus.getUserIdcardAuthStatus();
                    // Both "1" (verified) and "2" (in progress) count as submitted. "0", "3", "4",
                    // null or any other value stores false.
                    if ("1".equals(idCardStatus) || "2".equals(idCardStatus)) {
                        SharedPreferencesUtil.getInstance(activity).setCommitIdentify(true);
                    } else {
                        SharedPreferencesUtil.getInstance(activity).setCommitIdentify(false);
                    }
                    String infoStatus = authStatus.getUserInfoAuthStatus();
                    String phoneStatus = authStatus.getUserMobileAuthStatus();

                    // All three values come from one parsed object, so the rows, the progress and
                    // the submit rules always reflect the same response.
                    updateIdCardStatus(idCardStatus);
                    updateInfoStatus(infoStatus);
                    updateMobileStatus(phoneStatus);
                    updateProgress(idCardStatus, infoStatus, phoneStatus);
                    // Binds a new listener on each successful load, replacing the old one. The
                    // listener reads the authStatus field when clicked, so it always checks the
                    // latest statuses.
                    bindSubmitButton();
                }
                break;
            case 2:
                if (response.isOk()) {
                    try {
                        // If the data has no "url" string, the JSONException is caught and logged,
                        // and no page opens.
                        String url = response.getDataJSONObject().getString("url");
                        Intent h5Intent = new Intent(activity, H5WebViewActivity.class);
                        h5Intent.putExtra("h5_url", url);
                        activity.startActivity(h5Intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * When all three statuses are "1", clicking jumps to "toSenior". Otherwise the first blocking
     * step wins, in the order ID, then info, then mobile. For example ID "1", info "2", mobile "0"
     * shows the info-in-progress toast, because info is checked before mobile. A mix with no
     * match, such as ID "1", info "1", mobile null, returns with no toast.
     */
    private void bindSubmitButton() {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String errStr = "";
                if (authStatus == null) {
                    errStr = "请退出重试";
                } else {
                    if (TextUtils.equals(authStatus.getUserMobileAuthStatus(), "1") &&
                            TextUtils.equals(authStatus.getUserInfoAuthStatus(), "1") &&
                            TextUtils.equals(authStatus.getUserIdcardAuthStatus(), "1")) {
                        identifyActivity.onJumpRequest("toSenior");
                        return;
                    } else if (TextUtils.equals(authStatus.getUserIdcardAuthStatus(), "0") ||
                            TextUtils.equals(authStatus.getUserIdcardAuthStatus(), "3") ||
                            TextUtils.equals(authStatus.getUserIdcardAuthStatus(), "4")) {
                        errStr = "请先完成身份信息的填写";
                    } else if (TextUtils.equals(authStatus.getUserIdcardAuthStatus(), "2")) {
                        errStr = "身份信息认证中";
                    } else if (TextUtils.equals(authStatus.getUserInfoAuthStatus(), "0") ||
                            TextUtils.equals(authStatus.getUserInfoAuthStatus(), "3") ||
                            TextUtils.equals(authStatus.getUserInfoAuthStatus(), "4")) {
                        errStr = "请先完成个人信息的填写";
                    } else if (TextUtils.equals(authStatus.getUserInfoAuthStatus(), "2")) {
                        errStr = "个人信息认证中";
                    } else if (TextUtils.equals(authStatus.getUserMobileAuthStatus(), "0") ||
                            TextUtils.equals(authStatus.getUserMobileAuthStatus(), "3") ||
                            TextUtils.equals(authStatus.getUserMobileAuthStatus(), "4")) {
                        errStr = "请先完成手机运营商的填写";
                    } else if (TextUtils.equals(authStatus.getUserMobileAuthStatus(), "2")) {
                        errStr = "手机运营商认证中";
                    } else {
                        return;
                    }
                }
                UIUtils.showToast(errStr);
            }
        });
    }

    private void updateIdCardStatus(String status) {
        // A null or empty status leaves the row untouched. A value outside "0"–"4" also falls
        // through the switch with no change.
        if (TextUtils.isEmpty(status)) return;
        TextView tv_right_text = idCardItem.getTv_right_text();
        // "1" and "2" disable the row and "0", "3", "4" enable it, so only pending, failed or
        // expired rows can be tapped.
        switch (status) {
            case "1":
                //已认证
                idCardItem.setEnabled(false);
                tv_right_text.setText("已认证");
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.blue_52C4C9));
                break;
            case "0":
                //待认证
                tv_right_text.setText("待认证");
                idCardItem.setEnabled(true);
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.gray_CCCCCC));
                break;
            case "2":
                //处理中
                idCardItem.setEnabled(false);
                tv_right_text.setText("处理中");
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.black_4a4a4a));
                break;
            case "3":
                //认证失败
                tv_right_text.setText("认证失败");
                idCardItem.setEnabled(true);
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.black_4a4a4a));
                break;
            case "4":
                //认证过期
                tv_right_text.setText("认证过期");
                idCardItem.setEnabled(true);
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.red_e25b20));
                break;
        }
    }

    private void updateInfoStatus(String status) {
        if (TextUtils.isEmpty(status)) return;
        TextView tv_right_text = personInfoItem.getTv_right_text();
        switch (status) {
            case "1":
                //已认证
                personInfoItem.setEnabled(false);
                tv_right_text.setText("已认证");
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.blue_52C4C9));
                break;
            case "0":
                //待认证
                tv_right_text.setText("待认证");
                personInfoItem.setEnabled(true);
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.gray_CCCCCC));
                break;
            case "2":
                //处理中
                personInfoItem.setEnabled(false);
                tv_right_text.setText("处理中");
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.black_4a4a4a));
                break;
            case "3":
                //认证失败
                tv_right_text.setText("认证失败");
                personInfoItem.setEnabled(true);
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.black_4a4a4a));
                break;
            case "4":
                //认证过期
                tv_right_text.setText("认证过期");
                personInfoItem.setEnabled(true);
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.red_e25b20));
                break;
        }
    }

    /**
     * Unlike the other two rows, only "1" and "2" set this row's enabled state. For "0", "3" and
     * "4" the row keeps whatever enabled state it already had.
     */
    private void updateMobileStatus(String status) {
        if (TextUtils.isEmpty(status)) return;
        TextView tv_right_text = phoneItem.getTv_right_text();
        switch (status) {
            case "1":
                //已认证
                phoneItem.setEnabled(false);
                tv_right_text.setText("已认证");
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.blue_52C4C9));
                break;
            case "0":
                //待认证
                tv_right_text.setText("待认证");
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.gray_CCCCCC));
                break;
            case "2":
                //处理中
                phoneItem.setEnabled(false);
                tv_right_text.setText("处理中");
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.black_4a4a4a));
                break;
            case "3":
                //认证失败
                tv_right_text.setText("认证失败");
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.black_4a4a4a));
                break;
            case "4":
                //认证过期
                tv_right_text.setText("认证过期");
                tv_right_text.setTextColor(activity.getResources().getColor(R.color.red_e25b20));
                break;
        }
    }

    /**
     * If any status is null or empty, the progress text is left unchanged. Otherwise it counts the
     * exact "1" values. For example "1", "2", "1" gives " 2 / 3".
     */
    private void updateProgress(String idCardStatus, String infoStatus, String mobileStatus) {
        if (TextUtils.isEmpty(idCardStatus)) return;
        if (TextUtils.isEmpty(infoStatus)) return;
        if (TextUtils.isEmpty(mobileStatus)) return;
        List<String> statusList = new ArrayList<>();
        statusList.add(idCardStatus);
        statusList.add(infoStatus);
        statusList.add(mobileStatus);
        int okCount = 0;
        for (int i = 0; i < statusList.size(); i++) {
            String status = statusList.get(i);
            if (TextUtils.equals(status, "1")) {
                okCount++;
            }
        }
        progressText.setText(" " + okCount + " / 3");
    }

    /**
     * Below API 23 permissions are granted at install, so liveness starts at once. On newer
     * versions it collects storage and camera only if they are missing. For example, with only
     * camera missing it requests [CAMERA] with code 0. Whenever a request is made, liveness is not
     * started here; the host activity gets the permission result.
     */
    public void checkPermissionsAndStart() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissionList = null;
            if (this.activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (this.activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                if (null == permissionList) {
                    permissionList = new ArrayList<>();
                }
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (null == permissionList) {
                startLiveness();
            } else {
                String[] permissions = new String[permissionList.size()];
                permissionList.toArray(permissions);
                this.activity.requestPermissions(permissions, 0);
            }
        } else {
            startLiveness();
        }
    }

}

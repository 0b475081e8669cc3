/*
 * Shows the signed-in user's portrait, name, loan count and masked mobile from shared preferences
 * and routes the menu rows to their screens. Data is redrawn on every resume and whenever a User
 * event is posted on EventBus; the subscription starts in initViews and ends in onDestroy. The
 * settings row opens its screen only after the verifySet request succeeds, with a progress bar
 * shown meanwhile. The host must be MainActivity, since logout and the logged-out state call its
 * drawer and tab methods through casts.
 */
package com.ralderix.tiantian.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.User;
import com.ralderix.tiantian.ui.activity.AboutUsActivity;
import com.ralderix.tiantian.ui.activity.CardSettingActivity;
import com.ralderix.tiantian.ui.activity.H5WebViewActivity;
import com.ralderix.tiantian.ui.activity.IdentifyCenterActivity;
import com.ralderix.tiantian.ui.activity.MainActivity;
import com.ralderix.tiantian.ui.activity.SettingActivity;
import com.ralderix.tiantian.ui.base.BaseFragment;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人中心Fragment
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    private SharedPreferencesUtil prefs;
    private ProgressBar progressBar;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected void initViews() {
        prefs = SharedPreferencesUtil.getInstance(getActivity());
        viewHelper.setOnClickListener(R.id.ciw_rlpwd, this);
        viewHelper.setOnClickListener(R.id.fragment_personal_us, this);
        viewHelper.setOnClickListener(R.id.fragment_personal_setting, this);
        progressBar = viewHelper.getView(R.id.fragment_personal_center_progress);
        viewHelper.setOnClickListener(R.id.bt_logout, this)
                .setOnClickListener(R.id.rl_identify_center, this).setOnClickListener(R.id.rl_setting_card, this);

        // Registered here and unregistered in onDestroy, so User events reach the fragment between
        // those two points.
        EventBus.getDefault().register(this);


    }

    @Override
    public void onResume() {
        // Reloading on resume picks up changes made in screens opened from here.
        super.onResume();
        //加载用户数据
        onShow();
    }

    /**
     * 加载数据
     */
    @Override
    public void onShow() {
        // When logged out no user data is drawn; the host's drawers are closed instead.
        super.onShow();
        //判断是否登录
        if (SharedPreferencesUtil.getInstance(getActivity()).isLogin()) {
            showUserInfo();
        } else {
            ((MainActivity) getActivity()).closeDrawers();
        }
    }


    /**
     * Runs on the main thread whenever a User is posted; the payload is ignored and every value is
     * read again from preferences.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(User user) {
        onShow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check keeps unregister from running on a fragment that is not
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void showUserInfo() {
        ImageView headImg = viewHelper.getView(R.id.iv_head_portrait);
        //显示用户头像
        switch (prefs.getUserSex()) {
            case "0":
                headImg.setImageResource(R.drawable.ic_robot_portrait);
                break;
            case "1":
                headImg.setImageResource(R.drawable.ic_female_portrait);
                break;
            case "2":
                headImg.setImageResource(R.drawable.ic_male_portrait);
                break;
        }

        // 显示用户信息
        viewHelper.setText(R.id.tv_name, TextUtils.isEmpty(prefs.getRealName()) ? "天天小朋友" : prefs.getRealName());
        viewHelper.setText(R.id.tv_loan_times, "已借款" + prefs.getLoanTimes() + "次");
        if (!TextUtils.isEmpty(prefs.getMobile())) {
            // Keeps the first three and last four of eleven characters with no spaces, e.g.
            // "abcdefghijk" becomes "abc****hijk"; the stored mobile must be at least eleven
            // characters long.
            String mobile = prefs.getMobile().substring(0, 3) + "****" + prefs.getMobile().substring(7, 11);
            viewHelper.setText(R.id.tv_mobile, mobile);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_personal_us:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.bt_logout:
                showLogoutDialog();
                break;
            case R.id.rl_identify_center:
                startActivity(new Intent(getActivity(), IdentifyCenterActivity.class));
                break;
            case R.id.rl_setting_card://银行卡管理
                Intent bankSetting = new Intent(getActivity(), CardSettingActivity.class);
                bankSetting.putExtra("type", CardSettingActivity.TYPE_SETTING);
                startActivity(bankSetting);
                break;
            case R.id.fragment_personal_setting:
                requestVerifySet();
                // The bar stays visible until request 1 replies.
                progressBar.setVisibility(View.VISIBLE);
                break;
            case R.id.ciw_rlpwd:
                Intent intent = new Intent(getActivity(), H5WebViewActivity.class);
                intent.putExtra("h5_url", Constants.apiBaseUrl + "/static/h5/help.html");
                startActivity(intent);
                break;
        }
    }

    private void showLogoutDialog() {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定退出当前账号吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Local user data is cleared without a server call, then MainActivity
                        // locks the drawer and refreshes its tabs and portrait.
                        prefs.clearUserData();
                        ((MainActivity) getActivity()).lockDrawer();
                        ((MainActivity) getActivity()).refreshTabs();
                        ((MainActivity) getActivity()).refreshPortrait();
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(false)
                .create()
                .show();
    }

    //设置页面接口
    private void requestVerifySet() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", prefs.getUserToken());
        netHelper.postMapParams(1, Constants.apiBaseUrl + "/api/bankCard/verifySet", params, null);
    }

    @Override
    protected void onNetResponse(BaseResponse response, int requestId) {
        super.onNetResponse(response, requestId);
        switch (requestId) {
            case 1://设置页面接口
                // The bar is hidden for any reply, but SettingActivity opens only on success; a
                // failed reply leaves the user on this screen.
                progressBar.setVisibility(View.GONE);
                if (response.isOk()) {
                    startActivity(new Intent(getActivity(), SettingActivity.class));
                    return;
                }
                break;
        }
    }


}

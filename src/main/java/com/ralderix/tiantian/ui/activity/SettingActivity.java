/*
 * Settings screen with three rows, for changing the phone, changing the password and resetting the
 * password. Each row currently opens the same help page in H5WebViewActivity, passing its URL in
 * the h5_url extra.
 */
package com.ralderix.tiantian.ui.activity;

import android.content.Intent;
import android.view.View;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.ui.base.BaseActivity;

public class SettingActivity extends BaseActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        titleBar.setBottomLineVisible(true);
        titleBar.setTitleName("设置");
        viewHelper.setOnClickListener(R.id.activity_setting_modify_phone, this);
        viewHelper.setOnClickListener(R.id.activity_setting_modify_paw, this);
        viewHelper.setOnClickListener(R.id.activity_setting_reset_paw, this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // All three cases build the same intent, so changing one row's target means editing only
        // that case.
        switch (v.getId()) {
            case R.id.activity_setting_modify_phone:
                intent = new Intent(this, H5WebViewActivity.class);
                intent.putExtra("h5_url", Constants.BASE_URL + "/static/h5/help.html");
                startActivity(intent);
                break;
            case R.id.activity_setting_modify_paw:
                intent = new Intent(this, H5WebViewActivity.class);
                intent.putExtra("h5_url", Constants.BASE_URL + "/static/h5/help.html");
                startActivity(intent);
                break;
            case R.id.activity_setting_reset_paw:
                intent = new Intent(this, H5WebViewActivity.class);
                intent.putExtra("h5_url", Constants.BASE_URL + "/static/h5/help.html");
                startActivity(intent);
                break;
        }
    }
}

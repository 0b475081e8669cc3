/*
 * Shows the platform introduction, with the upper loan amount taken from the amount scope saved in
 * SharedPreferencesUtil, next to a fixed lower bound of 5000.
 */
package com.ralderix.tiantian.ui.activity;

import android.view.View;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

public class PlatformIntroducedActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_platform_introduced;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleName("平台介绍");
        titleBar.setBottomLineVisible(true);
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        // The scope value is inserted as it is stored, after "5000-".
        viewHelper.setText(R.id.activity_platform_introduced_content, "为社会受薪人士提供金额5000-" + sharedPreferencesUtil.getAmountScope()
                + "元，期限6-12期的借款服务。");
    }

    @Override
    public void onClick(View v) {

    }
}

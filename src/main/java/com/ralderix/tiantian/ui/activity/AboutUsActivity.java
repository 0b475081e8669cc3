/*
 * Shows the about screen: the customer service number from SharedPreferencesUtil, the app version
 * from DeviceUtil, and rows that open the platform introduction, the app store rating page or a
 * phone call. A call goes through callServicePhone. It either dials at once, sends the user to the
 * app's system settings, or asks for CALL_PHONE. The answer to that request comes back in
 * onRequestPermissionsResult under request code 1, and that path then dials. Both dial paths read
 * the number back from the displayed row, not from preferences, and pass it to callNumber.
 */
package com.ralderix.tiantian.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.widget.TextViewRelativeLayout;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.UIUtils;

/**
 * Function:关于我们
 */
public class AboutUsActivity extends BaseActivity {



    /**
     * Row that shows the service number on its right side; callServicePhone and
     * onRequestPermissionsResult read the number to dial from this row's text.
     */
    private TextViewRelativeLayout callMobileView; //拨打电话








    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }



    @Override
    protected void initViews() {

        titleBar.setBottomLineVisible(true);
        titleBar.setTitleName("关于我们");

        callMobileView= viewHelper.getView(R.id.activity_about_us_call_mobile);


        // The number is read from preferences only here during setup, so what is dialled is
        // whatever this row showed at that time.
        callMobileView.setRight_text(SharedPreferencesUtil.getInstance(this).getKefuNumber());
        viewHelper.setText(R.id.activity_about_us_version,"版本号V" + DeviceUtil.getVersionName(this));

        //平台介绍
        viewHelper.setOnClickListener(R.id.activity_about_us_platform_introduced,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AboutUsActivity.this,PlatformIntroducedActivity.class));
            }
        });

        //应用程序评分
        viewHelper.setOnClickListener(R.id.activity_about_us_evaluation, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting ACTION_VIEW with a market URI throws when no installed app can handle
                // it; the catch turns that into a toast instead of a crash.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.ralderix.tiantian"));
                    startActivity(intent);
                } catch (Exception e) {
                    UIUtils.showToast("未检测到第三方应用平台");
                }
            }
        });

        //拨打电话
        viewHelper.setOnClickListener(R.id.activity_about_us_call_mobile, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callServicePhone();

            }
        });

    }

    private void callServicePhone() {

        if (ContextCompat.checkSelfPermission(AboutUsActivity.this,
                android.Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED){
            // The rationale check is true when the permission was asked for before and denied
            // without choosing not to be asked again; in that case the code opens the app details
            // settings page instead of asking again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,android.Manifest.permission.CALL_PHONE)){
                //如果您之前拒绝过，就会进入这里
                UIUtils.showToast("需要授权拨打电话权限");
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(intent);
            }else{
                // Request code 1 must match the case in onRequestPermissionsResult that dials
                // after the grant.
                ActivityCompat.requestPermissions(AboutUsActivity.this,new String[]{android.Manifest.permission.CALL_PHONE},1);
            }
        }else{
            String mobile=callMobileView.getRight_text().getText().toString().trim();
            callNumber(mobile);
        }
    }

    private void callNumber(String mobile) {
        // Both callers trim the row text, so a blank row stops here with a toast and no tel: URI
        // is built.
        if (TextUtils.isEmpty(mobile)){
            UIUtils.showToast("号码不能为空！");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mobile));
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 1:
                    // An empty grantResults array, which is delivered when the request is
                    // interrupted, counts as a denial here.
                    if (grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){
                       String mobile=callMobileView.getRight_text().getText().toString().trim();
                        callNumber(mobile);
                    }else{
                        UIUtils.showToast("拨号权限授权失败");
                    }
                break;
        }
    }
}

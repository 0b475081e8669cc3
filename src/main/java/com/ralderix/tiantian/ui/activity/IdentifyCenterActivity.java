/*
 * Hosts a two-page certification flow: page 0 is the basic pager and page 1 the senior pager, and
 * only code switches between them because swiping is turned off. The page that is showing is
 * refreshed on resume and on each page change. Back from the title bar and back from the key go
 * through the same per-page checks, which either leave, step back to page 0, or ask through a
 * confirm dialog. The activity also handles results for its pagers: permission grants start
 * liveness or the contact upload. A liveness result is saved as JPEG files and uploaded with the
 * user token, and the parsed reply opens IdentifyInfoActivity.
 */
package com.ralderix.tiantian.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.sensetime.library.finance.liveness.MotionLivenessApi;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.interfaces.OnGetResultListener;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.IdentifyInfoImageEntity;
import com.ralderix.tiantian.model.bean.UserBasicAutoStatus;
import com.ralderix.tiantian.ui.activity.certificate.IdentifyInfo.IdentifyInfoActivity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.base.BasePager;
import com.ralderix.tiantian.ui.pager.BasicIdentifyPager;
import com.ralderix.tiantian.ui.pager.ListPagerAdapter;
import com.ralderix.tiantian.ui.pager.SeniorIdentifyPager;
import com.ralderix.tiantian.ui.widget.AutoViewPager;
import com.ralderix.tiantian.util.FileUtil;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 认证中心
 */

public class IdentifyCenterActivity extends BaseActivity implements OnGetResultListener{

    private AutoViewPager viewPager;
    private ListPagerAdapter pagerAdapter;
    private BasicIdentifyPager basicPager;
    private SeniorIdentifyPager seniorPager;
    /**
     * Order matters: index 0 is the basic pager and index 1 the senior pager, and every
     * getCurrentItem check in this class relies on that order.
     */
    private ArrayList<BasePager> pagers = new ArrayList<>();

    @Override
    protected void initViews() {
        viewPager = viewHelper.getView(R.id.identify_viewpager);
        titleBar.setTitleName(getString(R.string.certificate_center));
        basicPager = new BasicIdentifyPager(this);
        seniorPager = new SeniorIdentifyPager(this);
        pagers.add(basicPager);
        pagers.add(seniorPager);
        pagerAdapter = new ListPagerAdapter(pagers);
        viewPager.setAdapter(pagerAdapter);
        // With manual swiping off, pages change only through setCurrentItem, as in onJumpRequest,
        // backFromSeniorPage and the exit dialog.
        viewPager.setNoScroll(true);//禁止手动滑动
        //切换页面时刷新当前页数据
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Refreshes the page at the pager's current item: the basic page reloads through
                // onRefreshStart and the senior page through onRefresh.
                if(viewPager.getCurrentItem() == 0){
                    basicPager.onRefreshStart();
                }else if(viewPager.getCurrentItem() == 1){
                    seniorPager.onRefresh();
                }
            }
        });
        // Registered after the pager is set up, since the handler reads its current item.
        initBackListener();
    }

    /**
     * 判断当前页面显示弹框
     */
    public void initBackListener(){
        // The title-bar back arrow uses the same per-page routing as the back key in onKeyDown.
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(IdentifyCenterActivity.this.viewPager.getCurrentItem() == 0){
                    backFromBasicPage();
                }else{
                    backFromSeniorPage();
                }
            }
        });
    }

    /**
     * 第0个page
     */
    private void backFromBasicPage() {
        UserBasicAutoStatus authStatus = basicPager.getAuthStatus();
        // A null status means the basic pager has no status yet; back then asks, as it does while
        // a required step is not done.
        if (authStatus == null) {
            showExitDialog();
        } else {
            String userIdcardAuthStatus = authStatus.getUserIdcardAuthStatus();//身份证
            String userInfoAuthStatus = authStatus.getUserInfoAuthStatus();
            String userMobileAuthStatus = authStatus.getUserMobileAuthStatus();
            //必填认证都完成了
            if ((TextUtils.equals(userIdcardAuthStatus,"1") || TextUtils.equals(userIdcardAuthStatus,"2"))
                    &&
                    (TextUtils.equals(userInfoAuthStatus,"1") || TextUtils.equals(userInfoAuthStatus,"2"))
                    &&
                    (TextUtils.equals(userMobileAuthStatus,"1") || TextUtils.equals(userMobileAuthStatus,"2"))
                    ){
                // Reached only when the id card, info and mobile statuses are each "1" or "2". For
                // example, id card "1", info "2" and mobile "0" fails the mobile check and shows
                // the dialog instead.
                finish();
            }else {
                showExitDialog();
            }
        }
    }

    /**
     * 第1个page
     */
    private void backFromSeniorPage() {
        boolean ecommerceAuthed = seniorPager.isEcommerceAuthed();
        boolean loanAuthed = seniorPager.isLoanAuthed();
        // When both the e-commerce and loan checks pass, back returns to page 0 without asking.
        // Otherwise the dialog's confirm also returns to page 0, so back from page 1 never
        // finishes the activity.
        if (ecommerceAuthed && loanAuthed){
            viewPager.setCurrentItem(0);
        }else{
            showExitDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the visible page each time the activity returns to the front, so statuses
        // changed on another screen are shown again.
        if (viewPager.getCurrentItem() == 0){
            basicPager.onRefreshStart();
        }else if (viewPager.getCurrentItem() == 1){
            seniorPager.onRefresh();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled, and its images come from the liveness library's last
        // detection rather than from the returned Intent.
        switch (requestCode){
            case 1:
                List<?> imgFileList = MotionLivenessApi.getInstance().getLastDetectImages();
                if (imgFileList != null) {
                    // An empty list returns early, and any count other than exactly four falls
                    // through to break without uploading.
                    if (imgFileList.size() < 1) {
                        return;
                    }
                    if (imgFileList.size() == 4) {
                        byte[] imgData = (byte[]) imgFileList.get(0);
                        if (imgData != null) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imgData, 0, imgData.length);
                            Bitmap.Config config = bitmap.getConfig();
                            if (config == null) {
                                config = Bitmap.Config.RGB_565;
                            }
                            bitmap = bitmap.copy(config, true);
                        }

                        HashMap<String,File> map = new HashMap<>();
                        // Images at indexes 0, 2 and 3 of the four are written as JPEG files into
                        // a map keyed by .jpg names, which postWithFiles sends along with the
                        // token.
                        map.put("userFaceFirst.jpg", FileUtil.saveBytesAsJpg((byte[]) imgFileList.get(0),"userFaceFirst"));
                        map.put("userFaceSecond.jpg", FileUtil.saveBytesAsJpg((byte[]) imgFileList.get(2),"userFaceSecond"));
                        map.put("userFaceThird.jpg", FileUtil.saveBytesAsJpg((byte[]) imgFileList.get(3),"userFaceThird"));
                        uploadIdentifyPics(map);
                    }
                }
                break;
        }
    }

    /**
     * 上传认证图片
     */
    private void uploadIdentifyPics(HashMap<String,File> map) {
        HashMap<String, String> params = new HashMap<>();
        // The stored user token goes as a plain parameter next to the files; request code 1 routes
        // the reply to case 1 of onNetResponse.
        params.put("token", SharedPreferencesUtil.getInstance(this).getUserToken());
        netHelper.postWithFiles(1, Constants.apiBaseUrl + "/api/user/userIdCardAuth/uploadPic", map, params, null);
    }

    @Override
    protected void onNetResponse(BaseResponse result, int requestCode) {
        super.onNetResponse(result, requestCode);
        switch(requestCode){
            case 1:
                // Only a successful reply with data opens IdentifyInfoActivity, with the parsed
                // image entity passed as a Parcelable under identifyInfoImageEntity. A failed or
                // empty reply does nothing here beyond the base handler.
                if(result.isOk()){
                    if (result.getData() != null) {
                        IdentifyInfoImageEntity identifyInfoImageEntity = GsonTools.fromJson(result.getData(), IdentifyInfoImageEntity.class);
                        Intent intent = new Intent(this, IdentifyInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("identifyInfoImageEntity",identifyInfoImageEntity);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    @Override
    public void onJumpRequest(String whatJump) {
        // Called by a pager through OnGetResultListener. "toSenior" moves to page 1, which fires
        // onPageSelected and refreshes the senior page; other values are ignored.
        if(TextUtils.equals(whatJump,"toSenior")){
            viewPager.setCurrentItem(1);
        }
    }

    /**
     * 第一层返回弹框
     */
    private void showExitDialog() {
        // The dialog can't be cancelled by touching outside it or pressing back, so the user must
        // pick a button; cancel only closes it. Confirm finishes on page 0 and returns to page 0
        // from page 1.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage("即将获得额度，确认退出？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if(IdentifyCenterActivity.this.viewPager.getCurrentItem() == 0){
                            finish();
                        }else{
                            viewPager.setCurrentItem(0);
                        }
                    }
                }).setNegativeButton("取消",null).setCancelable(false).create();
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false for every key. Back handling lives entirely in backFromSeniorPage and
        // backFromBasicPage, so a dialog or a page switch decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if (viewPager.getCurrentItem() == 1){
                backFromSeniorPage();
            }else{
                backFromBasicPage();
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case 0:
                // Code 0 breaks on a null or empty result array. A grant starts liveness on the
                // basic pager, and a denial shows a toast.
                if (grantResults == null || grantResults.length == 0){
                    break;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    basicPager.startLiveness();
                }else{
                    UIUtils.showToast("小鹿钱包申请照相机权限失败");
                }
                break;
            case 1:
                // Code 1 starts the senior pager's contact upload once granted; an empty array
                // counts as denied and shows a toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    seniorPager.uploadContacts();
                }else{
                    UIUtils.showToast("小鹿钱包申请通讯录权限失败");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_center;
    }
}

/*
 * Collects a user's identity details. Tapping a card image checks camera and storage permissions
 * and launches the ID card scanner for that side. The scan result is saved as a JPEG, uploaded,
 * and shown in that side's image view; it also fills the name and ID inputs or extra fields of
 * identifyEntity, the object received in the intent. Each upload reply stores the server's image
 * value for its side in that entity. Submitting needs a name, an ID number and both stored image
 * values, then posts every entity field; a successful reply marks the user as ID-verified and
 * closes the page.
 */
package com.ralderix.tiantian.ui.activity.certificate.IdentifyInfo;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.sensetime.idcard.IDCard;
import com.sensetime.idcard.IDCardActivity;
import com.sensetime.idcard.IDCardRecognizer;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.IdentifyInfoImageEntity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.util.FileUtil;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 身份信息页面
 */
public class IdentifyInfoActivity extends BaseActivity {

    /**
     * faceRequestCode and frontRequestCode are both 1 and backRequestCode is 2; launchScanFor maps
     * 1 to the front scan and 2 to the back. Scan results are routed by the side reported in the
     * returned card, not by these codes.
     */
    private int frontRequestCode = 1, faceRequestCode = 1, backRequestCode = 2;
    /**
     * Passed to the scanner as its scan-rect offset; initViews sets it to 0 and nothing else in
     * this class changes it.
     */
    private int scanRectOffset;
    private ImageView faceImage, backImage;
    private EditText nameInput;
    private EditText idCardInput;
    private ProgressBar frontProgressBar, backProgressBar;
    private Button submitButton;
    /**
     * Set in onNetResponse from each upload reply's request id to pick which side that reply
     * belongs to; it is not read anywhere else.
     */
    private boolean frontUploading;
    /**
     * Received through the intent. It collects the uploaded image values and the recognised card
     * fields, and submitIdentity posts it.
     */
    private IdentifyInfoImageEntity identifyEntity;
    /**
     * Last decoded image of each side. onActivityResult decodes both byte arrays on every
     * successful scan, so a new scan of one side keeps the other side's earlier image.
     */
    private Bitmap frontBitmap = null;
    private Bitmap backBitmap = null;
    byte[] frontImageBytes;// 身份证正面文件字节数组
    byte[] backImageBytes;// 身份证背面文件字节数组
    private IDCard idCard;
    /**
     * Which side to scan once a permission request returns. onClick sets these right after
     * checkPermissionsThen, which is before the permission callback can arrive.
     */
    boolean pendingFrontScan = false;
    boolean pendingBackScan = false;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_info;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleName(getString(R.string.identify_info));
        titleBar.setBackVisible(true);
        scanRectOffset = 0;
        submitButton = viewHelper.getView(R.id.activity_identify_info_button);
        faceImage = viewHelper.getView(R.id.activity_identify_info_face);
        backImage = viewHelper.getView(R.id.activity_identify_info_back);
        frontProgressBar=viewHelper.getView(R.id.activity_indentity_info_idcard_z_progressbar);
        backProgressBar=viewHelper.getView(R.id.activity_indentity_info_idcard_f_progressbar);
        nameInput = viewHelper.getView(R.id.layout_identify_info_input_name);
        idCardInput = viewHelper.getView(R.id.layout_identify_info_input_IDCard);
        initListeners();

        // Without the entity the page cannot store upload results or submit, so it shows an error
        // and closes.
        if(getIntent().getParcelableExtra("identifyInfoImageEntity")!=null) {
             identifyEntity = getIntent().getParcelableExtra("identifyInfoImageEntity");
        }else{
             UIUtils.showToast("页面错误");
             finish();
        }

    }

    private void initListeners(){
        faceImage.setOnClickListener(this);
        backImage.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_identify_info_back:
                // If a permission is missing this call only requests it; the flags set next tell
                // onRequestPermissionsResult to start the back scan.
                checkPermissionsThen(backRequestCode);
                pendingFrontScan = false;
                pendingBackScan = true;
                break;
            case R.id.activity_identify_info_button:
                String inputName = nameInput.getText().toString().trim();
                String inputIDCard = idCardInput.getText().toString().trim();

                // Checks run in order and stop at the first failure, so only one toast shows. The
                // image checks read the values the upload replies stored, so a side whose upload
                // failed or has not replied yet counts as missing.
                if(TextUtils.isEmpty(inputName)){
                    UIUtils.showToast("姓名不能为空");
                }else if(TextUtils.isEmpty(inputIDCard)){
                    UIUtils.showToast("证件号不能为空");
                }else if(TextUtils.isEmpty(identifyEntity.getUserIdCardFront())){
                    UIUtils.showToast("请上传证件正面照");
                }else if(TextUtils.isEmpty(identifyEntity.getUserIdCardBack())){
                    UIUtils.showToast("请上传证件背面照");
                }else{//信息都填完,直接就上传
                    // The entity takes the typed name and number, which the user may have changed
                    // after the front scan put the recognised ones in the inputs.
                    identifyEntity.setUserRealName(inputName);
                    identifyEntity.setUserIdCardNo(inputIDCard);
                    submitIdentity(identifyEntity);

                }
                break;
            case R.id.activity_identify_info_face:
                checkPermissionsThen(faceRequestCode);
                pendingFrontScan = true;
                pendingBackScan = false;
                break;
        }
    }

    /**
     * 扫描正面
     */
    private void scanFront() {
        // Asks the scanner for the front side with face detection and portrait orientation. The
        // rectified-image flag makes the result carry the cropped card bytes that onActivityResult
        // reads.
        Intent identifyIntent = new Intent(IdentifyInfoActivity.this, IDCardActivity.class);
        identifyIntent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.FRONT);
        identifyIntent.putExtra("com.sensetime.idcard.face", true);
        identifyIntent.putExtra("com.sensetime.card.scanTips", "请将身份证正面放入扫描框内");
        identifyIntent.putExtra("com.sensetime.card.orientation", Configuration.ORIENTATION_PORTRAIT);
        identifyIntent.putExtra("com.sensetime.card.rectifiedImage", true);
        identifyIntent.putExtra("com.sensetime.card.scanRectOffset", scanRectOffset);
        startActivityForResult(identifyIntent, frontRequestCode);
    }

    /**
     * 扫描反面
     */
    private void scanBack() {
        // Same setup as scanFront but for the back side and without the face flag.
        Intent identifyIntent = new Intent(IdentifyInfoActivity.this, IDCardActivity.class);
        identifyIntent.putExtra("com.sensetime.idcard.recognizeMode", IDCardRecognizer.Mode.BACK);
        identifyIntent.putExtra("com.sensetime.card.scanTips", "请将身份证反面放入扫描框内");
        identifyIntent.putExtra("com.sensetime.card.orientation", Configuration.ORIENTATION_PORTRAIT);
        identifyIntent.putExtra("com.sensetime.card.rectifiedImage", true);
        identifyIntent.putExtra("com.sensetime.card.scanRectOffset", scanRectOffset);
        startActivityForResult(identifyIntent, frontRequestCode);
    }


    // check for camera permissions
    private void checkPermissionsThen(int recCode) {
        // Before Android 6.0 permissions are granted at install time, so the scan starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If there is not enough permission, we will go to the permission
            // application page
            List<String> permissionList = null;
            // Only missing permissions are listed. The list stays null when both are held, and
            // that is the signal to scan at once.
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList = new ArrayList<>();
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionList = (permissionList == null) ? new ArrayList<String>() : permissionList;
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (permissionList == null) {
                launchScanFor(recCode);
            } else {
                String[] permissions = new String[permissionList.size()];
                permissionList.toArray(permissions);
                // Request code 0 is the one onRequestPermissionsResult accepts; the scan waits for
                // that callback.
                requestPermissions(permissions, 0);
            }
        } else {
            launchScanFor(recCode);
        }
    }

    /**
     * 按所选的面启动身份证扫描
     */
    private void launchScanFor(int code) {
        // Code 1 starts the front scan and 2 the back; any other code does nothing.
        if (code == faceRequestCode) {
            scanFront();
        } else if (code == backRequestCode) {
            scanBack();
        }
    }

    // receive permission check results
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked. That is storage when both permissions were requested.
        if (requestCode != 0 || grantResults == null || grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // With neither flag set, as before any card has been tapped, nothing starts.
        if (pendingFrontScan) {
            scanFront();
        } else if (pendingBackScan) {
            scanBack();
        }
    }
    // receive scan results
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String message = null;

        // The scanner's result code decides the branch, not requestCode. 1 is a recognised card,
        // the listed codes map to error toasts, and 0 or any other code returns silently.
        switch (resultCode) {
            case 1:
                // Any exception here is swallowed: idCard is cleared, so a missing result or an
                // image that could not be saved shows the toast below, not an earlier card.
                try {
                    idCard = data.getParcelableExtra("com.sensetime.card.scanResult");
                    HashMap<String,File> pics = new HashMap<>();

                    // A side other than FRONT or BACK saves and uploads nothing, and the display
                    // step below then shows nothing either.
                    if (idCard.getSide() == IDCard.Side.FRONT) {
                        // 获得身份证正面裁剪过后的图片字节数组
                        frontImageBytes = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");
                        // 保存并上传身份证正面图片
                        frontProgressBar.setVisibility(View.VISIBLE);
                        // The file goes under the part name the upload sends. This side's progress
                        // bar stays visible until onNetResponse gets the reply.
                        pics.put("userIdCardFront.jpg", FileUtil.saveBytesAsJpg(frontImageBytes, "userIdCardFront"));
                        uploadIdCardPic(pics,"userIdCardFront");
                    } else if (idCard.getSide() == IDCard.Side.BACK) {
                        // 获得身份证反面裁剪过后的图片字节数组
                        backImageBytes = data.getByteArrayExtra("com.sensetime.card.rectifiedImage");
                        // 保存并上传身份证反面图片
                        backProgressBar.setVisibility(View.VISIBLE);
                        pics.put("userIdCardBack.jpg", FileUtil.saveBytesAsJpg(backImageBytes, "userIdCardBack"));
                        uploadIdCardPic(pics,"userIdCardBack");
                    }
                } catch (Exception e) {
                    // 识别结果缺失时由下方提示处理
                    idCard = null;
                }

                // Both sides are decoded on each successful scan, so the bitmap of the side not
                // scanned this time comes from its earlier bytes.
                if (frontImageBytes != null) {
                    frontBitmap = BitmapFactory.decodeByteArray(frontImageBytes, 0, frontImageBytes.length);
                }
                if (backImageBytes != null) {
                    backBitmap = BitmapFactory.decodeByteArray(backImageBytes, 0, backImageBytes.length);
                }
                if (idCard == null) {
                    UIUtils.showToast("身份证识别结果出现异常,请重新操作");
                } else if (idCard.getSide() == IDCard.Side.FRONT) {
                    showScanResult(idCard, IDCard.Side.FRONT, frontBitmap, backBitmap);
                } else if (idCard.getSide() == IDCard.Side.BACK) {
                    showScanResult(idCard, IDCard.Side.BACK, frontBitmap, backBitmap);
                }
                return;
            case 2:
                message = "相机授权失败，请在设置中打开相机权限";
                break;
            case 8:
                message = "模型文件不存在";
                break;
            case 9:
                message = "模型文件错误，请检查模型是否匹配或超过有效期";
                break;
            case 6:
                message = "授权文件不存在";
                break;
            case 5:
                message = "授权文件过期";
                break;
            case 4:
                message = "绑定包名错误";
                break;
            case 3:
                message = "请检查网络";
                break;
            case 0:
                return;
            default:
                return;
        }

        UIUtils.showToast(message);
    }
    /**
     * Shows the scanned side's image and copies that side's recognised text. The front fills the
     * name and ID inputs and stores address and nation in identifyEntity; the back stores validity
     * and issuing authority. The back parameter is reused to hold the bitmap of whichever side was
     * scanned.
     */
    public void showScanResult(IDCard idCard, IDCard.Side side, Bitmap head, Bitmap back) {
        // 按扫描的面选用对应图片
        if (side == IDCard.Side.FRONT) {
            back = head;
        } else if (side == IDCard.Side.BACK) {
            back = back;
        } else {
            back = null;
        }
        if (idCard != null) {
            if (side == IDCard.Side.FRONT) {
                Bitmap bitmapFront = Bitmap.createBitmap(back);
                Config config = bitmapFront.getConfig();
                if (config == null)
                    config = Config.RGB_565;
                else
                    config = bitmapFront.getConfig();
                bitmapFront.copy(config, true);
                faceImage.setImageBitmap(bitmapFront);
                //显示信息
                nameInput.setText(idCard.getStrName());
                idCardInput.setText(idCard.getStrID());
                identifyEntity.setUserNativePlace(idCard.getStrAddress());
                identifyEntity.setUserNation(idCard.getStrNation());

            } else if (side == IDCard.Side.BACK) {
                Bitmap bitmapBack = Bitmap.createBitmap(back);
                Config config = bitmapBack.getConfig();
                if (config == null)
                    config = Config.RGB_565;
                else
                    config = bitmapBack.getConfig();
                bitmapBack.copy(config, true);
                backImage.setImageBitmap(bitmapBack);
                // Reads the idCard field. onActivityResult passes that same field in as the
                // parameter, so both refer to the same card.
                identifyEntity.setUserIdNoEffectiveDates(this.idCard.getStrValidity());
                identifyEntity.setUserIssuingAuthority(this.idCard.getStrAuthority());
            } else {
                UIUtils.showToast("身份证识别结果出现异常");
            }
        } else {
            UIUtils.showToast("身份证识别结果出现异常");
        }
    }

    /**
     * 上传身份证图片
     */
    private void uploadIdCardPic(HashMap<String,File> file,String type) {
        HashMap params = new HashMap<>();
        // The token from preferences goes with the upload; the only file entry is the JPEG saved
        // in onActivityResult.
        params.put("token", SharedPreferencesUtil.getInstance(this).getUserToken());
        // Request id 1 for the front and 3 for the back, so each reply goes to its own side even
        // while the other side's upload is in flight; it hides that side's progress bar and stores
        // the returned image value for that side.
        netHelper.postWithFiles(TextUtils.equals(type, "userIdCardFront") ? 1 : 3,Constants.apiBaseUrl+"/api/user/userIdCardAuth/uploadPic",file, params, null);
    }

    /**
     * 提交身份验证信息
     */
    private void submitIdentity(IdentifyInfoImageEntity entity){
        // A null entity sends nothing.
        if(entity == null){
            return;
        }
        HashMap params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getInstance(this).getUserToken());
        params.put("userRealName",entity.getUserRealName());
        params.put("userIdCardNo",entity.getUserIdCardNo());
        params.put("userNativePlace",entity.getUserNativePlace());
        params.put("userNation",entity.getUserNation());
        params.put("userIdNoEffectiveDates",entity.getUserIdNoEffectiveDates());
        params.put("userIssuingAuthority",entity.getUserIssuingAuthority());
        // The three face values are not set in this class; they are whatever the entity held when
        // it arrived in the intent.
        params.put("userFaceFirst",entity.getUserFaceFirst());
        params.put("userFaceSecond",entity.getUserFaceSecond());
        params.put("userFaceThird",entity.getUserFaceThird());
        params.put("userIdCardFront",entity.getUserIdCardFront());
        params.put("userIdCardBack",entity.getUserIdCardBack());
        netHelper.postMapParams(2,Constants.apiBaseUrl+"/api/user/userIdCardAuth",params,null);
    }

    @Override
    protected void onNetResponse(BaseResponse response, int requestCode) {
        super.onNetResponse(response, requestCode);
        // Request ids: 1 is the front upload, 3 the back upload and 2 the identity submit.
        switch (requestCode){
            case 1:
            case 3:
                frontUploading = requestCode == 1;
                if(frontUploading) {
                    // The bar is hidden whether or not the upload succeeded. A failed reply leaves
                    // the side's stored value as it was, so submit keeps asking for that photo if
                    // none was stored before.
                    frontProgressBar.setVisibility(View.GONE);
                }else {
                    backProgressBar.setVisibility(View.GONE);
                }
                if (response.isOk() && response.getData() != null) {
                    // 取回上传结果
                    IdentifyInfoImageEntity entity = GsonTools.fromJson(response.getData(), IdentifyInfoImageEntity.class);
                    if(frontUploading) {
                        identifyEntity.setUserIdCardFront(entity.getUserIdCardFront());
                    }else{
                        identifyEntity.setUserIdCardBack(entity.getUserIdCardBack());
                    }
                }
                break;
            case 2:
                if(response.isOk()){
                    // Closes the page and records in preferences that ID verification is done.
                    finish();
                    SharedPreferencesUtil.getInstance(this).setUserIdCardAuth(true);
                }
                break;
        }
    }
}

/*
 * Lets the user fill in two contacts, each with a relation picked from a list and a mobile number
 * taken from the system contacts app. On start it parses the relation options from shared
 * preferences and loads the stored contact row on a worker thread, and the handler then puts that
 * row into the views on the UI thread. Relation picks, contact picks and the loaded row all write
 * into the shared contactInfo entity. On each pause, unless a contact permission or picker flow is
 * open, the four view values are copied into contactInfo, saved, and a filled flag is stored in
 * preferences.
 */
package com.ralderix.tiantian.ui.activity.certificate.PersonalInfo.ContactInfo;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.ContactInfoEntity;
import com.ralderix.tiantian.model.bean.RelationBean;
import com.ralderix.tiantian.model.bean.SelectorDataEntity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.util.CommunicationUtil;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class ContactInfoActivity extends BaseActivity {

    public static final String TAG = "ContactInfoActivity";
    private AutoRelativeLayout rootLayout;
    private TextView topRelationText;
    private EditText topMobileEdit;
    private ImageView topMobileIcon, bottomMobileIcon;
    private TextView bottomRelationText;
    private EditText bottomMobileEdit;
    /**
     * Parsed relation options. This stays null if parsing yields nothing, and then
     * showRelationPicker returns without showing a picker.
     */
    SelectorDataEntity selectorData;
    private SharedPreferencesUtil sharedPrefs;
    /**
     * Working entity shared by the handler, the relation picker, onActivityResult and onPause. The
     * relation texts and mobile numbers are only copied into it from the views in onPause, while
     * names and sids are set as they are picked or loaded.
     */
    private ContactInfoEntity contactInfo;
    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity. That
     * lets handleMessage touch views that loadContactInfo's worker thread cannot.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Matches the what value set in loadContactInfo.
                case 0x11:
                    List<ContactInfoEntity> list = (List<ContactInfoEntity>) msg.obj;
                    // Only the first row is used; an empty table leaves the form blank.
                    if (list == null || list.size() == 0) return;


                    try {
                        ContactInfoEntity entity = list.get(0);
                        if (entity != null) {
                            topRelationText.setText(entity.getUserRelationFirst());
                            topMobileEdit.setText(entity.getUserRelationMobileFirst());
                            // Names and sids have no view of their own, so they are carried in
                            // contactInfo. Without this, onPause would save the loaded row back
                            // without them.
                            contactInfo.setUserRelationNameFirst(entity.getUserRelationNameFirst());
                            contactInfo.setUserRelationFirstSid(entity.getUserRelationFirstSid());
                            contactInfo.setUserRelationSecondSid(entity.getUserRelationSecondSid());
                            contactInfo.setUserRelationNameSecond(entity.getUserRelationNameSecond());
                            bottomRelationText.setText(entity.getUserRelationSecond());
                            bottomMobileEdit.setText(entity.getUserRelationMobileSecond());
                        }
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    private void loadContactInfo() {

        // The greenDAO query is run off the UI thread. Its result is posted to the handler, which
        // applies it later, after initViews has returned.
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ContactInfoEntity> contactInfolist = ContactInfoPresenter.getInstance().getContactInfoList();
                Message msg = new Message();
                msg.what = 0x11;
                msg.obj = contactInfolist;
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_info;
    }


    @Override
    protected void initViews() {
        // initViews also wires the loaders and listeners. The relation data must be parsed before
        // the row-click listeners can open a picker.
        titleBar.setTitleName(getString(R.string.contact_info));
        titleBar.setBackVisible(true);
        sharedPrefs = SharedPreferencesUtil.getInstance(this);
        contactInfo = new ContactInfoEntity();
        rootLayout = viewHelper.getView(R.id.activity_contact_info_root);
        topRelationText = viewHelper.getView(R.id.activity_contact_top_value);
        topMobileEdit = viewHelper.getView(R.id.activity_contact_top_mobile_value);
        topMobileIcon = viewHelper.getView(R.id.activity_contact_top_mobile_iv);
        bottomMobileIcon = viewHelper.getView(R.id.activity_contact_bellow_mobile_iv);
        viewHelper.getView(R.id.activity_persion_info_btn).setOnClickListener(this);
        bottomRelationText = viewHelper.getView(R.id.activity_contact_bellow_value);
        bottomMobileEdit = viewHelper.getView(R.id.activity_contact_bellow_mobile_value);
        // loadSelectorData must run before any relation picker opens, because
        // showRelationPicker reads selectorData.
        loadSelectorData();
        initListeners();
        loadContactInfo();

        viewHelper.getView(R.id.activity_contact_top_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is hidden first so that the picker is not shown under it.
                if (DeviceUtil.isSoftInputShown(ContactInfoActivity.this, rootLayout)) {
                    DeviceUtil.hideSoftInput(ContactInfoActivity.this, rootLayout);
                }
                showRelationPicker(true);
            }
        });
        viewHelper.getView(R.id.activity_contact_bellow_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceUtil.isSoftInputShown(ContactInfoActivity.this, rootLayout)) {
                    DeviceUtil.hideSoftInput(ContactInfoActivity.this, rootLayout);
                }
                showRelationPicker(false);
            }
        });
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving through the title bar back button needs all four fields to be non-empty.
                // If one is blank, a toast is shown and the page stays open.
                String topRelation = topRelationText.getText().toString().trim();
                String topMobile = topMobileEdit.getText().toString().trim();
                String bottomRelation = bottomRelationText.getText().toString().trim();
                String bottomMobile = bottomMobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(topRelation) || TextUtils.isEmpty(topMobile) || TextUtils.isEmpty(bottomRelation) || TextUtils.isEmpty(bottomMobile)) {
                    UIUtils.showToast("信息填写不完整");
                }else {
                    finish();
                }
            }
        });
    }

    private void initListeners() {
        topMobileIcon.setOnClickListener(this);
        bottomMobileIcon.setOnClickListener(this);
        topMobileEdit.setOnClickListener(this);
        bottomMobileEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The submit button checks the fields in order (top relation, top mobile, bottom relation,
        // bottom mobile) and shows the toast for the first empty one. When all are filled it
        // finishes, and the pause that follows saves the form. The icon and the mobile field of
        // each contact start the same contact flow.
        switch (v.getId()) {
            case R.id.activity_persion_info_btn:
                String topRelation = topRelationText.getText().toString().trim();
                String topMobile = topMobileEdit.getText().toString().trim();
                String bottomRelation = bottomRelationText.getText().toString().trim();
                String bottomMobile = bottomMobileEdit.getText().toString().trim();
                if (TextUtils.isEmpty(topRelation)) {
                    UIUtils.showToast("请选择第一联系人与本人关系");
                } else if (TextUtils.isEmpty(topMobile)) {
                    UIUtils.showToast("请选择第一联系人手机号");
                } else if (TextUtils.isEmpty(bottomRelation)) {
                    UIUtils.showToast("请选择第二联系人与本人关系");
                } else if (TextUtils.isEmpty(bottomMobile)) {
                    UIUtils.showToast("请选择第二联系人手机号");
                } else {
                    finish();
                }
                break;
            case R.id.activity_contact_top_mobile_iv:
                requestContactPermission(true);
                // The flag is set after the call. This works because a permission request only
                // reports back through a later callback on this thread, and
                // onRequestPermissionsResult reads the flag then.
                isTopSelected = true;
                // This keeps onPause from saving while the permission dialog or the contacts app
                // covers this activity.
                contactPickerOpen = true;
                break;
            case R.id.activity_contact_bellow_mobile_iv:
                requestContactPermission(false);
                isTopSelected = false;
                contactPickerOpen = true;
                break;
            case R.id.activity_contact_top_mobile_value:
                requestContactPermission(true);
                isTopSelected = true;
                contactPickerOpen = true;
                break;
            case R.id.activity_contact_bellow_mobile_value:
                requestContactPermission(false);
                isTopSelected = false;
                contactPickerOpen = true;
                break;

        }
    }

    private void showRelationPicker(final boolean isTop) {
        // The names list is built in the same order as relations, so options1 indexes both. For
        // example, picking index 2 shows names[2] and stores relations[2]'s sid.
        final List<RelationBean> relations = selectorData == null ? null : selectorData.getRelation();
        if (relations == null) return;
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < relations.size(); i++) {
            names.add(relations.get(i).getName());
        }
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (isTop) {
                    // The new pick is compared with the relation already in the other slot. On a
                    // conflict the handler returns, so the text and the sid keep their old values.
                    if (!TextUtils.isEmpty(bottomRelationText.getText())) {
                        String bellowRelation = bottomRelationText.getText().toString().trim();
                        if (checkRelationConflict(bellowRelation, names.get(options1))) {
                            return;
                        }
                    }
                    topRelationText.setText(names.get(options1));
                    //TOP
                    contactInfo.setUserRelationFirstSid(relations.get(options1).getSid());
                } else {
                    if (!TextUtils.isEmpty(topRelationText.getText().toString().trim())) {
                        String topRelation = topRelationText.getText().toString().trim();
                        if (checkRelationConflict(topRelation, names.get(options1))) {
                            return;
                        }
                    }
                    bottomRelationText.setText(names.get(options1));
                    //BOTTOM
                    contactInfo.setUserRelationSecondSid(relations.get(options1).getSid());
                }
            }
        }).build();
        pickerView.setPicker(names);

        // The picker opens on the currently shown relation. If top shows the second name, index 1
        // is preselected. With duplicate names the last match wins, and an unmatched text leaves
        // the default.
        if (isTop) {
            String topRelation = topRelationText.getText().toString().trim();
            if (!TextUtils.isEmpty(topRelation)) {
                for (int index = 0; index < names.size(); ++index) {
                    if (topRelation.equals(names.get(index))) {
                        pickerView.setSelectOptions(index);
                    }
                }
            }
        } else {
            String bellowRelation = bottomRelationText.getText().toString().trim();
            if (!TextUtils.isEmpty(bellowRelation)) {
                for (int index = 0; index < names.size(); ++index) {
                    if (bellowRelation.equals(names.get(index))) {
                        pickerView.setSelectOptions(index);
                    }
                }
            }
        }
        pickerView.show();
    }

    /**
     * Returns true, after a toast, only when both texts are equal and equal to one of four fixed
     * relation names. Any other equal pair, such as two of the same unlisted relation, passes.
     * Callers pass the other slot's text first and the new pick second, whatever the parameter
     * names say.
     */
    private boolean checkRelationConflict(String topRelation, String bellowRelation) {
        String conflictTip = null;
        if (TextUtils.equals(topRelation, bellowRelation) && TextUtils.equals(bellowRelation, "母亲")) {
            conflictTip = "不能同为母亲";
        } else if (TextUtils.equals(topRelation, bellowRelation) && TextUtils.equals(bellowRelation, "父亲")) {
            conflictTip = "不能同为父亲";
        } else if (TextUtils.equals(topRelation, bellowRelation) && TextUtils.equals(bellowRelation, "妻子")) {
            conflictTip = "不能同为妻子";
        } else if (TextUtils.equals(topRelation, bellowRelation) && TextUtils.equals(bellowRelation, "丈夫")) {
            conflictTip = "不能同为丈夫";
        }
        if (!TextUtils.isEmpty(conflictTip)) {
            UIUtils.showToast(conflictTip);
            return true;
        }
        return false;
    }

    @Override
    protected void onNetResponse(BaseResponse response, int requestCode) {
        // Only delegates; this screen issues no network requests of its own.
        super.onNetResponse(response, requestCode);
    }

    /**
     * Set when the contact permission or picker is launched. It is cleared when the picker
     * returns, with a contact or without one, so later pauses save the form again.
     */
    boolean contactPickerOpen = false;

    @Override
    protected void onPause() {
        super.onPause();
        //联系人打开不保存操作
        if (!contactPickerOpen) {
            // Fields are trimmed, so a value of only spaces counts as empty both in the saved
            // entity and in the filled flag.
            String topRelation = topRelationText.getText().toString().trim();
            String topMobile = topMobileEdit.getText().toString().trim();
            String bottomRelation = bottomRelationText.getText().toString().trim();
            String bottomMobile = bottomMobileEdit.getText().toString().trim();
            contactInfo.setUserRelationFirst(topRelation);
            contactInfo.setUserRelationMobileFirst(topMobile);
            contactInfo.setUserRelationSecond(bottomRelation);
            contactInfo.setUserRelationMobileSecond(bottomMobile);
            // The save runs on a background thread, so it can still be in progress after onPause
            // returns.
            ContactInfoPresenter.getInstance().saveContactInfo(contactInfo);

            // The filled flag is true only when all four fields are non-empty. Partial input is
            // still saved, but it is marked as not filled.
            if (TextUtils.isEmpty(topRelation) || TextUtils.isEmpty(topMobile) || TextUtils.isEmpty(bottomRelation) || TextUtils.isEmpty(bottomMobile)) {

                SharedPreferencesUtil.getInstance(this).setContactInfoFilled(false);
            } else {
                SharedPreferencesUtil.getInstance(this).setContactInfoFilled(true);
            }
        }
    }

    private void loadSelectorData() {
        // The option JSON is read from preferences on every initViews, so it reflects whatever was
        // stored there last.
        selectorData = GsonTools.fromJson(sharedPrefs.getRiskInfo(), SelectorDataEntity.class);
    }

    /**
     * Records which contact started the flow, so that a permission grant opens the picker for the
     * right slot.
     */
    private boolean isTopSelected = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is cleared before the null check, so a cancelled pick also re-enables saving on
        // pause.
        contactPickerOpen = false;
        // A null intent means nothing was picked.
        if (data == null) return;
        try {
            Uri uri = data.getData();
            // Index 0 is used as the contact's name and index 1 as its phone. Request code 0 fills
            // the top contact and 1 fills the bottom one, matching openContactPicker.
            String[] contact = CommunicationUtil.getContactNameAndPhone(uri, this);
            switch (requestCode) {
                case 0:
                    contactInfo.setUserRelationNameFirst(contact[0]);
                    topMobileEdit.setText(contact[1]);
                    contactInfo.setUserRelationMobileFirst(contact[1]);
                    break;
                case 1:
                    contactInfo.setUserRelationNameSecond(contact[0]);
                    contactInfo.setUserRelationMobileSecond(contact[1]);
                    bottomMobileEdit.setText(contact[1]);
                    break;
            }
        } catch (Exception e) {
            // Any failure while reading the picked contact, including a missing or short result
            // array, leads to the permission dialog rather than a crash.
            showContactPermissionDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Code 1 is the READ_CONTACTS request from requestContactPermission. It is separate
            // from the picker's request codes, which arrive in onActivityResult instead.
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (isTopSelected) {
                        DeviceUtil.openContacts(this, 0);
                    } else {
                        DeviceUtil.openContacts(this, 1);
                    }
                } else {
                    finish();//不给权限弹出activity
                }
                break;
        }
    }

    private void requestContactPermission(boolean isTopClick) {
        // Before API 23 the permission is granted at install time, so the picker is opened
        // directly. On newer versions it is opened directly only if the permission is already
        // held; otherwise the picker waits for onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permissionCheck = ContextCompat.checkSelfPermission(ContactInfoActivity.this, Manifest.permission.READ_CONTACTS);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(ContactInfoActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                openContactPicker(isTopClick);
            }
        } else {
            openContactPicker(isTopClick);
        }
    }


    private void openContactPicker(boolean isTopClick) {
        if (isTopClick) {
            // Request code 0 marks the top contact and 1 the bottom one. onActivityResult relies
            // on these values.
            DeviceUtil.openContacts(this, 0);
        } else {
            DeviceUtil.openContacts(this, 1);
        }
    }

    /**
     * 提示需要通讯录权限，确认去设置，取消关闭页面
     */
    private void showContactPermissionDialog() {
        // Reached from onActivityResult when reading the contact fails. The dialog cannot be
        // dismissed without a choice, so the user either goes to the app settings or the page
        // closes.
        new AlertDialog.Builder(this).setMessage("当前应用需要获取通讯录权限").setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DeviceUtil.openAppSettings(ContactInfoActivity.this);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).setCancelable(false).create().show();
    }
}

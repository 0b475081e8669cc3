/*
 * Collects a user's living address, residence duration, education, marriage and income, then
 * submits them with stored work and contact details in one form post. initViews parses the picker
 * options from preferences, wires the row listeners and restores the last saved personal record on
 * a worker thread. The map screen's result and each picker write into the shared personInfo, and
 * onPause saves that entity through the presenter. Submit runs as a chain: onClick validates, then
 * loadWorkInfo, then the handler stores workInfo and calls loadContactInfo, then the handler calls
 * submitPersonInfoAuth. onNetResponse closes the screen once the server accepts the post.
 */
package com.ralderix.tiantian.ui.activity.certificate.PersonalInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.ContactInfoEntity;
import com.ralderix.tiantian.model.bean.DegreeBean;
import com.ralderix.tiantian.model.bean.DurationBean;
import com.ralderix.tiantian.model.bean.IncomeBean;
import com.ralderix.tiantian.model.bean.LocationResultBean;
import com.ralderix.tiantian.model.bean.MarriageBean;
import com.ralderix.tiantian.model.bean.PersonInfoEntity;
import com.ralderix.tiantian.model.bean.SelectorDataEntity;
import com.ralderix.tiantian.model.bean.WorkInfoEntity;
import com.ralderix.tiantian.ui.activity.amap.AmapActivity;
import com.ralderix.tiantian.ui.activity.certificate.PersonalInfo.ContactInfo.ContactInfoActivity;
import com.ralderix.tiantian.ui.activity.certificate.PersonalInfo.WorkInfo.WorkInfoActivity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the inherited titleBar, viewHelper, netHelper, loading dialog and onNetResponse callback,
 * none of which are declared in this class.
 */
public class PersonInfoActivity extends BaseActivity {

    private TextView livingAddressView;
    private EditText detailAddressEdit;
    private TextView livingDurationView;
    private TextView educationView;
    private TextView marriageView;
    private TextView incomeView;
    /**
     * Holds the picker sids and map coordinates as they are chosen; onPause adds the display
     * texts, so a saved record carries both the label and the sid for each choice.
     */
    private PersonInfoEntity personInfo;
    /**
     * Starts empty and is replaced by the first loaded record just before submission; the contact
     * step reads its company location from it.
     */
    private WorkInfoEntity workInfo;
    /**
     * Like workInfo, this is replaced by the first loaded record inside the handler before
     * submitPersonInfoAuth reads its relation fields.
     */
    private ContactInfoEntity contactInfo;
    private SharedPreferencesUtil preferencesUtil;
    /**
     * Parsed once in initViews; a null value makes every picker return without showing anything.
     */
    SelectorDataEntity selectorData;
    /**
     * Passed to the soft-input helpers as the view used to check for and hide the keyboard.
     */
    private AutoLinearLayout rootLayout;

    public static final String TAG = "PersonInfoActivity";


    @Override
    protected void initViews() {
        titleBar.setTitleName(getString(R.string.persion_info));
        preferencesUtil = SharedPreferencesUtil.getInstance(this);
        rootLayout = viewHelper.getView(R.id.activity_persion_info_root);
        // The entities exist before loadPersonInfo starts, so the handler can fill personInfo in
        // place rather than replacing it.
        personInfo = new PersonInfoEntity();
        workInfo=new WorkInfoEntity();
        contactInfo=new ContactInfoEntity();
        livingAddressView = viewHelper.getView(R.id.activity_personinfo_address_value);
        detailAddressEdit = viewHelper.getView(R.id.activity_personinfo_details_address_value);
        livingDurationView = viewHelper.getView(R.id.activity_personinfo_live_time_value);
        educationView = viewHelper.getView(R.id.activity_personinfo_education_value);
        marriageView = viewHelper.getView(R.id.activity_personinfo_marriage_value);
        incomeView = viewHelper.getView(R.id.activity_personinfo_income_value);
        // Options are parsed before the listeners are wired, so a picker tapped right away already
        // sees the parsed data or null.
        loadSelectorData();
        initListeners();
        // Runs last; the saved record arrives later on the main thread through the handler message
        // with id GET_PERSON_INFO_SUCCESS.
        loadPersonInfo();
    }

    private void initListeners() {
        viewHelper.setOnClickListener(R.id.activity_personinfo_address_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailAddressEdit.clearFocus();
                Intent intent=new Intent(PersonInfoActivity.this,AmapActivity.class);
                // The extra, keyed by this class's name, marks the caller; the result comes back
                // under REQUEST_CODE (0), and onActivityResult reads the chosen location from it.
                intent.putExtra("PersonInfoActivity","person");
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        // Each of the four picker rows repeats the same keyboard check before opening its picker.
        viewHelper.setOnClickListener(R.id.activity_personinfo_live_time_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide the soft keyboard before showing the picker
                if (DeviceUtil.isSoftInputShown(PersonInfoActivity.this, rootLayout)) {
                    DeviceUtil.hideSoftInput(PersonInfoActivity.this, rootLayout);
                }
                showLivingDurationPicker();
            }
        });
        viewHelper.setOnClickListener(R.id.activity_personinfo_education_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceUtil.isSoftInputShown(PersonInfoActivity.this, rootLayout)) {
                    DeviceUtil.hideSoftInput(PersonInfoActivity.this, rootLayout);
                }
                showEducationPicker();
            }
        });
        viewHelper.setOnClickListener(R.id.activity_personinfo_marriage_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceUtil.isSoftInputShown(PersonInfoActivity.this, rootLayout)) {
                    DeviceUtil.hideSoftInput(PersonInfoActivity.this, rootLayout);
                }
                showMarriagePicker();
            }
        });
        viewHelper.setOnClickListener(R.id.activity_personinfo_income_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceUtil.isSoftInputShown(PersonInfoActivity.this, rootLayout)) {
                    DeviceUtil.hideSoftInput(PersonInfoActivity.this, rootLayout);
                }
                showIncomePicker();
            }
        });
        // Request code 3 for the work screen is not handled in onActivityResult; completeness is
        // read later from preferences.
        viewHelper.setOnClickListener(R.id.activity_person_info_work_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfoActivity.this, WorkInfoActivity.class);
                startActivityForResult(intent, 3);
            }
        });
        // Request code 2 has no branch in onActivityResult either; the submit check reads contact
        // completeness from preferences instead.
        viewHelper.setOnClickListener(R.id.activity_person_info_contact_rl, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PersonInfoActivity.this, ContactInfoActivity.class);
                startActivityForResult(intent, 2);
            }
        });
        // The button goes to this activity's own onClick, whose switch handles only this id.
        viewHelper.setOnClickListener(R.id.activity_persion_info_btn, this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_persion_info;
    }


    /**
     * Checks the fields in a fixed order and shows only the first missing one. When all pass, the
     * shown address and detail go into personInfo, the work load starts and the loading dialog is
     * shown without being cancelable; the return skips the toast.
     */
    @Override
    public void onClick(View v) {
        // All six texts are trimmed before the checks, so a field holding only spaces counts as
        // empty.
        String address = livingAddressView.getText().toString().trim();
        String detailAddress = detailAddressEdit.getText().toString().trim();
        String liveTime = livingDurationView.getText().toString().trim();
        String education = educationView.getText().toString().trim();
        String marriage = marriageView.getText().toString().trim();
        String income = incomeView.getText().toString().trim();
        switch (v.getId()) {
            case R.id.activity_persion_info_btn:
                String tip = null;
                if (TextUtils.isEmpty(address)) {
                    tip = "请选择现居地址";
                } else if(TextUtils.isEmpty(personInfo.getUserLivingProvince())||TextUtils.isEmpty(personInfo.getUserLivingCity())||TextUtils.isEmpty(personInfo.getUserLivingArea())){
                    tip = "现居地址定位出错,请重新选取";
                }else if (TextUtils.isEmpty(detailAddress)) {
                    tip = "请填写详细地址";
                } else if (TextUtils.isEmpty(liveTime)) {
                    tip = "请选择居住时长";
                } else if (TextUtils.isEmpty(education)) {
                    tip = "请选择教育程度";
                } else if (TextUtils.isEmpty(marriage)) {
                    tip = "请选择婚姻状况";
                } else if (TextUtils.isEmpty(income)) {
                    tip = "请选择收入状况";
                } else if (!preferencesUtil.isWorkInfoFilled()) {
                    tip = "工作信息填写不完整";
                } else if (!preferencesUtil.isContactInfoFilled()) {
                    tip = "联系人填写不完整";
                } else {
                    personInfo.setUserLivingAddress(address);
                    personInfo.setUserLivingAddressDetail(detailAddress);
                    // Starts the work, then contact, then submit chain; the handler hides the
                    // loading dialog at the end of the chain or when a step fails.
                    loadWorkInfo();
                    showLoadingWithMessage("加载中...", false);
                    return;
                }
                UIUtils.showToast(tip);
                break;
        }
    }

    private void loadSelectorData() {
        // The risk info string from preferences holds the duration, degree, marriage and income
        // option lists used by the four pickers.
        selectorData = GsonTools.fromJson(preferencesUtil.getRiskInfo(), SelectorDataEntity.class);
    }

    /**
     * Used only for the map screen; the work and contact screens use the literal codes 3 and 2.
     */
    private static final int REQUEST_CODE=0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data is ignored, so the previous address and
        // coordinates stay in place.
        if (resultCode==Activity.RESULT_OK&&data!=null){
            if (requestCode==REQUEST_CODE){
                Bundle b=data.getExtras();
                // The location comes back as a parcelable under the key "AmapActivity"; the
                // province, city and area set below are what onClick's second check tests.
                LocationResultBean locationResult= b.getParcelable("AmapActivity");
                livingAddressView.setText(locationResult.getInputAddress());
                personInfo.setUserLivingAddressLng(locationResult.getInputAddressLng());
                personInfo.setUserLivingAddressLat(locationResult.getInputAddressLat());
                personInfo.setUserLivingArea(locationResult.getUserArea());
                personInfo.setUserLivingCity(locationResult.getUserCity());
                personInfo.setUserLivingProvince(locationResult.getUserProvince());
            }

        }
    }

    /**
     * Builds a names list that runs parallel to durations, so the picker index maps to both the
     * label and the sid. If the list is [A with sid x, B with sid y] and index 1 is picked, the
     * row shows B and personInfo gets y.
     */
    private void showLivingDurationPicker() {
        final List<DurationBean> durations = selectorData == null ? null : selectorData.getDuration();
        if (durations == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < durations.size(); i++) {
            names.add(durations.get(i).getName());
        }
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                livingDurationView.setText(names.get(options1));
                personInfo.setUserLivingDurationSid(durations.get(options1).getSid());
            }
        }).build();
        pickerView.setPicker(names);
        // Preselects the entry that matches the current text. The loop does not stop at the first
        // match, so if two names are equal, the later index is the one selected.
        String value = livingDurationView.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < names.size(); i++) {
                if (TextUtils.equals(value, names.get(i))) {
                    pickerView.setSelectOptions(i);
                }
            }
        }
        pickerView.show();
    }

    /**
     * Follows the same pattern as the duration picker, over the degree list, setting the education
     * sid.
     */
    private void showEducationPicker() {
        final List<DegreeBean> degrees = selectorData == null ? null : selectorData.getDegree();
        if (degrees == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < degrees.size(); i++) {
            names.add(degrees.get(i).getName());
        }
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                educationView.setText(names.get(options1));
                personInfo.setUserEduSid(degrees.get(options1).getSid());
            }
        }).build();
        pickerView.setPicker(names);
        String value = educationView.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < names.size(); i++) {
                if (TextUtils.equals(value, names.get(i))) {
                    pickerView.setSelectOptions(i);
                }
            }
        }
        pickerView.show();
    }

    /**
     * Follows the same pattern, over the marriage list, setting the marriage sid.
     */
    private void showMarriagePicker() {
        final List<MarriageBean> marriages = selectorData == null ? null : selectorData.getMarriage();
        if (marriages == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < marriages.size(); i++) {
            names.add(marriages.get(i).getName());
        }
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                marriageView.setText(names.get(options1));
                personInfo.setUserMarriageSid(marriages.get(options1).getSid());
            }
        }).build();
        pickerView.setPicker(names);
        String value = marriageView.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < names.size(); i++) {
                if (TextUtils.equals(value, names.get(i))) {
                    pickerView.setSelectOptions(i);
                }
            }
        }
        pickerView.show();
    }

    /**
     * Follows the same pattern, over the income list, setting the income sid.
     */
    private void showIncomePicker() {
        final List<IncomeBean> incomes = selectorData == null ? null : selectorData.getIncome();
        if (incomes == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < incomes.size(); i++) {
            names.add(incomes.get(i).getName());
        }
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                incomeView.setText(names.get(options1));
                personInfo.setUserIncomeSid(incomes.get(options1).getSid());
            }
        }).build();
        pickerView.setPicker(names);
        String value = incomeView.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < names.size(); i++) {
                if (TextUtils.equals(value, names.get(i))) {
                    pickerView.setSelectOptions(i);
                }
            }
        }
        pickerView.show();
    }

    /**
     * Runs every time the screen pauses, including when the map, work or contact screen opens. The
     * labels saved here are restored alongside their sids by the GET_PERSON_INFO_SUCCESS branch.
     */
    @Override
    protected void onPause() {
        super.onPause();
        String address = livingAddressView.getText().toString().trim();
        String detailAddress = detailAddressEdit.getText().toString().trim();
        String liveTime = livingDurationView.getText().toString().trim();
        String education = educationView.getText().toString().trim();
        String marriage = marriageView.getText().toString().trim();
        String income = incomeView.getText().toString().trim();
        personInfo.setUserLivingAddress(address);
        personInfo.setUserLivingAddressDetail(detailAddress);
        personInfo.setUserLivingDuration(liveTime);
        personInfo.setUserEdu(education);
        personInfo.setUserMarriage(marriage);
        personInfo.setUserIncome(income);
        // Saves on the main thread, unlike the three loads, which each run on a new thread.
        PersonInfoPresenter.getInstance().savePersonInfo(personInfo);
    }

    /**
     * Reads the saved list on a new thread and hands the raw list, possibly null or empty, to the
     * handler; all view updates happen there.
     */
    private void loadPersonInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<PersonInfoEntity> result = PersonInfoPresenter.getInstance().getPersonInfoList();
                Message msg = new Message();
                msg.obj = result;
                msg.what = GET_PERSON_INFO_SUCCESS;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Called only from the handler after work info has loaded, so contact records are read after
     * workInfo has been replaced.
     */
    private void loadContactInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<ContactInfoEntity> result = PersonInfoPresenter.getInstance().getContactInfoList();
                Message msg = new Message();
                msg.what = GET_CONTACT_INFO_SUCCESS;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Called only from onClick after validation passes; its message triggers the contact load.
     */
    private void loadWorkInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<WorkInfoEntity> result = PersonInfoPresenter.getInstance().getWorkInfoList();
                Message msg = new Message();
                msg.obj = result;
                msg.what = GET_WORK_INFO_SUCCESS;
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * The three ids only need to differ from each other so that handleMessage can tell the results
     * apart.
     */
    private static final int GET_CONTACT_INFO_SUCCESS = 34;
    private static final int GET_WORK_INFO_SUCCESS = 51;
    private static final int GET_PERSON_INFO_SUCCESS = 17;
    /**
     * The no-argument Handler binds to the looper of the thread constructing the activity, which
     * is the main thread, so handleMessage may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_CONTACT_INFO_SUCCESS:
                    List<ContactInfoEntity> contactInfos = (List<ContactInfoEntity>) msg.obj;
                    // A null or empty list shows a toast and then falls through to the hideLoading
                    // after this block.
                    if (contactInfos == null || contactInfos.size() == 0) {
                        UIUtils.showToast("获取联系人信息出错,请重新填写联系人信息");
                    } else {

                        // Only the first contact record is used, and any others are ignored.
                        contactInfo = contactInfos.get(0);
                        String companyProvince=workInfo.getUserCompanyProvince();
                        String companyCity=workInfo.getUserCompanyCity();
                        String companyArea=workInfo.getUserCompanyArea();
                        // On a missing company province, city or area, this hides the loading
                        // dialog and breaks out of the switch, so no request is sent.
                        if (TextUtils.isEmpty(companyProvince)||TextUtils.isEmpty(companyCity)||TextUtils.isEmpty(companyArea)){
                            UIUtils.showToast("单位所在地定位出错,请重新选取");
                            hideLoading();
                            break;
                        }else {
                        // Arguments are matched to the parameters by position, and all are
                        // Strings, so a swapped pair would still compile and post values under the
                        // wrong keys.
                        submitPersonInfoAuth(
                                personInfo.getUserLivingAddress(),
                                personInfo.getUserLivingAddressDetail(),
                                personInfo.getUserLivingAddressLng(),
                                personInfo.getUserLivingAddressLat(),
                                personInfo.getUserLivingProvince(),
                                personInfo.getUserLivingCity(),
                                personInfo.getUserLivingArea(),
                                personInfo.getUserLivingDurationSid(),
                                personInfo.getUserEduSid(),
                                personInfo.getUserMarriageSid(),
                                personInfo.getUserIncomeSid(),
                                workInfo.getUserWorkIndustrySid(),
                                workInfo.getUserWorkPostSid(),
                                workInfo.getUserWorkDurationSid(),
                                workInfo.getUserCompanyName(),
                                workInfo.getUserCompanyAddress(),
                                workInfo.getUserCompanyAddressDetail(),
                                workInfo.getUserCompanyAddressLng(),
                                workInfo.getUserCompanyAddressLat(),
                                    workInfo.getUserCompanyProvince(),
                                    workInfo.getUserCompanyCity(),
                                    workInfo.getUserCompanyArea(),
                                    workInfo.getUserWorkCompanyMobile(),
                                contactInfo.getUserRelationFirstSid(),
                                contactInfo.getUserRelationNameFirst(),
                                contactInfo.getUserRelationMobileFirst(),
                                contactInfo.getUserRelationSecondSid(),
                                contactInfo.getUserRelationNameSecond(),
                                contactInfo.getUserRelationMobileSecond()
                        );}
                    }
                    // On success this runs right after the post is queued, so the dialog closes
                    // before the server answers.
                    hideLoading();
                    break;
                case GET_WORK_INFO_SUCCESS:
                    List<WorkInfoEntity> workInfos = (List<WorkInfoEntity>) msg.obj;
                    // This step hides the dialog itself because the chain ends here; on success,
                    // the contact step hides it instead.
                    if (workInfos == null || workInfos.size() == 0) {
                        hideLoading();
                        UIUtils.showToast("获取工作信息出错,请重新填写工作信息");
                    } else {
                        // Only the first work record is used, and its company location is checked
                        // in the contact step.
                        workInfo=workInfos.get(0);
                        loadContactInfo();
                    }

                    break;
                case GET_PERSON_INFO_SUCCESS:
                    List<PersonInfoEntity> personInfos = (List<PersonInfoEntity>) msg.obj;
                    // A null or empty list leaves every field blank. Otherwise, the first record
                    // fills each view and its matching personInfo field together, so the picker
                    // preselection and the submitted sid agree.
                    if (personInfos != null && personInfos.size() != 0) {
                        PersonInfoEntity entity = personInfos.get(0);
                        // Any exception while restoring is caught and ignored, leaving whatever
                        // fields were already set.
                        try {
                            if (personInfo != null) {
                                livingAddressView.setText(entity.getUserLivingAddress());
                                personInfo.setUserLivingAddress(entity.getUserLivingAddress());
                                detailAddressEdit.setText(entity.getUserLivingAddressDetail());
                                personInfo.setUserLivingAddressDetail(entity.getUserLivingAddressDetail());
                                personInfo.setUserLivingAddressLat(entity.getUserLivingAddressLat());
                                personInfo.setUserLivingAddressLng(entity.getUserLivingAddressLng());
                                personInfo.setUserLivingCity(entity.getUserLivingCity());
                                personInfo.setUserLivingArea(entity.getUserLivingArea());
                                personInfo.setUserLivingProvince(entity.getUserLivingProvince());
                                livingDurationView.setText(entity.getUserLivingDuration());
                                personInfo.setUserLivingDurationSid(entity.getUserLivingDurationSid());
                                educationView.setText(entity.getUserEdu());
                                personInfo.setUserEduSid(entity.getUserEduSid());
                                marriageView.setText(entity.getUserMarriage());
                                personInfo.setUserMarriageSid(entity.getUserMarriageSid());
                                incomeView.setText(entity.getUserIncome());
                                personInfo.setUserIncomeSid(entity.getUserIncomeSid());
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Turns the positional values into a form map keyed by server field names and posts it with
     * the user's token.
     */
    private void submitPersonInfoAuth(
            String userAddress,
            String userAddressDetail,
            String userAddressLng,
            String userAddressLat,
            String userLivingProvince,
            String userLivingCity,
            String userLivingArea,
            String userLiveTimeSid,
            String userEducationSid,
            String userMarriageSid,
            String userIncomeSid,
            String userWorkIndustrySid,
            String userWorkPostSid,
            String userWorkDuration,
            String userUnitName,
            String userWorkAddress,
            String userWorkAddressDetail,
            String userWorkAddressLng,
            String userWorkAddressLat,
            String userCompanyProvince,
            String userCompanyCity,
            String userCompanyArea,
            String userWorkCompanyMobile,
            String uRelationSid1,
            String uRelationName1,
            String uRelationMobile1,
            String uRelationSid2,
            String uRelationName2,
            String uRelationMobile2) {
        Map<String, String> map = new HashMap<>();
        // The token is read from preferences at submit time, not passed in by the caller.
        map.put("token", SharedPreferencesUtil.getInstance(this).getUserToken());
        map.put("userLivingAddress", userAddress);
        map.put("userLivingAddressDetail", userAddressDetail);
        map.put("userLivingAddressLng", userAddressLng);
        map.put("userLivingAddressLat", userAddressLat);
        map.put("userLivingProvince", userLivingProvince);
        map.put("userLivingCity", userLivingCity);
        map.put("userLivingArea", userLivingArea);
        // The duration, education, marriage and income keys carry the sids chosen in the pickers,
        // not their display labels.
        map.put("userLivingDuration", userLiveTimeSid);
        map.put("userEdu", userEducationSid);
        map.put("userMarriage", userMarriageSid);
        map.put("userIncome", userIncomeSid);
        map.put("userWorkIndustry", userWorkIndustrySid);
        map.put("userWorkPost", userWorkPostSid);
        map.put("userWorkDuration", userWorkDuration);
        map.put("userCompanyName", userUnitName);
        map.put("userCompanyAddress", userWorkAddress);
        map.put("userCompanyAddressDetail", userWorkAddressDetail);
        map.put("userCompanyAddressLng", userWorkAddressLng);
        map.put("userCompanyAddressLat", userWorkAddressLat);
        map.put("userWorkIndustry", userWorkIndustrySid);
        map.put("userWorkPost", userWorkPostSid);
        map.put("userWorkDuration", userWorkDuration);
        map.put("userCompanyProvince", userCompanyProvince);
        map.put("userCompanyCity", userCompanyCity);
        map.put("userCompanyArea", userCompanyArea);
        map.put("userWorkCompanyMobile", userWorkCompanyMobile);
        // The relation keys take relation sids, while the name and mobile keys take plain text
        // from the contact record.
        map.put("userRelationFirst", uRelationSid1);
        map.put("userRelationNameFirst", uRelationName1);
        map.put("userRelationMobileFirst", uRelationMobile1);
        map.put("userRelationSecond", uRelationSid2);
        map.put("userRelationNameSecond", uRelationName2);
        map.put("userRelationMobileSecond", uRelationMobile2);
        // The names of the fields, never their values, are written to the log at info level.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // never write the session token to the log
            if ("token".equals(entry.getKey())) {
                continue;
            }
            Log.i("mytag", entry.getKey());
        }
        // The response is routed back through onNetResponse by the SUBMIT_PERSON_INFO id.
        netHelper.postMapParams(SUBMIT_PERSON_INFO, Constants.BASE_URL + "/api/user/userPersonalInfoAuth", map, null);
    }

    /**
     * Tags the submit request so that onNetResponse can pick out its reply.
     */
    private static final int SUBMIT_PERSON_INFO = 1;

    /**
     * Only an ok reply to the submit request closes the screen; any other reply leaves it open for
     * another try, with the loading dialog already hidden.
     */
    @Override
    protected void onNetResponse(BaseResponse br, int id) {
        super.onNetResponse(br, id);
        if (id == SUBMIT_PERSON_INFO) {
            if (br.isOk()) {
                finish();
            }
        }
    }


}

/*
 * Collects the user's work details (industry, post, years worked, company name, address, address
 * detail and company phone) and keeps them in a locally stored record across visits. initViews
 * finds the views, parses the picker options from shared preferences, and starts a background
 * query whose result reaches resultHandler on the main thread, which fills the form and sets
 * workInfoLoaded. The three pickers and the map result write both the visible text and the
 * matching sid or coordinates into the shared workInfo entity. onPause copies the text fields into
 * workInfo, records whether the required fields are filled, and passes it to WorkInfoPresenter to
 * save. It skips this while the map picker is open or before loading finishes, and the submit
 * button only validates and finishes, leaving the save to that pause.
 */
package com.ralderix.tiantian.ui.activity.certificate.PersonalInfo.WorkInfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.CompanyTypeBean;
import com.ralderix.tiantian.model.bean.LocationResultBean;
import com.ralderix.tiantian.model.bean.PostBean;
import com.ralderix.tiantian.model.bean.SelectorDataEntity;
import com.ralderix.tiantian.model.bean.WorkDurationBean;
import com.ralderix.tiantian.model.bean.WorkInfoEntity;
import com.ralderix.tiantian.ui.activity.amap.AmapActivity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class WorkInfoActivity extends BaseActivity {

    public static final String workInfoTag = "WorkInfoActivities";
    private TextView companyTypeValue;
    private TextView workTypeValue;
    private TextView workAgeValue;
    private TextView companyAddressValue;
    private EditText companyAddressDetailValue;
    private EditText companyNameValue;
    private EditText companyMobileValue;
    /**
     * Set while the map picker is open, so onPause does not save a half-edited form as the
     * activity goes to the background. Cleared when the map picker returns, with a location or
     * without one.
     */
    private boolean waitingForLocation;
    /** Set once the stored record has been loaded, so an earlier onPause does not save over it. */
    private boolean workInfoLoaded;
    /**
     * Picker options parsed in loadSelectorData; while this is null each picker row's click
     * returns without showing anything.
     */
    SelectorDataEntity selectorData;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private AutoRelativeLayout rootLayout;
    /**
     * The one entity reused for every save: the pickers and map result fill its sid and coordinate
     * fields as choices are made, the loader copies those from the stored record, and onPause
     * writes the text fields just before saving.
     */
    private WorkInfoEntity workInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_info;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleName(getString(R.string.work_info));
        titleBar.setBackVisible(true);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this);
        // Created before loadWorkInfo starts, so resultHandler always has an entity to fill.
        workInfo = new WorkInfoEntity();
        rootLayout = viewHelper.getView(R.id.activity_work_info_root);
        companyTypeValue = viewHelper.getView(R.id.activity_workinfo_company_type_value);
        workTypeValue = viewHelper.getView(R.id.activity_workinfo_worktype_value);
        workAgeValue = viewHelper.getView(R.id.activity_workinfo_workAge_value);
        companyAddressValue = viewHelper.getView(R.id.activity_workinfo_danwei_address_value);
        companyAddressDetailValue = viewHelper.getView(R.id.activity_workinfo_danwei_address_detail_value);
        companyNameValue = viewHelper.getView(R.id.activity_workinfo_danwei_value);
        companyMobileValue = viewHelper.getView(R.id.activity_workinfo_danwei_mobile_value);
        // The submit button is routed to this activity's own onClick; the picker and map rows get
        // separate listeners in initListeners.
        viewHelper.getView(R.id.activity_persion_info_btn).setOnClickListener(this);

        initListeners();
        // Runs synchronously, so selectorData is set before any picker row can be clicked.
        loadSelectorData();
        // Asynchronous: the form stays empty, and onPause skips saving, until resultHandler
        // receives the query result.
        loadWorkInfo();
    }

    /**
     * Handles only the submit button. Fields are checked in a fixed order (industry, post, years,
     * company name, address, detail) and only the first empty one is reported; for example, with
     * both post and company name empty, the toast asks for the post. The mobile number is read but
     * not checked. When every check passes, finish triggers onPause, which does the saving.
     */
    @Override
    public void onClick(View v) {
        String companyType = companyTypeValue.getText().toString().trim();
        String workType = workTypeValue.getText().toString().trim();
        String workAge = workAgeValue.getText().toString().trim();
        String companyAddress = companyAddressValue.getText().toString().trim();
        String companyAddressDetail = companyAddressDetailValue.getText().toString().trim();
        String companyName = companyNameValue.getText().toString().trim();
        String companyMobile = companyMobileValue.getText().toString().trim();
        switch (v.getId()) {
            case R.id.activity_persion_info_btn:
                String msg = "";
                if (TextUtils.isEmpty(companyType)) {
                    msg = "请选择从事行业";
                } else if (TextUtils.isEmpty(workType)) {
                    msg = "请选择工作岗位";
                } else if (TextUtils.isEmpty(workAge)) {
                    msg = "请选择工作年限";
                }
                else if (TextUtils.isEmpty(companyName)) {
                    msg = "请填写单位名称";
                } else if (TextUtils.isEmpty(companyAddress)) {
                    msg = "请选择单位所在地";
                } else if (TextUtils.isEmpty(companyAddressDetail)) {
                    msg = "请填写详细地址";
                }
                if (!TextUtils.isEmpty(msg)) {
                    UIUtils.showToast(msg);
                    return;
                }
                finish();
                break;
        }
    }

    private void initListeners() {
        // Each of the three picker rows follows the same pattern: close the soft keyboard if it is
        // open, then show that row's picker built from selectorData.
        viewHelper.getView(R.id.activity_workinfo_company_type_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceUtil.isSoftInputShown(WorkInfoActivity.this, rootLayout)) {
                    DeviceUtil.hideSoftInput(WorkInfoActivity.this, rootLayout);
                }
                showCompanyTypePicker();
            }
        });

        viewHelper.getView(R.id.activity_workinfo_worktype_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceUtil.isSoftInputShown(WorkInfoActivity.this, rootLayout)) {
                    DeviceUtil.hideSoftInput(WorkInfoActivity.this, rootLayout);
                }
                showPostPicker();
            }
        });

        viewHelper.getView(R.id.activity_workinfo_workAge_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DeviceUtil.isSoftInputShown(WorkInfoActivity.this, rootLayout)) {
                    DeviceUtil.hideSoftInput(WorkInfoActivity.this, rootLayout);
                }
                showWorkDurationPicker();
            }
        });

        viewHelper.getView(R.id.activity_workinfo_danwei_address_rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is cleared from the three text inputs before leaving for the map screen.
                companyNameValue.clearFocus();
                companyAddressDetailValue.clearFocus();
                companyMobileValue.clearFocus();

                Intent mapPickIntent = new Intent(WorkInfoActivity.this, AmapActivity.class);
                mapPickIntent.putExtra("PersonInfoActivity", "work");
                // Request code 0x00 is the one onActivityResult matches; the extra passes the key
                // PersonInfoActivity with the value work.
                startActivityForResult(mapPickIntent, 0x00);
                // Set after launching but still before this activity's onPause runs, because that
                // pause comes only after this click handler returns, so that pause does not save.
                waitingForLocation = true;
            }
        });
    }

    private void loadSelectorData() {
        // Reads the cached selector JSON returned by getRiskInfo and parses it into the option
        // lists the three pickers use.
        selectorData = GsonTools.fromJson(sharedPreferencesUtil.getRiskInfo(), SelectorDataEntity.class);
    }

    /**
     * 从事行业选择框
     */
    private void showCompanyTypePicker() {

        // A null selectorData or a null list makes the click do nothing.
        final List<CompanyTypeBean> companyTypes = selectorData == null ? null : selectorData.getCompanyType();
        if (companyTypes == null) {
            return;
        }
        // Names are built in the same order as companyTypes, so one picker index yields both the
        // shown name and its sid.
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < companyTypes.size(); i++) {
            names.add(companyTypes.get(i).getName());
        }
        OptionsPickerView<String> pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // options1 is the chosen index into names, and the same index reads the sid from
                // companyTypes.
                companyTypeValue.setText(names.get(options1));
                workInfo.setUserWorkIndustrySid(companyTypes.get(options1).getSid());
            }
        }).build();

        // 设置以显示的数据
        pvCustomOptions.setPicker(names);
        // Preselects the row whose name equals the current text; for example, text equal to the
        // third name selects index 2. If names repeat, the last match wins, and with no match the
        // picker's default row stays.
        String value = companyTypeValue.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < names.size(); i++) {
                if (TextUtils.equals(value, names.get(i))) {
                    pvCustomOptions.setSelectOptions(i);
                }
            }
        }
        pvCustomOptions.show();
    }

    /**
     * 工作岗位选择框
     */
    private void showPostPicker() {

        // Same flow as showCompanyTypePicker, using the post list and storing the post sid.
        final List<PostBean> posts = selectorData == null ? null : selectorData.getPost();
        if (posts == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < posts.size(); i++) {
            names.add(posts.get(i).getName());
        }
        OptionsPickerView<String> pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                workTypeValue.setText(names.get(options1));
                workInfo.setUserWorkPostSid(posts.get(options1).getSid());
            }
        }).build();

        // 设置以显示的数据
        pvCustomOptions.setPicker(names);
        String value = workTypeValue.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < names.size(); i++) {
                if (TextUtils.equals(value, names.get(i))) {
                    pvCustomOptions.setSelectOptions(i);
                }
            }
        }
        pvCustomOptions.show();
    }


    /**
     * 工作年限
     */
    private void showWorkDurationPicker() {
        // Same flow again, using the work-duration list and storing the duration sid.
        final List<WorkDurationBean> durations = selectorData == null ? null : selectorData.getWorkDuration();
        if (durations == null) {
            return;
        }
        final List<String> names = new ArrayList<>();
        for (int i = 0; i < durations.size(); i++) {
            names.add(durations.get(i).getName());
        }
        OptionsPickerView<String> pvCustomOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                workAgeValue.setText(names.get(options1));
                workInfo.setUserWorkDurationSid(durations.get(options1).getSid());
            }
        }).build();

        // 设置以显示的数据
        pvCustomOptions.setPicker(names);
        String value = workAgeValue.getText().toString().trim();
        if (!TextUtils.isEmpty(value)) {
            for (int i = 0; i < names.size(); i++) {
                if (TextUtils.equals(value, names.get(i))) {
                    pvCustomOptions.setSelectOptions(i);
                }
            }
        }
        pvCustomOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared here, before onResume, so the next onPause saves the form, with or without a new
        // address.
        waitingForLocation = false;
        // A cancelled map screen or null data leaves the address text and stored coordinates
        // unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 0x00:
                    // The result bean is read from the extras under the key AmapActivity. Only the
                    // input address is shown; latitude, longitude, area, city and province go into
                    // workInfo alone.
                    LocationResultBean locationResult = data.getExtras().getParcelable("AmapActivity");
                    companyAddressValue.setText(locationResult.getInputAddress());
                    workInfo.setUserCompanyAddressLat(locationResult.getInputAddressLat());
                    workInfo.setUserCompanyAddressLng(locationResult.getInputAddressLng());
                    workInfo.setUserCompanyArea(locationResult.getUserArea());
                    workInfo.setUserCompanyCity(locationResult.getUserCity());
                    workInfo.setUserCompanyProvince(locationResult.getUserProvince());

                    break;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Not saved while the map picker is open, nor before the stored record has been loaded
        if (!waitingForLocation && workInfoLoaded) {
            String companyType = companyTypeValue.getText().toString().trim();
            String workType = workTypeValue.getText().toString().trim();
            String workAge = workAgeValue.getText().toString().trim();
            String companyName = companyNameValue.getText().toString().trim();
            String companyAddress = companyAddressValue.getText().toString().trim();
            String companyAddressDetail = companyAddressDetailValue.getText().toString().trim();
            String companyMobile = companyMobileValue.getText().toString().trim();
            // Like the submit check, this does not require the mobile number. The flag is true only
            // when the six required fields are non-empty.
            if (TextUtils.isEmpty(companyType)
                    || TextUtils.isEmpty(workType)
                    || TextUtils.isEmpty(workAge)
                    || TextUtils.isEmpty(companyName)
                    || TextUtils.isEmpty(companyAddress)
                    || TextUtils.isEmpty(companyAddressDetail)) {
                // The flag is written on every qualifying pause, so clearing a required field
                // later turns it back to false.
                SharedPreferencesUtil.getInstance(WorkInfoActivity.this).setWorkInfoFilled(false);
            } else {
                SharedPreferencesUtil.getInstance(WorkInfoActivity.this).setWorkInfoFilled(true);
            }
            // Text fields are copied in at every pause, so the saved record matches the screen
            // even when incomplete. The sid and coordinate fields already hold whatever the
            // pickers, map or loader last set.
            workInfo.setUserWorkIndustry(companyType);
            workInfo.setUserWorkPost(workType);
            workInfo.setUserWorkDuration(workAge);
            workInfo.setUserCompanyName(companyName);
            workInfo.setUserCompanyAddress(companyAddress);
            workInfo.setUserCompanyAddressDetail(companyAddressDetail);
            workInfo.setUserWorkCompanyMobile(companyMobile);
            // Saving runs on a new thread and replaces any stored record.
            WorkInfoPresenter.getInstance().saveWorkInfo(workInfo);
        }
    }

    private void loadWorkInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the query synchronously on this worker thread; the list is handed to
                // resultHandler under what 0x11, so views are touched only on the main thread.
                List<WorkInfoEntity> list = WorkInfoPresenter.getInstance().queryWorkInfo();
                Message msg = new Message();
                msg.obj = list;
                msg.what = 0x11;
                resultHandler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so it is bound to
     * the main thread's looper.
     */
    private Handler resultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0x11:
                    // Set even when no record exists, so a blank or newly typed form can be saved
                    // from the next pause.
                    workInfoLoaded = true;
                    List<WorkInfoEntity> list = (List<WorkInfoEntity>) msg.obj;
                    if (list != null && list.size() != 0) {
                        // Only the first row is used; saveWorkInfo deletes all rows before
                        // inserting, so a single row is expected.
                        WorkInfoEntity value = list.get(0);
                        // Coordinates and region have no view of their own, so they are restored
                        // into workInfo only. Without this, a save that did not revisit the map
                        // would lose them.
                        workInfo.setUserCompanyAddressLat(value.getUserCompanyAddressLat());
                        workInfo.setUserCompanyProvince(value.getUserCompanyProvince());
                        workInfo.setUserCompanyAddressLng(value.getUserCompanyAddressLng());
                        workInfo.setUserCompanyCity(value.getUserCompanyCity());
                        workInfo.setUserCompanyArea(value.getUserCompanyArea());

                        // An exception from any setter is swallowed, so the fields before the
                        // failure are filled and those after it keep their current text.
                        try {
                            companyTypeValue.setText(value.getUserWorkIndustry());
                            workInfo.setUserWorkIndustrySid(value.getUserWorkIndustrySid());
                            workTypeValue.setText(value.getUserWorkPost());
                            workInfo.setUserWorkPostSid(value.getUserWorkPostSid());
                            workAgeValue.setText(value.getUserWorkDuration());
                            workInfo.setUserWorkDurationSid(value.getUserWorkDurationSid());
                            companyNameValue.setText(value.getUserCompanyName());
                            companyAddressValue.setText(value.getUserCompanyAddress());
                            companyAddressDetailValue.setText(value.getUserCompanyAddressDetail());
                            companyMobileValue.setText(value.getUserWorkCompanyMobile());
                        } catch (Exception ignored) {
                        }
                    }
                    break;
            }
        }
    };
}

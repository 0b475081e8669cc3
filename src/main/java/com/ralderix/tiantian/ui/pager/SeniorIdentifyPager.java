package com.ralderix.tiantian.ui.pager;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.UserBasicAutoStatus;
import com.ralderix.tiantian.ui.activity.IdentifyCommitSuccessActivity;
import com.ralderix.tiantian.ui.activity.certificate.ChooseRegionActivity;
import com.ralderix.tiantian.ui.activity.certificate.JingDongIdentifyActivity;
import com.ralderix.tiantian.ui.base.BasePager;
import com.ralderix.tiantian.ui.widget.IdentifyItemLayout;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Second page of the identity center: the senior authorisations (JingDong for e-commerce, social
 * security or housing fund for the loan), then the contacts upload that submits the application.
 */
public class SeniorIdentifyPager extends BasePager {

    private UserBasicAutoStatus authStatus;

    public SeniorIdentifyPager(Activity activity) {
        super(activity, R.layout.pager_identify_senior);
    }

    @Override
    protected void initViews() {
        viewHelper.setOnClickListener(R.id.pager_identify_senior_jingdong,
                v -> context.startActivity(new Intent(context, JingDongIdentifyActivity.class)));
        viewHelper.setOnClickListener(R.id.pager_identify_senior_shebao, v -> openRegions(0));
        viewHelper.setOnClickListener(R.id.pager_identify_senior_gongjijin, v -> openRegions(1));
        viewHelper.setOnClickListener(R.id.pager_identify_senior_btn, v -> {
            if (isEcommerceAuthed() && isLoanAuthed()) {
                // The host activity gets the result as request code 1 and calls uploadContacts.
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            } else {
                UIUtils.showToast("请先完成电商认证和社保或公积金认证");
            }
        });
    }

    private void openRegions(int type) {
        Intent intent = new Intent(context, ChooseRegionActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /** Loads the auth status again. */
    public void onRefresh() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getInstance(context).getUserToken());
        netHelper.postMapParams(1, Constants.apiBaseUrl + "/api/user/authStatus", params, null);
    }

    public boolean isEcommerceAuthed() {
        return authStatus != null && ("1".equals(authStatus.getUserJingdongAuthStatus()) || "1".equals(authStatus.getUserTaobaoAuthStatus()));
    }

    public boolean isLoanAuthed() {
        return authStatus != null && ("1".equals(authStatus.getUserShebaoAuthStatus()) || "1".equals(authStatus.getUserGongjijinAuthStatus()));
    }

    /** Sends the phone's contacts (name and number) to the backend, which ends the application. */
    public void uploadContacts() {
        JSONArray contacts = new JSONArray();
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    contacts.put(new JSONObject().put("name", cursor.getString(0)).put("phone", cursor.getString(1)));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", SharedPreferencesUtil.getInstance(context).getUserToken());
        params.put("contacts", contacts.toString());
        netHelper.postMapParams(2, Constants.apiBaseUrl + "/api/user/uploadContacts", params, null);
    }

    @Override
    protected void onResponse(BaseResponse response, int requestCode) {
        switch (requestCode) {
            case 1:
                if (response.isOk()) {
                    authStatus = GsonTools.fromJson(response.getData(), UserBasicAutoStatus.class);
                    showStatus(R.id.pager_identify_senior_jingdong, isEcommerceAuthed());
                    showStatus(R.id.pager_identify_senior_shebao, "1".equals(authStatus.getUserShebaoAuthStatus()));
                    showStatus(R.id.pager_identify_senior_gongjijin, "1".equals(authStatus.getUserGongjijinAuthStatus()));
                }
                break;
            case 2:
                if (response.isOk()) {
                    context.startActivity(new Intent(context, IdentifyCommitSuccessActivity.class));
                    ((Activity) context).finish();
                }
                break;
        }
    }

    private void showStatus(int itemId, boolean authed) {
        IdentifyItemLayout item = viewHelper.getView(itemId);
        TextView statusText = item.getTv_right_text();
        statusText.setText(authed ? "已认证" : "待认证");
        statusText.setTextColor(context.getResources().getColor(authed ? R.color.blue_52C4C9 : R.color.gray_CCCCCC));
        item.setEnabled(!authed);
    }
}

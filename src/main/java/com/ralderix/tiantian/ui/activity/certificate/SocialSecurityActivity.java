/*
 * Runs a social security or housing fund login for a city. The intent's type picks the auth type,
 * and an init request fetches the login options, each with its own list of input fields. The first
 * option's fields are built as a form, and a chooser dialog switches options. Commit posts the
 * option value, auth type, token, channel code and each input keyed by its field name. The reply
 * then picks the next step: an SMS code dialog, an image captcha page, the identify center or a
 * failure toast; request ids 1 to 4 tie each reply to its step.
 */
package com.ralderix.tiantian.ui.activity.certificate;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.SocialSecurityEntity;
import com.ralderix.tiantian.ui.activity.H5WebViewActivity;
import com.ralderix.tiantian.ui.activity.IdentifyCenterActivity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.base.BaseDialog;
import com.ralderix.tiantian.ui.widget.CaptchaDialog;
import com.ralderix.tiantian.ui.widget.ClickableEditTextLayout;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.UIUtils;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

/**
 * 社保/公积金认证页面
 */
public class SocialSecurityActivity extends BaseActivity {

    private SharedPreferencesUtil preferences;
    private TextView titleLabel;
    /**
     * Built on first use by showLoginTypeDialog and reused after that.
     */
    private BaseDialog chooserDialog;
    // 登录方式选项列表
    private List<SocialSecurityEntity> entities;
    // 输入控件数组
    private List<ClickableEditTextLayout> inputLayouts = new ArrayList<>();
    // 当前选中的位置
    private int selectedIndex;
    // 认证类型: SHE_BAO / GJJ
    private String authType;
    /**
     * Created lazily by showCaptchaDialog; onNetResponse checks it for null before starting the
     * countdown after a code was sent.
     */
    private CaptchaDialog captchaDialog;
    // 渠道code
    private String channelCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_social_security;
    }

    @Override
    protected void initViews() {
        titleBar.setBackVisible(true);
        preferences = SharedPreferencesUtil.getInstance(this);
        titleLabel = viewHelper.getView(R.id.tv_login_content);
        final ClickableEditTextLayout editTextLayout = viewHelper.getView(R.id.layout_social_center);

        // The chooser opens only when there is more than one option; with one option or none, taps
        // do nothing.
        viewHelper.setOnClickListener(R.id.layout_method, view -> {
            if (entities != null && entities.size() > 1) {
                showLoginTypeDialog();
            }
        });
        // 获取展示的数据
        String agreementName = "";
        // Without extras, channelCode and authType stay null and no init request is sent, so
        // neither the form nor the commit handler is set up.
        if (getIntent() != null && getIntent().getExtras() != null) {
            channelCode = getIntent().getStringExtra("channelCode");
            String cityName = getIntent().getStringExtra("cityName"); // 城市名
            int type = getIntent().getIntExtra("type", 0);   // 认证类型
            String[][] ps = null;
            // Any type other than 0 is treated as the housing fund (GJJ).
            if(type == 0){ // 社保
                authType = "SHE_BAO";
                agreementName = "shebao-auth";
                titleBar.setTitleName("社保认证");
                editTextLayout.getEditText().setText(cityName + "社保中心");
                ps = new String[][]{
                        {"type", authType},
                        {"token", preferences.getUserToken()},
                        {"channel_code", channelCode}
                };
            }else{
                authType = "GJJ";
                agreementName = "gongjijin-auth";
                titleBar.setTitleName("公积金认证");
                editTextLayout.getEditText().setText(cityName + "公积金中心");
                ps = new String[][]{
                        {"type", authType},
                        {"token", preferences.getUserToken()},
                        {"channel_code", channelCode}
                };
            }

            // Request 1; its reply fills entities and builds the first form.
            netHelper.postArrayParams(1,Constants.riskApiBaseUrl+"/api/auth/shebaoGjjAuth/initPage",ps,null);
        }
        // This is built after the extras branch, so agreementName is still empty when no extras
        // were passed. The token is read once, here, and not when the link is clicked.
        final String agreementUrl = Constants.apiBaseUrl + "/api/user/agreement?name=" + agreementName+"&token="+preferences.getUserToken();
        viewHelper.setOnClickListener(R.id.layout_agreement, view -> {
            Intent intent = new Intent(SocialSecurityActivity.this, H5WebViewActivity.class);
            intent.putExtra("h5_url", agreementUrl);
            startActivity(intent);
        });
    }

    @Override
    protected void onNetResponse(BaseResponse response, int requestCode) {
        super.onNetResponse(response, requestCode);
        switch (requestCode){
            // Request 4 is the SMS code commit and request 2 the form commit. Both pass an OK
            // reply to handleAuthResponse to pick the next step.
            case 4:
                if(response.isOk()){
                    handleAuthResponse(response);
                }
                break;
            // Request 3 is the SMS send; a successful send starts the dialog's countdown.
            case 3:
                if(response.isOk()&&captchaDialog!=null) {
                    captchaDialog.getTimeButton().startCountdown();
                }
                break;
            case 1:
                if(response.isOk()){
                    // A later reply replaces entities, but a chooser dialog that is already built
                    // keeps the adapter list it was created with.
                    entities = GsonTools.fromJsonList(response.getData(), new TypeToken<List<SocialSecurityEntity>>() {}.getType());
                    if(entities != null && entities.size() > 0){
                        showEntity(0);
                        // The listener is attached only once options exist, so commitAuthInfo never
                        // runs with entities still null.
                        viewHelper.setOnClickListener(R.id.bt_commit, view -> commitAuthInfo());
                    }
                }
                break;
            case 2:
                if(response.isOk()){
                    handleAuthResponse(response);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 展示选择实体的数据
     */
    private void showEntity(int index){
        // Rebuilds the dynamic form for the option at index and records it as selectedIndex. Only
        // fields of type text or password get an input. inputLayouts holds them in field order,
        // each tagged with its field's name.
        AutoLinearLayout detailLayout = findViewById(R.id.dynamic_layout);
        if(entities != null) {
            // 是否有多个选项
            viewHelper.setVisible(R.id.iv_right_icon, !(entities.size() == 1));
            titleLabel.setText(entities.get(index).getLabel());
            selectedIndex = index;
            inputLayouts.clear();
            // Only the pass where i equals index builds views, and the old form is removed first,
            // so the form holds just the selected option's fields.
            for (int i = 0; i < entities.size(); i++) {
                if (i == index) {
                    // 动态添加布局
                    detailLayout.removeAllViews();
                    List<SocialSecurityEntity.FieldsBean> fields = entities.get(i).getFields();
                    for (int j = 0; j < fields.size(); j++) {
                        SocialSecurityEntity.FieldsBean field = fields.get(j);
                        if (TextUtils.equals(field.getType(), "text")) {
                            View view = LayoutInflater.from(SocialSecurityActivity.this).inflate(R.layout.item_social_security_text, null);
                            ClickableEditTextLayout textLayout = view.findViewById(R.id.layout_text);
                            textLayout.getTvTitle().setText(field.getLabel());
                            textLayout.getEditText().setHint("请输入你的" + field.getLabel());
                            // Text fields use the text keyboard: accounts and ID numbers may hold letters.
                            textLayout.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
                            textLayout.setTag(field.getName());
                            inputLayouts.add(textLayout);
                            detailLayout.addView(view);
                        } else if (TextUtils.equals(field.getType(), "password")) {
                            // Unlike the text branch, no input type is set here; only the title,
                            // hint and tag.
                            View view = LayoutInflater.from(SocialSecurityActivity.this).inflate(R.layout.item_social_security_password, null);
                            ClickableEditTextLayout pwdLayout = view.findViewById(R.id.layout_pwd);
                            pwdLayout.getTvTitle().setText(field.getLabel());
                            pwdLayout.getEditText().setHint("请输入你的" + field.getLabel());
                            pwdLayout.setTag(field.getName());
                            inputLayouts.add(pwdLayout);
                            detailLayout.addView(view);
                        }
                    }
                }
            }
        }
    }

    /**
     * 提交认证信息
     */
    private void commitAuthInfo(){
        HashMap hashMap = new HashMap<>();
        hashMap.clear();
        // login_type is the selected option's value; selectedIndex is set by showEntity.
        hashMap.put("login_type", entities.get(selectedIndex).getValue());
        hashMap.put("type", authType);
        hashMap.put("token", preferences.getUserToken());
        hashMap.put("channel_code",channelCode);
        // With no inputs, for an option whose fields are all of other types or that has none,
        // nothing is posted and no message shows.
        if (inputLayouts != null && inputLayouts.size() > 0) {
            for (int j = 0; j < inputLayouts.size(); j++) {
                ClickableEditTextLayout textLayout = inputLayouts.get(j);
                // 获取输入框内容
                String content = textLayout.getEditText().getText().toString().trim();
                String title = textLayout.getTvTitle().getText().toString().trim();
                // The first empty input stops the commit with a toast naming its title; for
                // example, an empty field titled 密码 shows 密码不能为空.
                if (TextUtils.isEmpty(content)) {
                    UIUtils.showToast(title+"不能为空");
                    return;
                }
                // The key is the name of the field that the input was made for.
                hashMap.put(textLayout.getTag(), content);
            }
            netHelper.postMapParams(2,Constants.riskApiBaseUrl+"/api/auth/shebaoGjjAuth/commitOne",hashMap,null);
        }
    }

    private void showLoginTypeDialog(){
        // The dialog and its adapter are built on the first call and reused; the adapter gets the
        // entities list held at that time.
        if(chooserDialog==null) {
            chooserDialog = new BaseDialog.Builder(this)
                    .setLayout(R.layout.dialog_list_view)
                    .setCloseViewId(R.id.dg_cancel)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.dialog_list_animstyle)
                    .setCancelable(false)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();
            ListAdapter adapter = new ListAdapter(R.layout.item_dialog_recycle_view, entities);
            chooserDialog.setRecyclerView( R.id.dg_recyclerview, new LinearLayoutManager(getActivityContext()), adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                    // 切换布局
                    if (position != selectedIndex){
                        showEntity(position);
                    }
                    chooserDialog.dismissDialog();
                }
            });
        }
        chooserDialog.show();
    }

    /**
     * 初始化验证码弹窗
     */
    private void showCaptchaDialog() {
        // Built once. Its callbacks send request 3 (send SMS, token only) and request 4 (commit
        // the code with token and auth type); onNetResponse handles both replies.
        if (captchaDialog == null) {
            captchaDialog = new CaptchaDialog(this, new CaptchaDialog.CaptchaListener() {
                @Override
                public void onSendCode() {
                    String[][] ps = new String[][]{
                            {"token", preferences.getUserToken()}
                    };
                    netHelper.postArrayParams(3,Constants.riskApiBaseUrl+"/api/auth/shebaoGjjAuth/sendSmsMohe" ,ps,null);
                }

                @Override
                public void onCodeCommit(String code) {
                    String[][] ps = new String[][]{
                            {"token", preferences.getUserToken()},
                            {"sms", code},
                            {"type", authType}
                    };
                    netHelper.postArrayParams(4,Constants.riskApiBaseUrl+"/api/auth/shebaoGjjAuth/commitSmsCode" ,ps,null);
                }
            });
        }
        captchaDialog.show();

    }

    /**
     * 处理认证响应
     */
    private void handleAuthResponse(BaseResponse response){
        try {
            // The data object's fields value picks the step. A missing fields key throws
            // JSONException, which is only printed, so nothing changes on screen.
            switch (response.getDataJSONObject().getString("fields")) {
                case "0": // 需要验证码
                    showCaptchaDialog();
                    // The countdown starts right away here as well, not only after a request 3
                    // reply.
                    captchaDialog.getTimeButton().startCountdown();
                    break;
                case "1": // 跳转认证中心
                    startActivity(new Intent(SocialSecurityActivity.this, IdentifyCenterActivity.class));
                    break;
                case "2":// 需要图形验证码
                    // The captcha page gets the auth type and the reply's authCode; with no auth
                    // type nothing opens.
                    if (!TextUtils.isEmpty(authType)) {
                        Intent intent = new Intent(SocialSecurityActivity.this, PictureVerificationActivity.class);
                        intent.putExtra("type", authType);
                        intent.putExtra("authCode",response.getDataJSONObject().getString("authCode"));
                        startActivity(intent);
                    }
                    break;
                case "3":// 授权失败
                    UIUtils.showToast("授权失败");
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A raw adapter type, so convert receives Object and casts it: each item must be a
     * SocialSecurityEntity, and each row shows only the option's label.
     */
    class ListAdapter extends BaseQuickAdapter{
        public ListAdapter(int resId, List<SocialSecurityEntity> data) {
            super(resId, data);
        }
        @Override
        protected void convert(BaseViewHolder baseViewHolder, Object item) { bindItem(baseViewHolder, (SocialSecurityEntity) item); }

        protected void bindItem(BaseViewHolder helper, SocialSecurityEntity item){
            helper.setText(R.id.tv_option_select, item.getLabel());
        }
    }
}

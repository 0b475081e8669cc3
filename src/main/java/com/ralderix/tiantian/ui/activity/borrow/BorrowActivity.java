/*
 * Collects a loan request: an amount typed by the user, a period and a purpose picked from options
 * stored as risk info in preferences, and a bank card loaded from the server. Network calls share
 * netHelper and are told apart by request code. Code 1 loads card, pay day and rate on start and
 * after a card is added. Code 3 fetches total interest and pay day, and code 2 submits the order
 * and opens the result screen. A global layout listener sends request 3 once the soft keyboard is
 * hidden and amountChanged has been set by a text edit or a period pick. checkAmount and
 * checkOrder gate request 3 and submission.
 */
package com.ralderix.tiantian.ui.activity.borrow;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.BorrowEntity;
import com.ralderix.tiantian.model.bean.RiskListInfo;
import com.ralderix.tiantian.ui.activity.AddBankCardActivity;
import com.ralderix.tiantian.ui.activity.CardSettingActivity;
import com.ralderix.tiantian.ui.activity.H5WebViewActivity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.base.BaseDialog;
import com.ralderix.tiantian.ui.widget.ClickableBorrowLayout;
import com.ralderix.tiantian.ui.widget.VariableSizeEditText;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.LogUtils;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.UIUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONException;

/**
 * 钱包-申请借款页面
 */
public class BorrowActivity extends BaseActivity {

    private ClickableBorrowLayout periodLayout;
    private ClickableBorrowLayout purposeLayout;
    private ClickableBorrowLayout interestLayout;
    private ClickableBorrowLayout bankLayout;
    private ClickableBorrowLayout repayDayLayout;
    private ClickableBorrowLayout repayMethodLayout;
    private VariableSizeEditText amountEditText;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;


    /**
     * These hold the sid of the chosen period, the sid of the chosen purpose, and the card id;
     * each stays null until chosen or loaded, and checkOrder rejects the order while any is empty.
     */
    private String periodId;
    private String purposeId;
    private String bankCardId;

    /**
     * Taken from the launching intent only when it has extras; while empty, the upper-limit checks
     * are skipped.
     */
    private String availableAmount;
    private String yearRate;//年利率

    private BaseDialog dialog;

    private ListAdapter purposeAdapter;
    private ListAdapter periodAdapter;
    private static final int REQUEST_ADD_BANK_CARD = 0;
    private static final int REQUEST_CARD_SETTING = 1;

    /**
     * Set by every amount edit and by a period pick, and cleared only after request 3 is actually
     * sent, so failed validation leaves it set for the next layout pass.
     */
    private boolean amountChanged;
    /**
     * Parsed once in initViews from the JSON stored in preferences; it supplies both the period
     * list and the purpose list.
     */
    private RiskListInfo riskInfo;
    private SharedPreferencesUtil prefs;

    /**
     * Minimum loan amount, used both in the description text and in the lower-bound checks.
     */
    private static final String MIN_AMOUNT = "1000";

    @Override
    protected void initViews() {
        prefs = SharedPreferencesUtil.getInstance(this);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            availableAmount = intent.getStringExtra("availableAmount");
        }
        titleBar.setTitleName("确认借款信息");
        titleBar.setBackVisible(true);
        viewHelper.setText(R.id.tv_borrow_desc, MIN_AMOUNT + "起借,最高可借" + availableAmount + "元,请输入借款金额");
        amountEditText = viewHelper.getView(R.id.amout_edit_text);
        SpannableString ss = new SpannableString("请输入您想借的金额");
        // The span covers the whole hint and draws it at 45% of the edit text's size, so the hint
        // stays smaller than a typed amount.
        ss.setSpan(new RelativeSizeSpan(0.45f), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        amountEditText.setHint(new SpannedString(ss));

        viewHelper.setOnClickListener(R.id.layout_repay_method, this)
                .setOnClickListener(R.id.layout_period, this)
                .setOnClickListener(R.id.layout_purpose, this)
                .setOnClickListener(R.id.bt_commit, this)
                .setOnClickListener(R.id.layout_agreement, this);
        periodLayout = viewHelper.getView(R.id.layout_period);
        purposeLayout = viewHelper.getView(R.id.layout_purpose);
        interestLayout = viewHelper.getView(R.id.layout_intenest);
        bankLayout = viewHelper.getView(R.id.layout_bank);
        repayDayLayout = viewHelper.getView(R.id.layout_repay_day);
        repayMethodLayout = viewHelper.getView(R.id.layout_repay_method);

        // The repayment method is fixed text; tapping this row opens the repayment plan screen
        // instead of a picker.
        repayMethodLayout.getEditText().setText("等额本息");
        riskInfo = GsonTools.fromJson(prefs.getRiskInfo(), RiskListInfo.class);

        amountEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit, including deleting digits, marks the amount as changed so the next
                // keyboard-hidden layout pass recalculates interest.
                amountChanged = true;
            }
        });

        // The listener is registered before onReload sends request 1, and it starts reacting only
        // once amountChanged is set.
        addKeyboardListener();
        onReload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_borrow;
    }


    @Override
    public void onReload() {
        super.onReload();
        Map<String, String> params = new HashMap<>();
        // Request code 1 routes the reply to fillLoanInfo in onNetResponse.
        params.put("token", prefs.getUserToken());
        netHelper.postMapParams(1, Constants.apiBaseUrl + "/api/loan/getUserBankCard", params, null);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        BaseQuickAdapter.OnItemClickListener listener;
        Intent intent;
        String amount, toastContent;
        switch (v.getId()) {
            case R.id.layout_period:

                //初始化数据
                List<RiskListInfo.RiskInfo> periodData = riskInfo.getMonth();
                // A new adapter is made on each tap and given to the shared dialog, so the
                // listener below only ever sees the current period list.
                periodAdapter = new ListAdapter(R.layout.item_dialog_recycle_view);
                showSelectDialog(periodData, periodAdapter, "选择实际借款期限");
                listener = new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        RiskListInfo.RiskInfo periodInfo = (RiskListInfo.RiskInfo) adapter.getData().get(position);
                        periodId = periodInfo.getSid();
                        // A new period changes the interest, so this flags a recalculation the
                        // same way an amount edit does.
                        amountChanged = true;
                        periodLayout.getEditText().setText(periodInfo.getName());
                        dialog.dismissDialog();
                    }
                };
                periodAdapter.setOnItemClickListener(listener);
                break;
            case R.id.layout_purpose:
                List<RiskListInfo.RiskInfo> purposeData = riskInfo.getPurpose();
                purposeAdapter = new ListAdapter(R.layout.item_dialog_recycle_view);
                showSelectDialog(purposeData, purposeAdapter, "选择实际借款用途");

                listener = new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        RiskListInfo.RiskInfo purposeInfo = (RiskListInfo.RiskInfo) adapter.getData().get(position);
                        purposeId = purposeInfo.getSid();
                        purposeLayout.getEditText().setText(purposeInfo.getName());
                        dialog.dismissDialog();
                    }
                };
                purposeAdapter.setOnItemClickListener(listener);
                break;
            case R.id.layout_repay_method:
                amount = amountEditText.getText().toString().trim();
                // Period is checked before amount, so when both are empty only the period message
                // appears.
                if (TextUtils.isEmpty(periodId)) {
                    toastContent = "借款期限不能为空";
                } else if (TextUtils.isEmpty(amount)) {
                    toastContent = "借款数额不能为空";

                } else {
                    // checkAmount(true) shows its own toast on failure, so this branch returns
                    // without reaching the generic toast below.
                    if (checkAmount(true)) {
                        intent = new Intent(BorrowActivity.this, RepayPlanLIstActivity.class);
                        intent.putExtra("amount", amount);
                        intent.putExtra("period", periodId);
                        startActivity(intent);
                    }
                    return;
                }
                UIUtils.showToast(toastContent);
                return;
            case R.id.bt_commit:
                submitOrder();
                break;
            case R.id.layout_agreement:
                intent = new Intent(BorrowActivity.this, H5WebViewActivity.class);
                intent.putExtra("h5_url", Constants.apiBaseUrl + "/api/user/agreement?name=loan-group&token=" + prefs.getUserToken());
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onNetRequest(Request request, int requestCode) {
        // Only submission shows a loading dialog; requests 1 and 3 run without one.
        if (requestCode == 2) {
            showLoadingWithMessage("正在加载", true);
        }
    }

    @Override
    protected void onNetResponse(BaseResponse response, int requestCode) {
        super.onNetResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                if (response.isOk()) {
                    BorrowEntity entity = GsonTools.fromJson(response.getData(), BorrowEntity.class);
                    fillLoanInfo(entity);
                }
                break;
            case 2:
                if (response.isOk()) {
                    Intent intent = new Intent(BorrowActivity.this, BorrowSuccessActivity.class);
                    // The raw data JSON is passed on unparsed; BorrowSuccessActivity turns it into
                    // an entity.
                    intent.putExtra("successJson", response.getData());
                    intent.putExtra("period", periodId);
                    startActivity(intent);
                }
                break;
            case 3:
                if (response.isOk()) {
                    String totalInterest;
                    String payDay;
                    try {
                        // Both values come from the data object; if either key is missing the
                        // JSONException is only printed, and neither field changes unless payDay
                        // was read before the failure.
                        totalInterest = response.getDataJSONObject().getString("zongHeLiXi");
                        payDay = response.getDataJSONObject().getString("payDay");
                        repayDayLayout.getEditText().setText("每月" + payDay + "日");//填充日期
                        interestLayout.getEditText().setText(totalInterest);//填充综合利息
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * 填充借款信息
     */
    private void fillLoanInfo(BorrowEntity entity) {
        // Pay day shown here is later overwritten by each request 3 reply.
        yearRate = entity.getYearRate();
        repayDayLayout.getEditText().setText("每月" + entity.getPayDay() + "日");//还款日

        // With no card on file, bankCardId keeps its previous value, which is null on first load,
        // and that makes the click below open the add-card screen.
        if (entity.getBankCard() == null) {
            bankLayout.getEditText().setText("添加银行卡");
        } else {
            bankCardId = entity.getBankCard().getBankCardId();
            bankLayout.getEditText().setText(entity.getBankCard().getBankName() + "(" + entity.getBankCard().getBankCardNum() + ")");//银行卡信息

        }
        // The target is decided at click time: with no card id the user adds a card, otherwise the
        // card list opens in select mode; each fillLoanInfo call replaces this listener.
        bankLayout.setOnClickListener(v -> {
            Intent intent;
            int code;
            if (TextUtils.isEmpty(bankCardId)) {
                intent = new Intent(this, AddBankCardActivity.class);
                code = REQUEST_ADD_BANK_CARD;
            } else {
                intent = new Intent(this, CardSettingActivity.class);
                intent.putExtra("type", CardSettingActivity.TYPE_SELECT);
                code = REQUEST_CARD_SETTING;
            }
            startActivityForResult(intent, code);


        });

    }


    /**
     * 请求总计利息,还款日等
     */
    private void requestInterest(String yearRate, String amount, String periodId) {
        // Called with showText false, so an empty amount or period just returns false, but a low,
        // over-limit or non-hundred amount still shows a toast; the period sent is read from the
        // field.
        if (checkAmount(false)) {
            Map<String, String> params = new HashMap<>();
            params.put("orderMoney", amount);
            params.put("token", prefs.getUserToken());

            params.put("period", this.periodId);
            netHelper.postMapParams(3, Constants.apiBaseUrl + "/api/loan/getInterestAndOrderPlan", params, null);
            // Cleared only here, after sending; when the check fails the flag stays set and the
            // check runs again on later layout passes.
            amountChanged = false;
        }
    }

    /**
     * 检查借款金额，借款期限，借款用途，银行卡等信息
     *
     * @return 信息是否完整有效
     */
    private boolean checkOrder() {
        String content;

        // Rules run in order and the first failure wins: for "1050" with a limit of 5000, it
        // passes the 1000 minimum and the limit, then 1050 mod 100 = 50 gives the step message.
        String amountStr = amountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(amountStr)) {
            content = "请填写想借多少";
        } else if (Float.parseFloat(amountStr) < Float.parseFloat(MIN_AMOUNT)) {
            content = "借款金额不得低于1000";
        } else if (!TextUtils.isEmpty(availableAmount) && Float.parseFloat(amountStr) > Float.parseFloat(availableAmount)) {
            content = "您当前的可借额度不足";
        } else if (new BigDecimal(amountStr).remainder(new BigDecimal(100)).doubleValue() != 0) {
            content = "借款金额100元递增";
        } else if (TextUtils.isEmpty(periodId)) {
            content = "请选择想借多久";
        } else if (TextUtils.isEmpty(purposeId)) {
            content = "请选择想怎么用";
        } else if (TextUtils.isEmpty(bankCardId)) {
            content = "请绑定提现银行卡";
        } else {
            return true;
        }
        UIUtils.showToast(content);
        return false;
    }


    /**
     * 检查借款金额，借款期限，借款信息
     */
    private boolean checkAmount(boolean showText) {
        String content;
        String amountStr = amountEditText.getText().toString().trim();
        if (TextUtils.isEmpty(amountStr)) {
            if (showText) {
                content = "请填写想借多少";
            } else {

                return false;
            }
        } else if (Float.parseFloat(amountStr) < Float.parseFloat(MIN_AMOUNT)) {
            content = "借款金额不得低于1000";
        } else if (!TextUtils.isEmpty(availableAmount) && Float.parseFloat(amountStr) > Float.parseFloat(availableAmount)) {
            content = "您当前的可借额度不足";
        } else if (new BigDecimal(amountStr).remainder(new BigDecimal(100)).doubleValue() != 0) {
            content = "借款金额100元递增";
        } else if (TextUtils.isEmpty(periodId)) {
            if (showText) {
                content = "请选择想借多久";
            } else {
                return false;
            }
        } else {
            return true;
        }
        UIUtils.showToast(content);
        return false;
    }

    /**
     * 提交借款信息
     */
    private void submitOrder() {
        // The keyboard is closed before validation so the toast and loading dialog are not hidden
        // behind it.
        if (DeviceUtil.isSoftInputShown(this, getContentView())) {
            DeviceUtil.hideSoftInput(this, getContentView());
        }
        if (checkOrder()) {
            Map<String, String> params = new HashMap<>();
            params.put("token", prefs.getUserToken());
            params.put("orderMoney", amountEditText.getText().toString().trim());
            params.put("period", this.periodId);
            params.put("bankCardId", bankCardId);
            params.put("purpose", purposeId);
            // Code 2 shows the loading dialog in onNetRequest, and a successful reply opens
            // BorrowSuccessActivity.
            netHelper.postMapParams(2, Constants.apiBaseUrl + "/api/loan/submitOrder", params, null);
        } else {
            // When validation fails, the displayed interest is cleared.
            interestLayout.getEditText().setText("");
            return;

        }

    }

    /**
     * 显示选择信息的列表对话框
     *
     * @param data    列表数据
     * @param adapter 适配器
     */
    private void showSelectDialog(List<RiskListInfo.RiskInfo> data, ListAdapter adapter, String title) {
        // The dialog is built once and reused for both pickers; title and adapter are replaced on
        // each call, and because it is not cancelable it closes through dg_cancel or an item pick.
        if (dialog == null) {
            dialog = new BaseDialog.Builder(this)
                    .setLayout(R.layout.dialog_list_view)
                    .setCloseViewId(R.id.dg_cancel)
                    .setGravity(Gravity.BOTTOM)
                    .setAnimStyle(R.style.dialog_list_animstyle)
                    .setCancelable(false)
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();
        }
        dialog.setText(R.id.dg_title, title);
        //设置列表
        dialog.setRecyclerView(R.id.dg_recyclerview, new LinearLayoutManager(this), adapter);
        // Data is set after the adapter is attached, so the list shows the options for this call
        // rather than the previous picker's.
        adapter.setNewData(data);
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled screens return nothing, and data would be needed below, so any non-OK result
        // is ignored.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CARD_SETTING:
                // The card settings screen returns both the display text and the id; the id is
                // what gets submitted.
                bankLayout.getEditText().setText(data.getStringExtra("cardDesc"));
                bankCardId = data.getStringExtra("cardId");
                break;
            case REQUEST_ADD_BANK_CARD:
                // A newly added card is not returned directly, so request 1 is sent again to
                // reload it.
                onReload();
                break;
        }


    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This removes the listener from the decor view, but it was added to the content view's
        // observer in addKeyboardListener.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
    }

    private void addKeyboardListener() {
        // The listener is attached to the content view's observer, the same one it reacts through.
        final View contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.logDebug("GLOBAL", "调用了");
                // Runs on every layout pass of the window; interest is requested only when the
                // keyboard is down and something changed since the last request.
                if (isKeyboardHidden(getWindow().getDecorView())) {
                    if (amountChanged) {
                        requestInterest(yearRate, amountEditText.getText().toString().trim(), periodId);
                    }
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    /**
     * 用于监控软键盘状态
     */
    private boolean isKeyboardHidden(View decorView) {
        // The visible display frame shrinks when the keyboard is up: with a decor bottom of 1920
        // and the keyboard covering the lower part, rect.bottom is smaller and this returns false;
        // equal bottoms mean hidden.
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        decorView.getResources().getDisplayMetrics();
        return decorView.getBottom() == rect.bottom;
    }


    /**
     * Shared by the period and purpose dialogs; each RiskInfo row shows only its name, and the
     * item click reads the sid from the adapter data.
     */
    public class ListAdapter extends BaseQuickAdapter<RiskListInfo.RiskInfo, BaseViewHolder> {

        public ListAdapter(@LayoutRes int layoutResId) {
            super(layoutResId);
        }


        @Override
        protected void convert(BaseViewHolder helper, RiskListInfo.RiskInfo item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder holder, RiskListInfo.RiskInfo model) {
            holder.setText(R.id.tv_option_select, model.getName());
        }
    }
}

/*
 * Confirms a loan repayment in a dialog of four panels (summary, amount breakdown, bank card list
 * and SMS code), swapped by slide animations so the summary hides while another panel is shown.
 * The "type" argument picks the data source: "1" reads a parcelled plan from "payParams", and any
 * other value posts a settlement estimate whose reply fills planEntity. Requests go through
 * netHelper with numeric ids that onNetResponse dispatches on: 1 estimate, 2 card list, 3 prepare,
 * 4 pay. selectedBankCardId starts as the plan's default card, a list pick overwrites it, and the
 * pay request sends it.
 */
package com.ralderix.tiantian.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BankCardList;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.CurrentPlanEntity;
import com.ralderix.tiantian.model.bean.DefaultBankCardBean;
import com.ralderix.tiantian.model.bean.RepaySuccessEntity;
import com.ralderix.tiantian.ui.activity.AddBankCardActivity;
import com.ralderix.tiantian.ui.activity.repayment.RepaySuccessActivity;
import com.ralderix.tiantian.ui.adapter.PayBankListAdapter;
import com.ralderix.tiantian.ui.base.BaseDialogFragment;
import com.ralderix.tiantian.ui.widget.ScrollviewListView;
import com.ralderix.tiantian.ui.widget.TextViewRelativeLayout;
import com.ralderix.tiantian.ui.widget.TimeButton;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.StringUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认还款页面
 */
public class PayFragment extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    //显示主要内容布局
    private View confirmLayout;
    //已选卡的布局
    private TextViewRelativeLayout bankRow;
    //bank 图标
    private ImageView bankIcon;
    //金额布局；
    private TextView moneyText;
    //具体金额布局
    private View amountDetailLayout;
    //还款本金
    private TextViewRelativeLayout principalRow;
    //利息
    private TextViewRelativeLayout interestRow;
    //逾期费
    private TextViewRelativeLayout overdueRow;
    //违约金
    private TextViewRelativeLayout damagesRow;
    //服务费
    private TextViewRelativeLayout serviceFeeRow;
    //总额
    private TextViewRelativeLayout allAmountRow;
    //需要显示银行列表的布局
    private View bankListLayout;
    //需要显示短信验证码的布局
    private View smsLayout;
    //倒计时按钮
    private TimeButton smsTimeButton;
    //需要显示的短信的手机号
    private TextView smsMobileText;
    //验证码的输入框
    private EditText smsCodeEdit;

    //显示备取银行卡的List
    private ScrollviewListView bankListView;
    //确认还款按钮
    private Button confirmButton;
    //返回按钮
    private Button amountDetailButton;
    //添加银行卡按钮
    private Button bankListButton;
    //短信界面的按钮
    private Button smsButton;
    //根布局
    private AutoRelativeLayout rootLayout;

    //slide 动画
    private Animation slideLeftAnim;
    /**
     * Opening a secondary panel plays slideLeftAnim on the summary and slideRightAnim on the
     * panel; closing plays slideLeftInAnim on the summary and slideBackAnim on the panel.
     */
    private Animation slideRightAnim;
    private Animation slideBackAnim;
    private Animation slideLeftInAnim;

    //还款计划数据
    private CurrentPlanEntity planEntity;
    //传进来的type
    private String payType;
    //保存的bankid
    private String selectedBankCardId;
    //返回的银行卡列表数据
    private List<BankCardList> bankCards;
    /**
     * Supplies the user token for every request, the stored mobile and the SMS countdown record;
     * it is assigned in initViews, so no request can be built before that runs.
     */
    private SharedPreferencesUtil prefs;
    //创建PayFragment是否点击了添加银行卡
    private boolean returningFromAddCard = false;

    /**
     * The first card list load comes from initViews; a reload on resume happens only once the
     * add-card screen has been opened from this dialog, so a newly added card appears. The flag is
     * never cleared here, so every later resume reloads as well.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (returningFromAddCard) {
            loadBankCardList();
            Log.i("mytag", "277===");
        }
    }


    /**
     * Looks up every view, then chooses the data source by type before wiring listeners, loading
     * animations and requesting the card list. The requests are asynchronous, so planEntity and
     * bankCards stay null until their replies arrive; the confirm, breakdown and list handlers
     * check for that.
     */
    @Override
    protected void initViews() {

        // Arguments are read without a null check, so the dialog must be created with a Bundle
        // carrying "type" plus either "payParams" or "orderId".
        Bundle bundle = getArguments();
        prefs = SharedPreferencesUtil.getInstance(getActivity());

        //确认还款布局
        confirmLayout = viewHelper.getView(R.id.dialog_confirm_pay_layout);
        bankRow = viewHelper.getView(R.id.dialog_confirm_pay_bank);
        bankIcon = viewHelper.getView(R.id.dialog_comfirm_pay_icon);
        confirmButton = viewHelper.getView(R.id.dialog_confirm_pay_button);
        moneyText = viewHelper.getView(R.id.dialog_confirm_pay_money);

        //显示具体的本金，利息，, 逾期费, 违约金, 服务费,
        amountDetailLayout = viewHelper.getView(R.id.dialog_amount_detail_layout);
        principalRow = viewHelper.getView(R.id.dialog_amount_detail_principal);
        interestRow = viewHelper.getView(R.id.dialog_amount_detail_interest);
        overdueRow = viewHelper.getView(R.id.dialog_amount_detail_overDueMoney);
        damagesRow = viewHelper.getView(R.id.dialog_amount_detail_liquidatedDamages);
        serviceFeeRow = viewHelper.getView(R.id.dialog_amount_detail_collectionServiceMoney);
        allAmountRow = viewHelper.getView(R.id.dialog_amount_detail_all);

        //银行列表
        bankListLayout = viewHelper.getView(R.id.dialog_bank_list_layout);


        //短信
        smsLayout = viewHelper.getView(R.id.dialog_sms_layout);
        smsTimeButton = viewHelper.getView(R.id.dialog_sms_time_btn);
        smsMobileText = viewHelper.getView(R.id.dialog_sms_mobile);
        smsCodeEdit = viewHelper.getView(R.id.dialog_sms_et);

        //银行列表ListView
        bankListView = viewHelper.getView(R.id.lv_bank);
        bankListView.setOnItemClickListener(this);

        //返回按钮
        amountDetailButton = viewHelper.getView(R.id.dialog_amount_detail_button);
        //添加银行卡按钮
        bankListButton = viewHelper.getView(R.id.dialog_bank_list_button);
        //短信界面按钮
        smsButton = viewHelper.getView(R.id.dialog_sms_button);
        //根布局
        rootLayout = viewHelper.getView(R.id.re_root);


        //得到传进来的type
        payType = bundle.getString("type");
        // TextUtils.equals tolerates a null type, which falls into the estimate branch. With type
        // "1" and no "payParams", planEntity stays null and the confirm button sends nothing.
        if (TextUtils.equals(payType, "1")) {
            //当前计划还款
            if (bundle.getParcelable("payParams") != null) {
                planEntity = bundle.getParcelable("payParams");
                showPlanDetails(planEntity);
            }
        } else {
            //提前结算
            String order_id = bundle.getString("orderId");
            // The summary stays empty until request 1 answers; a failed or empty reply leaves
            // planEntity null.
            requestSettleEstimate(order_id);
        }

        bindClickListeners();
        loadSlideAnimations();
        bindCloseListeners();
        loadBankCardList();
    }

    // 更新具体金额的显示
    private void showPlanAmounts(CurrentPlanEntity planEntity) {
        // Each row shows the raw value with a yuan sign appended, e.g. a principal of 100 reads
        // "100元"; the total row uses getMoney, the same field the summary shows formatted. A null
        // plan leaves the rows as they were.
        if (planEntity != null) {
            principalRow.setRight_text(planEntity.getPrincipal() + "元");
            interestRow.setRight_text(planEntity.getInterest() + "元");
            overdueRow.setRight_text(planEntity.getOverDueMoney() + "元");
            damagesRow.setRight_text(planEntity.getLiquidatedDamages() + "元");
            serviceFeeRow.setRight_text(planEntity.getCollectionServiceMoney() + "元");
            allAmountRow.setRight_text(planEntity.getMoney() + "元");
        }
    }

    //初始化一些点击事件
    private void bindCloseListeners() {
        //*******确认还款界面*********
        //关闭按钮（在确认还款界面按一下）
        viewHelper.getView(R.id.dialog_confirm_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing from the summary dismisses the whole dialog, while the other close
                // buttons only slide back to the summary.
                getDialog().dismiss();
            }
        });
        //*******银行列表界面*********
        //银行关闭按钮
        viewHelper.getView(R.id.dialog_bank_list_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverses the slide that opened the list and leaves the selected card unchanged.
                confirmLayout.startAnimation(slideLeftInAnim);
                confirmLayout.setVisibility(View.VISIBLE);
                bankListLayout.startAnimation(slideBackAnim);
                bankListLayout.setVisibility(View.GONE);
            }
        });

        //*******短信验证码界面*********
        //短信关闭按钮
        viewHelper.getView(R.id.dialog_sms_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard opened for the code field is hidden before its panel slides away.
                if (DeviceUtil.isSoftInputShown(getActivity(), rootLayout)) {
                    DeviceUtil.hideSoftInput(getActivity(), rootLayout);
                }
                confirmLayout.startAnimation(slideLeftInAnim);
                confirmLayout.setVisibility(View.VISIBLE);
                smsLayout.startAnimation(slideBackAnim);
                smsLayout.setVisibility(View.GONE);
            }
        });
    }

    //给按钮添加监听
    private void bindClickListeners() {
        // 确认还款按钮
        confirmButton.setOnClickListener(this);
        // 返回按钮
        amountDetailButton.setOnClickListener(this);
        // 添加银行卡按钮
        bankListButton.setOnClickListener(this);
        //短信按钮
        smsButton.setOnClickListener(this);

        //选择银行
        bankRow.setOnClickListener(this);
        //显示具体金额
        bankIcon.setOnClickListener(this);

        smsTimeButton.setOnClickListener(this);
    }

    //加载动画资源
    private void loadSlideAnimations() {
        // 准备动画
        slideLeftAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left);
        slideRightAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_right_to_left);
        slideBackAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_right);
        // These must be loaded before any panel switch, since the click handlers play them.
        slideLeftInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_left_to_left_in);
    }

    @Override
    public void onClick(View v) {
        // Handles every view bound in bindClickListeners by id; the close buttons have their own
        // listeners.
        switch (v.getId()) {

            // 确认还款按钮
            case R.id.dialog_confirm_pay_button:

                // 发起还款
                String orderId = "";
                String repayPeriodType = "";
                String orderPlanId = "";

                // Both branches return silently when required data is missing, for instance before
                // the settlement estimate has answered or when no card is selected. Type "1" pays
                // one plan period (repayPeriodType "1" with its orderPlanId); type "0" settles the
                // whole order (repayPeriodType "2", empty orderPlanId). Any other type returns
                // here without a request.
                if (TextUtils.equals(payType, "1")) {
                    //当前计划还款
                    if (planEntity == null || TextUtils.isEmpty(planEntity.getOrderId()) || TextUtils.isEmpty(planEntity.getOrderPlanId()) || TextUtils.isEmpty(selectedBankCardId)) {
                        return;
                    }
                    orderId = planEntity.getOrderId();
                    repayPeriodType = "1";
                    orderPlanId = planEntity.getOrderPlanId();

                } else if (TextUtils.equals(payType, "0")) {
                    //提前结清
                    if (planEntity == null || TextUtils.isEmpty(planEntity.getOrderId()) || TextUtils.isEmpty(selectedBankCardId)) {
                        return;
                    }
                    orderId = planEntity.getOrderId();
                    repayPeriodType = "2";
                    orderPlanId = "";
                } else {
                    return;
                }
                //提交支付
                submitPayment(orderId, repayPeriodType, orderPlanId, selectedBankCardId);

                break;


            // 显示具体金额的按钮
            case R.id.dialog_comfirm_pay_icon:
                // Values are refreshed from planEntity on each opening, so an estimate that
                // arrived after initViews still shows.
                showPlanAmounts(planEntity);
                confirmLayout.startAnimation(slideLeftAnim);
                confirmLayout.setVisibility(View.GONE);
                amountDetailLayout.startAnimation(slideRightAnim);
                amountDetailLayout.setVisibility(View.VISIBLE);
                break;


            // 具体金额返回按钮
            case R.id.dialog_amount_detail_button:
                confirmLayout.startAnimation(slideLeftInAnim);
                confirmLayout.setVisibility(View.VISIBLE);
                amountDetailLayout.startAnimation(slideBackAnim);
                amountDetailLayout.setVisibility(View.GONE);
                break;


            // 添加银行卡按钮
            case R.id.dialog_bank_list_button:
                //设置状态为true,当前点击了添加银行卡状态，返回后刷新列表
                returningFromAddCard = true;
                startActivity(new Intent(getActivity(), AddBankCardActivity.class));
                break;


            // 显示银行列表
            case R.id.dialog_confirm_pay_bank:
                // 显示银行列表
                showBankList();

                confirmLayout.startAnimation(slideLeftAnim);
                confirmLayout.setVisibility(View.GONE);
                bankListLayout.startAnimation(slideRightAnim);
                bankListLayout.setVisibility(View.VISIBLE);
                break;

            //短信按钮，不做处理
            case R.id.dialog_sms_button:
                // Clicks on this button do nothing.
                return;

            case R.id.dialog_sms_time_btn:
                // Sends the prepare request; a successful reply starts the countdown.
                requestSmsCode();
                break;
        }

    }

    //刷新短信界面电话号
    private void refreshSmsMobile() {
        // 重置倒计时控件
        smsTimeButton.resumeCountdown(getActivity(), prefs.getLastObtainCaptcha(simpleClassName));

        // 显示手机号
        prefs.getMobile();
        // Masks the stored mobile by keeping the first three and the last four of eleven
        // characters, e.g. "abcdefghijk" becomes "abc **** hijk"; the stored value must be at
        // least eleven characters long.
        String mobile = prefs.getMobile();
        smsMobileText.setText(mobile.substring(0, 3) + " **** " + mobile.substring(7, 11));

        // While a countdown restored from the saved record is still running, no new code is
        // requested, so reopening the panel does not resend.
        if (smsTimeButton.counting) {
            return;
        }
        requestSmsCode();
    }

    private void requestSmsCode() {
        // planEntity must already be set here. The request is only sent when the plan has a
        // default card whose name, id and number are present along with the order ids for the
        // chosen type; otherwise it returns. The per-type parameters match those of the confirm
        // button.
        if (planEntity.getDefaultBankCard() != null) {
            DefaultBankCardBean bankCardEntity = planEntity.getDefaultBankCard();
            //准备支付
            String orderId = "";
            String repayPeriodType = "";
            String orderPlanId = "";

            if (TextUtils.equals(payType, "1")) {
                //当前计划还款
                if (TextUtils.isEmpty(bankCardEntity.getBankName()) || TextUtils.isEmpty(bankCardEntity.getBankCardId()) || TextUtils.isEmpty(bankCardEntity.getBankCardNum()) || TextUtils.isEmpty(planEntity.getOrderPlanId()) || TextUtils.isEmpty(planEntity.getOrderId())) {
                    return;
                }
                orderId = planEntity.getOrderId();
                repayPeriodType = "1";
                orderPlanId = planEntity.getOrderPlanId();

            } else if (TextUtils.equals(payType, "0")) {
                //提前结清
                if (TextUtils.isEmpty(bankCardEntity.getBankName()) || TextUtils.isEmpty(bankCardEntity.getBankCardId()) || TextUtils.isEmpty(bankCardEntity.getBankCardNum()) || TextUtils.isEmpty(planEntity.getOrderId())) {
                    return;
                }
                orderId = planEntity.getOrderId();
                repayPeriodType = "2";
                orderPlanId = "";
            } else {
                return;
            }
            // The request carries selectedBankCardId, the card currently shown in the summary row.
            prepareRepayment(orderId, repayPeriodType, orderPlanId, selectedBankCardId);
        }
    }

    //显示当前计划还款金额总数
    private void showPlanDetails(CurrentPlanEntity planEntity) {
        // Shows the total formatted by StringUtils.formatMoney and, when the plan names a default
        // card, selects it and shows the bank name, a space and the card number, e.g. bank "B"
        // with number "1234" reads "B 1234". Runs for type "1" in initViews and again when the
        // estimate arrives.
        if (planEntity == null) {
            return;
        }
        moneyText.setText(StringUtils.formatMoney(planEntity.getMoney()));
        if (planEntity.getDefaultBankCard() != null) {
            selectedBankCardId = planEntity.getDefaultBankCard().getBankCardId();
            bankRow.setRight_text(planEntity.getDefaultBankCard().getBankName() + " " + planEntity.getDefaultBankCard().getBankCardNum());
        }
    }

    /**
     * 提前结算预估
     */
    private void requestSettleEstimate(String orderId) {
        // Request 1; its reply replaces planEntity.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", prefs.getUserToken());
        params.put("orderId", orderId);
        netHelper.postMapParams(1, Constants.apiBaseUrl + "/api/repay/account/settle/estimate", params, null);
    }

    //请求银行卡列表
    private void loadBankCardList() {
        // Request 2, sent with just the token; called from initViews and from onResume after an
        // add-card visit.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", prefs.getUserToken());
        netHelper.postMapParams(2, Constants.apiBaseUrl + "/api/loan/getUserBankCardList", params, null);
    }

    //准备支付
    private void prepareRepayment(String orderId, String repayPeriodType, String orderPlanId, String bankId) {
        // Request 3 is built from the shared repayment parameters plus bankCardId;
        // prepareRepayment and submitPayment differ only in endpoint and request id.
        HashMap<String, String> params = new HashMap<>();
        params.putAll(buildRepayParams(orderId, repayPeriodType, orderPlanId));
        params.put("bankCardId", bankId);
        netHelper.postMapParams(3, Constants.apiBaseUrl + "/api/repay/account/prepare", params, null);
    }

    //提交支付
    private void submitPayment(String orderId, String repayPeriodType, String orderPlanId, String bankId) {
        // Request 4; a successful reply leads to the success screen.
        HashMap<String, String> params = new HashMap<>();
        params.putAll(buildRepayParams(orderId, repayPeriodType, orderPlanId));
        params.put("bankCardId", bankId);
        netHelper.postMapParams(4, Constants.apiBaseUrl + "/api/repay/payment/pay", params, null);

    }

    //还款统一参数
    private HashMap<String, String> buildRepayParams(String orderId, String repayPeriodType, String orderPlanId) {
        // Every repayment call carries these four keys; orderPlanId is sent even when empty, as in
        // settlement.
        HashMap<String, String> pay_params = new HashMap<>();
        pay_params.put("token", prefs.getUserToken());
        pay_params.put("orderId", orderId);
        pay_params.put("repayPeriodType", repayPeriodType);
        pay_params.put("orderPlanId", orderPlanId);
        return pay_params;
    }


    //填充bankListView数据
    private void showBankList() {
        //填充数据
        if (bankCards != null && bankCards.size() > 0) {
            // A fresh adapter is created each time and given the list through its
            // notifyDataSetChanged overload; a null or empty list leaves the view unchanged.
            PayBankListAdapter bankListAdapter = new PayBankListAdapter(getActivity());
            bankListView.setAdapter(bankListAdapter);
            bankListAdapter.notifyDataSetChanged(bankCards);
        }
    }

    //统一请求处理
    @Override
    protected void onNetResponse(BaseResponse response, int requestId) {
        // The base class sees every reply first; each case below acts only on an ok response.
        super.onNetResponse(response, requestId);
        switch (requestId) {
            //提前结算预估
            case 1:
                if (response.isOk() && response.getData() != null) {
                    // The estimate reply replaces planEntity entirely, so in settle mode the
                    // confirm guard cannot pass until this runs.
                    planEntity = GsonTools.fromJson(response.getData(), CurrentPlanEntity.class);
                    if (planEntity.getDefaultBankCard() != null) {
                        selectedBankCardId = planEntity.getDefaultBankCard().getBankCardId();
                    }
                    showPlanDetails(planEntity);
                }
                break;
            //银行卡列表
            case 2:
                if (response.isOk() && response.getData() != null) {
                    try {
                        String result = response.getData();
                        // The data string is a JSON object whose bankCardList value is handed to
                        // Gson as text; a missing key throws JSONException, which is printed and
                        // leaves bankCards as it was.
                        JSONObject baseObject = new JSONObject(result);
                        Object data = baseObject.get("bankCardList");
                        bankCards = GsonTools.fromJsonList(data.toString(), new TypeToken<List<BankCardList>>() {
                        }.getType());
                        // The open list is redrawn only after an add-card visit; the first load
                        // just caches the cards until the bank row is tapped.
                        if (returningFromAddCard) {
                            showBankList();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //准备支付
            case 3:
                if (response.isOk()) {
                    // The countdown is saved under simpleClassName, the same key refreshSmsMobile
                    // reads back through prefs.getLastObtainCaptcha.
                    smsTimeButton.saveAndStart(simpleClassName);
                }
                break;
            //提交支付还款
            case 4:
                if (response.isOk() && response.getData() != null) {
                    // The success entity is parcelled into the new screen, and the dialog and host
                    // activity are closed only after startActivity has been called.
                    RepaySuccessEntity successEntity = GsonTools.fromJson(response.getData(), RepaySuccessEntity.class);
                    Intent intent = new Intent(getActivity(), RepaySuccessActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("repaySuccessEntity", successEntity);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                    getDialog().dismiss();
                    getActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used as an index into bankCards, so the adapter must be built from that same
        // list, as showBankList does.
        if (bankCards != null) {
            confirmLayout.startAnimation(slideLeftInAnim);
            confirmLayout.setVisibility(View.VISIBLE);
            bankListLayout.startAnimation(slideBackAnim);
            bankListLayout.setVisibility(View.GONE);
            //重新得到选中的bankId
            selectedBankCardId = bankCards.get(position).getBankCardId();
            // The row is updated together with selectedBankCardId, so the summary shows the card
            // that the pay request will use.
            bankRow.setRight_text(bankCards.get(position).getBankName() + " " + bankCards.get(position).getBankCardNum());
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initViews and bindCloseListeners.
        return R.layout.fragment_pay;
    }
}

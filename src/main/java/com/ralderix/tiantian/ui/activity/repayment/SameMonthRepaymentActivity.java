/*
 * Shows the current month's pending repayment for one order and starts payment for it. initViews
 * reads a RepayEntity from the intent extras under the key "RepayFragment". When its current plan
 * has repay status "0", it keeps the order id and posts a plan-detail request; otherwise it shows
 * the empty view. onNetResponse parses the reply into planEntity, fills the header and detail
 * rows, and styles the button by overdue status. onClick passes planEntity to a PayFragment
 * dialog, so payment can only start after a successful detail reply.
 */
package com.ralderix.tiantian.ui.activity.repayment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.CurrentPlanEntity;
import com.ralderix.tiantian.model.bean.RepayEntity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.fragment.PayFragment;
import com.ralderix.tiantian.ui.widget.TextViewRelativeLayout;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.StringUtils;
import com.ralderix.tiantian.util.UIUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 当月待还记录
 */

public class SameMonthRepaymentActivity extends BaseActivity {

    /**
     * Amount split into integer and decimal parts, plus the month label and due date, all filled
     * in onNetResponse.
     */
    private TextView integerText, decimalText, monthText, repayDateText;
    /**
     * Right-hand detail rows; the two overdue rows are made visible only when overDueStatus is
     * "1".
     */
    private TextViewRelativeLayout periodLayout, principalLayout, interestLayout, overDueDaysLayout, overDueMoneyLayout;
    private Button repayButton;

    private SharedPreferencesUtil prefs;
    /**
     * Order id taken from the incoming RepayEntity; onNetResponse copies it onto planEntity so the
     * payment dialog receives it with the plan.
     */
    private String orderId;
    /**
     * Plan detail from the last successful reply; it stays null until then, and onClick checks for
     * that before opening payment.
     */
    CurrentPlanEntity planEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_same_month_repayment;
    }

    @Override
    protected void initViews() {
        // Must be set before requestDetail runs, because the request reads the user token from it.
        prefs = SharedPreferencesUtil.getInstance(this);
        titleBar.setTitleName(getResources().getString(R.string.same_month_repay));
        titleBar.setBackVisible(true);
        Bundle bundle = getIntent().getExtras();
        // Views are looked up before the bundle is read, because onNetResponse and
        // bindClickListeners both use these fields.
        initViewById();
        if (bundle != null) {
            // Without this parcel, or when it has no current plan, neither the request nor the
            // empty view is set up: the layout stays as inflated and the button only shows the
            // load-failure toast.
            if (bundle.getParcelable("RepayFragment") != null) {
                RepayEntity repayEntity = bundle.getParcelable("RepayFragment");
                CurrentPlanEntity currentPlanEntity = repayEntity.getCurrentPlan();
                if (currentPlanEntity != null) {
                    orderId = repayEntity.getOrderId();
                    // Only status "0", which the detail adapter labels as pending, gets its detail
                    // fetched and the scroll view shown; any other status shows the "no pending
                    // record" empty view instead.
                    if (TextUtils.equals(currentPlanEntity.getRepayStatus(), "0")) {
                        //获取还款计划详情
                        requestDetail(currentPlanEntity.getOrderPlanId());
                        viewHelper.getView(R.id.view_empty).setVisibility(View.GONE);
                        viewHelper.getView(R.id.activity_same_month_repayment_scrollview).setVisibility(View.VISIBLE);
                    } else {
                        viewHelper.getView(R.id.view_empty).setVisibility(View.VISIBLE);
                        viewHelper.setText(R.id.tvEmpty, "暂无待还记录");
                        viewHelper.setImageResource(R.id.ivEmpty, R.drawable.stay_still_icon);
                        viewHelper.getView(R.id.activity_same_month_repayment_scrollview).setVisibility(View.GONE);
                    }
                }
            }
        }
        bindClickListeners();
    }

    private void initViewById() {
        integerText = viewHelper.getView(R.id.activity_same_month_repay_integer);
        decimalText = viewHelper.getView(R.id.activity_same_month_repay_decimals);
        monthText = viewHelper.getView(R.id.layout_same_month_head_moneyMonth);
        repayDateText = viewHelper.getView(R.id.layout_same_month_head_repay_data);
        periodLayout = viewHelper.getView(R.id.layout_same_month_head_center_period);
        principalLayout = viewHelper.getView(R.id.layout_same_month_head_center_principal);
        interestLayout = viewHelper.getView(R.id.layout_same_month_head_center_interest);
        overDueDaysLayout = viewHelper.getView(R.id.layout_same_month_head_center_overDueDays);
        overDueMoneyLayout = viewHelper.getView(R.id.layout_same_month_head_center_overDueMoney);
        repayButton = viewHelper.getView(R.id.activity_same_month_repay_button);
    }

    private void requestDetail(String orderPlanId) {
        // Sends the user token and plan id; request code 1 is the one onNetResponse handles in its
        // case 1.
        Map params = new HashMap<>();
        params.put("token", prefs.getUserToken());
        params.put("orderPlanId", orderPlanId);
        netHelper.postMapParams(1, Constants.apiBaseUrl + "/api/repay/plan/detail", params, null);
    }

    @Override
    protected void onNetResponse(final BaseResponse response, int requestCode) {
        super.onNetResponse(response, requestCode);
        switch (requestCode) {
            case 1:
                // A failed reply or one without data goes to the else branch and shows the same
                // empty view as a non-pending plan.
                if (response.isOk() && response.getData() != null) {
                    planEntity = GsonTools.fromJson(response.getData(), CurrentPlanEntity.class);
                    // Re-attaches the order id so that planEntity carries it into the PayFragment.
                    planEntity.setOrderId(orderId);
                    String overDueStatus = planEntity.getOverDueStatus();
                    monthText.setText(planEntity.getMonth() + "月待还(元)");
                    // StringUtils splits the amount across the integer and decimal views; the
                    // decimal view is then forced visible.
                    StringUtils.setAmountText(planEntity.getMoney(), integerText, decimalText);
                    decimalText.setVisibility(View.VISIBLE);
                    repayDateText.setText("应还日期 " + planEntity.getNeedRepayTime());
                    periodLayout.setRight_text("第" + planEntity.getPeriod() + "期");
                    principalLayout.setRight_text(planEntity.getPrincipal() + "元");
                    interestLayout.setRight_text(planEntity.getInterest() + "元");
                    // An empty overDueStatus skips all three branches, leaving the button text,
                    // colours and overdue rows as laid out.
                    if (!TextUtils.isEmpty(overDueStatus)) {
                        // "-1" labels the button as early repayment and hides both overdue rows.
                        if (TextUtils.equals(overDueStatus, "-1")) {
                            repayButton.setText("提前还款");
                            overDueDaysLayout.setVisibility(View.GONE);
                            overDueMoneyLayout.setVisibility(View.GONE);
                            repayButton.setBackgroundResource(R.drawable.shape_commit_button);
                        } else if (TextUtils.equals(overDueStatus, "1")) {
                            repayButton.setText("逾期还款");
                            repayButton.setBackgroundResource(R.drawable.shape_commit_button_bg_red);
                            integerText.setTextColor(getResources().getColor(R.color.red_FE6969));
                            decimalText.setTextColor(getResources().getColor(R.color.red_FE6969));
                            repayDateText.setTextColor(getResources().getColor(R.color.red_FE6969));
                            overDueDaysLayout.setVisibility(View.VISIBLE);
                            overDueMoneyLayout.setVisibility(View.VISIBLE);
                            overDueDaysLayout.setRight_text(planEntity.getOverDueDays() + "天");
                            overDueMoneyLayout.setRight_text(planEntity.getOverDueMoney() + "元");
                        } else {
                            repayButton.setText("立即还款");
                            repayButton.setBackgroundResource(R.drawable.shape_commit_button);
                            overDueDaysLayout.setVisibility(View.GONE);
                            overDueMoneyLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    viewHelper.getView(R.id.view_empty).setVisibility(View.VISIBLE);
                    viewHelper.setText(R.id.tvEmpty, "暂无待还记录");
                    viewHelper.setImageResource(R.id.ivEmpty, R.drawable.stay_still_icon);
                    viewHelper.getView(R.id.activity_same_month_repayment_scrollview).setVisibility(View.GONE);
                }
                break;
        }
    }

    private void bindClickListeners() {
        repayButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_same_month_repay_button:
                // Null when the detail reply never succeeded or has not arrived yet.
                if (planEntity == null) {
                    UIUtils.showToast("获取数据失败,请退出当前页面重试");
                    return;
                }
                PayFragment payFragment = new PayFragment();
                Bundle bundle = new Bundle();
                // The payment dialog gets type "1" and the whole plan, including the order id set
                // in onNetResponse.
                bundle.putString("type", "1");
                bundle.putParcelable("payParams", planEntity);
                payFragment.setArguments(bundle);
                payFragment.show(getSupportFragmentManager(), "payFragment");
                break;
        }
    }
}

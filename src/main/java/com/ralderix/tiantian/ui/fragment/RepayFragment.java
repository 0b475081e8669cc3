/*
 * Shows the user's repayment summary and opens the repayment screens. Each time the fragment is
 * shown, resumed while visible, or pulled to refresh, requestRepayData posts the stored token to
 * the repay index endpoint under request id TYPE_GET. onNetResponse parses the reply into
 * repayEntity and fills the current-month row and the total amount, while onNetComplete and
 * showNetworkError stop the refresh spinner. The click handlers read repayEntity, so the two
 * detail screens open only after a reply has been parsed.
 */
package com.ralderix.tiantian.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.CurrentPlanEntity;
import com.ralderix.tiantian.model.bean.RepayEntity;
import com.ralderix.tiantian.ui.activity.BorrowHistoryActivity;
import com.ralderix.tiantian.ui.activity.repayment.AllRepaymentActivity;
import com.ralderix.tiantian.ui.activity.repayment.RepaymentHistoryActivity;
import com.ralderix.tiantian.ui.activity.repayment.SameMonthRepaymentActivity;
import com.ralderix.tiantian.ui.base.BaseFragment;
import com.ralderix.tiantian.ui.helper.NetHelper;
import com.ralderix.tiantian.ui.widget.AutoSwipeRefreshLayout;
import com.ralderix.tiantian.ui.widget.TextViewRelativeLayout;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.StringUtils;
import com.ralderix.tiantian.util.UIUtils;

import java.util.HashMap;

/**
 * 还款页面
 */
public class RepayFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Also the Bundle key under which repayEntity is passed as a Parcelable to the current-month
     * and full repayment screens.
     */
    public  static final  String TAG="RepayFragment";

    /**
     * Holds the total amount, filled together with moneyDecimalText by StringUtils.setAmountText,
     * or a plain message when nothing is owed.
     */
    private TextView moneyText;
    /** 本月待还金额 */
    private TextViewRelativeLayout monthStayLayout;
    /** 总待还金额小数部分 */
    private TextView moneyDecimalText;
    private AutoSwipeRefreshLayout swipeRefreshLayout;

    /** 用户信息缓存 */
    private SharedPreferencesUtil preferencesUtil;

    /**
     * Last parsed reply, shared by onNetResponse and onClick. It is null until a reply parses and
     * keeps its value when a later reply is not ok or has no data. It becomes null again if a
     * later reply fails to parse.
     */
    private RepayEntity repayEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_repay;
    }

    @Override
    protected void initViews() {
        preferencesUtil = SharedPreferencesUtil.getInstance(getActivity());
        moneyText = viewHelper.getView(R.id.fragment_repay_head_money);
        swipeRefreshLayout = viewHelper.getView(R.id.fragment_repay_autoSwipeRefreshLayout);
        monthStayLayout = viewHelper.getView(R.id.fragment_repay_month_stay);
        viewHelper.setOnClickListener(R.id.fragment_repay_month_stay, this);
        viewHelper.setOnClickListener(R.id.fragment_repay_month_all, this);
        viewHelper.setOnClickListener(R.id.fragment_repayment_history, this);
        viewHelper.setOnClickListener(R.id.fragment_borrow_history, this);
        moneyDecimalText = viewHelper.getView(R.id.fragment_repay_head_money_decimal);
        swipeRefreshLayout.setProgressBackgroundColorSchemeColor(getResources().getColor(R.color.white));
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_518bee);
        // Pull-to-refresh goes through onShow, so it takes the same token check and request path
        // as showing the fragment.
        swipeRefreshLayout.setOnRefreshListener(() -> onShow());

    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment sends no request on resume.
        if (!isHidden()) onShow();
    }

    /**
     * Stops the spinner once the TYPE_GET request finishes, whatever its outcome.
     */
    @Override
    protected void onNetComplete(int requestId) {
        super.onNetComplete(requestId);
        switch (requestId) {
            case NetHelper.TYPE_GET:
                swipeRefreshLayout.setRefreshing(false);
                break;
        }
    }

    @Override
    protected void onNetResponse(BaseResponse response, int requestId) {
        super.onNetResponse(response, requestId);

        switch (requestId) {
            case NetHelper.TYPE_GET:
                // Stopped before the early returns below, so the spinner ends even when the reply
                // is unusable.
                if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // An unusable reply leaves the views and repayEntity as the last good reply set
                // them.
                if (!response.isOk() || response.getData() == null) {
                    return;
                }
                repayEntity = GsonTools.fromJson(response.getData(), RepayEntity.class);
                if (repayEntity == null) {
                    return;
                }
                // A reply without a current plan shows this month's row as nothing due.
                CurrentPlanEntity currentPlanEntity = repayEntity.getCurrentPlan() == null ? new CurrentPlanEntity() : repayEntity.getCurrentPlan();
                // An empty month gives the generic label. Otherwise the month text goes in front
                // of the suffix, so month "5" gives a label starting with 5.
                String month = currentPlanEntity.getMonth();
                if (TextUtils.isEmpty(month)) {
                    monthStayLayout.setLeft_text("本月待还");
                } else {
                    monthStayLayout.setLeft_text(month + "月待还");
                }
                // Status "1" shows the amount with the overdue suffix in red. "0" and "-1" show
                // the amount in the normal colour. Any other value, including a missing one, shows
                // a formatted 0.00.
                if (TextUtils.equals("1", currentPlanEntity.getOverDueStatus())) {
                    monthStayLayout.setRight_text(StringUtils.formatMoney(currentPlanEntity.getMoney()) + "元(已逾期)");
                    monthStayLayout.setRightTextColor(getResources().getColor(R.color.red_FE6969));
                } else if (TextUtils.equals("0", currentPlanEntity.getOverDueStatus()) ||
                        TextUtils.equals("-1", currentPlanEntity.getOverDueStatus())) {
                    monthStayLayout.setRight_text(StringUtils.formatMoney(currentPlanEntity.getMoney()) + "元");
                    monthStayLayout.setRightTextColor(getResources().getColor(R.color.black_4a4a4a));
                } else {
                    monthStayLayout.setRight_text(StringUtils.formatMoney("0.00") + "元");
                    monthStayLayout.setRightTextColor(getResources().getColor(R.color.black_4a4a4a));
                }

                // 总待还
                if (TextUtils.equals(repayEntity.getHaveNotRepay(), "1")) {
                    StringUtils.setAmountText(repayEntity.getTotalMoney(), moneyText, moneyDecimalText);
                    moneyDecimalText.setVisibility(View.VISIBLE);
                } else {
                    moneyText.setText("暂无待还");
                    moneyDecimalText.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public void onShow() {
        super.onShow();
        requestRepayData();
    }

    /**
     * Also clears the spinner when the base class reports a network error.
     */
    @Override
    public void showNetworkError() {
        super.showNetworkError();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds and sends the summary request; the reply comes back later through onNetResponse and
     * onNetComplete.
     */
    private void requestRepayData() {
        // Without a token no request is sent, and a pulled spinner stops.
        String token = preferencesUtil.getUserToken();
        if (TextUtils.isEmpty(token)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Posted, so setRefreshing runs from the view's queue after the current call rather than
        // at once, for example when called from onResume.
        swipeRefreshLayout.post(() -> swipeRefreshLayout.setRefreshing(true));
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // TYPE_GET only routes the reply to the matching switch cases; the request itself is a
        // signed form POST. The null view means the shared callback holds no view for it.
        netHelper.postMapParams(NetHelper.TYPE_GET, Constants.apiBaseUrl+"/api/repay/index", params, null);
    }

    /**
     * The history screens open without data. The current-month and full repayment screens need
     * repayEntity and show an error toast instead while it is null.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.fragment_repayment_history:
                intent = new Intent(getActivity(), RepaymentHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.fragment_repay_month_stay:
                if (repayEntity == null) {
                    UIUtils.showToast(getResources().getString(R.string.error_system_update_project));
                } else {
                    intent = new Intent(getActivity(), SameMonthRepaymentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(RepayFragment.TAG, repayEntity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_repay_month_all:
                if (repayEntity == null) {
                    UIUtils.showToast(getResources().getString(R.string.error_system_update_project));
                } else {
                    intent = new Intent(getActivity(), AllRepaymentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(RepayFragment.TAG, repayEntity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case R.id.fragment_borrow_history:
                intent = new Intent(getActivity(), BorrowHistoryActivity.class);
                startActivity(intent);
                break;
        }
    }

}

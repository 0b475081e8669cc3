/*
 * Shows the repayment plan for a loan amount and period taken from the intent extras.
 * getRequestParams sends the amount and period with the user token to the interest-and-plan
 * endpoint. parseList turns the reply into a rate, total and fee summary line, then returns the
 * plan rows, which the inner adapter binds one per row. The list reports a single page.
 */
package com.ralderix.tiantian.ui.activity.borrow;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.common.Constants;
import com.ralderix.tiantian.model.bean.RepayPlanEntity;
import com.ralderix.tiantian.ui.adapter.AutoBaseViewHolder;
import com.ralderix.tiantian.ui.base.BaseListActivity;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.SharedPreferencesUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RepayPlanLIstActivity extends BaseListActivity {

    /**
     * amount and period stay null when the intent has no extras, and are then put into the request
     * params as null values.
     */
    private String amount;
    private String period;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (getIntent() != null && getIntent().getExtras() != null) {
            amount = getIntent().getStringExtra("amount");
            period = getIntent().getStringExtra("period");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        titleBar.setTitleName("还款方式");
        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new RepayPlanAdapter();
    }

    @Override
    protected String getUrl() {
        return Constants.apiBaseUrl + "/api/loan/getInterestAndOrderPlan";
    }

    @Override
    protected List<String> parseList(JSONObject o) {
        try {
            // Both bottom layouts are made visible before any field is read, so they show even
            // when a later getString throws and the method returns null.
            viewHelper.setVisible(R.id.layout_plan_list_bottom, true);
            viewHelper.setVisible(R.id.layout_list_bottom, true);
            String infoLoanFee = o.getString("infoFee");
            String platformFee = o.getString("platformFee");
            // yearRate is a fraction scaled to a percent with two decimals, rounding half up. For
            // example, "0.1234" becomes 12.34 and then "12.34", and "0.123456" becomes 12.3456 and
            // then "12.35". toPlainString keeps exponent notation out of the text. A non-numeric
            // rate throws NumberFormatException, which the JSONException catch does not handle.
            String summary = "年化利率" + new BigDecimal(o.getString("yearRate")).multiply(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP).toPlainString() + "%," +
                    "总共还款" + o.getString("orderNeedRepayMoney") +
                    " (本金" + o.getString("orderMoney") + ";利息" + o.getString("totalInterest") + "元;平台服务费" + platformFee + "元;信息服务费" + infoLoanFee + "元)";
            SpannableString ssb = new SpannableString(summary);
            // Greys everything from the opening parenthesis to the end, so only the rate and total
            // stay in the normal colour. summary always contains "(", so the start index is never
            // -1.
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#CCCCCC")), summary.indexOf("("), ssb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            viewHelper.setText(R.id.tv_about_amount, ssb);

            String planStr = o.getString("repayPlan");
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds RepayPlanBean objects. These are what RepayPlanAdapter.convert casts each
            // item back to.
            return GsonTools.fromJsonList(planStr, new TypeToken<List<RepayPlanEntity.RepayPlanBean>>() {
            }.getType());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when a required JSON field is missing or has the wrong type.
        return null;
    }

    @Override
    protected HashMap getRequestParams() {
        HashMap params = new HashMap();
        params.put("token", SharedPreferencesUtil.getInstance(this).getUserToken());
        params.put("orderMoney", amount);
        params.put("period", period);
        return params;
    }

    @Override
    protected void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected int parseTotalPages(JSONObject data) {
        // Always 1, because the whole plan arrives in one response.
        return 1;
    }

    /**
     * Items are typed as Object, because the list comes from parseList untyped; convert casts each
     * one to RepayPlanBean.
     */
    private class RepayPlanAdapter extends BaseQuickAdapter<Object, AutoBaseViewHolder> {

        public RepayPlanAdapter() {
            super(R.layout.item_repay_plan);
        }

        @Override
        protected void convert(AutoBaseViewHolder helper, Object item) {
            RepayPlanEntity.RepayPlanBean plan = (RepayPlanEntity.RepayPlanBean) item;
            bindRepayRow(helper, plan);

        }

        protected void bindRepayRow(AutoBaseViewHolder holder, RepayPlanEntity.RepayPlanBean repayPlan) {
            // Divider lines join the rows into a timeline. The top line is hidden on the first row
            // and the bottom line on the last. With three rows, row 0 shows only its bottom line,
            // row 1 shows both, and row 2 shows only its top line.
            holder.setVisible(R.id.view_top_line, holder.getLayoutPosition() != 0);
            holder.setVisible(R.id.view_bottom_line, holder.getLayoutPosition() != adapter.getData().size() - 1);

            holder.setText(R.id.tv_repay_amount, repayPlan.getTotal());
            holder.setText(R.id.tv_repay_amount_desc, "本金" + repayPlan.getPrincipal() + "+利息" + repayPlan.getInterest());
            // The month number from the plan gets the 月 suffix appended.
            holder.setText(R.id.tv_month, repayPlan.getMonth() + "月");
        }
    }
}

/*
 * Binds each repayment plan period to a row of the all-repayments list, with rows auto-sized
 * through AutoBaseViewHolder. A period with repay status "1" is greyed and labelled settled; every
 * other status, including null, is shown as pending. The overdue penalty line appears only when
 * overDueStatus is "1".
 */
package com.ralderix.tiantian.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.CurrentPlanEntity;
import com.ralderix.tiantian.util.StringUtils;

/**
 * 全部还款记录Adapter
 */

public class AllRepaymentAdapter extends BaseQuickAdapter<CurrentPlanEntity, AutoBaseViewHolder> {

    /**
     * Used only to resolve colour resources.
     */
    private Context context;

    public AllRepaymentAdapter(Context context) {
        super(R.layout.item_all_repayment);
        this.context = context;
    }

    @Override
    protected void convert(AutoBaseViewHolder holder, CurrentPlanEntity item) {
        // Null items leave the recycled row as it was.
        if (item == null) {
            return;
        }
        TextView dateText, moneyText, principalText, interestText, overDueText, statusText;
        dateText = holder.getView(R.id.item_all_repayment_data);
        moneyText = holder.getView(R.id.item_all_repayment_money);
        principalText = holder.getView(R.id.item_all_repayment_principal);
        interestText = holder.getView(R.id.item_all_repayment_interest);
        overDueText = holder.getView(R.id.item_all_repayment_overDue);
        statusText = holder.getView(R.id.item_all_repayment_repay_status);
        // Colours and status text are set in both branches because a reused row keeps whatever the
        // previous item set.
        if (TextUtils.equals(item.getRepayStatus(), "1")) {
            //已结清
            dateText.setTextColor(context.getResources().getColor(R.color.gray_CCCCCC));
            moneyText.setTextColor(context.getResources().getColor(R.color.gray_CCCCCC));
            statusText.setTextColor(context.getResources().getColor(R.color.gray_CCCCCC));
            statusText.setText("已结清");
        } else {
            dateText.setTextColor(context.getResources().getColor(R.color.black_666666));
            moneyText.setTextColor(context.getResources().getColor(R.color.black_333333));
            statusText.setTextColor(context.getResources().getColor(R.color.blue_03ADD4));
            statusText.setText("待还款");
        }
        dateText.setText(item.getNeedRepayTime() + " 待还金额");
        moneyText.setText(StringUtils.formatMoney(item.getMoney()));
        principalText.setText("本金:" + item.getPrincipal());
        interestText.setText("利息:" + item.getInterest());
        // Visibility is set both ways for the same reason: a reused row may still show an earlier
        // item's penalty line.
        if (TextUtils.equals(item.getOverDueStatus(), "1")) {
            //逾期
            overDueText.setVisibility(View.VISIBLE);
            overDueText.setText("逾期罚息:" + item.getOverDueMoney());
        } else {
            //非逾期
            overDueText.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds each plan period of one borrowing to a detail row showing month, formatted amount,
 * principal, interest and status. Repay status "0" is drawn in dark text with a blue pending
 * label. Every other status is drawn fully grey and labelled settled.
 */
package com.ralderix.tiantian.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.CurrentPlanEntity;
import com.ralderix.tiantian.util.StringUtils;

/**
 * 借款历史记录详情Adapter
 */

public class BorrowHistoryDetailAdapter extends BaseQuickAdapter<CurrentPlanEntity, BaseViewHolder> {

    /**
     * Used only to resolve colour resources.
     */
    private Context context;

    public BorrowHistoryDetailAdapter(Context context) {
        super(R.layout.item_borrow_history_detail);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, CurrentPlanEntity item) {
        if (item == null) {
            return;
        }
        TextView monthText, monthValue, moneyText, principalText, interestText, statusText;
        monthText = holder.getView(R.id.item_borrow_history_detail_month);
        monthValue = holder.getView(R.id.item_borrow_history_detail_month_value);
        moneyText = holder.getView(R.id.item_borrow_history_detail_money);
        principalText = holder.getView(R.id.item_borrow_history_detail_principal);
        interestText = holder.getView(R.id.item_borrow_history_detail_interest);
        statusText = holder.getView(R.id.item_borrow_history_detail_repayStatus);

        // The month text comes straight from the entity; the companion monthValue view only has
        // its colour changed.
        monthText.setText(item.getMonth());
        moneyText.setText(StringUtils.formatMoney(item.getMoney()));
        principalText.setText("本金：" + item.getPrincipal());
        interestText.setText("利息：" + item.getInterest());
        // Only "0" counts as pending and everything else, null included, as settled, the reverse
        // default of AllRepaymentAdapter, which treats only "1" as settled; e.g. a status of "2"
        // is settled here but pending there.
        if (TextUtils.equals(item.getRepayStatus(), "0")) {
            //待还款
            monthText.setTextColor(context.getResources().getColor(R.color.black_4a4a4a));
            monthValue.setTextColor(context.getResources().getColor(R.color.black_4a4a4a));
            moneyText.setTextColor(context.getResources().getColor(R.color.black_4a4a4a));
            statusText.setTextColor(context.getResources().getColor(R.color.blue_03ADD4));
            statusText.setText("待还款");
        } else {
            //已结清
            monthText.setTextColor(context.getResources().getColor(R.color.gray_CCCCCC));
            monthValue.setTextColor(context.getResources().getColor(R.color.gray_CCCCCC));
            moneyText.setTextColor(context.getResources().getColor(R.color.gray_CCCCCC));
            statusText.setTextColor(context.getResources().getColor(R.color.gray_CCCCCC));
            statusText.setText("已结清");
        }
    }
}

/*
 * Binds each borrow record to a history row showing the formatted amount, borrow date and settle
 * status. Settle status "0" gets a blue pending badge and black amount; "1" gets a grey settled
 * badge and grey amount.
 */
package com.ralderix.tiantian.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.BorrowHistoryEntity;
import com.ralderix.tiantian.util.StringUtils;

/**
 * 借款历史记录Adapter
 */

public class BorrowHistoryAdapter extends BaseQuickAdapter<BorrowHistoryEntity, BaseViewHolder> {

    /**
     * Used only to resolve colour resources.
     */
    private Context context;

    public BorrowHistoryAdapter(Context context) {
        super(R.layout.item_borrow_history);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BorrowHistoryEntity item) {
        if (item == null) {
            return;
        }
        TextView moneyText, dateText, statusText;
        moneyText = holder.getView(R.id.item_borrow_history_money);
        dateText = holder.getView(R.id.item_borrow_history_data);
        statusText = holder.getView(R.id.item_borrow_history_repayStatus);
        moneyText.setText(StringUtils.formatMoney(item.getMoney()));
        dateText.setText("借款日期：" + item.getTime());
        // A status other than "0" or "1" sets neither branch, so the status text, badge and amount
        // colour stay as the row last had them.
        if (TextUtils.equals(item.getSettleStatus(), "0")) {
            //待还款
            moneyText.setTextColor(context.getResources().getColor(R.color.black_333333));
            statusText.setText("待还款");
            statusText.setBackgroundResource(R.drawable.borrow_repay_status_border_blue);
            statusText.setTextColor(context.getResources().getColor(R.color.blue_03ADD4));
        } else if (TextUtils.equals(item.getSettleStatus(), "1")) {
            //已结清
            moneyText.setTextColor(context.getResources().getColor(R.color.gray_CCCCCC));
            statusText.setText("已结清");
            statusText.setTextColor(context.getResources().getColor(R.color.gray_CCCCCC));
            statusText.setBackgroundResource(R.drawable.borrow_repay_status_border_gray);
        }
    }
}

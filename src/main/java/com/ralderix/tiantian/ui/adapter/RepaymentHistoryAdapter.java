/*
 * Binds each repayment record to a row with the formatted amount, repayment time and the period or
 * period range it covered.
 */
package com.ralderix.tiantian.ui.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.RepaymentHistoryEntity;
import com.ralderix.tiantian.util.StringUtils;

public class RepaymentHistoryAdapter extends BaseQuickAdapter<RepaymentHistoryEntity, BaseViewHolder>  {
    public RepaymentHistoryAdapter( ) {
        super(R.layout.item_repayment_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, RepaymentHistoryEntity item) {
        if (item == null){
            return;
        }
        helper.setText(R.id.item_repayment_history_money, "还款金额：" + StringUtils.formatMoney(item.getMoney()));
        helper.setText(R.id.item_repayment_history_data, "还款时间：" + item.getTime());
        // Type "1" shows one period, e.g. start period 3 gives "第3期"; type "2" a range, e.g. 3 to
        // 5 gives "第3-5期"; any other type leaves the period text as the row last had it.
        if (TextUtils.equals(item.getRepayPeriodType(), "1")) {
            //单期
            helper.setText(R.id.item_repayment_history_period, "第" + item.getStartPeriod() + "期");
        }else if (TextUtils.equals(item.getRepayPeriodType(), "2")){
            //多期
            helper.setText(R.id.item_repayment_history_period, "第"+ item.getStartPeriod()+"-"+ item.getEndPeriod() + "期");
        }
    }
}

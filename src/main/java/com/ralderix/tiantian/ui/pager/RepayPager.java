/*
 * Home pager that shows the current repayment summary: the due month, the amount due, the credit
 * amount and the available amount. All of these are filled in each onHomeInfo call, not at setup;
 * initViews only tags the root view with the repay tag.
 */
package com.ralderix.tiantian.ui.pager;

import android.content.Context;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.HomeInfo;
import com.ralderix.tiantian.ui.base.BasePager;
import com.ralderix.tiantian.util.PagerUtil;
import com.ralderix.tiantian.util.StringUtils;

public class RepayPager extends BasePager {

    public RepayPager(Context context) {
        super(context, R.layout.pager_home_repay);
    }

    @Override
    protected void initViews() {
        getRootView().setTag(PagerUtil.Tag.REPAY);
    }

    @Override
    public void onHomeInfo(HomeInfo homeInfo) {
        viewHelper.setText(R.id.tv_status, homeInfo.getMonth() + "月份待还");
        viewHelper.setText(R.id.tv_repay_amount, StringUtils.formatMoney(homeInfo.getMoney()));
        viewHelper.setText(R.id.tv_credit_amount, StringUtils.formatMoney(homeInfo.getCreditMoney()));
        viewHelper.setText(R.id.tv_availabel_amount, StringUtils.formatMoney(homeInfo.getAvailableMoney()));
        // The overdue label is shown for any status except the string "0", and that includes a
        // null status.
        viewHelper.setVisible(R.id.tv_due_status, !"0".equals(homeInfo.getOverdueStatus()));
    }
}

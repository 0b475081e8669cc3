package com.ralderix.tiantian.ui.pager;

import android.content.Context;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.HomeInfo;
import com.ralderix.tiantian.ui.base.BasePager;
import com.ralderix.tiantian.util.PagerUtil;
import com.ralderix.tiantian.util.StringUtils;

/**
 * Home card while a loan order is under review or being paid out: shows the state and the
 * credit amount.
 */
public class WaitingPager extends BasePager {

    public WaitingPager(Context context) {
        super(context, R.layout.pager_home_waiting);
    }

    @Override
    protected void initViews() {
        getRootView().setTag(PagerUtil.Tag.WAITING);
    }

    @Override
    public void onHomeInfo(HomeInfo homeInfo) {
        // loanType 9 is an order being paid out; any other state here is still under review.
        viewHelper.setText(R.id.tv_status, "9".equals(homeInfo.getLoanType()) ? "放款中" : "审核中");
        viewHelper.setText(R.id.tv_credit_amount, "信用额度(元):" + StringUtils.formatMoney(homeInfo.getCreditMoney()));
    }
}

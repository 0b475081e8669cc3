/*
 * Home-screen pager that shows an amount scope from shared preferences as money and opens
 * IdentifyCenterActivity when its button is tapped. Its root view is tagged with the identify tag,
 * and because onHomeInfo is empty, the amount is set only in initViews and later home data never
 * changes it.
 */
package com.ralderix.tiantian.ui.pager;

import android.content.Context;
import android.content.Intent;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.HomeInfo;
import com.ralderix.tiantian.ui.activity.IdentifyCenterActivity;
import com.ralderix.tiantian.ui.base.BasePager;
import com.ralderix.tiantian.util.PagerUtil;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.StringUtils;

public class IdentifyButtonPager extends BasePager {

    public IdentifyButtonPager(Context context) {
        super(context, R.layout.pager_home_identify);
    }

    @Override
    protected void initViews() {

        getRootView().setTag(PagerUtil.Tag.IDENTIFY);

        viewHelper.setText(R.id.tv_amount, StringUtils.formatMoney(SharedPreferencesUtil.getInstance(context).getAmountScope()));
        viewHelper.setOnClickListener(R.id.bt_identify, v -> {
            context.startActivity(new Intent(context, IdentifyCenterActivity.class));
        });
    }

    /**
     * Left empty, so home info updates have no effect on this pager.
     */
    @Override
    public void onHomeInfo(HomeInfo homeInfo) {

    }
}

/*
 * Home-screen pager that shows the available amount and the credit limit, plus a borrow button.
 * The button gets its handler only when onHomeInfo delivers data. If the stored credit-overdue
 * flag is set, tapping it offers to go to the verification center; otherwise it opens the borrow
 * screen with the available amount.
 */
package com.ralderix.tiantian.ui.pager;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.HomeInfo;
import com.ralderix.tiantian.ui.activity.IdentifyCenterActivity;
import com.ralderix.tiantian.ui.activity.borrow.BorrowActivity;
import com.ralderix.tiantian.ui.base.BasePager;
import com.ralderix.tiantian.util.PagerUtil;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.StringUtils;

public class BorrowButtonPager extends BasePager {

    public BorrowButtonPager(Context context) {
        super(context, R.layout.pager_home_borrow);
    }

    @Override
    protected void initViews() {
        getRootView().setTag(PagerUtil.Tag.BORROW);
    }

    @Override
    public void onHomeInfo(HomeInfo info) {
        // Rebinds the click on each onHomeInfo call, and the lambda captures info, so the borrow
        // screen gets the amount from the most recent call. The overdue flag is read at tap time,
        // not bind time.
        viewHelper.setOnClickListener(R.id.bt_borrow, (view) -> {
            if (SharedPreferencesUtil.getInstance(context).isCreditOverdue()) {
                showReauthorizeDialog();
            } else {
                Intent it = new Intent(context, BorrowActivity.class);
                it.putExtra("availableAmount", info.getAvailableMoney());
                context.startActivity(it);
            }
        });
        viewHelper.setText(R.id.tv_amount, StringUtils.formatMoney(info.getAvailableMoney()));
        viewHelper.setText(R.id.tv_credit_amount, "信用额度(元):" + StringUtils.formatMoney(info.getCreditMoney()));

    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. "Cancel" only closes it, and
     * "Confirm" opens IdentifyCenterActivity.
     */
    private void showReauthorizeDialog() {
        new AlertDialog.Builder(context)
                .setMessage("额度过期,去认证中心重新申请额度吗？")
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(context, IdentifyCenterActivity.class));
                    }
                }).setNegativeButton("取消", null)
                .setCancelable(false)
                .create().show();
    }
}

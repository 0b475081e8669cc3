/*
 * Shows the result of a repayment, read from a RepaySuccessEntity parcelable in the intent extras.
 * The amount, the settle line, the credit line and the detail text are chosen from the entity's
 * overdue and settle flags. The title-bar back arrow is hidden and the back key is swallowed, so
 * the confirm button's finish() is the way out.
 */
package com.ralderix.tiantian.ui.activity.repayment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.RepaySuccessEntity;
import com.ralderix.tiantian.ui.base.BaseActivity;

public class RepaySuccessActivity extends BaseActivity {
    private Button confirmButton;
    private TextView moneyView;
    private TextView settleStatusView;
    private TextView creditView;
    private TextView detailView;

    @Override
    protected void initViews() {
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setBackVisible(false);
        titleBar.setTitleName(getResources().getString(R.string.repay_success_title));
        confirmButton = viewHelper.getView(R.id.activity_repay_success_btn);
        moneyView = viewHelper.getView(R.id.activity_repay_success_money);
        settleStatusView = viewHelper.getView(R.id.activity_repay_success_settleStatus);
        creditView = viewHelper.getView(R.id.activity_repay_success_credit);
        detailView = viewHelper.getView(R.id.activity_repay_success_detail);
        Bundle mBundle = getIntent().getExtras();
        // The intent must carry extras. If the entity itself is absent, showResult() leaves every
        // view as the layout defines it.
        RepaySuccessEntity entity = mBundle.getParcelable("repaySuccessEntity");
        showResult(entity);

        bindClickListeners();
    }

    /**
     * Picks one of four cases: overdue "1" or not, and settle "0" or not. For example, overdue "1"
     * with settle "0" hides both lines and shows the overdue-unsettled text. Not overdue with
     * settled shows both lines. The two not-overdue cases set the same detail string and differ
     * only in the settle line.
     */
    private void showResult(RepaySuccessEntity entity) {
        if (entity != null) {
            moneyView.setText("成功还款" + entity.getMoney() + "元");
            if (TextUtils.equals(entity.getOverDueStatus(), "1")) {//逾期
                if (TextUtils.equals(entity.getSettleStatus(), "0")) {//未结清
                    settleStatusView.setVisibility(View.GONE);
                    creditView.setVisibility(View.GONE);
                    detailView.setText(getResources().getString(R.string.repay_success_OverDue_no_Settle));
                } else {//结清
                    settleStatusView.setVisibility(View.VISIBLE);
                    creditView.setVisibility(View.GONE);
                    detailView.setText(getResources().getString(R.string.repay_success_OverDue_Settle));
                }
            } else {//未逾期
                if (TextUtils.equals(entity.getSettleStatus(), "0")) {//未结清
                    settleStatusView.setVisibility(View.GONE);
                    creditView.setVisibility(View.VISIBLE);
                    detailView.setText(getResources().getString(R.string.repay_success_normal_Settle));
                } else {//结清
                    settleStatusView.setVisibility(View.VISIBLE);
                    creditView.setVisibility(View.VISIBLE);
                    detailView.setText(getResources().getString(R.string.repay_success_normal_Settle));
                }
            }
        }
    }

    private void bindClickListeners() {
        // The activity itself handles the click, and onClick() matches this button's id.
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_repay_success_btn:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns false without calling super.onKeyDown, so the press is not passed to the
        // default handling. The back arrow is also hidden in initViews().
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repay_success;
    }
}

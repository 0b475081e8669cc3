/*
 * Shows one repayment record, passed in as a RepaymentHistoryEntity parcelable, in labelled rows.
 * The rows are the formatted amount, the period range, overdue or early repayment, the account and
 * the time. The doubt button opens a dialog that breaks the amount into principal, interest,
 * overdue money, liquidated damages and collection service money. The dialog's total repeats
 * getMoney().
 */
package com.ralderix.tiantian.ui.activity.repayment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.RepaymentHistoryEntity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.ui.base.BaseDialog;
import com.ralderix.tiantian.ui.widget.TextViewRelativeLayout;
import com.ralderix.tiantian.util.StringUtils;

public class RepaymentHistoryDetailActivity extends BaseActivity {
    private TextView moneyView;
    private TextViewRelativeLayout periodView;
    private TextViewRelativeLayout repayTypeView;
    private TextViewRelativeLayout accountView;
    private TextViewRelativeLayout repayTimeView;
    /**
     * Set once in initViews() from the intent. It is read again whenever the breakdown dialog is
     * shown.
     */
    private RepaymentHistoryEntity historyEntity;
    /**
     * Created on the first showDetailDialog() call and reused after that.
     */
    private BaseDialog detailDialog;

    @Override
    protected void initViews() {
        moneyView = viewHelper.getView(R.id.activity_repayment_history_detail_money);
        periodView = viewHelper.getView(R.id.activity_repayment_history_detail_period);
        repayTypeView = viewHelper.getView(R.id.activity_repayment_history_detail_repayType);
        accountView = viewHelper.getView(R.id.activity_repayment_history_detail_account);
        repayTimeView = viewHelper.getView(R.id.activity_repayment_history_detail_repayTime);
        // Wired whether or not the entity arrived. showDetailDialog() reads historyEntity
        // directly.
        viewHelper.setOnClickListener(R.id.activity_repayment_history_detail_doubt, this);
        titleBar.setTitleName(getResources().getString(R.string.repay_history_detail_title));
        titleBar.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        historyEntity = intent.getParcelableExtra("repaymentHistoryEntity");
        if (historyEntity != null) {
            moneyView.setText(StringUtils.formatMoney(historyEntity.getMoney()));
            // Type "1" shows one period, for example start 3 gives "第3期". Type "2" shows a range,
            // for example start 2 and end 4 give "第2-4期". Any other value leaves the period row as
            // laid out.
            if (TextUtils.equals(historyEntity.getRepayPeriodType(), "1")) {//单期
                periodView.setRight_text("第" + historyEntity.getStartPeriod() + "期");
            } else if (TextUtils.equals(historyEntity.getRepayPeriodType(), "2")) {//多期
                periodView.setRight_text("第" + historyEntity.getStartPeriod() + "-" + historyEntity.getEndPeriod() + "期");
            }
            // Every status other than "1", including null, is labelled as early repayment.
            if (TextUtils.equals(historyEntity.getOverDueStatus(), "1")) {//逾期状态
                repayTypeView.setRight_text("逾期还款");
            } else {
                repayTypeView.setRight_text("提前还款");
            }
            accountView.setRight_text(historyEntity.getAccount());
            repayTimeView.setRight_text(historyEntity.getTime());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_repayment_history_detail_doubt: {
                showDetailDialog();
            }
            break;
        }
    }

    /**
     * A new content view is inflated and filled on each call. The dialog takes only the first one,
     * because the dialog is built once. Since historyEntity does not change, later calls show the
     * same figures.
     */
    private void showDetailDialog() {
        BaseDialog.Builder builder = new BaseDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View contentView = inflater.inflate(R.layout.dialog_repayment_history_detail, null);
        TextView principalView = contentView.findViewById(R.id.dialog_repayment_history_detail_principal);
        // Breakdown amounts are shown raw with a "元" suffix, unlike the header, which goes through
        // formatMoney.
        principalView.setText(historyEntity.getPrincipal() + "元");
        TextView interestView = contentView.findViewById(R.id.dialog_repayment_history_detail_interest);
        interestView.setText(historyEntity.getInterest() + "元");
        TextView overDueMoneyView = contentView.findViewById(R.id.dialog_repayment_history_detail_overDueMoney);
        overDueMoneyView.setText(historyEntity.getOverDueMoney() + "元");
        TextView liquidatedDamagesView = contentView.findViewById(R.id.dialog_repayment_history_detail_liquidatedDamages);
        liquidatedDamagesView.setText(historyEntity.getLiquidatedDamages() + "元");
        TextView collectionServiceMoneyView = contentView.findViewById(R.id.dialog_repayment_history_detail_collectionServiceMoney);
        collectionServiceMoneyView.setText(historyEntity.getCollectionServiceMoney() + "元");
        TextView totalView = contentView.findViewById(R.id.dialog_repayment_history_detail_all);
        totalView.setText(historyEntity.getMoney()+"元");
        if (detailDialog == null)
            detailDialog = builder.setView(contentView).setCloseViewId(R.id.dialog_repayment_history_detail_btn).setGravity(Gravity.CENTER).setAnimStyle(R.style.dialog_repayment).setCancelable(false).setSize(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).create();
        detailDialog.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repayment_history_detail;
    }
}

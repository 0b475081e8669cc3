/*
 * Shows the result of a submitted loan from the JSON and period handed over by BorrowActivity:
 * amount, time, order summary and the receiving card. Back navigation is suppressed, both in the
 * title bar and by consuming key presses, so the acknowledge button is the way out. That button
 * returns to MainActivity with a page hint and clears the screens above it.
 */
package com.ralderix.tiantian.ui.activity.borrow;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.model.bean.BorrowSuccessentity;
import com.ralderix.tiantian.ui.activity.MainActivity;
import com.ralderix.tiantian.ui.base.BaseActivity;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 钱包->申请借款结果
 */
public class BorrowSuccessActivity extends BaseActivity {

    @Override
    protected void initViews() {
        titleBar.setTitleName("完成");
        // Back is hidden because leaving is meant to go through the acknowledge button.
        titleBar.setBackVisible(false);
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            String successJson = getIntent().getStringExtra("successJson");
            String period = getIntent().getStringExtra("period");
            // Parsing runs only when extras exist, so every field below is filled only in that
            // case.
            BorrowSuccessentity successEntity = GsonTools.fromJson(successJson, BorrowSuccessentity.class);
            viewHelper.setText(R.id.tv_borrow_amount, StringUtils.formatMoney(successEntity.getOrderMoney()));//借款金额
            viewHelper.setText(R.id.tv_application_time, "申请成功  " + successEntity.getOrderTime());//申请成功时间
            // The period shown is the sid BorrowActivity passed as "period", followed by the month
            // unit.
            viewHelper.setText(R.id.tv_order_desc, "借款金额 " + successEntity.getOrderMoney() + "元," + "借款期限" + period + "个月");//借款信息
            // The order time is used both as the application time and as the expected arrival
            // time.
            viewHelper.setText(R.id.tv_receive_time, "预计" + successEntity.getOrderTime() + "前到账");
            viewHelper.setText(R.id.tv_receive_desc, "将放款到您的" + successEntity.getBankName() + "(" + successEntity.getBankCardNum() + ")" + "账户内");
        }

        viewHelper.setOnClickListener(R.id.bt_i_know,v ->{
            Map<String ,String> map = new HashMap<>();
            // The map is sent as a Serializable extra under "params_map" with page set to
            // "borrow".
            map.put("page" ,"borrow");
            Intent mainIntent = new Intent(BorrowSuccessActivity.this , MainActivity.class);
            mainIntent.putExtra("params_map" ,(Serializable) map);
            // CLEAR_TOP removes the activities stacked above an existing MainActivity, including
            // this borrow flow.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_borrow_success;
    }

    @Override
    public void onClick(View v) {


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key press, back included, so this screen cannot be left
        // with the hardware keys.
        return true;
    }
}

/*
 * Shows a completion screen with no way back, where the only button opens MainActivity with a
 * "page" entry of "borrow" and closes this screen.
 */
package com.ralderix.tiantian.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.ui.base.BaseActivity;

import java.util.HashMap;

/**
 * 提交成功板块
 */

public class IdentifyCommitSuccessActivity extends BaseActivity{

    @Override
    protected void initViews() {
        titleBar.setTitleName("完成");
        titleBar.setBackVisible(false);
        // Passes the HashMap, which is Serializable, under params_map. FLAG_ACTIVITY_CLEAR_TOP
        // removes any activities above an existing MainActivity in the task.
        viewHelper.setOnClickListener(R.id.bt_i_know, v -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("page","borrow");
            Intent intent = new Intent(IdentifyCommitSuccessActivity.this,MainActivity.class);
            intent.putExtra("params_map", map);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_success;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes every key, back included, so with the title back arrow hidden the button is the
        // only exit.
        return true;
    }
}

/*
 * Shows the message screen with a title and a bottom line under the title bar; the back key
 * finishes it directly instead of going through the default handling.
 */
package com.ralderix.tiantian.ui.activity;

import android.view.KeyEvent;
import android.view.View;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.ui.base.BaseActivity;

public class MessageActivity extends BaseActivity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void initViews() {
        titleBar.setTitleName(getString(R.string.message));
        titleBar.setBottomLineVisible(true);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

package com.ralderix.tiantian.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.manager.net.StringCallBack;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.ui.helper.NetHelper;
import com.ralderix.tiantian.ui.helper.ViewHelper;
import com.ralderix.tiantian.ui.widget.LoadingDialog;
import com.ralderix.tiantian.ui.widget.TitleBarView;
import com.ralderix.tiantian.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Base of the app's screens. onCreate runs initBeforeContent, sets the layout of getLayoutId,
 * builds the helpers (viewHelper on the content view, the title bar found in it, netHelper whose
 * replies come back through onNetRequest / onNetResponse / onNetError / onNetComplete), then
 * initData and initViews.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /** The open screens, oldest first, for finishAll. */
    private static final List<Activity> activities = new ArrayList<>();

    protected ViewHelper viewHelper;
    protected TitleBarView titleBar;
    protected NetHelper netHelper;
    protected String simpleClassName;
    private View contentView;
    private LoadingDialog loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is added here and removed in onDestroy. The list holds each screen until
        // then, and only lifecycle calls on the main thread touch it.
        activities.add(this);
        simpleClassName = getClass().getSimpleName();
        // This must run before setContentView, because window features cannot be requested once
        // content is set.
        initBeforeContent();
        setContentView(getLayoutId());
        // This is the root of getLayoutId's layout, the first child of the android.R.id.content
        // frame. ViewHelper looks up views from it.
        contentView = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        viewHelper = new ViewHelper(this, contentView);
        // This is null when the layout has no R.id.title_bar. In that case no back listener is
        // set.
        titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setBackListener(v -> onBackPressed());
        }
        // onBefore, onError and onAfter call super first, so the view disabling and re-enabling
        // and the error log in StringCallBack still happen. onResponse skips super because super
        // does nothing.
        netHelper = new NetHelper(this, new StringCallBack(this) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                onNetRequest(request, id);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                onNetResponse(response, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                onNetError(call, e, id);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                onNetComplete(id);
            }
        });
        // Both run only after the helpers exist, so either may use netHelper or viewHelper. Views
        // are set up after the data.
        initData(savedInstanceState);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the loading dialog before the window goes keeps it from being left attached
        // to a destroyed screen.
        hideLoading();
        activities.remove(this);
        super.onDestroy();
    }

    /** Runs before the content view is set: window features, transitions. */
    protected void initBeforeContent() {
    }

    /** Runs after the helpers exist and before initViews. */
    protected void initData(@Nullable Bundle savedInstanceState) {
    }

    /** Loads the screen's data again. */
    public void onReload() {
    }

    /** Another screen or a pager asks this one to move on, e.g. "toSenior". */
    public void onJumpRequest(String whatJump) {
    }

    protected void onNetRequest(Request request, int requestCode) {
    }

    protected void onNetResponse(BaseResponse response, int requestCode) {
    }

    protected void onNetError(Call call, Exception e, int requestCode) {
        // By default every failed request shows the no-network toast. Override this to handle the
        // failure differently.
        showNetworkError();
    }

    protected void onNetComplete(int requestCode) {
        // This runs after every request, whether it succeeded or failed. An override must call
        // super or hide the loading dialog itself.
        hideLoading();
    }

    public void showNetworkError() {
        UIUtils.showToast(getString(R.string.app_no_net));
    }

    /** Shows the message of a reply that failed. */
    public void showResponseMessage(BaseResponse response) {
        UIUtils.showToast(response.getMessage());
    }

    public void showLoadingWithMessage(String message, boolean cancelable) {
        // Showing a dialog on a screen that is finishing can fail because its window is going
        // away.
        if (isFinishing()) {
            return;
        }
        // One dialog is reused for each screen. Its message and cancelable flag are set again on
        // every call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setMessage(message);
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public View getContentView() {
        return contentView;
    }

    public Context getActivityContext() {
        return this;
    }

    /** Closes every open screen: the app leaves. */
    public static void finishAll() {
        // This loops over a copy, so removals made by onDestroy cannot change the list while it is
        // being walked.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}

/*
 * Base for pagers: plain objects that own a root view instead of being an activity or fragment.
 * Each constructor stores the context and root view, then builds viewHelper and netHelper, then
 * calls the subclass's initViews, so the helpers are ready inside it. netHelper's callbacks are
 * relayed to overridable no-op hooks. Before a request, onRequestStart then onRequest run. A
 * response goes to onResponse and an error to onNetError. Afterwards, onRequestEnd then
 * onRequestFinished run.
 */
package com.ralderix.tiantian.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ralderix.tiantian.manager.net.StringCallBack;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.model.bean.HomeInfo;
import com.ralderix.tiantian.ui.helper.NetHelper;
import com.ralderix.tiantian.ui.helper.ViewHelper;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 所有的pager都继承BasePager
 */
public abstract class BasePager{
    protected ViewHelper viewHelper;
    protected NetHelper netHelper;
    private View rootView;
    /**
     * Called from each constructor after the helpers exist, before any subclass constructor body
     * runs.
     */
    protected abstract void initViews();
    protected Context context;

    /**
     * Wraps an already-built view instead of inflating a layout.
     */
    public BasePager(Context ctx, View view) {
        context = ctx;
        rootView = view;
        initHelpers();
        initViews();
    }

    public BasePager(Context ctx, int resLayoutId) {
        context = ctx;
        // Inflated against a parent that it is not attached to, so the layout params declared on
        // the layout's root view are kept.
        rootView = LayoutInflater.from(context).inflate(resLayoutId, new FrameLayout(context), false);
        initHelpers();
        initViews();
    }

    /**
     * Builds viewHelper on rootView, and netHelper, whose replies go to the hooks below.
     */
    private void initHelpers() {
        viewHelper = new ViewHelper(context, rootView);
        netHelper = new NetHelper(context, new StringCallBack(context) {
            @Override
            public void onResponse(BaseResponse response, int requestCode) {
                // Null responses are dropped, so onResponse overrides never receive null.
                if(response == null){
                    return;
                }
                BasePager.this.onResponse(response, requestCode);
            }

            @Override
            public void onBefore(Request request, int requestCode) {
                super.onBefore(request, requestCode);
                // Both hooks run after the callback's own onBefore: the general hook first, then
                // the one that gets the request and code.
                BasePager.this.onRequestStart();
                BasePager.this.onRequest(request, requestCode);
            }

            @Override
            public void onError(Call call, Exception e, int requestCode) {
                super.onError(call, e, requestCode);
                BasePager.this.onNetError(call, e, requestCode);
            }

            @Override
            public void onAfter(int requestCode) {
                super.onAfter(requestCode);
                // Both hooks run after the callback's own onAfter: the general onRequestEnd first,
                // then onRequestFinished with the code.
                BasePager.this.onRequestEnd();
                BasePager.this.onRequestFinished(requestCode);
            }
        });
    }

    protected void onRequest(Request request, int requestCode) {}


    protected void onResponse(BaseResponse response, int requestCode) {}

    protected void onNetError(Call call, Exception e, int requestCode) {}

    protected void onRequestFinished(int requestCode) {}


    public View getRootView() {
        return rootView;
    }
    /**
     * Only replaces the stored view; viewHelper is not rebuilt here.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void onRequestStart(){}

    public void onRequestEnd(){}

    /**
     * 下拉刷新结束
     */
    public void onRefreshEnd() {
    }

    /**
     * 下拉刷新开始
     */
    public void onRefreshStart() {
    }

    public void onRefreshStop() {
    }


    /**
     * Empty by default; BaseListPager calls it with responses whose code is not "00000".
     */
    public void onFailure(BaseResponse errMsg) {
    }

    public void onHomeInfo(HomeInfo homeInfo) {
    }
}

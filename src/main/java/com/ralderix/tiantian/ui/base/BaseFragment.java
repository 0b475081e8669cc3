package com.ralderix.tiantian.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.manager.net.StringCallBack;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.ui.helper.NetHelper;
import com.ralderix.tiantian.ui.helper.ViewHelper;
import com.ralderix.tiantian.util.UIUtils;

import okhttp3.Call;
import okhttp3.Request;

/**
 * Base of the app's fragments: inflates getLayoutId, builds viewHelper on it and netHelper whose
 * replies come back through the onNet* hooks, then runs initViews. onShow is called when the
 * fragment's tab is shown.
 */
public abstract class BaseFragment extends Fragment {

    protected ViewHelper viewHelper;
    protected NetHelper netHelper;
    protected String simpleClassName = getClass().getSimpleName();
    private View contentView;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(getLayoutId(), container, false);
        viewHelper = new ViewHelper(getActivity(), contentView);
        netHelper = new NetHelper(getActivity(), new StringCallBack(getActivity()) {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                onNetRequest(request, id);
            }

            @Override
            public void onResponse(BaseResponse response, int id) {
                if (isAdded()) {
                    onNetResponse(response, id);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                super.onError(call, e, id);
                if (isAdded()) {
                    onNetError(call, e, id);
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                if (isAdded()) {
                    onNetComplete(id);
                }
            }
        });
        initViews();
        return contentView;
    }

    /** The fragment's tab was shown. */
    public void onShow() {
    }

    protected void onNetRequest(Request request, int requestCode) {
    }

    protected void onNetResponse(BaseResponse response, int requestCode) {
    }

    protected void onNetError(Call call, Exception e, int requestCode) {
        showNetworkError();
    }

    protected void onNetComplete(int requestCode) {
    }

    public void showNetworkError() {
        UIUtils.showToast(getString(R.string.app_no_net));
    }

    public void showResponseMessage(BaseResponse response) {
        UIUtils.showToast(response.getMessage());
    }

    public View getContentView() {
        return contentView;
    }
}

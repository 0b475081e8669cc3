package com.ralderix.tiantian.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.manager.net.StringCallBack;
import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.ui.helper.NetHelper;
import com.ralderix.tiantian.ui.helper.ViewHelper;
import com.ralderix.tiantian.util.UIUtils;

import okhttp3.Call;

/**
 * Base of the dialogs shown from the bottom of a screen: inflates getLayoutId, builds viewHelper
 * and netHelper (replies come back through onNetResponse), then runs initViews.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    protected ViewHelper viewHelper;
    protected NetHelper netHelper;
    protected String simpleClassName = getClass().getSimpleName();

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(getLayoutId(), container, false);
        viewHelper = new ViewHelper(getActivity(), contentView);
        netHelper = new NetHelper(getActivity(), new StringCallBack(getActivity()) {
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
                    UIUtils.showToast(getString(R.string.app_no_net));
                }
            }
        });
        initViews();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_list_animstyle);
    }

    protected void onNetResponse(BaseResponse response, int requestCode) {
    }
}

package com.ralderix.tiantian.manager.net;

import android.content.Context;
import android.view.View;

import com.ralderix.tiantian.model.bean.BaseResponse;
import com.ralderix.tiantian.util.LogUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The okhttputils callback of the app's requests: parses each reply into a BaseResponse. The
 * view handed in by NetHelper (a button, say) is disabled while its request runs.
 */
public class StringCallBack extends Callback<BaseResponse> {

    /**
     * Passed to each BaseResponse that is parsed from a reply.
     */
    private Context context;
    private View view;

    public StringCallBack(Context context) {
        this.context = context;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public BaseResponse parseNetworkResponse(Response response, int id) throws Exception {
        // string() reads the whole body and consumes it, so the string that is logged is the same
        // one that is parsed.
        String body = response.body().string();
        LogUtils.logDebug("response", body);
        return new BaseResponse(body, context);
    }

    @Override
    public void onBefore(Request request, int id) {
        // A button left disabled here blocks a second tap from sending the same request again.
        // onAfter enables it once the request ends.
        if (view != null) {
            view.setEnabled(false);
        }
    }

    @Override
    public void onResponse(BaseResponse response, int id) {
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        LogUtils.logError("request " + id + " failed: " + e);
    }

    @Override
    public void onAfter(int id) {
        if (view != null) {
            view.setEnabled(true);
        }
    }
}

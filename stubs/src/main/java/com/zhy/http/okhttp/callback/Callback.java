// Stand-in for okhttputils (com.zhy:okhttputils): the callback a RequestCall reports to.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * parseNetworkResponse runs on the OkHttp thread; every other method runs on the main thread.
 * For one request the order is onBefore, then onResponse or onError, then onAfter, each with the
 * request id.
 */
public abstract class Callback<T> {

    /**
     * Called just before the request is sent.
     */
    public void onBefore(Request request, int id) {
    }

    /**
     * Called last, after onResponse or onError.
     */
    public void onAfter(int id) {
    }

    /**
     * Turns a successful (2xx) response into the value passed to onResponse. An exception thrown
     * here is reported to onError.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}

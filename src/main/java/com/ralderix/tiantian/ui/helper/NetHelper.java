/*
 * Wraps OkHttpUtils so screens can send GET, form, file and JSON requests that all report to one
 * StringCallBack. Each method first checks the URL and stores the caller's view, or null, on that
 * callback. It then builds the request with taskId as its id and the context as its tag, and runs
 * it asynchronously. Form and file POSTs sign the URL from the request headers via SignatureUtil,
 * while GET and JSON requests send the headers instead. Because the callback is shared, the view
 * it holds is whichever one the latest call set.
 */
package com.ralderix.tiantian.ui.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ralderix.tiantian.manager.net.RequestHeader;
import com.ralderix.tiantian.manager.net.StringCallBack;
import com.ralderix.tiantian.util.DeviceUtil;
import com.ralderix.tiantian.util.GsonTools;
import com.ralderix.tiantian.util.LogUtils;
import com.ralderix.tiantian.util.SignatureUtil;
import com.ralderix.tiantian.util.UIUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.MediaType;

/**
 * OKhttp操作类
 */
public class NetHelper {
    /**
     * Task ids handed back to the callback so a caller can tell replies apart; they label requests
     * and do not choose the HTTP method.
     */
    public final static int TYPE_GET = 1;
    public final static int TYPE_POST_FORM = 2;
    public final static int TYPE_POST_MAP = 3;
    public final static int TYPE_POST_FILE = 4;
    public final static int TYPE_POST_JSON = 5;
    public final static int TYPE_DELETE = 10;

    /**
     * Source of the request headers, and the tag on every request built here.
     */
    private Context context;
    private StringCallBack callback;

    public NetHelper(Context context, StringCallBack callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * GET请求网络
     */
    public void getRequest(int taskId, String url, View view) {
        // The URL is sent unsigned here, and the headers go on the request itself.
        if (!isNetworkAvailable(url)) return;
        if (null != view) {
            callback.setView(view);
        } else {
            callback.setView(null);
        }
        OkHttpUtils.get()
                .url(url)
                .headers(RequestHeader.getHeaders(context))
                .id(taskId)
                .tag(context)
                .build()
                .execute(callback);

    }

    /**
     * POST请求网络，带参数，key-value二维数组形式
     */
    public void postArrayParams(int taskId, String url, String[][] params, View view) {
        if (!isNetworkAvailable(url)) return;
        if (params == null) return;
        LogUtils.logDebug("request", GsonTools.toJson(params));

        // Signing happens after the URL check, and every space in the signed URL is removed before
        // use.
        url = SignatureUtil.buildSignedUrl(url, RequestHeader.getHeaders(context)).replace(" ", "");
        PostFormBuilder formBuilder = OkHttpUtils.post().url(url);
        // Each row is read as key then value; a row with fewer than two entries throws before
        // anything is sent.
        for (int i = 0; i < params.length; i++) {
            formBuilder.addParams(params[i][0], params[i][1]);
        }
        if (null != view) {
            callback.setView(view);
        } else {
            callback.setView(null);
        }
        formBuilder.id(taskId)
                .tag(context)
                .build()
                .execute(callback);
    }

    //不检测网络，对url生成签名后POST请求
   public void postUrlEncoded(int taskId, String url, String params, View view){
       // Checks only that the URL is non-empty and starts with http, with no connectivity check or
       // toast.
       if (TextUtils.isEmpty(url)){
           return;
       }
       if (!url.startsWith("http")) return;
       url =SignatureUtil.buildSignedUrl(url,RequestHeader.getHeaders(context)).replace(" ", "");
       PostFormBuilder formBuilder = OkHttpUtils.post().url(url);
       if (null != view) {
           callback.setView(view);
       } else {
           callback.setView(null);
       }
       formBuilder.id(taskId)
               .tag(context)
               .build()
               .execute(callback);
   }

    /**
     * POST请求网络，带参数，map形式
     */
    public void postMapParams(int taskId, String url, Map params, View view) {
        if (!isNetworkAvailable(url)) return;
        // A null map sends nothing, and the callback is never called.
        if (params == null) return;
        LogUtils.logDebug("request", GsonTools.toJson(params));

        url = SignatureUtil.buildSignedUrl(url,RequestHeader.getHeaders(context)).replace(" ", "");
        try {
            PostFormBuilder formBuilder = OkHttpUtils.post().url(url);
            formBuilder.params(params);
            if (null != view) {
                callback.setView(view);
            } else {
                callback.setView(null);
            }
            formBuilder.id(taskId)
                    .tag(context)
                    .build()
                    .execute(callback);
        } catch (Exception e) {

        }
    }


    /**
     * POST请求网络，带文件上传、参数
     */
    public void postWithFiles(int taskId, String url, HashMap filesMap, HashMap paramsMap, View view) {
        if (!isNetworkAvailable(url)) return;
        if (filesMap == null) return;
        if (paramsMap == null) return;
        url = SignatureUtil.buildSignedUrl(url, RequestHeader.getHeaders(context)).replace(" ", "");

        PostFormBuilder formBuilder = OkHttpUtils.post().url(url);

        Iterator iterator = filesMap.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next().toString();
            // Each file key must contain a dot. The part before the first dot is the form field
            // and the whole key is the filename, so "photo.jpg" goes as field "photo". A key with
            // no dot makes substring throw.
            formBuilder.addFile(key.substring(0, key.indexOf(".")), key, (File) filesMap.get(key));
        }
        // Plain parameters are added after the file parts; a null paramsMap has already stopped
        // the call above.
        formBuilder.params(paramsMap);

        if (null != view) {
            callback.setView(view);
        } else {
            callback.setView(null);
        }
        formBuilder.id(taskId)
                .tag(context)
                .build()
                .execute(callback);
    }

    /** POST请求,使用JSON格式 */
    public void postJson(int taskId, String url, String jsonData, View view) {
        // The JSON body is sent as given with a UTF-8 JSON media type, and the URL is not signed.
        if (!isNetworkAvailable(url)) return;

        if (null != view) {
            callback.setView(view);
        } else {
            callback.setView(null);
        }
        RequestHeader.getCommonHeaders();

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .headers(RequestHeader.getHeaders(context))
                .id(taskId)
                .tag(context)
                .content(jsonData)
                .build()
                .execute(callback);
    }

    /** json的RequestBody只支持JSON格式,不支持form */
    public void postJsonBody(int taskId, String url, String jsonData, View view) {
        if (!isNetworkAvailable(url)) return;

        if (null != view) {
            callback.setView(view);
        } else {
            callback.setView(null);
        }
        RequestHeader.getCommonHeaders();

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .headers(RequestHeader.getHeaders(context))
                .id(taskId)
                .tag(context)
                .content(jsonData)
                .build()
                .execute(callback);
    }

    /**
     * 网络检测
     */
    public boolean isNetworkAvailable(String url) {
        // Returns false silently for an empty URL or one not starting with http, which https also
        // passes. A network type of 0 shows a toast and returns false; any other value returns
        // true.
        boolean available = false;
        if (TextUtils.isEmpty(url)) return available;
        if (!url.startsWith("http")) return available;
        if (DeviceUtil.getNetworkType() == 0) {
            UIUtils.showToast("网络连接异常");
        } else {
            available = true;
        }
        return available;
    }

    /**
     * 设置请求使用的Token
     */
    public void setToken(String token) {
        // Goes through a static RequestHeader call, so the token is not tied to this instance.
        RequestHeader.setToken(token);
    }
}

// Stand-in for okhttputils (com.zhy:okhttputils): entry point that hands out request builders over one shared OkHttpClient.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {

    /**
     * Every request goes out through this one client, so connections and threads are shared.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    /**
     * A form post: url-encoded, or multipart once a file is added.
     */
    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /**
     * A post whose body is one string of the given media type.
     */
    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}

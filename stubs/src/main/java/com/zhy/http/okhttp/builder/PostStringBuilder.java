// Stand-in for okhttputils (com.zhy:okhttputils): builds a POST whose body is one string (for example JSON).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Without a mediaType the body goes with no Content-Type, where okhttputils defaults to
        // text/plain in UTF-8.
        RequestBody body = RequestBody.create(mediaType, content);
        return new RequestCall(newRequestBuilder().post(body).build(), id);
    }
}

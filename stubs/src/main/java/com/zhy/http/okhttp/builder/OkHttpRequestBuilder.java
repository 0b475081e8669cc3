// Stand-in for okhttputils (com.zhy:okhttputils): what every request builder holds (url, headers, tag, id).
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

/**
 * B is the concrete builder, so chained calls keep its own methods in reach.
 */
public abstract class OkHttpRequestBuilder<B extends OkHttpRequestBuilder<B>> {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected int id;

    public B url(String url) {
        this.url = url;
        return self();
    }

    public B tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * Headers whose name or value is null are left out of the request.
     */
    public B headers(Map<String, String> headers) {
        this.headers = headers;
        return self();
    }

    /**
     * The id is handed back to every callback method of this request.
     */
    public B id(int id) {
        this.id = id;
        return self();
    }

    public abstract RequestCall build();

    /**
     * A request builder with the url, tag and headers set; the subclass adds the method and body.
     */
    protected Request.Builder newRequestBuilder() {
        Request.Builder builder = new Request.Builder().url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<?, ?> header : headers.entrySet()) {
                if (header.getKey() != null && header.getValue() != null) {
                    builder.addHeader(header.getKey().toString(), header.getValue().toString());
                }
            }
        }
        return builder;
    }

    @SuppressWarnings("unchecked")
    private B self() {
        return (B) this;
    }
}

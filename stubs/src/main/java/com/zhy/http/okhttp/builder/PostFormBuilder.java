// Stand-in for okhttputils (com.zhy:okhttputils): builds a form POST, url-encoded or, with files, multipart.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    /**
     * Form fields in the order they were given. Fields with a null value are not sent.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    /**
     * Adds every entry of the map as a form field; keys and values are sent as their strings.
     */
    public PostFormBuilder params(Map<String, String> params) {
        // Merges into the fields already added, where okhttputils replaces them with the given
        // map.
        for (Map.Entry<?, ?> param : params.entrySet()) {
            Object value = param.getValue();
            this.params.put(String.valueOf(param.getKey()), value == null ? null : value.toString());
        }
        return this;
    }

    /**
     * Adds a file part under the field name; the filename also gives the part's content type.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        RequestBody body = files.isEmpty() ? buildFormBody() : buildMultipartBody();
        return new RequestCall(newRequestBuilder().post(body).build(), id);
    }

    private RequestBody buildFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.add(param.getKey(), param.getValue());
            }
        }
        return builder.build();
    }

    private RequestBody buildMultipartBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (param.getValue() != null) {
                builder.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        for (FileInput input : files) {
            String contentType = URLConnection.guessContentTypeFromName(input.filename);
            if (contentType == null) {
                contentType = "application/octet-stream";
            }
            builder.addFormDataPart(input.name, input.filename,
                    RequestBody.create(MediaType.parse(contentType), input.file));
        }
        return builder.build();
    }

    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}

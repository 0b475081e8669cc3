/*
 * Wraps one URLConnection for one request. Callers set params, headers, content type and method,
 * then call open, execute, getInputStream and close in that order. open builds the final URL (base
 * address, partner query and, for GET, the encoded params) or the POST body, and configures the
 * connection. execute connects, writes the body for POST, and records the status, reason and
 * response stream. All state is kept in fields, so an instance serves a single request.
 */
package cn.lorreren.octopus.aspirit.net;

import cn.lorreren.octopus.aspirit.interfaces.NetUtilsInterface;
import cn.lorreren.octopus.aspirit.main.OctopusManager;
import cn.lorreren.octopus.aspirit.utils.OctopusLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;

import javax.net.ssl.HttpsURLConnection;

/**
 * 网络请求类
 */
public class NetHelper {
    private URLConnection connection;
    private HashMap<String, String> params;
    private HashMap<String, String> headers;

    private InputStream inputStream;
    private OutputStream outputStream;

    /**
     * Set in open from the URL's scheme; it picks the cast used for the method, status and
     * disconnect calls.
     */
    private boolean https = false;
    private boolean useBaseUrl = true;
    private int requestType = NetUtilsInterface.METHOD_GET;
    private String url = null;
    private String contentType = NetUtilsInterface.CONTENT_TYPE_FORM;
    private String responseMessage = "";
    /**
     * Stays "" for a JSON POST with no params, in which case execute writes an empty body.
     */
    private String body = "";

    /**
     * @param useBaseUrl 是否使用统一的基地址，“true”则请求基地址拼接url后的地址。
     */
    public NetHelper(boolean useBaseUrl) {
        this.useBaseUrl = useBaseUrl;
    }

    public void open(String url) throws Exception {
        // With no url, open returns before creating a connection; connection stays null, and close
        // skips it.
        if (url == null || "".equals(url)) {
            return;
        }
        this.url = url;

        // Any requestType other than METHOD_POST is sent as GET.
        String method = "GET";
        if (requestType == NetUtilsInterface.METHOD_POST) {
            method = "POST";
        }
        String suffix = "?partner_code=" + OctopusManager.getInstance().getPartnerCode();
        if(OctopusManager.getInstance().getPartnerKey()!=null && !("".equals(OctopusManager.getInstance().getPartnerKey()))){
            suffix = suffix + "&partner_key=" + OctopusManager.getInstance().getPartnerKey();
        }
        // This reassigns the parameter, which shadows the field, so the field keeps the url as
        // passed in. The suffix is added only when the base address is used.
        if (useBaseUrl) {//如果使用基地址 则拼接  base+url;
            url = OctopusManager.getInstance().getBaseUrl() + url + suffix;
        }

        StringBuilder builder = new StringBuilder();
        if (params != null && params.size() > 0) {
            int index = 0;
            Iterator<String> iterator = params.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (index > 0) {
                    builder.append("&");
                }
                // Only values are URL-encoded, as UTF-8; keys are inserted as they are. For
                // example {q:"a b"} becomes "q=a+b".
                builder.append(String.format("%s=%s", key, URLEncoder.encode(params.get(key), "utf-8")));
                index++;
            }
        }
        String paramsStr = builder.toString();
        if (requestType == NetUtilsInterface.METHOD_GET) {
            // For GET, params are added after "&" when the URL already has a query (the suffix),
            // else after "?"; with no params this adds a trailing "&" or "?".
            url = url + (url.contains("?") ? "&" : "?") + paramsStr;
            // The partner_key value is masked before the URL is logged.
            OctopusLog.d("URL:" + url.replaceAll("partner_key=[^&]*", "partner_key=***"));
        } else {
            // In JSON mode the body is the value stored under the key CONTENT_TYPE_JSON in params,
            // not the encoded form.
            if (contentType.equals(NetUtilsInterface.CONTENT_TYPE_JSON)) {
                if (params != null && params.size() > 0) {
                    body = params.get(NetUtilsInterface.CONTENT_TYPE_JSON);
                }
            } else {
                body = paramsStr;
            }
            OctopusLog.d("URL:" + url.replaceAll("partner_key=[^&]*", "partner_key=***") + ":" + body);
        }
        // openConnection does not connect yet; execute connects after the properties below are
        // set.
        connection = new URL(url).openConnection();

        if (url.toLowerCase().startsWith("https")) {
            https = true;
        } else {
            https = false;
        }
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        // Only a POST writes a body; output enabled would turn a GET into a POST.
        connection.setDoOutput(requestType == NetUtilsInterface.METHOD_POST);
        connection.setDoInput(true);
        connection.setUseCaches(false);
        // Redirects are followed, so execute reports the status of the final response.
        if (https) {
            ((HttpsURLConnection) connection).setRequestMethod(method);
            ((HttpsURLConnection) connection).setInstanceFollowRedirects(true);
        } else {
            ((HttpURLConnection) connection).setRequestMethod(method);
            ((HttpURLConnection) connection).setInstanceFollowRedirects(true);
        }

        // This is only a default: the header loop below runs afterwards, so a caller's
        // Accept-Encoding replaces it.
        connection.setRequestProperty("Accept-Encoding", "identity");

        if (this.headers != null) {
            for (String key : this.headers.keySet()) {
                connection.setRequestProperty(key, this.headers.get(key));
            }
        }
    }

    public int execute() throws IOException {
        // 连接
        connection.connect();
        // The output stream is opened only for POST, which writes the body.
        if (requestType == NetUtilsInterface.METHOD_POST) {
            outputStream = connection.getOutputStream();
            // getBytes uses the platform default charset.
            byte[] data = body.getBytes();
            DataOutputStream dos = new DataOutputStream(outputStream);
            dos.write(data);
            dos.flush();
        }
        int resultCode;
        if (https) {
            resultCode = ((HttpsURLConnection) connection).getResponseCode();
            responseMessage = ((HttpsURLConnection) connection).getResponseMessage();
        } else {
            resultCode = ((HttpURLConnection) connection).getResponseCode();
            responseMessage = ((HttpURLConnection) connection).getResponseMessage();
        }
        // For statuses of 400 and above, HttpURLConnection.getInputStream throws IOException, so
        // execute throws instead of returning such codes.
        inputStream = connection.getInputStream();
        return resultCode;
    }

    public URLConnection getConnection() {
        return connection;
    }

    /**
     * Can be called after a failed or early-returning open: null streams and a null connection are
     * skipped.
     */
    public void close() {
        try {
            if (inputStream != null)
                inputStream.close();
            if (outputStream != null)
                outputStream.close();
        } catch (IOException e) {
            // A failure to close a stream is only printed, and disconnect is still attempted.
            e.printStackTrace();
        }

        if (connection == null) {
            return;
        }
        if (https) {
            ((HttpsURLConnection) connection).disconnect();
        } else {
            ((HttpURLConnection) connection).disconnect();
        }
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    public void setHeaders(HashMap<String, String> headers) {
        this.headers = headers;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getResponseMessage() {
        return this.responseMessage;
    }

}

/*
 * Sends one HTTP request described by a BaseRequest through NetHelper and reports the outcome to a
 * NetCallBackInterface; it also offers a separate multipart file upload whose result is only
 * logged. download adds fixed headers, opens and executes the connection, then maps each outcome
 * to a callback. Connection and I/O errors become code 10. A 200 reply is parsed with fastjson
 * into request.resultClass and routed by result_code, and any other HTTP status becomes an "11:"
 * failure. The shared CrawledInfoBean collects url, elapsed time, code and message and is passed
 * with every callback. readStream turns a response stream into a String for both paths.
 */
package cn.lorreren.octopus.aspirit.net;

import cn.lorreren.octopus.aspirit.bean.base.BaseRequest;
import cn.lorreren.octopus.aspirit.bean.base.CrawledInfoBean;
import cn.lorreren.octopus.aspirit.bean.base.RespBase;
import cn.lorreren.octopus.aspirit.interfaces.NetCallBackInterface;
import cn.lorreren.octopus.aspirit.interfaces.NetUtilsInterface;
import cn.lorreren.octopus.aspirit.main.OctopusManager;
import cn.lorreren.octopus.aspirit.utils.OctopusLog;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;

/**
 * HttpURLConnection实现
 */
public class HUCNetHelperImpl implements NetUtilsInterface {

    private NetCallBackInterface callback;
    /**
     * Created once per instance and reused, so a second download on the same instance overwrites
     * the fields the first one set.
     */
    private CrawledInfoBean crawledInfo;

    private int retryCount = 0;

    /**
     * Reset at the start of each download; cost_time is now minus this, as a string, e.g. started
     * at 1000 ms and finished at 1350 ms gives "350".
     */
    private long startTime = 0;

    public HUCNetHelperImpl(NetCallBackInterface callback) {
        this.callback = callback;
        crawledInfo = new CrawledInfoBean();
    }


    public static final String TAG = "HUCNetHelperImpl";

    @Override
    public void download(final BaseRequest request) {
        startTime = System.currentTimeMillis();
        crawledInfo.url = request.url;

        // true makes NetHelper treat request.url as a path and prefix it with the base address,
        // with the partner query appended after it.
        NetHelper netHelper = new NetHelper(true);

        // The map is created when missing so the puts below work; they write into the caller's own
        // request map, so sending the same request again replaces these entries.
        if (request.heads == null) {
            request.heads = new HashMap<>();
        }
        // NetHelper applies these headers after its own defaults, so this Accept-Encoding replaces
        // its "identity".
        request.heads.put("Content-Type", request.upType);
        request.heads.put("Accept-Encoding", "compress, gzip");
        request.heads.put("PARAMS-PARTNER-CODE", OctopusManager.getInstance().getPartnerCode());

        request.heads.put("PARAMS-EVENT-ID", "2222");
        request.heads.put("App-Version", OctopusManager.getInstance().getAppVersion());
        request.heads.put("Device-Type", "Android");

        // All setters must run before open, because open reads params, content type, headers and
        // method to build the URL, body and connection.
        netHelper.setParams(request.params);
        netHelper.setContentType(request.upType);//上传内容类型
        netHelper.setHeaders(request.heads);
        netHelper.setRequestType(request.method);

        try {
            //  创建HttpURLConnection实例，建立http连接，设置headers
            netHelper.open(request.url);
        } catch (Exception e) {
            // open failed before any response: record elapsed time, code "10" and the exception
            // text, then close whatever open had already created.
            long endTime = System.currentTimeMillis();
            crawledInfo.cost_time = endTime - startTime + "";
            crawledInfo.code = "10";//网络错误
            if (e != null) {
                crawledInfo.message = e.getMessage();
            }

            callback.onFailure("10:Network error,please check your network!", crawledInfo);
            OctopusLog.d(TAG, crawledInfo.url + "----:exception--->网络连接异常");
            netHelper.close();
            return;
        }

        int resultCode = 0;
        try {
            // For statuses of 400 and above, HttpURLConnection.getInputStream inside execute
            // throws, so those responses arrive here as code 10 and not in the non-200 branch
            // below.
            resultCode = netHelper.execute();
        } catch (IOException e) {
            long endTime = System.currentTimeMillis();
            crawledInfo.cost_time = endTime - startTime + "";

            crawledInfo.code = "10";
            crawledInfo.message = e.getMessage();
            callback.onFailure("10:Network error,please check your network!", crawledInfo);
            netHelper.close();
            return;
        }
        if (resultCode == HttpURLConnection.HTTP_OK) {//200 状态码
            long endTime = System.currentTimeMillis();
            crawledInfo.cost_time = endTime - startTime + "";

            // readStream returns null when reading fails, and that case falls through to the "31"
            // branch.
            String reply =
                    readStream(netHelper.getInputStream());

            if (reply != null && !"".equals(reply)) {
                try {
                    // Any exception from parsing or from reading the parsed fields is reported as
                    // "30".
                    RespBase resultBean = JSON.parseObject(reply, request.resultClass);
                    // Routing example: 1050 gives "1050:" plus result_message; 1200 gives "1100:"
                    // plus message; 0 gives onSuccess with code "0"; any other value below 1000
                    // gives "11:" plus message, also with code "0".
                    if (resultBean.result_code >= 1000 && resultBean.result_code < 1100) {//result_code 在 1000~1099 之间
                        crawledInfo.code = resultBean.result_code + "";
                        crawledInfo.message = resultBean.result_message;
                        callback.onFailure(resultBean.result_code + ":" + resultBean.result_message, crawledInfo);
                    } else if (resultBean.result_code >= 1100) {
                        crawledInfo.code = resultBean.result_code + "";
                        crawledInfo.message = resultBean.result_message;
                        callback.onFailure("1100:" + resultBean.message, crawledInfo);
                    } else {//状态码设为0 不沿用后台返回的状态码
                        crawledInfo.code = "0";
                        if (resultBean.result_code == 0) {
                            callback.onSuccess(resultBean, crawledInfo);
                        } else {
                            callback.onFailure("11:" + resultBean.message, crawledInfo);
                        }
                    }
                    // The raw reply is logged only after parsing and routing have succeeded.
                    OctopusLog.d(TAG, crawledInfo.url + "----:result--->" + reply);
                } catch (Exception ex) {
                    callback.onFailure("30:Json parse error", crawledInfo);
                }

            } else {
                // The code is set but the message is left as it was.
                crawledInfo.code = "31";
                callback.onFailure("31:Return empty data!", crawledInfo);
            }

            netHelper.close();
        } else {//非200 网络请求失败
            long endTime = System.currentTimeMillis();
            crawledInfo.cost_time = endTime - startTime + "";

            // The code is the HTTP status as text, e.g. "204". Redirects are followed in
            // NetHelper, so this is the final status; the connection is closed before the callback
            // runs.
            crawledInfo.code = resultCode + "";
            crawledInfo.message = netHelper.getResponseMessage();
            netHelper.close();
            callback.onFailure("11:", crawledInfo);

        }

    }

    /**
     * HTTPUrlConnection实现
     */
    @Override
    public void upload(String url, String filePath, HashMap<String, String> params, HashMap<String, String> heads) {
        // Posts the file as one multipart part with the fixed boundary "*****" and 5 s timeouts.
        // The file name serves as both field name and filename, and each param is appended to the
        // Content-Disposition line.
        HttpURLConnection urlConnection = null;
        DataOutputStream dos = null;
        try {
            File file = new File(filePath);
            //建立连接
            URL serverUrl = new URL(url);
            urlConnection = (HttpURLConnection) serverUrl.openConnection();
            //设置参数
            urlConnection.setDoOutput(true);    //允许输出流
            urlConnection.setDoInput(true);     //允许输入流
            urlConnection.setUseCaches(false);  //不允许使用缓存
            urlConnection.setConnectTimeout(5 * 1000);
            urlConnection.setReadTimeout(5 * 1000);
            urlConnection.setRequestMethod("POST");  //请求方式
            // Caller headers are set first, so the connection, charset and Content-Type values set
            // below replace any caller values with the same names.
            if (heads != null) {
                for (String headKey : heads.keySet()) {
                    urlConnection.setRequestProperty(headKey, heads.get(headKey));
                }
            }
            urlConnection.setRequestProperty("connection", "Keep-Alive");
            urlConnection.setRequestProperty("Accept-Charset", "UTF-8");
            urlConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=*****");
            String fileName = file.getName();
            dos = new DataOutputStream(urlConnection.getOutputStream());
            dos.writeBytes("--*****\r\n");// --*****
            StringBuilder sb = new StringBuilder();
            sb.append("Content-Disposition: form-data; name=\"" + fileName + "\"; filename=\""
                    + fileName + "\"; ");
            // Params are joined with "; " but not after the last one, because index is compared
            // with size minus 1. For {a:1, b:2} the line ends `filename="x"; a="1"; b="2"`, in
            // HashMap order.
            int paramSize = params.size();
            Iterator<String> iterator = params.keySet().iterator();
            int index = 0;
            String key, value;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = params.get(key);
                sb.append(String.format("%s=\"%s\"", key, value, "utf-8"));
                if (index < paramSize - 1) {
                    sb.append("; ");
                }
                index++;
            }
            sb.append("\r\n");
            sb.append("Content-Type: application/octet-stream\r\n");
            sb.append("\r\n");

            dos.writeBytes(sb.toString());

            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int count = 0;
            // The file is read through fileInputStream, which is closed below.
            DataInputStream inStream = new DataInputStream(fileInputStream);
            while ((count = inStream.read(buffer)) != -1) {
                dos.write(buffer, 0, count);
            }
            // CRLF ends the file bytes before the closing boundary "--*****--".
            dos.writeBytes("\r\n");
            dos.flush();

            dos.writeBytes("--*****--\r\n");
            dos.flush();
            fileInputStream.close();
            // getResponseCode completes the request and waits for the server's status.
            int code = urlConnection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                OctopusLog.d(TAG, "上传成功，result--->" + readStream(urlConnection.getInputStream()));
            } else {
                OctopusLog.d(TAG, "上传失败");
            }
        } catch (IOException e) {
            OctopusLog.d(TAG, e.toString());
        }
    }

    /**
     * Copies the stream in 1 KB chunks until read returns -1, closes it and decodes the bytes with
     * the platform default charset. On any exception it logs and returns null.
     */
    public String readStream(InputStream is) {
        try {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int i = 0;
            while ((i = is.read(buffer)) != -1) {
                bo.write(buffer, 0, i);
            }
            bo.close();
            is.close();
            byte[] data = bo.toByteArray();
            return new String(data);
        } catch (Exception e) {
            OctopusLog.d(TAG, e.toString());
        }
        return null;
    }


}

/*
 * Downloads one request's response body into a local file and reports the result through a
 * NetCallBackInterface; it also posts a local file as a multipart form body. download configures a
 * NetHelper from the BaseRequest, opens and executes it, and on HTTP 200 streams the body to
 * request.filePath in 1 KB chunks. Each handled outcome fills the CrawledInfoBean with url,
 * cost_time, code and message, then makes one onSuccess or onFailure call. That bean is created
 * once per helper and overwritten by every download call. upload uses HttpURLConnection directly
 * and only logs its outcome.
 */
package cn.lorreren.octopus.aspirit.net;

import cn.lorreren.octopus.aspirit.bean.base.BaseRequest;
import cn.lorreren.octopus.aspirit.bean.base.CrawledInfoBean;
import cn.lorreren.octopus.aspirit.bean.base.RespBase;
import cn.lorreren.octopus.aspirit.interfaces.NetCallBackInterface;
import cn.lorreren.octopus.aspirit.interfaces.NetUtilsInterface;
import cn.lorreren.octopus.aspirit.main.OctopusManager;
import cn.lorreren.octopus.aspirit.utils.OctopusLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

public class DownloadHelper implements NetUtilsInterface {

    public static final String LOG_TAG = "DownloadHelper";

    private NetCallBackInterface callback;
    /**
     * Shared by every download on this instance; a callback that keeps this reference will see
     * values written by a later call.
     */
    private CrawledInfoBean result;

    private int retryCount = 0;

    private long startTime = 0;
    private String savePath = "";

    public DownloadHelper(NetCallBackInterface callback) {
        this.callback = callback;
        this.result = new CrawledInfoBean();
    }

    /**
     * Description:下载
     */
    @Override
    public void download(final BaseRequest request) {
        // cost_time is always end minus this start in milliseconds, stored as a string, e.g. start
        // 1000 and end 1250 give "250".
        startTime = System.currentTimeMillis();
        // The reported url carries the OctopusManager base prefix, while helper.open below is
        // given request.url unchanged.
        result.url = OctopusManager.getInstance().getBaseUrl() + request.url;
        NetHelper helper = new NetHelper(false);
        helper.setHeaders(request.heads);
        helper.setParams(null);
        helper.setContentType(request.upType);
        helper.setRequestType(request.method);
        savePath = request.filePath;

        //尝试连接网络

        try {
            // A failure to open is reported with code "10", and the exception message is kept when
            // one exists.
            helper.open(request.url);
        } catch (Exception e) {
            long end = System.currentTimeMillis();
            result.cost_time = "" + (end - startTime);
            result.code = "10";
            if (e != null) {
                result.message = e.getMessage();
            }
            callback.onFailure("10:网络连接异常,请检查网络状况", result);
            OctopusLog.d(LOG_TAG, result.url + "----:exception--->网络连接异常");
            return;
        }

        int responseCode = 0;
        try {
            // The returned value is the HTTP status; an IOException here is reported with code
            // "-1" and the reason "11:".
            responseCode = helper.execute();
        } catch (IOException e1) {
            e1.printStackTrace();
            long end = System.currentTimeMillis();
            result.cost_time = "" + (end - startTime);
            result.code = "-1";
            result.message = "输入流获取失败";
            callback.onFailure("11:", result);
            return;
        }
        if (responseCode == HttpURLConnection.HTTP_OK) {  //为200表示网络通信正常
            InputStream is = helper.getInputStream();
            BufferedInputStream bi = new BufferedInputStream(is);
            try {
                File saveFile = new File(savePath);
                // Missing parent directories are created first, because FileOutputStream cannot
                // create them and would throw.
                if (!saveFile.getParentFile().exists()) {
                    saveFile.getParentFile().mkdirs();
                }
                OutputStream os = null;
                long filesize = 0;
                URLConnection connect = helper.getConnection();
                if (connect != null) {
                    // getContentLength gives -1 when the server sends no length; the value is only
                    // logged and does not limit the copy.
                    filesize = connect.getContentLength();
                }
                OctopusLog.d("文件长度：" + filesize + "\n");
                os = new FileOutputStream(saveFile);
                byte buffer[] = new byte[1024];
                int bytesRead = -1;
                // read returns -1 at end of stream, and only bytesRead bytes are written because
                // the last chunk is usually short; 2500 bytes arrive as 1024, 1024 and 452.
                while ((bytesRead = bi.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesRead);
                    OctopusLog.d("下载了-------> " + bytesRead + "\n");
                }
                bi.close();
                os.close();
                helper.close();
                long end = System.currentTimeMillis();
                result.cost_time = "" + (end - startTime);
                result.code = "0";
                result.message = "下载成功";
                OctopusLog.d(result.message);
                // An empty RespBase is passed because the body went to the file rather than into a
                // parsed response.
                callback.onSuccess(new RespBase(), result);
                helper.close();
            } catch (IOException e) {
                e.printStackTrace();
                long end = System.currentTimeMillis();
                result.cost_time = "" + (end - startTime);
                result.code = "-1";
                result.message = "文件保存失败";
                helper.close();
                OctopusLog.d(result.message);
                callback.onFailure("11:", result);
            }
        } else {
            //为其他状态码
            long end = System.currentTimeMillis();
            result.cost_time = "" + (end - startTime);
            result.code = "" + responseCode;
            result.message = helper.getResponseMessage();
            callback.onFailure("11:", result);
        }
    }

    @Override
    public void upload(String req_url,String filePath, HashMap<String, String> params, HashMap<String, String> headers) {
        try {
            File file = new File(filePath);
            URL url = new URL(req_url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setDoOutput(true);
            conn.setDoInput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            conn.setRequestMethod("POST");
            // Caller headers are applied first, so the three properties set next replace any
            // caller values with the same names.
            if (headers != null) {
                for (String key : headers.keySet()) {
                    conn.setRequestProperty(key, headers.get(key));
                }
            }
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("Accept-Charset", "UTF-8");
            // The body is framed with boundary "*****": an opening "--*****" line, part headers, a
            // blank line, the file bytes, CRLF, then "--*****--".
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + "*****");
            String name = file.getName();
            DataOutputStream ds = new DataOutputStream(conn.getOutputStream());
            ds.writeBytes("--" + "*****" + "\r\n");
            StringBuilder builder = new StringBuilder();
            // The file name fills both name and filename, and each params entry follows as
            // key="value"; {a:1, b:2} yields a="1"; b="2". params must not be null because its
            // size is read.
            builder.append("Content-Disposition: form-data; name=\"" + name + "\"; filename=\"" + name + "\"; ");

            int size = params.size();
            int index = 0;
            for (String key : params.keySet()) {
                builder.append(String.format("%s=\"%s\"", key, params.get(key), "utf-8"));
                // The separator goes only between entries, so none follows the last one.
                if(index < size - 1){
                    builder.append("; ");
                }
                index++;
            }
            builder.append("\r\n");
            builder.append("Content-Type: application/octet-stream\r\n");
            builder.append("\r\n");
            ds.writeBytes(builder.toString());
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[1024];
            int length = 0;
            // The bytes are read through fis, which is closed below.
            DataInputStream input = new DataInputStream(fis);
            while ((length = input.read(buffer)) != -1) {
                ds.write(buffer, 0, length);
            }
            ds.writeBytes("\r\n");
            ds.flush();
            ds.writeBytes("--" + "*****" + "--" + "\r\n");
            ds.flush();
            fis.close();
            // getResponseCode completes the request; the outcome is only logged and no callback is
            // made.
            int res = conn.getResponseCode();
            if (res == HttpURLConnection.HTTP_OK) {
                OctopusLog.d(LOG_TAG, "上传成功，result--->" + readStreamToString(conn.getInputStream()));
            } else {
                OctopusLog.d(LOG_TAG, "上传失败");
            }
        } catch (IOException e) {
            OctopusLog.d(LOG_TAG, e.toString());
        }
    }

    /**
     * 读取流信息
     */
    public String readStreamToString(InputStream is) {
        // Reads the whole stream into memory, closes it, and decodes it with the platform default
        // charset; any exception is logged and yields null.
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = is.read(buffer)) != -1) {
                bytestream.write(buffer, 0, length);
            }
            bytestream.close();
            is.close();
            byte[] data = bytestream.toByteArray();
            return new String(data);
        } catch (Exception e) {
            OctopusLog.d(LOG_TAG, e.toString());
            return null;
        }
    }
}

package cn.lorreren.octopus.aspirit.interfaces;

import cn.lorreren.octopus.aspirit.bean.base.BaseRequest;

import java.util.HashMap;

/**
 * Description:网络请求基本接口，封装公用的请求方法
 *
 */
public interface NetUtilsInterface {

    /**
     * 请求方式
     */
    int METHOD_POST = 2;
    /**
     * Method codes passed as request.method to NetHelper.setRequestType.
     */
    int METHOD_GET = 1;

    /**
     * 请求参数类型
     */
    String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";
    /**
     * Either value can be given as request.upType, which becomes the NetHelper content type.
     */
    String CONTENT_TYPE_JSON = "application/json; charset=utf-8";

    /**
     * 下载文件
     */
    void download(final BaseRequest request);

    /**
     * 上传文件
     *
     * @param req_url  ：接口地址
     * @param filePath :上传的文件本地地址
     * @param params   :上传的请求参数
     * @param headers  ：请求header头
     */
    void upload(String req_url, String filePath, HashMap<String, String> params, HashMap<String, String> headers);
}

package cn.lorreren.octopus.aspirit.bean.base;

import cn.lorreren.octopus.aspirit.interfaces.NetUtilsInterface;

import java.util.HashMap;

/**
 * One request to the backend, as the net helpers read it.
 */
public class BaseRequest {

    /**
     * 接口路径（HUCNetHelperImpl 在前面拼上基地址）；下载时为完整地址
     */
    public String url;
    /**
     * NetUtilsInterface.METHOD_GET or METHOD_POST
     */
    public int method = NetUtilsInterface.METHOD_GET;
    /**
     * 请求参数类型：CONTENT_TYPE_FORM 或 CONTENT_TYPE_JSON（JSON 体放在 params 的该键下）
     */
    public String upType = NetUtilsInterface.CONTENT_TYPE_FORM;
    /**
     * Extra request headers.
     */
    public HashMap<String, String> heads;
    /**
     * Named query or form fields; a JSON request puts its whole body here, under
     * CONTENT_TYPE_JSON.
     */
    public HashMap<String, String> params;
    /**
     * 下载文件的保存路径
     */
    public String filePath;
    /**
     * 响应 JSON 解析成的类
     */
    public Class<? extends RespBase> resultClass = RespBase.class;
}

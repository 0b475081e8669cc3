package cn.lorreren.octopus.aspirit.bean.base;

import java.io.Serializable;

/**
 * 请求信息：地址、耗时（毫秒）、结果码和描述
 */
public class CrawledInfoBean implements Serializable {

    public String url;
    /**
     * Milliseconds, kept as text like the other fields.
     */
    public String cost_time;
    public String code;
    public String message;
}

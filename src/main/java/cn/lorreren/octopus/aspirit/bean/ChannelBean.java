package cn.lorreren.octopus.aspirit.bean;

/**
 * A channel (a city's site) as the backend's channel task gives it.
 */
public class ChannelBean {

    /**
     * Named as the keys of the backend's JSON, which the reply is parsed by.
     */
    public String channel_code;
    public String city_name;
    /**
     * 登录页
     */
    public String login_url;
    /**
     * 登录后的数据页（地址前缀）
     */
    public String data_url;
    /**
     * 数据页加载完成后注入的脚本，读出数据交给 bridge.postData
     */
    public String script;
    /**
     * 页面加载完成后的延时（秒）
     */
    public int finish_delay;
    /**
     * 抓取超时（秒），从数据页开始加载算起
     */
    public int timeout;
}

package cn.lorreren.octopus.aspirit.interfaces;

import cn.lorreren.octopus.aspirit.bean.base.CrawledInfoBean;
import cn.lorreren.octopus.aspirit.bean.base.RespBase;

/**
 * Result callback for a network request; both paths receive the same CrawledInfoBean with url,
 * cost_time, code and message filled in.
 */
public interface NetCallBackInterface {

    /**
     * 回调状态码
     */
    int STATUS_FAILURE = 0;
    /**
     * NetCallbackImpl hands each result on as a Message whose what is one of these.
     */
    int STATUS_SUCCESS = 1;

    /**
     * Description:成功回调
     *
     * @param bean:   响应实体
     * @param result: 请求信息，包含url、cost_time、code、message
     */
    void onSuccess(RespBase bean, CrawledInfoBean result);

    /**
     * Description:失败回调
     *
     * @param reason:   错误描述
     * @param info:     请求信息，包含url、cost_time、code、message
     */
    void onFailure(String reason, CrawledInfoBean info);

}

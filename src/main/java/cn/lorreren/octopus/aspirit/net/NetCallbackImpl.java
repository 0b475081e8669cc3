/*
 * Delivers network results to a Handler as Messages, so they are handled on the Handler's thread.
 * onSuccess and onFailure build the same message shape and differ only in what and obj. Both drop
 * the result silently when OctopusConstants.currentState is 1 or no handler was given.
 */
package cn.lorreren.octopus.aspirit.net;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.lorreren.octopus.aspirit.bean.base.CrawledInfoBean;
import cn.lorreren.octopus.aspirit.bean.base.RespBase;
import cn.lorreren.octopus.aspirit.interfaces.NetCallBackInterface;
import cn.lorreren.octopus.aspirit.utils.OctopusConstants;

/**
 * 网络请求CallBack信息传递，通过Handler发送结果
 */

public class NetCallbackImpl implements NetCallBackInterface {

    private Handler handler;

    public NetCallbackImpl(Handler mHandler) {
        handler = mHandler;
    }

    @Override
    public void onSuccess(RespBase obj, CrawledInfoBean info) {
        if (OctopusConstants.currentState == 1)
            return;

        if (handler == null) {
            return;
        }
        // A success carries the RespBase as obj; the CrawledInfoBean travels in the
        // Bundle under "octopus_intent_msg".
        Message msg = Message.obtain();
        // STATUS_SUCCESS and STATUS_FAILURE are used unqualified and come from
        // NetCallBackInterface; the receiver tells the two cases apart by this field.
        msg.what = STATUS_SUCCESS;
        msg.obj = obj;
        Bundle bd = new Bundle();
        bd.putSerializable("octopus_intent_msg", info);
        msg.setData(bd);
        // sendMessage only queues the message; the callback returns before the Handler processes
        // it.
        handler.sendMessage(msg);
    }

    @Override
    public void onFailure(String obj, CrawledInfoBean info) {
        if (OctopusConstants.currentState == 1)
            return;

        if (handler == null)
            return;
        Message msg = Message.obtain();
        // A failure carries the "code:message" string built by the sender as obj.
        msg.what = STATUS_FAILURE;
        msg.obj = obj;
        Bundle bd = new Bundle();
        bd.putSerializable("octopus_intent_msg", info);
        msg.setData(bd);
        handler.sendMessage(msg);
    }

}

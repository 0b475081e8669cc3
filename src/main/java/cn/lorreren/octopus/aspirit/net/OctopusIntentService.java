package cn.lorreren.octopus.aspirit.net;

import android.app.IntentService;
import android.content.Intent;

import cn.lorreren.octopus.aspirit.bean.base.BaseRequest;
import cn.lorreren.octopus.aspirit.bean.base.CrawledInfoBean;
import cn.lorreren.octopus.aspirit.bean.base.RespBase;
import cn.lorreren.octopus.aspirit.interfaces.NetCallBackInterface;
import cn.lorreren.octopus.aspirit.interfaces.NetUtilsInterface;
import cn.lorreren.octopus.aspirit.utils.DataManager;
import cn.lorreren.octopus.aspirit.utils.OctopusLog;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

/**
 * Started when a task ends: sends the task's log to the backend.
 */
public class OctopusIntentService extends IntentService {

    public static final String TAG = "OctopusIntentService";

    public OctopusIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        BaseRequest request = new BaseRequest();
        request.url = "/octopus/log";
        request.method = NetUtilsInterface.METHOD_POST;
        request.upType = NetUtilsInterface.CONTENT_TYPE_JSON;
        request.params = new HashMap<>();
        request.params.put(NetUtilsInterface.CONTENT_TYPE_JSON, JSON.toJSONString(DataManager.getInstance().getLogInfo()));
        new NetLogThread(new NetCallBackInterface() {
            @Override
            public void onSuccess(RespBase bean, CrawledInfoBean result) {
                OctopusLog.d(TAG, "log sent");
            }

            @Override
            public void onFailure(String reason, CrawledInfoBean userInfo) {
                OctopusLog.d(TAG, "log not sent: " + reason);
            }
        }, request).start();
    }
}

/*
 * A background thread that sends one request through HUCNetHelperImpl.download and reports to the
 * given callback. The one-argument constructor builds a JSON POST; its body is stored under the
 * CONTENT_TYPE_JSON key, which NetHelper sends as the raw body. The two-argument form sends a
 * request the caller has built.
 */
package cn.lorreren.octopus.aspirit.net;

import cn.lorreren.octopus.aspirit.bean.base.BaseRequest;
import cn.lorreren.octopus.aspirit.interfaces.NetCallBackInterface;
import cn.lorreren.octopus.aspirit.interfaces.NetUtilsInterface;
import cn.lorreren.octopus.aspirit.utils.DataManager;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class NetLogThread extends Thread {
    private NetCallBackInterface callback;
    private BaseRequest request;

    /**
     * Sends the task's log (DataManager's log info) as JSON to /octopus/log.
     */
    public NetLogThread(NetCallBackInterface callback) {
        this.callback = callback;
        request = new BaseRequest();
        request.url = "/octopus/log";
        request.method = NetUtilsInterface.METHOD_POST;
        request.upType = NetUtilsInterface.CONTENT_TYPE_JSON;
        request.params = new HashMap<>();
        // The log info is serialized when the thread object is constructed, not when it runs.
        request.params.put(NetUtilsInterface.CONTENT_TYPE_JSON, JSON.toJSONString(DataManager.getInstance().getLogInfo()));
    }

    public NetLogThread(NetCallBackInterface callback, BaseRequest request) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        // download runs synchronously on this thread, so the callbacks are invoked from this
        // thread.
        new HUCNetHelperImpl(callback).download(request);
    }

}

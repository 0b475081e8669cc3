package cn.lorreren.octopus.aspirit.net;

import cn.lorreren.octopus.aspirit.bean.base.BaseRequest;
import cn.lorreren.octopus.aspirit.interfaces.NetCallBackInterface;
import cn.lorreren.octopus.aspirit.interfaces.NetUtilsInterface;

public class NetLogThread extends Thread {
    private NetCallBackInterface callback;
    private BaseRequest request;

    /**
     * This constructor keeps neither argument, so run then calls download with a null request and
     * fails on request.url.
     */
    public NetLogThread(NetCallBackInterface ncbi) {
    }

    public NetLogThread(NetCallBackInterface callback, BaseRequest request) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        super.run();
        // Each run creates a new helper, so the timing fields are never shared between threads.
        NetUtilsInterface httpClinetUtil = new HUCNetHelperImpl(callback);
        httpClinetUtil.download(request);
    }

}

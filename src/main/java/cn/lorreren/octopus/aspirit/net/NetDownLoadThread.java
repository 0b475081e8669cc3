/*
 * Runs one request off the calling thread: run passes the request and callback to a new
 * DownloadHelper, and nothing happens until start is called.
 */
package cn.lorreren.octopus.aspirit.net;

import cn.lorreren.octopus.aspirit.bean.base.BaseRequest;
import cn.lorreren.octopus.aspirit.interfaces.NetCallBackInterface;

public class NetDownLoadThread extends Thread {
    private NetCallBackInterface callback;
    private BaseRequest request;

    public NetDownLoadThread(BaseRequest request, NetCallBackInterface callback) {
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        super.run();
        new DownloadHelper(callback).download(request);
    }

}

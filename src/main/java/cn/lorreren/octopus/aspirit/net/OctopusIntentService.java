package cn.lorreren.octopus.aspirit.net;

import android.app.IntentService;
import android.content.Intent;

import cn.lorreren.octopus.aspirit.bean.base.CrawledInfoBean;
import cn.lorreren.octopus.aspirit.bean.base.RespBase;
import cn.lorreren.octopus.aspirit.interfaces.NetCallBackInterface;
import cn.lorreren.octopus.aspirit.utils.OctopusLog;

/**
 * Started when a task ends: sends the task's log to the backend.
 */
public class OctopusIntentService extends IntentService {

    public static final String TAG = "OctopusIntentService";

    /**
     * The name is given to the service's worker thread.
     */
    public OctopusIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The request runs on a thread of its own, which may outlive this intent, since the
        // service stops once onHandleIntent returns.
        new NetLogThread(new NetCallBackInterface() {
            @Override
            public void onSuccess(RespBase bean, CrawledInfoBean result) {
                OctopusLog.d(TAG, "log sent");
            }

            @Override
            public void onFailure(String reason, CrawledInfoBean info) {
                OctopusLog.d(TAG, "log not sent: " + reason);
            }
        }).start();
    }
}

package cn.lorreren.octopus.aspirit.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.lorreren.octopus.aspirit.R;
import cn.lorreren.octopus.aspirit.bean.ChannelBean;
import cn.lorreren.octopus.aspirit.bean.LogInfoBean;
import cn.lorreren.octopus.aspirit.bean.base.BaseRequest;
import cn.lorreren.octopus.aspirit.bean.base.RespBase;
import cn.lorreren.octopus.aspirit.interfaces.NetCallBackInterface;
import cn.lorreren.octopus.aspirit.interfaces.NetUtilsInterface;
import cn.lorreren.octopus.aspirit.net.NetCallbackImpl;
import cn.lorreren.octopus.aspirit.net.NetLogThread;
import cn.lorreren.octopus.aspirit.utils.DataManager;
import cn.lorreren.octopus.aspirit.utils.OctopusConstants;
import cn.lorreren.octopus.aspirit.utils.OctopusLog;

import com.alibaba.fastjson.JSONObject;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

/**
 * Runs one crawl task for OctopusFragment: fetches the channel's task from the backend, loads the
 * channel's login page, and once the user's login reaches the data page, covers it with the
 * progress ring, injects the channel's script, uploads what the script hands the bridge and ends
 * the task. Failures end it with 10, the watchdog with -1.
 */
public class OctopusPresenter {

    public static final String TAG = "OctopusPresenter";

    /**
     * 渠道任务的响应
     */
    public static class TaskResp extends RespBase {
        public String task_id;
        public ChannelBean channel;
    }

    /**
     * Phases only move 0→1→2→3, except loadLoginPage, which sets 0 again. Each handler checks the
     * phase it needs, so repeated page events or a second postData are ignored.
     */
    private static final int PHASE_LOGIN = 0;
    private static final int PHASE_DATA_PAGE = 1;
    private static final int PHASE_SCRIPT = 2;
    private static final int PHASE_UPLOAD = 3;

    private final OctopusFragment fragment;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final JsCallBackBridge bridge = new JsCallBackBridge();
    private String taskId;
    private ChannelBean channel;
    /**
     * 任务进行到哪一步，每步只从上一步进入
     */
    private int phase = PHASE_LOGIN;

    /**
     * Posted when the data page starts, and ends the task with -1 unless stopWatchdog removes it
     * first. channel is set by then, since onPageStart requires it.
     */
    private final Runnable watchdog = new Runnable() {
        @Override
        public void run() {
            OctopusLog.d(TAG, "watchdog: no data after " + channel.timeout + "s");
            stage("timeout");
            fragment.finishTask(-1);
        }
    };

    /**
     * Reply to startChannel, on the main looper. The spinner goes either way; taskId and channel
     * are written only here.
     */
    private final Handler taskHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            fragment.progressDialog.dismissDialog();
            // On failure obj is the "code:message" reason, otherwise the parsed TaskResp.
            if (msg.what == NetCallBackInterface.STATUS_FAILURE) {
                fail((String) msg.obj);
                return true;
            }
            TaskResp task = (TaskResp) msg.obj;
            taskId = task.task_id;
            channel = task.channel;
            DataManager.getInstance().getLogInfo().task_id = taskId;
            stage("task");
            fragment.setFinishDelay(channel.finish_delay);
            loadLoginPage();
            return true;
        }
    });

    /**
     * Reply to the upload, on the main looper.
     */
    private final Handler uploadHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == NetCallBackInterface.STATUS_FAILURE) {
                fail((String) msg.obj);
                return true;
            }
            stage("upload");
            // Set before step 5, so the task's end reports the task's id as its data.
            fragment.setCallbackData(taskId);
            // The progress loop fills the ring to 100 at step 5 and ends the task with 0.
            fragment.setProgressStep(5);
            return true;
        }
    });

    public OctopusPresenter(OctopusFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * @param channelCode the channel's code
     */
    public void startChannel(String channelCode) {
        LogInfoBean logInfo = new LogInfoBean();
        logInfo.channel_code = channelCode;
        logInfo.stage = "start";
        // A fresh log for each task: stage starts at "start", and each stage() appends to it.
        DataManager.getInstance().setLogInfo(logInfo);
        // Registered before any page loads, so the injected script finds the bridge.
        fragment.addJsBridge(bridge);
        fragment.progressDialog.show();
        BaseRequest request = new BaseRequest();
        request.url = "/octopus/task";
        request.params = new HashMap<>();
        request.params.put("channel_code", channelCode);
        request.resultClass = TaskResp.class;
        // NetLogThread runs any request through HUCNetHelperImpl (base URL and partner query).
        fragment.execute(new NetLogThread(new NetCallbackImpl(taskHandler), request));
    }

    public void collectDeviceInfo(Context context) {
        LogInfoBean logInfo = DataManager.getInstance().getLogInfo();
        logInfo.device_model = Build.MODEL;
        logInfo.os_version = Build.VERSION.RELEASE;
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        logInfo.network = network == null ? "none" : network.getTypeName();
    }

    /**
     * Shows the channel's login page again, from the start.
     */
    public void loadLoginPage() {
        // Before the task reply there is no channel, so there is nothing to reload.
        if (channel == null) {
            return;
        }
        // Back at login, the next arrival at the data page starts the crawl again. The watchdog of
        // the earlier try is removed.
        phase = PHASE_LOGIN;
        stopWatchdog();
        fragment.setProgressLayoutVisibility(View.GONE);
        fragment.setWebViewVisibility(View.VISIBLE);
        fragment.loadUrl(channel.login_url);
    }

    /**
     * The login reached the data page: the page is covered and the crawl starts, watched by the
     * watchdog.
     */
    public void onPageStart(String url) {
        // Only the first data-page start after each login counts. Redirects and reloads within the
        // data page are ignored until the phase is reset.
        if (phase != PHASE_LOGIN || !isDataPage(url)) {
            return;
        }
        phase = PHASE_DATA_PAGE;
        stage("login");
        fragment.setWebViewVisibility(View.INVISIBLE);
        fragment.setProgressLayoutVisibility(View.VISIBLE);
        fragment.startProgress();
        fragment.setProgressStep(1);
        fragment.addStep(R.string.octopus_pregress_step1);
        // timeout is in seconds, so 60 gives 60000 ms. The long literal keeps the product from
        // overflowing int.
        handler.postDelayed(watchdog, channel.timeout * 1000L);
    }

    /**
     * The data page has settled: the channel's script reads it and hands the data to the bridge.
     */
    public void onPageFinished(String url) {
        // A page may finish after finishTask destroyed the WebView.
        if (OctopusConstants.currentState == 1 || phase != PHASE_DATA_PAGE || !isDataPage(url)) {
            return;
        }
        // The script is injected once for each arrival at the data page.
        phase = PHASE_SCRIPT;
        stage("page");
        fragment.setProgressStep(2);
        fragment.addStep(R.string.octopus_pregress_step2);
        // The script runs in the page and answers through bridge.postData.
        fragment.loadUrl("javascript:" + channel.script);
    }

    public void onReceivedError(String failingUrl, int errorCode, String description) {
        OctopusLog.d(TAG, "page error " + errorCode + " " + description + ": " + failingUrl);
        // Once the task has ended (state 1), errors are only logged.
        if (OctopusConstants.currentState == 0) {
            // fail logs what comes before the first colon, so errorCode -2 ends up as stage
            // "fail:page-2".
            fail("page" + errorCode + ":" + description);
        }
    }

    public void onReceivedTitle(WebView view, String title) {
        fragment.updateTitle(title);
    }

    public void stopWatchdog() {
        handler.removeCallbacks(watchdog);
    }

    private void upload(String data) {
        // Only the first postData after the script was injected uploads; early or repeated calls
        // are dropped.
        if (phase != PHASE_SCRIPT) {
            return;
        }
        phase = PHASE_UPLOAD;
        stage("data");
        fragment.setProgressStep(3);
        fragment.addStep(R.string.octopus_pregress_step3);
        JSONObject body = new JSONObject();
        body.put("task_id", taskId);
        body.put("data", data);
        BaseRequest request = new BaseRequest();
        request.url = "/octopus/task/upload";
        request.method = NetUtilsInterface.METHOD_POST;
        request.upType = NetUtilsInterface.CONTENT_TYPE_JSON;
        request.params = new HashMap<>();
        // The JSON body goes under the CONTENT_TYPE_JSON key, as BaseRequest expects for a JSON
        // upType.
        request.params.put(NetUtilsInterface.CONTENT_TYPE_JSON, body.toJSONString());
        fragment.execute(new NetLogThread(new NetCallbackImpl(uploadHandler), request));
    }

    private boolean isDataPage(String url) {
        // A prefix match, so any page under data_url counts. A null URL or an unset channel never
        // matches.
        return channel != null && url != null && url.startsWith(channel.data_url);
    }

    /**
     * @param reason "code:message" as the net helpers give it; the log keeps the code
     */
    private void fail(String reason) {
        OctopusLog.d(TAG, "task failed: " + reason);
        // Only the code before the first colon is kept: "1001:refused" adds ",fail:1001".
        stage("fail:" + reason.split(":")[0]);
        fragment.finishTask(10);
    }

    private void stage(String name) {
        // Appends, so stages read in the order they happened, e.g. "start,task,login".
        DataManager.getInstance().getLogInfo().stage += "," + name;
    }

    /**
     * Registered with the WebView as "bridge"; the channel's script calls it from the page.
     */
    public class JsCallBackBridge {

        /**
         * @param data what the script read from the data page (JSON text)
         */
        @JavascriptInterface
        public void postData(final String data) {
            // Script calls arrive on the WebView's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs on the main looper, so every phase change happens on one thread.
                    upload(data);
                }
            });
        }
    }
}

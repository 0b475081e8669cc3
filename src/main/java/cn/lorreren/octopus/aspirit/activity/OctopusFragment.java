package cn.lorreren.octopus.aspirit.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.lorreren.octopus.aspirit.R;
import cn.lorreren.octopus.aspirit.bean.LogInfoBean;
import cn.lorreren.octopus.aspirit.main.OctopusManager;
import cn.lorreren.octopus.aspirit.main.OctopusTaskCallBack;
import cn.lorreren.octopus.aspirit.net.OctopusIntentService;
import cn.lorreren.octopus.aspirit.utils.DataManager;
import cn.lorreren.octopus.aspirit.utils.OctopusConstants;
import cn.lorreren.octopus.aspirit.utils.OctopusLog;
import cn.lorreren.octopus.aspirit.view.CircleProgerssView;
import cn.lorreren.octopus.aspirit.view.SpiritProgressDialog;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OctopusFragment extends Fragment {
    public ProgressBar webProgressBar;
    /**
     * activity传入的渠道代码
     */
    private String channelCode;
    /**
     * 回调数据
     */
    private String callbackData;
    /**
     * 页面加载完成后的延时（秒）
     */
    private int finishDelay = 0;

    private Handler messageHandler = new Handler(new Handler.Callback() {
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    private WebView webView;

    private CircleProgerssView progressView;

    private ScrollView progressLayout;
    /**
     * 当前页面url
     */
    public String currentUrl;
    private Handler progressHandler = new Handler();
    private int progressValue = 0;
    private int progressInterval = 0;
    private int progressStep = 1;

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // finishTask nulls progressView, so this check is what stops the self-rescheduling
            // loop after the task ends.
            if (OctopusFragment.this.progressView != null) {
                OctopusFragment.this.progressView.setProgress(OctopusFragment.this.progressValue);
                // A step of 10 or more, or -1, ends the task with that step as the result code;
                // the 2 second sleep runs on the main thread, so the final step label stays on
                // screen before finishTask tears the view down.
                if (OctopusFragment.this.progressStep >= 10 || OctopusFragment.this.progressStep == -1) {
                    OctopusFragment.this.addStep(R.string.octopus_pregress_step10);
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    OctopusFragment.this.finishTask(OctopusFragment.this.progressStep);
                    return;
                }
                // Reaching 100 at step 5 is the only path that reports success (state 0) to the
                // callback.
                if (OctopusFragment.this.progressValue >= 100 && OctopusFragment.this.progressStep == 5) {
                    OctopusFragment.this.addStep(R.string.octopus_pregress_step5);
                    OctopusFragment.this.finishTask(0);
                    return;
                } else if (OctopusFragment.this.progressStep < 5) {
                    // Before step 5 the value stops at 97, so the ring never shows 100 until the
                    // last step is reached.
                    if (OctopusFragment.this.progressValue <= 96) {
                        OctopusFragment.this.progressValue++;
                    }
                } else {
                    // At step 5 the interval becomes 3 ms, so the remaining percent fills almost
                    // at once.
                    OctopusFragment.this.progressInterval = 3;
                    OctopusFragment.this.progressValue++;
                }
                // Each step allows the value up to step*20; past that cap the tick slows to 3.5
                // seconds. Example: at step 2 the value runs quickly to 40, then crawls until the
                // step rises.
                if (OctopusFragment.this.progressValue > OctopusFragment.this.progressStep * 20) {
                    OctopusFragment.this.progressHandler.postDelayed(OctopusFragment.this.progressRunnable, 3500);
                } else if (OctopusFragment.this.progressValue <= OctopusFragment.this.progressStep * 20) {
                    OctopusFragment.this.progressHandler.postDelayed(OctopusFragment.this.progressRunnable, OctopusFragment.this.progressInterval);
                }
            }
        }
    };

    /**
     * 等待提示框
     */
    public SpiritProgressDialog progressDialog;
    IntentFilter intentFilter;
    private LayoutInflater inflater;
    private FragmentInterface listener;
    private LinearLayout stepLayout;
    private ArrayList<View> stepViews;
    private OctopusPresenter presenter;
    private ExecutorService executor;

    /**
     * 按键监听
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            // Only the first press of BACK counts; repeats from holding the key are
            // ignored. The event is consumed even when no listener is attached, so the dialog is
            // not closed by back.
            if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getRepeatCount() != 0) {
                return false;
            }
            if (OctopusFragment.this.listener == null) {
                return true;
            }
            OctopusFragment.this.listener.onBackKeyPressed();
            return true;
        }
    };

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            boolean netWorkState = false;
            // 得到网络连接信息
            ConnectivityManager manager = (ConnectivityManager) getActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 去进行判断网络是否连接
            if (manager != null) {
                NetworkInfo wifiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

                if (wifiNetworkInfo != null) {
                    netWorkState = wifiNetworkInfo.isAvailable();
                }
                if (!netWorkState) {
                    final NetworkInfo mobNetInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                    if (mobNetInfo != null) {
                        netWorkState = mobNetInfo.isAvailable();
                    }
                }


                if (!netWorkState && OctopusConstants.currentState != 1) {
                    // With neither Wi-Fi nor mobile available a running task ends with code 10, the
                    // same code the progress loop uses for failure; an ended task is left as it is.
                    finishTask(10);
                }
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement FragmentInterface to get title, back and finish events;
        // any other host leaves listener null and those events are dropped.
        if (context != null) {
            try {
                listener = (FragmentInterface) context;
            } catch (Exception e) {
                listener = null;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.inflater = layoutInflater;
        return layoutInflater.inflate(R.layout.fragment_blank, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.presenter = new OctopusPresenter(this);
        initViews(view);
        intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getActivity().registerReceiver(networkReceiver, intentFilter);
    }

    private void initViews(View view) {
        progressDialog = new SpiritProgressDialog(getActivity());
        progressDialog.setKeyListener(keyListener);
        webView = new WebView(getActivity());
        webView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        LinearLayout layout = view.findViewById(R.id.webview_layout);
        webProgressBar = view.findViewById(R.id.web_pro);
        layout.addView(webView);
        progressLayout = view.findViewById(R.id.progress_layout);
        progressView = view.findViewById(R.id.progress_view);
        progressView.setProgress(0);
        stepLayout = view.findViewById(R.id.progress_step_layout);
        stepLayout.setVisibility(View.GONE);
        stepViews = new ArrayList<>();
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSavePassword(false);
        // Cookies are cleared at start and again in finishTask so no session carries over between
        // tasks.
        CookieManager.getInstance().removeAllCookie();
        // Every page comes from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookie control exists only from API 21.
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
        webView.setWebViewClient(new PageWebViewClient());
        webView.setWebChromeClient(new WebViewChromeClient());
        executor = Executors.newSingleThreadExecutor();
        //重置任务状态
        OctopusConstants.currentState = 0;
        Bundle bundle = getArguments();
        // Only an empty string closes the activity; missing arguments fall through and the channel
        // starts with a null channelCode.
        if (bundle != null && bundle.getString("octopus_intent_data") != null) {
            channelCode = bundle.getString("octopus_intent_data");
            if (channelCode == null || "".equals(channelCode)) {
                showToast(getActivity(), getString(R.string.octopus_data_error));
                getActivity().finish();
                return;
            }
        }
        presenter.startChannel(channelCode);
        presenter.collectDeviceInfo(getContext());
    }

    public void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public void cancelPresenter() {
        if (presenter != null) {
            presenter.loadLoginPage();
        }
    }

    public void setWebViewVisibility(int visibility) {
        if (webView != null) {
            webView.setVisibility(visibility);
        }
    }

    public void updateTitle(String title) {
        if (listener != null) {
            // The page title goes through a format resource before reaching the host.
            listener.onTitleChanged(String.format(getResources().getString(R.string.octopus_webview_titel), title));
        }
    }

    public void addJsBridge(OctopusPresenter.JsCallBackBridge callBackBridge) {
        if (callBackBridge != null) {
            // Pages loaded later can call the bridge object from script under the name "bridge".
            webView.addJavascriptInterface(callBackBridge, "bridge");
        }
    }

    public View getWebView() {
        return webView;
    }

    public void blockNetworkImages() {
        if (webView != null) {
            webView.getSettings().setBlockNetworkImage(true);
        }
    }

    public String getUserAgent() {
        if (webView == null) {
            return "";
        }
        return webView.getSettings().getUserAgentString();
    }

    public void setUserAgent(String userAgent) {
        if (webView != null) {
            webView.getSettings().setUserAgentString(userAgent);
        }
    }

    public void loadUrl(String url) {
        if (webView != null && url != null && !"".equals(url)) {
            webView.loadUrl(url);
        }
    }

    public void setProgressLayoutVisibility(int visibility) {
        if (progressLayout != null) {
            progressLayout.setVisibility(visibility);
        }
    }

    public int getProgressLayoutVisibility() {
        // -1 means the layout was not created yet; it is not a View visibility constant.
        return progressLayout != null ? progressLayout.getVisibility() : -1;
    }

    public void execute(Thread runnable) {
        // After finishTask shuts the executor down, new work is silently dropped instead of
        // throwing RejectedExecutionException.
        if (!executor.isShutdown()) {
            executor.execute(runnable);
        }
    }

    public void updateProgress(int progress) {
        if (progressView != null) {
            progressView.setProgress(progress);
        }
    }

    public void startProgress() {
        updateProgress(0);
        progressStep = 0;
        progressHandler.post(progressRunnable);
    }

    public void setProgressStep(int step) {
        // Steps only move forward; a lower step is ignored, so a late callback cannot roll the
        // progress back, except the failure step -1, which the progress loop ends the task with.
        // startProgress is the only place that resets it to 0.
        if (step >= progressStep || step == -1) {
            progressStep = step;
        }
    }

    /**
     * Earlier steps turn grey with a completed mark and the new step is added after them; the
     * layout appears on the first added step.
     */
    public void addStep(int textId) {
        int i = 0;
        while (i < stepViews.size()) {
            TextView textView = (TextView) stepViews.get(i);
            textView.setTextColor(getResources().getColor(R.color.octopus_font_gray));
            Drawable drawable = getResources().getDrawable(R.mipmap.img_completed_grey);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            i++;
        }
        TextView view = (TextView) inflater.inflate(R.layout.item_txt, null);
        view.setText(textId);
        stepViews.add(view);
        stepLayout.addView(view);
        if (stepLayout.getVisibility() == View.GONE) {
            stepLayout.setVisibility(View.VISIBLE);
        }
    }

    public void setFinishDelay(int time) {
        finishDelay = time;
    }

    public void onCancel() {
        LogInfoBean logInfo = DataManager.getInstance().getLogInfo();
        logInfo.stage += ",cancel";
        // 50 is the result code for a user cancel; the log stage is tagged before the task ends.
        finishTask(50);
    }

    /**
     * shutdownNow interrupts running work; the state is also set to 1 here so a caller of this
     * alone still sees the task as ended.
     */
    private void shutdownExecutor() {
        executor.shutdownNow();
        OctopusConstants.currentState = 1;
    }

    public void setCallbackData(String callbackData) {
        this.callbackData = callbackData;
    }

    /**
     * Runs once per task in this order: clear cookies, stop background work, stop the watchdog,
     * close the dialog, mark the state finished, destroy the WebView, then notify the host
     * callback and the activity. Any nonzero state also adds the final step label. The view is
     * destroyed here, so no WebView call may follow.
     */
    public void finishTask(int state) {
        // Clearing this first makes the progress runnable stop at its next tick.
        progressView = null;
        if (state != 0) {
            addStep(R.string.octopus_pregress_step10);
        }
        CookieManager.getInstance().removeAllCookie();
        shutdownExecutor();
        presenter.stopWatchdog();
        progressDialog.dismissDialog();
        OctopusConstants.currentState = 1;
        webView.destroy();
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), OctopusIntentService.class);
            getActivity().startService(intent);
        }
        OctopusTaskCallBack callBack = OctopusManager.getInstance().getTaskCallBack();
        if (callBack != null) {
            callBack.onCallBack(state, callbackData);
        }
        if (listener != null) {
            listener.onFinished();
        }
        OctopusLog.d("Over---->");
    }

    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; the receiver stays active after finishTask
        // until the fragment is destroyed.
        getActivity().unregisterReceiver(networkReceiver);
        // A task that the user leaves before it ends stops here with the fragment: the progress
        // loop, the pending page callback, the background work, the watchdog and the WebView.
        if (OctopusConstants.currentState != 1) {
            progressView = null;
            progressHandler.removeCallbacks(progressRunnable);
            messageHandler.removeCallbacksAndMessages(null);
            shutdownExecutor();
            presenter.stopWatchdog();
            webView.destroy();
        }
    }

    public void onDetach() {
        super.onDetach();
    }

    /**
     * Left empty, so no fragment state is saved.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public interface FragmentInterface {
        void onFinished();

        void onTitleChanged(String str);

        void onBackKeyPressed();
    }

    private class PageWebViewClient extends WebViewClient {
        private PageWebViewClient() {
        }

        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            presenter.onPageStart(url);
            OctopusLog.d("onPageStarted:" + url);
        }

        public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
            OctopusLog.d("onReceivedError:" + webView.getUrl());
        }

        public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
            presenter.onReceivedError(failingUrl, errorCode, description);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            OctopusLog.d("shouldOverrideUrlLoading:" + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        public void onPageFinished(WebView view, String url) {
            OctopusLog.d("onPageFinished:" + System.currentTimeMillis() + "==" + url);
            currentUrl = url;
            // The presenter is told after finishDelay seconds, so scripts on the page can settle;
            // it reads currentUrl when the delay ends, so a later page load replaces the earlier
            // URL.
            messageHandler.postDelayed(new Runnable() {
                public void run() {
                    OctopusFragment.this.presenter.onPageFinished(OctopusFragment.this.currentUrl);
                }
            }, finishDelay * 1000);
        }
    }

    private class WebViewChromeClient extends WebChromeClient {
        private WebViewChromeClient() {
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            presenter.onReceivedTitle(view, title);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // The bar is hidden at 100 and shown again when the next load reports progress.
            if (newProgress == 100) {
                webProgressBar.setVisibility(View.GONE);
                return;
            }
            if (webProgressBar.getVisibility() == View.GONE) {
                webProgressBar.setVisibility(View.VISIBLE);
            }
            webProgressBar.setProgress(newProgress);
        }
    }
}

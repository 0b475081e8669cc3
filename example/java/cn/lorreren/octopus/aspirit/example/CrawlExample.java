package cn.lorreren.octopus.aspirit.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.lorreren.octopus.aspirit.R;
import cn.lorreren.octopus.aspirit.activity.OctopusFragment;
import cn.lorreren.octopus.aspirit.activity.OctopusPresenter;
import cn.lorreren.octopus.aspirit.net.OctopusIntentService;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.backend.OctopusBackend;

/**
 * Runs the README example: starts the crawler backend, launches CrawlActivity for the channel
 * of octopus.channel (default shebao_beijing), and plays the parts that no machine here has: the
 * browser engine (page loads), the user (the login) and the channel's script (it hands the bridge
 * the account page of stubs/data/octopus-account.html). Prints each step and the task's end.
 */
@RunWith(RobolectricTestRunner.class)
public class CrawlExample {

    @Test
    public void run() throws Exception {
        // The channel comes from a system property; its entry in octopus.json gives the data
        // page's address.
        String code = System.getProperty("octopus.channel", "shebao_beijing");
        File data = new File(System.getProperty("tiantian.backend.data", "stubs/data"));
        JSONObject channel = null;
        // Keeps the last entry whose channel_code matches. With none, channel stays null and only
        // the task's end is awaited.
        for (Object c : JSON.parseObject(read(new File(data, "octopus.json"))).getJSONArray("channels")) {
            channel = code.equals(((JSONObject) c).getString("channel_code")) ? (JSONObject) c : channel;
        }
        // Started before the activity is built, because the activity's intent carries the
        // backend's base URL.
        OctopusBackend backend = OctopusBackend.startFromSettings();
        try {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrawlActivity.class)
                    .putExtra(CrawlActivity.EXTRA_BASE_URL, backend.baseUrl()).putExtra(CrawlActivity.EXTRA_CHANNEL, code);
            // setup() runs create, start and resume, so the fragment added in onCreate is in place
            // for the next line.
            CrawlActivity host = Robolectric.buildActivity(CrawlActivity.class, intent).setup().get();
            OctopusFragment fragment = (OctopusFragment) host.getSupportFragmentManager().getFragments().get(0);
            // The X5 view wraps the system WebView, and only that inner view has a Robolectric
            // shadow.
            WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) fragment.getWebView()).getView();
            // The login page loads only after the task reply arrives, so this waits for the first
            // loadUrl.
            if (channel != null && waitFor(() -> shadowOf(page).getLastLoadedUrl() != null)) {
                System.out.println("== login page: " + shadowOf(page).getLastLoadedUrl());
                String account = channel.getString("data_url");
                WebViewClient browser = shadowOf(page).getWebViewClient();
                // Stands in for the user's login: a page starting under data_url moves the
                // presenter on, and its finish injects the script.
                browser.onPageStarted(page, account, null);
                browser.onPageFinished(page, account);
                System.out.println("== the user logged in: " + account);
                // The script is loaded as a "javascript:" URL.
                waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:"));
                System.out.println("== script: " + shadowOf(page).getLastLoadedUrl());
                // What the channel's script would post: the page's address and its HTML.
                JSONObject read = new JSONObject();
                read.put("url", account);
                read.put("html", read(new File(data, "octopus-account.html")));
                ((OctopusPresenter.JsCallBackBridge) shadowOf(page).getJavascriptInterface("bridge")).postData(read.toJSONString());
            }
            // Success ends through the progress loop after setProgressStep(5), so the looper clock
            // must run until the callback sets state.
            waitFor(() -> host.state != null);
            System.out.println("== steps: " + steps(host.findViewById(R.id.progress_step_layout)));
            System.out.println("== callback: state " + host.state + ", data " + host.data + (host.isFinishing() ? "; host finished" : ""));
            if (host.data != null) {
                System.out.println("== backend holds for " + host.data + ": " + backend.uploadedData(host.data));
                // the system starts the log service that finishTask asked for
                Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
                // Hands the intent to the IntentService (flags 0, start id 1); its worker sends
                // the log.
                Robolectric.buildService(OctopusIntentService.class, service).create().startCommand(0, 1);
                waitFor(() -> backend.log(host.data) != null);
                System.out.println("== log: " + backend.log(host.data));
            }
        } finally {
            // Runs on failure too, so the backend never outlives the test.
            backend.stop();
        }
    }

    /** Runs the main looper and its clock until the condition holds, for up to 10 s. */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each round moves the looper clock 500 ms and sleeps 100 ms for network threads that run
        // in real time: 100 rounds is 10 s real and 50 s of looper time.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
        // Checked once more, so a condition met in the last round still counts.
        return condition.getAsBoolean();
    }

    /**
     * Every child of the step layout must be a TextView.
     */
    private static List<String> steps(ViewGroup layout) {
        List<String> steps = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            steps.add(((TextView) layout.getChildAt(i)).getText().toString());
        }
        return steps;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}

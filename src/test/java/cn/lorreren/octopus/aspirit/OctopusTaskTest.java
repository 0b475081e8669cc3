package cn.lorreren.octopus.aspirit;

import static com.ralderix.tiantian.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.lorreren.octopus.aspirit.activity.OctopusFragment;
import cn.lorreren.octopus.aspirit.activity.OctopusPresenter;
import cn.lorreren.octopus.aspirit.main.OctopusManager;
import cn.lorreren.octopus.aspirit.net.OctopusIntentService;
import cn.lorreren.octopus.aspirit.utils.DataManager;

import com.tencent.smtt.sdk.QbSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import stub.backend.OctopusBackend;

/**
 * A crawl task of the crawler module on its backend. The test plays the browser engine (page
 * loads) and the channel's script (it calls the bridge as the page would).
 */
@RunWith(RobolectricTestRunner.class)
public class OctopusTaskTest {
    private static final String ACCOUNT_PAGE = "https://shebao.beijing.example.com/account";
    private OctopusBackend backend;
    private Integer state;
    private String data;
    private ActivityController<FragmentActivity> host;

    @Before
    public void setUp() throws Exception {
        HashMap<String, Object> x5 = new HashMap<>();
        x5.put(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false");
        // Engine settings are applied before the crawler module is initialised below.
        QbSdk.initTbsSettings(x5);
        backend = OctopusBackend.startFromSettings();
        OctopusManager.getInstance().init(app(), "tiantian", "7f3a9c2e51d84b06");
        // Points the module's requests at the stub backend started above.
        OctopusManager.getInstance().setBaseUrl(backend.baseUrl());
        // Records only the latest end state. Tests set state back to null so that a new call can
        // be seen.
        OctopusManager.getInstance().setTaskCallBack((s, d) -> { state = s; data = d; });
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Shows the fragment for a channel in a host; returns its page view. */
    private WebView start(String channel) {
        OctopusFragment fragment = new OctopusFragment();
        Bundle args = new Bundle();
        args.putString("octopus_intent_data", channel);
        fragment.setArguments(args);
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow attaches the fragment at once, so its page exists when the next line reads it.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The platform WebView inside the engine's view is returned, because its shadow is what
        // reports loads, the client and the bridges.
        return (WebView) ((com.tencent.smtt.sdk.WebView) fragment.getWebView()).getView();
    }

    @Test
    public void crawlUploadsWhatThePageScriptReadsAndEndsWithZero() {
        WebView page = start("shebao_beijing");
        // Waits until the fragment has loaded the channel's login page.
        waitFor(() -> "https://shebao.beijing.example.com/login".equals(shadowOf(page).getLastLoadedUrl()));
        // the user logs in and the site opens the account page
        WebViewClient client = shadowOf(page).getWebViewClient();
        // No page really loads here. The test calls the client as the engine would on a
        // navigation.
        client.onPageStarted(page, ACCOUNT_PAGE, null);
        client.onPageFinished(page, ACCOUNT_PAGE);
        // Gives the module's timed step one second of looper time to inject the read script, which
        // the assertion sees as a javascript: URL calling bridge.postData.
        advance(1000);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("javascript:bridge.postData("));
        // What the page's script would hand to the bridge: the page URL and the HTML it read.
        String read = "{\"url\":\"" + ACCOUNT_PAGE + "\",\"html\":\"<td>23416.80</td>\"}";
        ((OctopusPresenter.JsCallBackBridge) shadowOf(page).getJavascriptInterface("bridge")).postData(read);
        // Each round moves the clock 500 ms, so timed steps run while the upload reply comes back.
        waitFor(() -> { advance(500); return state != null; });
        assertEquals(0, (int) state);
        // The callback's data is the key under which the backend stored the upload.
        assertEquals(read, backend.uploadedData(data));
        // the log service that finishTask starts sends the task's stages
        Robolectric.buildService(OctopusIntentService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        waitFor(() -> backend.log(data) != null);
        assertTrue(backend.log(data).contains("\"stage\":\"start,task,login,page,data,upload\""));

        // the phone then loses its network: the ended task stays ended with 0
        state = null;
        ConnectivityManager network = (ConnectivityManager) host.get().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // Both network types are cleared and the change is broadcast, so receivers find no network
        // at all.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        app().sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        idle();
        assertNull(state);
    }

    @Test
    public void leavingDuringTheCrawlStopsTheTask() {
        WebView page = start("shebao_beijing");
        waitFor(() -> "https://shebao.beijing.example.com/login".equals(shadowOf(page).getLastLoadedUrl()));
        shadowOf(page).getWebViewClient().onPageStarted(page, ACCOUNT_PAGE, null);
        // The host goes through pause, stop and destroy, as when the user leaves.
        host.pause().stop().destroy();
        // past the channel's 60 s watchdog, with the progress loop's ticks
        advance(70000);
        // A null state means no callback came at all, not even the watchdog's.
        assertNull(state);
    }

    @Test
    public void aChannelOrPartnerKeyThatTheBackendRefusesEndsWithTen() {
        // A channel that the backend does not know.
        start("shebao_nowhere");
        waitFor(() -> state != null);
        assertEquals(10, (int) state);
        // The logged stages end right after start, followed by the backend's refusal code.
        assertEquals("start,fail:1001", DataManager.getInstance().getLogInfo().stage);

        state = null;
        // The partner key differs from the one in setUp only in its last character.
        OctopusManager.getInstance().init(app(), "tiantian", "7f3a9c2e51d84b07");
        start("shebao_beijing");
        waitFor(() -> state != null);
        assertEquals(10, (int) state);
        assertEquals("start,fail:1002", DataManager.getInstance().getLogInfo().stage);
    }
}

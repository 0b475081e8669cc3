package cn.lorreren.octopus.aspirit.example;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.lorreren.octopus.aspirit.activity.OctopusFragment;
import cn.lorreren.octopus.aspirit.main.OctopusManager;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

/**
 * The crawler module's caller (README example): sets OctopusManager up and shows OctopusFragment
 * for one channel; the task's end comes back through the callback.
 */
public class CrawlActivity extends AppCompatActivity implements OctopusFragment.FragmentInterface {

    /**
     * Intent extras this activity needs: the backend's address and the code of the channel to
     * crawl.
     */
    public static final String EXTRA_BASE_URL = "base_url";
    public static final String EXTRA_CHANNEL = "channel";

    private OctopusFragment fragment;
    /** The task's end, from the callback: 0 and the task's id on success. */
    public Integer state;
    public String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No X5 core here: X5 runs on the system WebView, and must not call Tencent's servers.
        HashMap<String, Object> x5 = new HashMap<>();
        x5.put(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false");
        // Set here, before the fragment below creates its WebView.
        QbSdk.initTbsSettings(x5);

        OctopusManager manager = OctopusManager.getInstance();
        // The manager must be set up before the fragment is added, as the module's requests read
        // its base URL and partner fields.
        manager.init(this, "tiantian", "7f3a9c2e51d84b06");
        manager.setBaseUrl(getIntent().getStringExtra(EXTRA_BASE_URL));
        // state stays null until the task ends, which is what CrawlExample waits on.
        manager.setTaskCallBack((state, data) -> {
            this.state = state;
            this.data = data;
        });

        fragment = new OctopusFragment();
        Bundle args = new Bundle();
        args.putString("octopus_intent_data", getIntent().getStringExtra(EXTRA_CHANNEL));
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override
    public void onFinished() {
        finish();
    }

    @Override
    public void onTitleChanged(String title) {
        setTitle(title);
    }

    @Override
    public void onBackKeyPressed() {
        // Back goes to the fragment to cancel the task; the activity closes only in onFinished.
        fragment.onCancel();
    }
}

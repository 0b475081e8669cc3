/*
 * Shows a web page given by the "h5_url" intent extra in the base web view. It also exposes a
 * JavaScript bridge object whose methods let the page close this screen or start the service
 * password step.
 */
package com.ralderix.tiantian.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.ralderix.tiantian.ui.activity.certificate.MobileInfo.MobileAutoServicePasswordActivity;
import com.ralderix.tiantian.ui.base.BaseWebViewActivity;

/**
 * Function: H5网页展示界面
 */
public class H5WebViewActivity extends BaseWebViewActivity {

    private String url;

    @Override
    public void initViews() {
        super.initViews();
        titleBar.setBottomLineVisible(true);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("h5_url"))) {
            this.url = getIntent().getStringExtra("h5_url");
        }
        // Page scripts can call only the @JavascriptInterface methods of this object.
        getWebView().addJavascriptInterface(new JSNotify(), "tiantian");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The URL is loaded in onResume, so the page reloads each time the screen comes back to
        // the foreground; without the extra nothing is loaded.
        if (!TextUtils.isEmpty(url)) {
            getWebView().loadUrl(url);
        }
    }

    public class JSNotify {

        @JavascriptInterface
        public void finishPage() {
            H5WebViewActivity.this.finish();
        }

        /** The mobile operator auth page starts the service password step with tiantian.openMobileAuth(). */
        @JavascriptInterface
        public void openMobileAuth() {
            startActivity(new Intent(H5WebViewActivity.this, MobileAutoServicePasswordActivity.class));
        }
    }
}

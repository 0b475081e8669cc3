package com.ralderix.tiantian.ui.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ralderix.tiantian.R;
import com.ralderix.tiantian.util.SharedPreferencesUtil;
import com.ralderix.tiantian.util.StringUtils;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens that show a page in an embedded WebView, with an error overlay and a title
 * stack that follows back navigation.
 */
public abstract class BaseWebViewActivity extends BaseActivity {

	private WebView webView;
	private WebSettings webSettings;
	/**
	 * 已加载网页的标题，返回时用于恢复标题
	 */
	protected List<String> titleStack = new ArrayList<>();
	/**
	 * Cleared in onDestroy. Page callbacks that still arrive after that leave the state and views
	 * alone.
	 */
	private boolean alive = true;
	private AutoRelativeLayout errorLayout;
	/**
	 * Set by load errors and cleared when a new page starts. showPageOrError shows either the error
	 * overlay or the page according to it.
	 */
	private boolean hasError = false;
	private String errorText="找不到网页";

	@Override
	protected void initBeforeContent() {
		// Window features must be requested before the content view is set, which is why this
		// early hook is used.
		supportRequestWindowFeature(Window.FEATURE_PROGRESS);
	}

	@Override
	public void initViews() {
		webView = viewHelper.getView(R.id.baseWebview);
		errorLayout = viewHelper.getView(R.id.load_reeor);
		webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(false);
		webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
		webSettings.setJavaScriptEnabled(true);// 支持js
		webSettings.setDomStorageEnabled(true);// 可本地存储
		//开启Content Provider
		webSettings.setAllowContentAccess(true);
		// 允许js自动打开窗口
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		//保存表单数据
		webSettings.setSaveFormData(true);
		webSettings.setAllowFileAccess(true);// 设置可以访问文件
		//设置 App 缓存
		webSettings.setAppCacheEnabled(true);
		//开启数据库存储
		webSettings.setDatabaseEnabled(true);
		// 自动加载图片
		webSettings.setLoadsImagesAutomatically(true);
		webView.requestFocusFromTouch();
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setWebChromeClient(chromeClient);
		errorLayout.setOnClickListener(this);

		webSettings.setDefaultTextEncodingName("UTF-8");   //设置默认编码
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 5.0以上开启混合模式加载
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		webView.setDownloadListener(new H5DownloadListener());
		//用这个设置后页面中的跳转不会用浏览器打开
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				//在点击请求的是链接是才会调用，重写此方法返回true表明
				// 点击网页内的链接由自己处理,不调用系统浏览器
				return true;
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request){
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					view.loadUrl(request.getUrl().toString());
				}else{
					view.loadUrl(request.toString());
				}
				return true;
			}

			//开始加载
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (alive) {
					hasError = false;
				}
			}

			//结束加载
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (alive) {
					// hasError was cleared when the page started, so an error during the load shows
					// the error view.
					showPageOrError();
				}
			}

			//加载网页遇到错误
			@Override
			public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
				super.onReceivedError(view, request, error);
				if (alive) {
					hasError = true;
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
				if (alive) {
					hideLoading();
					hasError = true;
					// Replaces the failed page with errorText, rendered as HTML.
					view.loadData(errorText, "text/html; charset=UTF-8", null);
				}
			}

			//SSL证书错误时取消加载
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				handler.cancel();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.load_reeor:
				//点击刷新
				hasError=false;
				showPageOrError();
				webView.reload();
				break;
		}
	}

	//标题栏
	WebChromeClient chromeClient = new WebChromeClient() {
		@Override
		public void onRequestFocus(WebView webView) {
			super.onRequestFocus(webView);
			webView.requestFocus();
		}

		@Override
		public void onReceivedTitle(WebView webView, String title) {
			super.onReceivedTitle(webView, title);
			// Skips empty titles and titles containing "blank" or "text/html", so only real page
			// titles reach the bar and the stack.
			if (!StringUtils.isBlank(title) && !title.contains("blank") && !title.contains("text/html")) {
				titleBar.setTitleName(title);
				titleStack.add(title);
			}
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message,
								 JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// Activities and WebViews measure progress with different scales.
			// The progress meter will automatically disappear when we reach 100%
			setProgress(newProgress * 100);
		}
	};
	private void showPageOrError() {
		if (hasError) {
			webView.setVisibility(View.INVISIBLE);
			errorLayout.setVisibility(View.VISIBLE);
		} else {
			webView.setVisibility(View.VISIBLE);
			errorLayout.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		alive = false;
	}

	@Override
	protected void onResume() {
		// Only for a logged-in user: calls refreshPage() in the loaded page. This runs before
		// super.onResume.
		if (SharedPreferencesUtil.getInstance(this).isLogin()) {
			webView.loadUrl("javascript:refreshPage()");
		}
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// The WebView goes back whatever the stack holds. Returning true consumes the key so
			// the activity stays open.
			webView.goBack();
			// Always keeps at least one title. With [A, B, C], back leaves [A, B] and shows B;
			// with a single entry the title stays as it is.
			if (titleStack.size() > 1) {
				titleStack.remove(titleStack.size() - 1);
				titleBar.setTitleName(titleStack.get(titleStack.size() - 1));
				return true;
			}
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up
		// to the default
		// system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Gives subclasses access to the settings; getWebView below does the same for the WebView.
	 */
	public WebSettings getWebSettings() {
		return webSettings;
	}

	public WebView getWebView() {
		return webView;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_basewebview;
	}

    /**
     * webview下载监听回调实体类
     */
    private class H5DownloadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // Downloads are handed to whichever app handles ACTION_VIEW for the URL; a null URL is
            // ignored.
            if (url != null) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // A URL that no installed app handles is left alone.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }

}

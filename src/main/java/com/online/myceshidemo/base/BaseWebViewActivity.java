/*
 * Generic H5 page, routed at /common/webview, that loads the URL from its injected ShareParams.
 * bindData injects the params, configures the WebView's settings and installs chrome and client
 * callbacks that switch between the loading, content and network-error panels. initData sets the
 * toolbar title and starts the first load. Back presses walk the WebView history before closing,
 * and refresh reloads the page or loads it again.
 */
package com.online.myceshidemo.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.online.library.util.Logger;
import com.online.library.util.NetworkUtil;
import com.online.myceshidemo.R;
import com.online.myceshidemo.databinding.WebViewActivityBinding;
import com.online.myceshidemo.network.ArouterNavigator;

/**
 * 通用 H5 加载页面
 */
@Route(path = "/common/webview")
public class BaseWebViewActivity extends BaseActivity {

    /**
     * Cast from the ViewDataBinding given to bindData; the WebView and the loading and error
     * panels are all reached through it.
     */
    private WebViewActivityBinding binding;

    @Autowired(name = "shareParams")
    ShareParams shareParams;

    /**
     * Set by the first onPageStarted and never cleared, after which reloadOrLoad reloads the
     * current page instead of loading the URL again.
     */
    private boolean pageStarted;


    /**
     * Holder for the page parameters parsed from the Intent extra. Only url and title have
     * accessors, and the title is filled from the page when it was not supplied.
     */
    public static class ShareParams {

        private int shareModule;
        private boolean enabled = false;
        private String url;
        private String title;
        private String thumb;

        public ShareParams() {
        }

        public ShareParams(String url) {
            this.url = url;
        }

        public ShareParams(String url, String title) {
            this.url = url;
            this.title = title;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "ShareParams{" +
                    "shareModule=" + shareModule +
                    ", url='" + url + '\'' +
                    ", title='" + title + '\'' +
                    ", thumb='" + thumb + '\'' +
                    '}';
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void bindData(ViewDataBinding dataBinding) {
        // Fills shareParams from the Intent, and initData and the page callbacks read it
        // afterwards.
        ArouterNavigator.inject(this);
        this.binding = (WebViewActivityBinding) dataBinding;
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        WebSettings settings = binding.webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(false);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);//设置内置的缩放控件。若为false，则该WebView不可缩放
        settings.setUseWideViewPort(false);

        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件

        // JavaScript is needed by the H5 pages; the matching lint warning is suppressed on this
        // method.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);//默认的缓存使用模式
        binding.webView.setFocusable(true);
        binding.webView.requestFocus();
        // handleLongClick always returns true, so every long press is consumed and the WebView's
        // own long-press handling never runs.
        binding.webView.setOnLongClickListener(v -> handleLongClick(v));
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Reaching 100% progress hides the spinner even if onPageFinished has not fired
                // yet; both callbacks lead to the same showContentOrError(true).
                if (newProgress == 100) {
                    showContentOrError(true);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel 链接不在 WebView 内加载
                if (!url.contains("tel:")) {
                    // Returning true for every URL means the WebView never navigates by itself:
                    // other links are loaded by hand and logged, and tel links are dropped.
                    view.loadUrl(url);
                    Logger.d("url:" + url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The page's own title is used only when none was supplied, and it is stored back
                // into shareParams so a later page keeps it.
                if (shareParams != null && TextUtils.isEmpty(shareParams.getTitle())) {
                    shareParams.setTitle(view.getTitle());
                    binding.toolbarLayout.setTitle(shareParams.getTitle());
                }
                showContentOrError(true);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                pageStarted = true;
                showLoading();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only this error callback passes false, so it alone can bring up the
                // network-error panel.
                showContentOrError(false);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }
        });
    }

    @Override
    public void initData() {
        // Shows the supplied title at once, or a loading placeholder until onPageFinished reads
        // the page title.
        binding.toolbarLayout.setTitle(shareParams == null || TextUtils.isEmpty(shareParams.getTitle()) ? "加载中..." : shareParams.getTitle());
        Logger.d(String.valueOf(shareParams));
        reloadOrLoad();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    private void showLoading() {
        binding.loading.setVisibility(View.VISIBLE);
    }

    /**
     * On success the WebView is shown. On failure the error panel replaces it only when no network
     * is available, so for example a failed load while online leaves the WebView showing its own
     * error page.
     */
    private void showContentOrError(boolean loaded) {
        binding.loading.setVisibility(View.GONE);
        //判断网络
        if (loaded) {
            binding.networkError.setVisibility(View.GONE);
            binding.webView.setVisibility(View.VISIBLE);
        } else {   //连接超时或者网络
            if (!NetworkUtil.isNetworkAvailable()) {
                binding.webView.setVisibility(View.GONE);
                binding.networkError.setVisibility(View.VISIBLE);
            } else {
                binding.networkError.setVisibility(View.GONE);
                binding.webView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void reloadOrLoad() {
        if (pageStarted) {
            binding.webView.reload();
            Logger.d("WebReload...");
        } else {
            // With null shareParams nothing is loaded, although the log line still runs.
            if (shareParams != null)
                binding.webView.loadUrl(shareParams.getUrl());
            Logger.d("WebLoad...");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕捉返回事件
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack();
            } else
                finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is taken out of rootLayout before the base class tears the activity down.
        binding.rootLayout.removeView(binding.webView);
        super.onDestroy();
    }

    /**
     * Takes a View so it can act as a click handler; it hides the error panel and then reloads, or
     * loads the URL if no page has started yet.
     */
    public void refresh(View view) {
        binding.networkError.setVisibility(View.GONE);
        reloadOrLoad();
    }

    private static boolean handleLongClick(View v) {
        return true;
    }

}

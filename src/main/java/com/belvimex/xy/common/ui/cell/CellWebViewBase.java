/*
 * Shows one web page in a Cordova-backed WebView, with a title bar, a progress bar and an empty
 * view that can retry the load. onCreate inflates the layout. init then reads the url and title
 * extras, builds the Cordova engine around the layout's SystemWebView, installs the clients and
 * calls loadPage. Every navigation goes back through loadPage, which rewrites the address and
 * sends the request headers. The error and progress callbacks share pageError to choose between
 * the page and the empty view. Back goes to the page history first, then asks an ExitChecker
 * whether to finish.
 */
package com.belvimex.xy.common.ui.cell;

import com.belvimex.plugin.engine.request.ServerAddress;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.plugin.ui.title.TitleBar;
import com.belvimex.xy.common.R;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.ui.refresh.EmptyViewHelper;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;

import java.util.Map;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaInterfaceImpl;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebChromeClient;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class CellWebViewBase extends CordovaActivity {
    public String title;
    public String url;
    SystemWebView webView;
    CordovaWebView cordovaWebView;
    private ProgressBar progressBar;
    /**
     * Set by onReceivedError and cleared only at the start of init; read when progress reaches
     * 100.
     */
    private boolean pageError = false;
    /**
     * Set in onDestroy so that loadPage ignores any load asked for afterwards.
     */
    boolean destroyed = false;
    private SystemWebViewEngine webViewEngine;

    /**
     * The default checker always allows exit; setExitChecker can swap in one that refuses, which
     * leaves the activity open when there is no history.
     */
    private ExitChecker exitChecker = new ExitChecker();

    /**
     * Shared by the hardware back key and the title bar back button; with no history and a
     * refusing checker, nothing happens.
     */
    public final void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (exitChecker.canExit()) {
                finish();
            }
        }
    }

    public final void setExitChecker(ExitChecker exitChecker) {
        this.exitChecker = exitChecker;
    }

    /**
     * A non-static inner class, so each instance needs an enclosing CellWebViewBase; subclasses
     * override canExit.
     */
    public class ExitChecker {

        public boolean canExit() {
            return true;
        }
    }

    /**
     * Subclasses may return another layout, but init casts views found by the ids news_webview (as
     * a SystemWebView) and progressBar, so the layout must have both.
     */
    public int getLayoutId() {
        return R.layout.activity_cell_news_detail;
    }

    public final SystemWebView getWebView() {
        return webView;
    }

    protected void loadPage() {
        if (!destroyed) {
            final Map<String, String> headerMap = RequestHeaders.getHeaderMap();
            webView.loadUrl(ServerAddress.rewrite(url), headerMap);
        }
    }

    @Override
    protected void init() {
        // init also runs from the retry listener, so it clears pageError and reads url from the
        // Intent again: a retry reloads the Intent's address, not the last link followed.
        pageError = false;
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        if (!StringUtils2.isNotEmpty(title)) {
            title = "详情";
        }

        webView = (SystemWebView) findViewById(R.id.news_webview);
        // The parsed Cordova configuration supplies the plugin entries and preferences passed to
        // cordovaWebView.init below.
        ConfigXmlParser parser = new ConfigXmlParser();
        parser.parse(this);
        webViewEngine = new SystemWebViewEngine(webView);
        cordovaWebView = new CordovaWebViewImpl(webViewEngine);
        cordovaWebView.init(new ActivityHost(this), parser.getPluginEntries(), parser.getPreferences());
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setMax(100);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("GBK");

        webView.setWebViewClient(new SystemWebViewClient(webViewEngine) {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Hides the page and sets pageError, so the later progress-100 callback keeps the
                // empty view instead of showing the page.
                super.onReceivedError(view, errorCode, description, failingUrl);
                EmptyViewHelper.showEmptyView(CellWebViewBase.this);
                webView.setVisibility(View.GONE);
                pageError = true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Storing the url first lets loadPage load it with the rewrite and headers;
                // returning true stops the WebView from loading the unmodified address itself.
                CellWebViewBase.this.url = url;
                loadPage();
                return true;
            }
        });
        webView.setWebChromeClient(new SystemWebChromeClient(webViewEngine) {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                // Only the final 100 decides visibility, so the empty view or page appears once,
                // after the load finishes.
                if (newProgress == 100) {
                    if (!pageError) {
                        webView.setVisibility(View.VISIBLE);
                        EmptyViewHelper.hideEmptyView(CellWebViewBase.this);
                    } else {
                        webView.setVisibility(View.GONE);
                        EmptyViewHelper.showEmptyView(CellWebViewBase.this);
                    }
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
        loadPage();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must exist before init looks up views by id, and the title bar comes
        // after init because init fills in title.
        setContentView(getLayoutId());
        init();
        TitleBarHelper.setupTitleWithRight(this, title, "", new TitleBar.TitleBarClickListener() {

            @Override
            protected void onClickBack(Activity activity) {
                handleBack();
            }
        });
        EmptyViewHelper.setRetryListener(this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                init();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Marked before teardown so that loads requested during destruction are skipped.
        destroyed = true;
        super.onDestroy();
        webView.destroy();
        cordovaWebView.handleDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, even when the checker refuses exit, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) { // 捕捉返回操作
            handleBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Gives Cordova this activity as its host; getActivity returns the stored reference.
     */
    private static final class ActivityHost extends CordovaInterfaceImpl {
        private Activity hostActivity;

        public ActivityHost(Activity activity) {
            super(activity);
            hostActivity = activity;
        }

        @Override
        public Activity getActivity() {
            return hostActivity;
        }
    }
}

/*
 * Shows a case detail page in a WebView for the "id" intent extra, with the "title" extra as the
 * screen title or "详情" when it is empty. JavaScript is enabled, and pages use GBK as the default
 * text encoding. The page is loaded once in onCreate with the headers from RequestHeaders, and
 * load progress is mirrored into a progress bar. The back key closes the screen.
 */
package com.belvimex.xy.patient.ui.cell.usercenter.mycase;

import com.belvimex.plugin.engine.request.ServerAddress;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.belvimex.plugin.engine.util.StringUtils2;
import com.belvimex.xy.common.engine.account.RequestHeaders;
import com.belvimex.xy.common.ui.cell.CellXiaojingBase;
import com.belvimex.xy.common.ui.refresh.TitleBarHelper;
import com.belvimex.xy.patient.R;

import java.util.Map;

public class CellWebViewBase extends CellXiaojingBase {
    WebView newsWebView;
    int newsId;
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_cell_news_detail);
        newsId = getIntent().getIntExtra("id", 0);
        Intent intent = this.getIntent();
        int id = intent.getIntExtra("id", 0);
        String title = intent.getStringExtra("title");
        TitleBarHelper.setupTitleWithRight(this,
                !StringUtils2.isNotEmpty(title) ? "详情" : title, "", null);
        newsWebView = (WebView) this.findViewById(R.id.news_webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setMax(100);
        WebSettings webSettings = newsWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);//Javascript
        webSettings.setDefaultTextEncodingName("GBK");
        // Clicked links load inside this WebView instead of being handed to another app.
        newsWebView.setWebViewClient(new WebViewClient() {	//let the webview itself load clicked links
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });
        newsWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public final boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
                return super.onJsAlert(view, url, message, result);
            }

        });
        // Each progress event shows the bar at that value out of 100 (for example 40 gives 40/100)
        // and hides it at 100.
        newsWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public final void onProgressChanged(WebView view, int newProgress) {
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });

        // These headers go only with this first request; links the client later loads through
        // loadUrl(url) are sent without them.
        Map<String, String> header = RequestHeaders.getHeaderMap();
        // The id defaults to 0 when the extra is missing.
        newsWebView.loadUrl(ServerAddress.rewrite("https://api.clinic.example/xy/index.php?m=app&app=app&c=personal&a=gethospitalillnesscasedetail&id="+id),header);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Back always finishes the activity, even when the WebView has page history to go back
            // through; super still receives the event.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
            }
        return super.onKeyDown(keyCode, event);
    }

}

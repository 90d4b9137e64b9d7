/*
 * Shows one subscription article in a WebView, loaded from the server's subscription-detail
 * endpoint using the id from the intent extra "id" and the account request headers. The title
 * comes from the "title" extra and falls back to "详情". A progress bar tracks page loading.
 */
package com.belvimex.xy.patient.ui.cell.assist;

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

/**
 * 订阅详情
 */
public class CellArticleDetail extends CellXiaojingBase{

    ProgressBar progressBar;
    WebView webView;
    int articleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cell_news_detail);

        articleId =getIntent().getIntExtra("id",0);
        Intent intent = getIntent();
        int id = intent.getIntExtra("id", 0);
        String title = intent.getStringExtra("title");
        if (!StringUtils2.isNotEmpty(title)) title = "详情";
        TitleBarHelper.setupTitleWithRight(this, title, "", null);

        webView = (WebView) this.findViewById(R.id.news_webview);
        progressBar = (ProgressBar)this.findViewById(R.id.progressBar);
        // A maximum of 100 matches the 0 to 100 progress range that WebChromeClient reports.
        progressBar.setMax(100);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Pages that declare no charset are decoded as GBK.
        settings.setDefaultTextEncodingName("GBK");

        webView.setWebViewClient(new WebViewClient(){
        // Followed links load inside this WebView and are sent without the request headers used
        // for the first page.
        public boolean shouldOverrideUrlLoading(WebView view, String urlString) {
            view.loadUrl(urlString);
            return false; }
        });
        webView.setWebChromeClient(new WebChromeClient()
        { public boolean onJsAlert(WebView view, String url,String message, final JsResult result)
            { return super.onJsAlert(view, url, message, result); } });
        // The bar is shown on each progress update and hidden once loading reaches 100.
        webView.setWebChromeClient(new WebChromeClient(){
                                       @Override
                                       public void onProgressChanged(WebView view, int newProgress) {
                                           progressBar.setVisibility(View.VISIBLE);
                                           progressBar.setProgress(newProgress);
                                           if(newProgress==100) {
                                               progressBar.setVisibility(View.GONE);
                                           }

                                           super.onProgressChanged(view, newProgress);
                                       }
                                   }

        );
        // The id is appended as a query parameter, and the URL passes through
        // ServerAddress.rewrite before it loads with these headers.
        Map<String,String> header = RequestHeaders.getHeaderMap();
        String url = "https://api.patient-portal.example/xy/index.php?m=app&app=app&c=life&a=getsubscriptiondetail&id="+id;
        webView.loadUrl(ServerAddress.rewrite(url),header);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen instead of stepping back through the WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}

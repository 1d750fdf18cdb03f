/*
 * Shows a web page full screen. The launching intent must carry "title" and "webUrl" extras. The
 * title goes into the top bar and the URL is loaded with JavaScript, DOM storage and zoom enabled.
 * Link navigation stays inside this WebView. Back, from the hardware key or the top button, steps
 * through the page history before leaving the activity.
 */
package com.example.lemitiyu;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public class WebDetailActivity extends FragmentActivity {

    private WebView peepWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddwebview);
        Window.touming(this);
        this.initData();
        findViewById(R.id.topbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initData() {
        peepWebView = (WebView) this.findViewById(R.id.sec_webview);
        // getExtras() must not be null here. WebViewUtils supplies both "title" and "webUrl".
        Bundle extras = this.getIntent().getExtras();
        ((TextView) this.findViewById(R.id.topText)).setText(extras.getString("title"));
        initWebViewSettings(peepWebView);
        peepWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // non-http schemes are swallowed, everything else loads in place
                if (!url.startsWith("http")) {
                    return true;
                }
                // Returning true after loading keeps the page in this WebView instead of handing
                // it to a browser app.
                view.loadUrl(url);
                return true;
            }
        });
        peepWebView.setWebChromeClient(new WebChromeClient());
        peepWebView.loadUrl(extras.getString("webUrl"));
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebViewSettings(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load go to the network and ignore cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    @Override
    public void onBackPressed() {
        // If the page has history, back goes to the previous page; only without history does the
        // activity close.
        if (peepWebView.canGoBack()) {
            peepWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

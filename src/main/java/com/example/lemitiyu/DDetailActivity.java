/*
 * Shows one article's HTML body inside a WebView. initData reads the "uid" and "title" extras,
 * sets the title text and configures the WebView. getNetJson then appends uid to a fixed GET
 * address, and the reply's data.nr field is loaded as HTML through a Handler bound to the main
 * thread. Back first walks the WebView's own history and only then closes the activity.
 */
package com.example.lemitiyu;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DDetailActivity extends FragmentActivity implements View.OnClickListener {


    private WebView peepWebView;

    private String uid;
    /**
     * The Handler is created while the activity object is constructed on the main thread, so a
     * Runnable posted from the OkHttp thread runs on the main thread where the WebView may be
     * used.
     */
    private Handler handler = new Handler();
    /**
     * uid is concatenated onto this address as is, e.g. a uid of 42 makes the query end in id=42.
     */
    private String webUrl = "https://file.suzhou-sports.com:7005/api/HomePage/getTrendsDetail?id=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddwebview);
        Window.touming(this);
        // initData must come first: it sets both uid, which the request needs, and peepWebView,
        // which the reply callback writes into.
        this.initData();
        getNetJson();
        findViewById(R.id.topbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void getNetJson() {

        OkHttpClient client = new OkHttpClient.Builder()
                .build();
        Request request = new Request.Builder()
                .url(webUrl + uid)
                .get()
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {


            }

            @Override

            public void onResponse(Call call, Response response) throws IOException {

                String str = response.body().string();
                // The whole raw reply is logged before any parsing.
                Log.d("tag", "服务器返回数据----" + str);
                try {
                    // The expected shape is an object with a "data" object that holds an "nr" HTML
                    // string. "data" is read as text and parsed again. A missing level yields
                    // null, and the empty Throwable catch then drops the update silently.
                    JSONObject json = JSONObject.parseObject(str);
                    String res = json.getString("data");

                    JSONObject resjson = JSONObject.parseObject(res);

                    final String webCon = resjson.getString("nr");


                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // With a null base URL, relative links inside the HTML have nothing to
                            // resolve against. The string is interpreted as UTF-8 text/html.
                            peepWebView.loadDataWithBaseURL(null, webCon, "text/html", "UTF-8", null);
                        }
                    });

                } catch (Throwable e) {

                }

            }
        });

    }

    private void initData() {

        peepWebView = (WebView) this.findViewById(R.id.sec_webview);

        Bundle extras = this.getIntent().getExtras();
        //传过来的新闻ID
        this.uid = extras.getString("uid");
        String title = extras.getString("title");
        Log.d("tag", "得到的title = " + title);

        ((TextView) this.findViewById(R.id.topText)).setText(title);


        // Settings and clients are installed before any content is loaded, so they also apply to
        // the first page.
        initWebViewSettings(peepWebView);

        peepWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // non-http schemes are swallowed, everything else loads in place
                if (!url.startsWith("http")) {
                    return true;
                }
                view.loadUrl(url);
                // Returning true in both branches means no link is ever handed to another app:
                // http(s) links reload in this view, and every other scheme is dropped.
                return true;
            }
        });
        peepWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        });

    }

    /**
     * This enables JavaScript, DOM storage, zoom and wide-viewport overview layout. Cache mode
     * LOAD_NO_CACHE makes each load go to the network even though the app cache is switched on.
     */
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
        webSettings.setAppCacheEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


    @Override
    public void onBackPressed() {
        // Back steps through page history first. After the user follows two links, two presses
        // return to the loaded article and a third closes the activity.
        if (peepWebView == null) {
            super.onBackPressed();
        } else {
            if (peepWebView.canGoBack()) {
                peepWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}

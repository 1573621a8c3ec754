/*
 * Shows a web page whose URL comes from the "movie_url" intent extra, with JavaScript enabled and
 * a progress wheel that is visible while a page loads. The back key steps back through the WebView
 * history before leaving the activity. Pause and resume are passed on to the WebView and the
 * MobclickAgent analytics session.
 */
package com.garnorio.material.demo.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvelix.phonecleaner.R;
import com.umeng.analytics.MobclickAgent;

public class ShowWebViewActivity extends MyBaseActivity {
    private WebView webView;
    private ProgressWheel progressWheel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_showwebview);
        webView = (WebView) findViewById(R.id.wv_aideo);
        progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel_video);
        String url = getIntent().getStringExtra("movie_url");
        webView.loadUrl(url);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // The wheel is shown on every page start, including navigations made by goBack, and hidden
        // when that page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progressWheel.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressWheel.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true to consume the back key only while there is history. With no history,
        // default handling closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        // Pauses the WebView before the activity's own pause, and onResume resumes it first in the
        // same way.
        webView.onPause();
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        webView.onResume();
        MobclickAgent.onResume(this);
        super.onResume();
    }
}

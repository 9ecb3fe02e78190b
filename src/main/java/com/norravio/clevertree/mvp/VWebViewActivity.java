/*
 * Opens a screen with a back button and a WebView that loads the url extra; no presenter is made,
 * and links followed in the page load inside this WebView because a plain WebViewClient is set.
 */
package com.norravio.clevertree.mvp;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norravio.clevertree.R;
import com.norravio.clevertree.mvp.base.BaseActivity;

/**
 * Shows the page of the "url" extra in a WebView with JavaScript on.
 */
public class VWebViewActivity extends BaseActivity {

    @Override
    public int setContentViewId() {
        return R.layout.activity_v_web_view;
    }

    /**
     * Empty, so mPresenter stays null for this screen.
     */
    @Override
    public void createPresenter() {

    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.imagebtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Runs from BaseActivity.onCreate after setContentView, so the layout's webview already
        // exists here.
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

/*
 * Shows a web page under a title bar whose back button closes the screen. createIntent packs
 * title, url and content into extras, and init reads them back in the same order. The screen needs
 * no presenter, and subclasses reach the page through the protected webView.
 */
package com.fendatix.dk.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.ProgressWebView;

/**
 * Titled web page: loads url, or shows the HTML content when url is empty. The page may call the
 * app through the "JsBridge" object.
 */
public class BaseWebActivity extends DkBaseActivity {

    protected ProgressWebView webView;

    /**
     * The extra keys must match the ones init reads. The application instance serves as the
     * context, so this can be called from outside an activity.
     */
    public static Intent createIntent(String title, String url, String content) {
        Intent intent = new Intent(GlobalContext.getInstance(), BaseWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("content", content);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_web;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        CustomTitleView titleView = findViewById(R.id.view_title);
        titleView.setTitle(getIntent().getStringExtra("title"));
        titleView.setLeftButton("", R.mipmap.chevron_back_red, view -> finish());
        webView = findViewById(R.id.progress_webview);
        // Registered before any load, so the first page shown can already call JsBridge.
        webView.addJavascriptInterface(new WebViewJsBridge(this), "JsBridge");
        String url = getIntent().getStringExtra("url");
        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as no url, and
        // the content extra is shown instead.
        if (TextUtils.isEmpty(url)) {
            webView.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "UTF-8", null);
        } else {
            webView.loadUrl(url);
        }
    }
}

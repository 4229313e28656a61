// Stand-in for the HeZi ad SDK's web page screen (the SDK's missing parts): shows the "url" extra
// in a WebView.
package com.pelnovik.hezisdk.web;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class H5 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}

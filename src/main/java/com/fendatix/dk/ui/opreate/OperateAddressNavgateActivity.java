/*
 * Shows AMap's mobile navigation page for one fixed destination inside a WebView, under a title
 * bar whose back button closes the screen. init first sets up the title bar and then calls
 * loadNavigateUrl. That method enables JavaScript, installs a WebViewClient and loads the URL. No
 * presenter is created, and the destination comes from the URL itself rather than from the intent.
 */
package com.fendatix.dk.ui.opreate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;

public class OperateAddressNavgateActivity extends DkBaseActivity {

    /**
     * No extras are added, because the destination is fixed in the URL that gets loaded.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), OperateAddressNavgateActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operate_address_navgate;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed, since this screen only displays a web page.
        return null;
    }

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.address_navgate_wb)
    WebView navgateWebView;
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.showLeftButton();
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("寻车导航");

        loadNavigateUrl();

    }

    /**
     * 加载高德地图导航地址
     */
    private void loadNavigateUrl(){
        WebSettings webSettings=navgateWebView.getSettings();
        // JavaScript is enabled before loading so that the navigation page's scripts can run.
        webSettings.setJavaScriptEnabled(true);
        navgateWebView.requestFocus();
        // With a WebViewClient set, links are loaded inside this WebView instead of being handed
        // to another app; the overridden callbacks add no behaviour of their own.
        navgateWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }
        });

        // The destination coordinates and name are fixed in the query string.
        navgateWebView.loadUrl("http://m.amap.com/navi/?dest=120.126846581697,30.2647235818544&destName=%E6%B5%99%E5%A4%A7%E7%8E%89%E6%B3%89&key=YOUR_AMAP_KEY");
    }




}

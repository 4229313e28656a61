/*
 * Extends the web screen for payment. All createIntent overloads end in the four-argument one, and
 * init hooks this activity in as the page listener. Every URL the page opens then passes through
 * shouldOverrideUrl. PayResultPresenter does the server lookups and reports back through
 * showMessage, which closes the screen.
 */
package com.fendatix.dk.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.presenter2.PayResultPresenter;
import com.fendatix.dk.ui.widget.ProgressWebView;
import com.fendatix.dk.view.member.MessageView;

/**
 * The bank's pay page (招商银行) for a trade the server opened: loads url, the page the server gave.
 * type says what is paid: 0 a recharge, 1 coupons, 2 a rental order (orderId), 3 a carpool order.
 * Whether the trade is paid is only ever asked of the server: when the page leads to callbackUrl,
 * a rental order's pay status is queried, any other trade gets the callback's answer shown. Each
 * loaded page is also handed to JsBridge.showHtmlSource, which returns a recharge or a coupon
 * purchase to its screen once the bank's reply (respcod) shows.
 */
public class RechargeWebActivity extends BaseWebActivity implements MessageView, ProgressWebView.WebPageListener {

    public static Intent createIntent(String title, String url, String callbackUrl, int type) {
        Intent intent = new Intent(GlobalContext.getInstance(), RechargeWebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("callbackUrl", callbackUrl);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * orderId is kept as a String extra, and the long overload converts it, so 123 is stored as
     * "123".
     */
    public static Intent createIntent(String title, String url, String callbackUrl, int type, String orderId) {
        return createIntent(title, url, callbackUrl, type).putExtra("orderId", orderId);
    }

    public static Intent createIntent(String title, String url, String callbackUrl, int type, long orderId) {
        return createIntent(title, url, callbackUrl, type, String.valueOf(orderId));
    }

    @Override
    protected BasePresenter createPresenter() {
        return new PayResultPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // super.init creates webView, so the listener can only be set after it.
        super.init(savedInstanceState);
        webView.setPageListener(this);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        String callbackUrl = getIntent().getStringExtra("callbackUrl");
        // This is a prefix match: with callbackUrl "C", both "C" and "C?status=1" are caught, and
        // any other URL returns false. An empty or missing callbackUrl catches nothing.
        if (TextUtils.isEmpty(callbackUrl) || !url.startsWith(callbackUrl)) {
            return false;
        }
        // A missing type extra reads as 0, so only an explicit 2 takes the order-status path.
        if (getIntent().getIntExtra("type", 0) == 2) {
            ((PayResultPresenter) presenter).loadPayResult(getIntent().getStringExtra("orderId"));
        } else {
            ((PayResultPresenter) presenter).loadPayInfo(url);
        }
        // Returning true tells the listener that the callback URL was handled here.
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Runs after every page load. It passes the full HTML and the type to the JsBridge object
        // registered in BaseWebActivity; for example, type 1 calls showHtmlSource(html,1).
        view.loadUrl("javascript:window.JsBridge.showHtmlSource(document.documentElement.outerHTML,"
                + getIntent().getIntExtra("type", 0) + ")");
    }

    @Override
    public void onPageStarted(String url) {
    }

    @Override
    public void onTitleReceived(String title) {
    }

    /**
     * The callback's answer: shown, then back to the screen that opened the page.
     */
    @Override
    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        finish();
    }
}

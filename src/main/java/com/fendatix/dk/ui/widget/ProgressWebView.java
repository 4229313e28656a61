/*
 * A WebView with a thin horizontal progress bar laid over its top edge, preset settings, and one
 * listener that receives page start, finish, title and URL-override events. The constructor adds
 * the bar as a child and installs the two client objects. The chrome client drives the bar from
 * load progress and forwards titles. The web client shows or hides the bar on page start and
 * finish and lets the listener decide URL overrides. onScrollChanged keeps the bar pinned to the
 * visible top-left corner as the page scrolls.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.fendatix.dk.R;

public class ProgressWebView extends WebView {

    private ProgressBar progressBar;//web进度条
    private WebPageListener pageListener = null;//web页面状态监听

    /**
     * Returns this so the listener can be set in a chained call; a null listener silences every
     * callback.
     */
    public ProgressWebView setPageListener(WebPageListener listener) {
        pageListener = listener;
        return this;
    }

    public ProgressWebView(Context context, AttributeSet set) {
        super(context, set);

        //progress-bar
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView is an AbsoluteLayout, so the bar gets the full parent width (-1), an 8 px
        // height, and starts at position 0,0.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(-1, 8, 0, 0));
        progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_bar_states));
        addView(progressBar);

        // webview-setting
        WebSettings webSettings = getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);

        setVerticalScrollBarEnabled(true);
        setHorizontalScrollBarEnabled(false);
        setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

        // Both client fields are initialized before this constructor body runs, so they are
        // non-null here.
        setWebChromeClient(chromeClient);
        setWebViewClient(webClient);
    }

    @Override
    protected void onScrollChanged(int leftx, int topy, int oldl, int oldt) {
        // Moving the bar to the new scroll offset keeps it at the top of the visible area instead
        // of letting it scroll away with the content.
        LayoutParams lp = (LayoutParams) progressBar.getLayoutParams();
        lp.x = leftx;
        lp.y = topy;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(leftx, topy, oldl, oldt);
    }

    private WebChromeClient chromeClient = new WebChromeClient() {
        // progress
        @Override
        public void onProgressChanged(WebView view, int i) {
            // At 100 the bar is hidden; any lower value makes it visible again and sets its
            // progress.
            if (i == 100) {
                progressBar.setVisibility(GONE);
            } else {
                if (progressBar.getVisibility() == GONE) {
                    progressBar.setVisibility(VISIBLE);
                }
                progressBar.setProgress(i);
            }
            super.onProgressChanged(view, i);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Forwards the view's current title, and only when the reported title is non-empty.
            if (!TextUtils.isEmpty(title) && pageListener != null) {
                pageListener.onTitleReceived(view.getTitle());
            }
        }
    };

    private WebViewClient webClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading; without a listener the result is
            // false and the WebView loads the URL itself.
            if (url == null) return true;
            return pageListener != null && pageListener.shouldOverrideUrl(url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(VISIBLE);
            if (pageListener != null) pageListener.onPageStarted(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(GONE);
            if (pageListener != null) pageListener.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load.
            handler.cancel();//证书错误时停止加载
        }
    };

    public interface WebPageListener {
        void onPageFinished(WebView view, String url);

        void onPageStarted(String url);

        void onTitleReceived(String title);

        boolean shouldOverrideUrl(String url);
    }
}

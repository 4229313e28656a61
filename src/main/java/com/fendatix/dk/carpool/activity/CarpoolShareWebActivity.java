/*
 * Shows a banner's H5 page: the "json" extra is injected, parsed into a BannerBean, and then
 * supplies the title, the page URL and the content of the share popup. The page can call back
 * through a JavaScript bridge. Value 1 opens the business list, and value 2 routes to the carpool
 * home with tag 1.
 */
package com.fendatix.dk.carpool.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.common.utils.java.GsonHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.app.WebViewJsBridge;
import com.fendatix.dk.carpool.bean.BannerBean;
import com.fendatix.dk.carpool.widget.SharePopup;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.widget.ProgressWebView;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

@Route(path = "/carpool/CarpoolShareWebActivity")
public class CarpoolShareWebActivity extends DkBaseActivity implements WebViewJsBridge.JsCallback {

    @BindView(R.id.progress_webview)
    ProgressWebView mWebView;
    @BindView(R.id.ct_title)
    CustomTransparentTitleView tvTitle;

    @Autowired
    String json;
    private BannerBean banner;

    @Override
    protected int getLayoutId() {
        return R.layout.carpool_activity_share_web;
    }

    /**
     * 初始化界面
     *
     * @param savedInstanceState
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        // Must run before loadBanner, which parses the json field that this injection fills.
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        tvTitle.setLeftButtonMargins(DimensUtils.dp2px(this, 10), 0, 0, 0);
        tvTitle.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, view -> {
            finish();
        });
        tvTitle.setTitleColor(getResources().getColor(R.color.Text_text));
        // Each tap builds a new popup from the banner parsed in loadBanner and shows it at the
        // bottom of the title view.
        tvTitle.setRightButton("分享", (CustomTransparentTitleView.RightClickListener) view -> {
            SharePopup sharePopup = new SharePopup(this, banner);
            sharePopup.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
        });
        tvTitle.setRightButtonTextColor(Color.parseColor("#4493F9"));
        loadBanner();

    }

    private void loadBanner() {
        // json is expected to be a serialized BannerBean; its name becomes the title and its h5url
        // is the page loaded.
        banner = GsonHolder.get().fromJson(json, BannerBean.class);
        tvTitle.setTitle(banner.getName());
        WebViewJsBridge bridge = new WebViewJsBridge(this);
        bridge.setCallBack(this);
        // The page reaches the bridge under the name "JsBridge", and the bridge reports back to
        // this activity's onResult.
        mWebView.addJavascriptInterface(bridge, "JsBridge");
        mWebView.loadUrl(banner.getH5url());
    }

    @Override
    public void onResult(Object value) {
        // The unboxing cast means value must be an Integer. Navigation is posted to the UI thread
        // because the callback may arrive on another thread.
        int type = (int) value;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.i("thread", "thread = " + Thread.currentThread().getName());
                // Value 2 routes with tag 1, which CarPoolMainActivity injects into tabIndex so
                // that selectTab always checks its first button; any other value does nothing.
                if (type == 1) {
                    startActivity(BussinessDkListActivity.createIntent());
                } else if (type == 2) {
                    ARouter.getInstance().build("/carpool/main")
                            .withInt("tag", 1).navigation();
                }
            }
        });

    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used for this screen.
        return null;
    }
}

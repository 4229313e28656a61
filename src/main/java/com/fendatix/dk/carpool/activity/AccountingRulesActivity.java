/*
 * Shows a rules page in a WebView: the price rule or the license agreement, chosen by the routed
 * int "tag". init injects the route arguments, sets up the title bar, then asks
 * StaticResourcePresenter for the chosen resource behind a modal loading indicator. The presenter
 * answers through one of two CarpoolStaticResourcesView callbacks, and each closes the indicator
 * and renders the title and HTML body.
 */
package com.fendatix.dk.carpool.activity;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.carpool.bean.StaticResourcesResponse;
import com.fendatix.dk.carpool.presenter.StaticResourcePresenter;
import com.fendatix.dk.carpool.view.CarpoolStaticResourcesView;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

/**
 * 计费规则页
 */
@Route(path = "/carpool/accountRules")
public class AccountingRulesActivity extends DkBaseActivity implements CarpoolStaticResourcesView {
    /**
     * Accepted values of tag: TYPE_FIRST loads the price rule and TYPE_SECOND loads the license
     * agreement.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_SECOND = 2;
    @BindView(R.id.ct_title)   CustomTransparentTitleView titleView;
    @BindView(R.id.webView)    WebView webView;

    @Autowired int tag;

    @Override protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Factory kept separate from createPresenter. loadContent casts presenter to
     * StaticResourcePresenter, so an override must return that type or a subclass.
     */
    protected StaticResourcePresenter newPresenter() {
        return new StaticResourcePresenter();
    }

    @Override protected void init(Bundle savedInstanceState) {
        // Injection runs first so that tag holds the routed value before loadContent reads it at
        // the end of init.
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        titleView.setLeftButtonMargins(DimensUtils.dp2px(this, 10.0F), 0, 0, 0);
        titleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, v -> finish());
        titleView.setTitleColor(getResources().getColor(R.color.Text_text));
        loadContent();
    }

    /**
     * Only tags 1 and 2 start a request. Any other value shows no loading indicator and leaves the
     * title and WebView empty.
     */
    private void loadContent() {
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        if (tag == TYPE_FIRST) {
            showModalLoading();
            ((StaticResourcePresenter) presenter).loadPriceRule();
        } else if (tag == TYPE_SECOND) {
            showModalLoading();
            ((StaticResourcePresenter) presenter).loadLicenseAgreement();
        }
    }

    private void showContent(String title, String content) {
        titleView.setTitle(title);
        // The MIME type carries the UTF-8 charset, matching the default encoding set in
        // loadContent.
        webView.loadData(content, "text/html; charset=UTF-8", null);
    }

    @Override protected int getLayoutId() {
        return R.layout.carpool_activity_accounting_rules;
    }

    /**
     * The success flag is not checked. A null response only dismisses the loading indicator, and
     * any non-null response is rendered.
     */
    @Override public void onStaticResources(boolean success, StaticResourcesResponse response) {
        closeModalLoading();
        if (response == null) return;
        showContent(response.getTitle(), response.getContent());
    }

    @Override public void onStaticResourcesResult(String title, String content) {
        closeModalLoading();
        showContent(title, content);
    }
}

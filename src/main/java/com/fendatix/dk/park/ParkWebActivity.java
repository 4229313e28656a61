/*
 * Shows a titled HTML page whose title and markup both arrive as intent extras, as sent by
 * ParkListActivity.showParkRule. init injects the extras and sets up the title bar with a back
 * button. loadContent then puts the title into the bar and the markup into the web view.
 */
package com.fendatix.dk.park;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.ProgressWebView;
import com.fendatix.dk.view.common.CustomTransparentTitleView;

@Route(path = "/park/ParkWebActivity")
public class ParkWebActivity extends DkBaseActivity {
    @BindView(R.id.progress_webview)
    ProgressWebView mWebView;
    @BindView(R.id.ct_title)
    CustomTransparentTitleView tvTitle;
    @Autowired
    String title;
    @Autowired
    String content;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carpool_activity_share_web;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection comes first, so title and content are set before loadContent reads them.
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        tvTitle.setLeftButtonMargins(DimensUtils.dp2px(this, 10), 0, 0, 0);
        tvTitle.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, view -> finish());
        tvTitle.setTitleColor(getResources().getColor(R.color.Text_text));
        loadContent();
    }

    private void loadContent() {
        tvTitle.setTitle(title);
        // content is the HTML text itself, not a URL, and is rendered with UTF-8 as its encoding.
        mWebView.loadData(content, "text/html", "UTF-8");
    }
}

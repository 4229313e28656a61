/*
 * Shows the About screen: a title bar and a table of five entries whose codes decide what a tap
 * does. AboutItemClickListener switches on the tapped item's tag. Help and user agreement are
 * requested from the AboutPresenter with the user's token, and version update compares the stored
 * latest version with the installed one and offers a download. Contact opens the phone dialer, and
 * privacy opens a web page directly. Data handed to showParams or showUpdateParams is shown in a
 * web page.
 */
package com.fendatix.dk.ui.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.IntegerUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.AppVersonBean;
import com.fendatix.dk.presenter2.AboutPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.service.DownloadApkService;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.SettingItem;
import com.fendatix.dk.ui.widget.UITableView;
import com.fendatix.dk.util.AppVersion;
import com.fendatix.dk.view.member.MapResultView;

import java.util.HashMap;

/**
 * 设置-关于
 */
public class SettingAboutActivity extends DkBaseActivity implements MapResultView {
    /**
     * 绑定标题栏View
     */
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    /**
     * 绑定关于设置项
     */
    @BindView(R.id.settingAbout)
    UITableView settingAbout;
    /**
     * 关于项监听器
     */
    private final AboutItemClickListener itemListener = new AboutItemClickListener();

    /**
     * 创建接口
     */
    @Override
    protected BasePresenter createPresenter() {
        // The click listener casts presenter to AboutPresenter, so this must keep returning one.
        return createAboutPresenter();
    }

    /**
     * 获取当前Activity的Intent
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SettingAboutActivity.class);
    }

    /**
     * 初始化界面
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.setLeftButton(R.mipmap.chevron_back_red, (View view) -> finish());
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("关于我们");
        // Items and their listener are set up before commit is called on the table.
        initAboutItems();
        settingAbout.commit();
    }

    /**
     * 关于的接口实例
     */
    protected AboutPresenter createAboutPresenter() {
        return new AboutPresenter();
    }

    /**
     * 初始化关于项
     */
    private void initAboutItems() {
        settingAbout.setClickListener(itemListener);
        // The last argument of each item is the code onItemClick switches on. 104 and 105 are
        // added in reverse numeric order, which does not matter because dispatch goes by code.
        settingAbout.addItem(new SettingItem("使用帮助", null, null, "101"));
        // The subtitle shows the installed version text taken from AppVersion.
        settingAbout.addItem(new SettingItem("版本更新", "当前" + AppVersion.getVersionText(SettingAboutActivity.this), null, "102"));
        settingAbout.addItem(new SettingItem("用户协议", null, null, "103"));
        settingAbout.addItem(new SettingItem("隐私政策", null, null, "105"));
        settingAbout.addItem(new SettingItem("联系我们", null, null, "104"));
    }

    /**
     * 回调数据的操作
     */
    @Override
    public void showParams(HashMap<String, String> data) {
        // Both keys, title and content, must be present: a missing one makes get return null and
        // the toString call throw.
        startActivity(BaseWebActivity.createIntent(data.get("title").toString(), null, data.get("content").toString()));
    }

    /**
     * 回调数据的操作
     */
    @Override
    public void showUpdateParams(HashMap<String, String> data) {
        // Same handling as showParams, with the same need for title and content.
        startActivity(BaseWebActivity.createIntent(data.get("title").toString(), null, data.get("content").toString()));
    }



    /**
     * 获取布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_setting_about;
    }

    private class AboutItemClickListener implements UITableView.OnItemClickListener2 {

        /**
         * 点击某一项触发
         *
         * @param view 被点击的项，tag为项的编号
         */
        @Override
        public void onItemClick(View view) {
            // The tag becomes an int with -1 as the fallback; -1, or any code not listed, falls to
            // default and does nothing.
            switch (IntegerUtils.getInteger(view.getTag(), -1)) {
                // 使用帮助
                case 101:
                    ((AboutPresenter) SettingAboutActivity.this.presenter).loadHelp(GlobalContext.getInstance().getToken());
                    break;
                //版本更新
                case 102:
                    /**检测APP版本信息，确定是否更新*/
                    AppVersonBean appVersonBean = GlobalContext.getInstance().getAppVersion();
                    // Example: a stored version "3.2" parses to 3.2, so an installed code of 3
                    // opens the dialog and an installed code of 4 shows the up-to-date toast. A
                    // missing or unparsable version gives 0, which is never greater than a
                    // non-negative installed code.
                    if (parseVersionCode(appVersonBean) > GlobalContext.getVersionCode()) {
                        new MaterialDialog.Builder(getRxContext())
                                .title("更新提示")
                                .content(GlobalContext.getInstance().getAppVersion().getContent())
                                .positiveText("立即更新")
                                .negativeText("暂不更新")
                                .onPositive((MaterialDialog dialog, DialogAction which) -> {
                                    // With an empty file address, pressing the positive button
                                    // starts no download.
                                    if (!TextUtils.isEmpty(GlobalContext.getInstance().getAppVersion().getFileUrl())) {
                                        // 开启服务下载新版本
                                        Intent downloadApkIntent = new Intent(getRxContext(), DownloadApkService.class);
                                        downloadApkIntent.putExtra("url", GlobalContext.getInstance().getAppVersion().getFileUrl());
                                        startService(downloadApkIntent);
                                    }
                                }).build()
                                .show();
                    } else {
                        //已是最新版本
                        toastS("已是最新版本");
                    }
                    break;
                //用户协议
                case 103:
                    ((AboutPresenter) SettingAboutActivity.this.presenter).loadLicense(GlobalContext.getInstance().getToken());
                    break;
                //联系我们
                case 104:
                    // ACTION_DIAL opens the dialer with the number from the app_mobile string
                    // resource; it does not place the call itself.
                    Intent phoneIntent = new Intent("android.intent.action.DIAL", Uri
                            .parse(getResources().getString(R.string.app_mobile)));
                    startActivity(phoneIntent);//启动一个意图,调用拨号程序
                    break;
                //隐私政策
                case 105:
                    // Unlike help and agreement, privacy skips the presenter and opens a fixed web
                    // address, with an empty string as the last argument.
                    startActivity(BaseWebActivity.createIntent("隐私协议", "https://portal.example/app/memberProtocol.html?flag=隐私政策", ""));
                    break;
                default:
                    break;
            }
        }

    }
/**
     * 解析版本号，失败时为0
     */
    private double parseVersionCode(AppVersonBean bean) {
        double code;
        try {
            // A null bean, a null version or non-numeric text all throw here and end in the catch,
            // which yields 0.0.
            code = Double.parseDouble(bean.getVersion());
        } catch (Exception e) {
            code = 0.0;
        }
        return code;
    }
}

/*
 * Builds the settings home: a title bar and two tables, one holding the picture-settings entry and
 * the other the clear-cache entry. Both tables share one SettingItemClickListener, which opens
 * SettingPicActivity or SettingCacheActivity according to the tapped item's code. No presenter is
 * used.
 */
package com.fendatix.dk.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.IntegerUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.SettingItem;
import com.fendatix.dk.ui.widget.UITableView;

/**
 * 设置页面首页
 */
public class SettingActivity extends DkBaseActivity {
    /**
     * 绑定标题栏View
     */
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    /**
     * 图片设置
     */
    @BindView(R.id.settingPic)
    UITableView settingPic;
    /**
     * 缓存设置
     */
    @BindView(R.id.settingCache)
    UITableView settingCache;
    /**
     * 设置项点击事件监听器
     */
    private final SettingItemClickListener itemListener = new SettingItemClickListener();

    /**
     * 获取当前Activity的Intent
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SettingActivity.class);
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
        // The title comes from the app_setting string resource rather than a literal.
        mTitle.setTitle(R.string.app_setting);
        // Items are added before each table's commit.
        initSettingItems();
        settingPic.commit();
        settingCache.commit();
    }

    /**
     * 初始化所有设置项
     */
    private void initSettingItems() {
        /**图片*/
        settingPic.setClickListener(itemListener);
        // Code 101 here and code 103 below are the values onItemClick matches, so changing one
        // means changing its case too.
        settingPic.addItem(new SettingItem("图片设置", null, null, "101"));
        /**缓存*/
        settingCache.setClickListener(itemListener);
        settingCache.addItem(new SettingItem("清除缓存", null, null, "103"));
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_setting;
    }

    /**
     * 创建接口
     */
    @Override
    protected BasePresenter createPresenter() {
        // Nothing in this screen reads presenter, so none is created.
        return null;
    }

    /**
     * 设置项点击事件监听器
     */
    private class SettingItemClickListener implements UITableView.OnItemClickListener2 {

        /**
         * 判断点击地一项的的Item而跳转至相应Activity
         *
         * @param view 被点击的项，tag为项的编号
         */
        @Override
        public void onItemClick(View view) {
            /** 判断点击地一项的的Item而跳转至相应Activity */
            switch (IntegerUtils.getInteger(view.getTag(), -1)) {
                /** 图片设置 */
                case 101:
                    // Both tables use the same listener, so codes must differ across the tables as
                    // well as within each one.
                    startActivity(SettingPicActivity.newIntent());
                    break;
                /** 清除缓存 */
                case 103:
                    startActivity(SettingCacheActivity.newIntent());
                    break;
                // A -1 from an unreadable tag, or any other code, lands here and does nothing.
                default:
                    break;
            }
        }
    }
}

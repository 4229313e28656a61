/*
 * Shows one toggle whose state is stored under a single boolean preference key. init reads that
 * key, defaulting to on when nothing is stored, and every toggle change writes the new value
 * straight back. No presenter is used.
 */
package com.fendatix.dk.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.PreferenceUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.ToggleButton;

/**
 * 设置-图片
 */

public class SettingPicActivity extends DkBaseActivity {
    /**
     * 绑定标题栏View
     */
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    /**
     * 绑定切换按钮View
     */
    @BindView(R.id.toggleButton)
    ToggleButton toggleButton;


    /**
     * 获取当前Activity的Intent
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SettingPicActivity.class);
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
        mTitle.setTitle("图片设置");

        // With the default of true, the toggle shows on until a value has been saved for the first
        // time.
        if (PreferenceUtils.getBoolean(this, "penglong_pic_network", true)) {
            toggleButton.setToggleOn();
        } else {
            toggleButton.setToggleOff();
        }
        // Attached only after the initial state is set, so restoring that state cannot reach this
        // listener; each later change is saved immediately.
        toggleButton.setOnToggleChanged(on -> {
            PreferenceUtils.putBoolean(this, "penglong_pic_network", on);
        });

    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_setting_pic;
    }

    /**
     * 父接口
     */
    @Override
    protected BasePresenter createPresenter() {
        // Nothing in this screen reads presenter, so none is created.
        return null;
    }

}

/*
 * Shows a small confirm sheet for clearing the image cache. The clear button empties
 * ImageFileCache, shows a toast and closes the sheet. Cancel, the dialog container, or a touch
 * that no view handles just closes it. The class extends a plain Activity and binds its own views
 * in onCreate.
 */
package com.fendatix.dk.ui.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.util.ImageFileCache;

/**
 * 设置-缓存
 */
public class SettingCacheActivity extends Activity implements View.OnClickListener {

    /**
     * 清除缓存操作
     */
    @BindView(R.id.btn_clear)
    Button btnClear;
    /**
     * 取消清除缓存操作
     */
    @BindView(R.id.btn_cancel)
    Button btnLoginCancel;
    /**
     * 对话框主容器
     */
    @BindView(R.id.layout_dialog)
    LinearLayout dialogLayout;


    /**
     * 获取当前Activity的Intent
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SettingCacheActivity.class);
    }

    /**
     * 初始化方法
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_setting_actionsheet);
        // Must follow setContentView so the ids can be found; bind also installs the click
        // listeners from the binding class.
        ButterKnife.bind(this);

        // These calls run after bind and replace the listeners it set, so clicks reach onClick
        // directly, without debouncing.
        btnClear.setOnClickListener(this);
        btnLoginCancel.setOnClickListener(this);
        dialogLayout.setOnClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent receives only touches that no view consumed, so such a touch
        // closes the sheet.
        finish();
        return super.onTouchEvent(event);
    }

    /**
     * 按钮监听器
     */
    @Override
    @OnClick({R.id.btn_clear, R.id.btn_cancel, R.id.layout_dialog})
    public void onClick(View v) {
        switch (v.getId()) {
            /** 清除缓存 */
            case R.id.btn_clear:
                // Clears the image cache, shows the confirmation, then closes the screen.
                ImageFileCache.clearCache();
                Toast.makeText(this, "清除成功!", Toast.LENGTH_SHORT).show();
                finish();
                break;

            /**取消*/
            case R.id.layout_dialog:
            // The container, and any unexpected id, are treated the same as cancel.
            case R.id.btn_cancel:
            default:
                finish();
                break;

        }
    }
}

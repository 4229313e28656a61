/*
 * Launch screen that decides whether the ad screen can run from cached data or whether ad info
 * must be fetched first. If an alert sign is stored and a cached ad list is non-empty, it waits
 * one second, routes to AdverseActivity and finishes. Otherwise the presenter loads the info and
 * answers through showEmpty or showAdverseInfo. Both of those callbacks end by going to the main
 * or login screen after one second, and fetched info is cached only when storage permission is
 * granted.
 */
package com.fendatix.dk.ui.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.permissions.rx.PermissionRequester;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.PreferenceUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.AdverseInfoBean;
import com.fendatix.dk.presenter.AdverseInfoPresenter2;
import com.fendatix.dk.util.AdverseCache;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.login.LoginActivity;
import com.fendatix.dk.view.login.AdverseListView;

public class SplashActivity extends DkBaseActivity implements AdverseListView {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Overridable factory; init casts presenter back to AdverseInfoPresenter2, so an override must
     * return that type.
     */
    protected AdverseInfoPresenter2 createSplashPresenter() {
        return new AdverseInfoPresenter2();
    }

    @Override
    protected BasePresenter createPresenter() {
        return createSplashPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        AdverseInfoBean adverseInfoBean = PreferenceUtils.getObject(this, "preInfo", AdverseInfoBean.class);
        // Short-circuit order matters here: getList() is only called once a cached bean exists and
        // a sign is stored.
        if (PreferenceUtils.getString(this, "md", null) == null || adverseInfoBean == null || adverseInfoBean.getList().size() == 0) {
            ((AdverseInfoPresenter2) presenter).loadAdverseInfo();
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // This path must match the @Route on AdverseActivity; that screen then handles
                    // the rest of the navigation.
                    ARouter.getInstance().build("/splash/AdverseActivity").navigation();
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * Same rule as the ad screen: main when both a stored userName and the token are non-empty,
     * login otherwise. The splash then finishes without a transition animation.
     */
    private void navigateAfterDelay(long delayMillis) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty((String) SharedPrefs.get(SplashActivity.this, "userName", ""))
                        && !TextUtils.isEmpty(GlobalContext.getInstance().getToken())) {
                    startActivity(MainActivity.createIntent());
                } else {
                    startActivity(LoginActivity.newIntent());
                }
                finish();
                overridePendingTransition(0, 0);
            }
        }, delayMillis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports this activity's resume to JPush; onPause reports the matching pause.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void showEmpty() {
        navigateAfterDelay(1000);
    }

    @Override
    public void showAdverseInfo(AdverseInfoBean adverseInfoBean) {
        // Storage permissions are asked for before caching. Navigation follows after one second
        // whether or not they are granted. When they are granted, the info is cached only if its
        // list is non-null, but its alert sign is stored as md either way.
        new PermissionRequester(this).request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        if (adverseInfoBean != null && adverseInfoBean.getList() != null) {
                            AdverseCache.cacheAdverseInfo(getApplicationContext(), adverseInfoBean);
                        }
                        PreferenceUtils.putString(this, "md", adverseInfoBean.getAlertSign());
                        navigateAfterDelay(1000);
                    } else {
                        navigateAfterDelay(1000);
                    }
                });
    }
}

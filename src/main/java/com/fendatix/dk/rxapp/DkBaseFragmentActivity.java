/*
 * Optionally turns the back key into a two-press exit. With the flag off, back behaves normally.
 * With it on, a first press shows a hint and a second press within 2000 ms closes the app.
 */
package com.fendatix.dk.rxapp;

/**
 * 承载Fragment的Activity基类, 可设置连按两次返回键退出应用
 */
public abstract class DkBaseFragmentActivity extends DkBaseActivity {

    private boolean enableDoubleClickExitApplication;
    private long lastBackPressedTime;

    public void setEnableDoubleClickExitApplication(boolean enable) {
        this.enableDoubleClickExitApplication = enable;
    }

    @Override
    public void onBackPressed() {
        if (!enableDoubleClickExitApplication) {
            super.onBackPressed();
        } else if (System.currentTimeMillis() - lastBackPressedTime < 2000) {
            finishApplication();
        } else {
            lastBackPressedTime = System.currentTimeMillis();
            toastS("再按一次退出程序");
        }
    }
}

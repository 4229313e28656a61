// Stand-in for ImmersionBar (com.gyf.barlibrary, not served on Maven Central): collects the
// status bar settings for an activity and applies them to its window on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean transparent;
    private Integer color;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    /**
     * A fresh builder on every call, holding nothing between calls; ImmersionBar itself keeps one
     * per activity until destroy().
     */
    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** dark status bar icons and text, for a light bar */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    /** whether the content keeps clear of the status bar */
    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    /** the content is drawn under a transparent status bar */
    public ImmersionBar transparentStatusBar() {
        this.transparent = true;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.color = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (transparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        if (color != null) {
            window.setStatusBarColor(color);
        } else if (transparent) {
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        View content = ((ViewGroup) window.getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        if (content != null) {
            content.setFitsSystemWindows(fitsSystemWindows);
        }
    }
}

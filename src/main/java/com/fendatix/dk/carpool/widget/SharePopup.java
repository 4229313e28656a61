/*
 * Shows a share sheet for a banner that slides up from the bottom, with options to share its web
 * page to WeChat Moments or a WeChat chat, or to cancel. The context passed in must be an
 * Activity. Its window manager sizes the popup, and its window is dimmed to half alpha when the
 * popup is shown through showAtLocation. The dismiss listener restores full alpha. Each share
 * option passes the banner's URL, copy, title and image to ShareUtils.shareWebPage and then
 * dismisses the popup.
 */
package com.fendatix.dk.carpool.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fendatix.dk.R;
import com.fendatix.dk.carpool.bean.BannerBean;
import com.fendatix.dk.carpool.utils.ShareUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 功能：展示分享的弹出层
 *
 */
public class SharePopup extends PopupWindow {



    /**
     * Appended to the banner's H5 URL for both share targets; for example, a URL ending in "/page"
     * becomes "/page?isWeb=true".
     */
    public final static String WEB_SUFFIX = "?isWeb=true";

    private Activity activity;
    private BannerBean banner;

    public SharePopup(Context context,BannerBean banner) {
        super(context);
        this.banner = banner;
        // The cast is unchecked, so passing a context that is not an Activity throws
        // ClassCastException here.
        this.activity = (Activity) context;
        setAnimationStyle(R.style.AnimBottom);

        WindowManager wm = activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // The width is the screen width in pixels minus 50 pixels; for example, a 1080-pixel
        // screen gives 1030.
        setWidth(dm.widthPixels - 50);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        View contentView = LayoutInflater.from(context).inflate(R.layout.carpool_popu_share, null);

        TextView weixinCircle = contentView.findViewById(R.id.tv_weixin_circle);
        TextView weixinFriend = contentView.findViewById(R.id.tv_weixin_friend);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);
        weixinCircle.setOnClickListener(this.clickListener);
        cancel.setOnClickListener(this.clickListener);
        weixinFriend.setOnClickListener(this.clickListener);


        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                restoreAlpha();
            }
        });

        // 设置PopupWindow的View
        this.setContentView(contentView);
        // 设置PopupWindow弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setTouchable(true);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor attaches it to the three views.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id; cancel only dismisses, while both share options first start
            // the share and then dismiss.
            switch (v.getId()) {
                case R.id.tv_weixin_circle: {
                    ShareUtils.shareWebPage(activity, banner.getH5url()+WEB_SUFFIX, banner.getShareCopywriting(), banner.getShareTitle(), banner.getShareImage(),
                            SHARE_MEDIA.WEIXIN_CIRCLE, null);
                    dismiss();
                    break;
                }
                case R.id.tv_weixin_friend: {
                    ShareUtils.shareWebPage(activity,banner.getH5url()+WEB_SUFFIX,banner.getShareCopywriting(), banner.getShareTitle(), banner.getShareImage(),
                            SHARE_MEDIA.WEIXIN, null);
                    dismiss();
                    break;
                }
                case R.id.tv_cancel :
                    dismiss();
                    break;
            }
        }
    };

    /**
     * Only this show method dims the activity window. Dismissing the popup by any route restores
     * the alpha through the dismiss listener set in the constructor.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        dimBackground();
        super.showAtLocation(parent, gravity, x, y);
    }

    private void restoreAlpha() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        activity.getWindow().setAttributes(lp);
    }

    private void dimBackground() {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
    }
}

/*
 * A banner carousel: a FrameLayout that inflates layout_slideshow, fills its ViewPager with
 * ImageViews built from local image resources or from BannerImageBean entries, adds one indicator
 * dot per page, and can advance pages on a timer. setImageResources or setBanners must be called
 * before anything shows, since only they build the views. For auto-play, a single-thread scheduler
 * computes the next page in SlideTask and posts a message to the Handler, which moves the pager on
 * the main thread. The page change listener keeps the dots and currentPage in step and wraps drags
 * past either end.
 */
package com.fendatix.dk.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.DeepLinkHelper;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BannerImageBean;
import com.fendatix.dk.ui.user.AuthStatusActivity;
import com.pelnovik.hezisdk.HzSDK;
import com.pelnovik.hezisdk.bean.HzSDKAppLinksBuilder;
import com.pelnovik.hezisdk.bean.HzSDKBean;
import com.pelnovik.hezisdk.listener.HzSDKListener;
import com.pelnovik.hezisdk.views.HzSDKTriggerView;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class SlideShowView extends FrameLayout {

    //自动轮播的时间间隔
    private final static int SLIDE_INTERVAL_SECONDS = 10;
    //自动轮播启用开关
    private boolean autoPlay = true;

    // 轮播banner的数据
    private int[] imageResIds = new int[0];

    /**
     * Banner data for the network-backed mode; the type of each entry chooses what a tap does.
     */
    private List<BannerImageBean> banners = new ArrayList<>();

    // 放轮播view
    private List<ImageView> imageViews = new ArrayList<>();
    // 放圆点view
    private List<View> views;

    // 当前轮播页
    private int currentPage = 0;
    /**
     * Set by the setters and used for image loading and starting activities; triggerHzSdk casts it
     * to Activity, so type 1 banners need an Activity context.
     */
    private Context context;
    //轮播图片总数
    private int pageCount = 0;
    private LinearLayout dotContainer;
    /**
     * Null until auto-play first starts; onAttachedToWindow relies on that to tell a never-started
     * timer from a stopped one.
     */
    private ScheduledExecutorService scheduler;

    // 轮播控件
    private ViewPager viewPager;

    //被选中的圆点资源id
    private static final int SELECTED_DOT_RES = R.mipmap.dot_white;
    //未被选中的圆点资源id
    private static final int UNSELECTED_DOT_RES = R.mipmap.dot_black;

    public SlideShowView(Context context) {
        this(context, null);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setImageResources(Context context, int[] imageResIds, boolean autoPlay) {
        this.imageResIds = imageResIds;
        this.context = context;
        this.autoPlay = autoPlay;
        // pageCount follows whichever array or list was passed and sizes the dots, while the
        // adapter counts imageViews.
        this.pageCount = imageResIds.length;
        initViews(this.context);

        if (autoPlay) {
            startAutoScroll();
        }
    }

    public void setBanners(Context context, List<BannerImageBean> banners, boolean autoPlay) {
        this.banners = banners;
        this.context = context;
        this.autoPlay = autoPlay;
        this.pageCount = banners.size();
        initViews(this.context);
        if (autoPlay) {
            startAutoScroll();
        }
    }

    /**
     *  开始轮播图切换
     */
    private void startAutoScroll() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first step comes after 1 second, then every SLIDE_INTERVAL_SECONDS (10) seconds; a
        // fresh executor is made on every start because a shut-down one cannot be reused.
        scheduler.scheduleAtFixedRate(new SlideTask(), 1, SLIDE_INTERVAL_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * 停止轮播图切换
     */
    private void stopAutoScroll() {
        // shutdown stops further periodic runs; onAttachedToWindow later sees isShutdown and
        // starts a new scheduler.
        scheduler.shutdown();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only after a detach: right after a setter the scheduler is running, not shut
        // down, so the first attach does not start a second timer.
        if (autoPlay && scheduler != null && scheduler.isShutdown()) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scheduler != null) {
            stopAutoScroll();
        }
        super.onDetachedFromWindow();
    }

    // 初始化views与事件
    private void initViews(Context mContext) {
        // Attaching the layout to this view makes viewPager and ll_parent findable below.
        LayoutInflater.from(mContext).inflate(R.layout.layout_slideshow, this, true);

        for (int imageId : imageResIds) {
            final ImageView imageView = new ImageView(mContext);
            imageView.setImageResource(imageId);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Resource images get a click listener that does nothing.
            imageView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });
            imageViews.add(imageView);
        }

        for (BannerImageBean image : banners) {
            ImageView imageView = new ImageView(mContext);
            // An empty picUrl leaves the ImageView without an image; otherwise Picasso shows
            // icon_car_temp while loading and on failure, and tags the request with context.
            if (!TextUtils.isEmpty(image.getPicUrl())) {
                Picasso.with(context).load(image.getPicUrl()).fit().centerCrop()
                        .placeholder(R.mipmap.icon_car_temp)
                        .error(R.mipmap.icon_car_temp).tag(context).into(imageView);
            }
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            switch (image.getType()) {
                // Type 0 opens a link, type 1 runs the HzSDK event, and any other type gets no
                // click handler.
                case 0:
                    if (!TextUtils.isEmpty(image.getLinkUrl())) {
                        // Plain web links open in BaseWebActivity with the banner title; anything
                        // else is read as a JSON object.
                        if (image.getLinkUrl().startsWith("http://") || image.getLinkUrl().startsWith("https://")) {
                            imageView.setOnClickListener(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    context.startActivity(BaseWebActivity.createIntent(image.getTitle(), image.getLinkUrl(), ""));
                                }
                            });
                        } else {
                            try {
                                JSONObject object = new JSONObject(image.getLinkUrl());
                                // getString throws JSONException when the android key is missing,
                                // which lands in the catch and leaves the banner without a click
                                // action; the key's value is taken as a fully qualified activity
                                // class name.
                                if ((null != object) && !TextUtils.isEmpty(object.getString("android"))) {
                                    String activityName = object.getString("android");
                                    imageView.setOnClickListener(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                // The class is resolved at tap time, so an unknown
                                                // name only logs the ClassNotFoundException.
                                                Class<?> ToClass = Class.forName(activityName);
                                                Intent intent = new Intent(context, ToClass);
                                                SlideShowView.this.context.startActivity(intent);
                                            } catch (ClassNotFoundException ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
                case 1:
                    imageView.setOnClickListener(v -> {
                        // A signed-in member whose vstatus is not 1 is told to complete real-name
                        // verification and is sent to AuthStatusActivity; with no member, or with
                        // vstatus 1, the event is triggered.
                        if ((null != GlobalContext.getInstance().getMember()) && (GlobalContext.getInstance().getMember().getVstatus() != 1)) {
                            Toast.makeText(mContext, "实名认证未通过，请认证后参加活动", Toast.LENGTH_SHORT).show();
                            mContext.startActivity(AuthStatusActivity.newIntent(mContext));
                        } else {
                            triggerHzSdk(image);
                        }
                    });
                    break;
            }
            imageViews.add(imageView);
        }
        dotContainer = findViewById(R.id.ll_parent);
        // Dots are 25 by 25 px with 15 px side margins. The first starts selected, and each stores
        // its index as a tag, so a tap jumps the pager to that page.
        for (int i = 0; i < pageCount; i++) {
            View dotView = new View(context);
            if (i == 0) {
                dotView.setBackgroundResource(SELECTED_DOT_RES);
            } else {
                dotView.setBackgroundResource(UNSELECTED_DOT_RES);
            }

            dotView.setTag(i);
            dotView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    int i = (Integer) v.getTag();
                    viewPager.setCurrentItem(i);// 设置当前显示的view
                }
            });

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(25, 25);
            params.setMargins(15, 0, 15, 0);
            dotView.setLayoutParams(params);
            dotContainer.addView(dotView);

        }
        //取出图片管理
        viewPager = findViewById(R.id.viewPager);
        viewPager.setFocusable(true);
        // viewPager is assigned only here, after the dot listeners; they read the field at click
        // time, so it is set by then.
        viewPager.setAdapter(new BannerPagerAdapter());
        // viewpager滑动监听，设置被选中页（即那个小圆点）
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Builds the HzSDK request from global state: the uid fills both user name and mobile, the
     * member's huodong becomes reserve params through DeepLinkHelper when present, and the banner
     * supplies the event name.
     */
    private void triggerHzSdk(BannerImageBean image) {
        HzSDKBean sdkBean = new HzSDKBean();
        sdkBean.setUserName(GlobalContext.getInstance().getUid());
        sdkBean.setMobile(GlobalContext.getInstance().getUid());
        if ((null != GlobalContext.getInstance().getMember()) && (null != GlobalContext.getInstance().getMember().getHuodong())) {
            sdkBean.setReserveParams(DeepLinkHelper.toReserveParams(GlobalContext.getInstance().getMember().getHuodong()));
        }
        sdkBean.setEvent(image.getEventName());
        sdkBean.setHzRightIcon(R.mipmap.icon_action_share);
        sdkBean.setHzSDKListener(new HzSDKListener() {
            @Override
            public boolean onWebViewOpen(Context context, String s) {
                // onWebViewOpen always answers true and dismissWithTrigger false; of the remaining
                // callbacks, only share clicks do work.
                return true;
            }

            @Override
            public void onWebViewFinish() {

            }

            @Override
            public boolean dismissWithTrigger(boolean b, HzSDKTriggerView hzSDKTriggerView) {
                return false;
            }

            @Override
            public void onWebViewShareClick(Context context, String shareUrl, String sharePicTitle,
                                            String shareTxt, String sharePic, String allCallBackUrl) {
                HzSDKAppLinksBuilder hzSDKAppLinksBuilder = new HzSDKAppLinksBuilder();
                // The share URL is rewritten by HzSDKAppLinksBuilder with the app's custom scheme,
                // and that rewritten URL is what gets shared and later reported.
                String shareUrl2 = hzSDKAppLinksBuilder.build(context).configScheme("bjcx://").buildUrl(shareUrl);
                UMWeb web = new UMWeb(shareUrl2, sharePicTitle, shareTxt, new UMImage(context, sharePic));
                // The share sheet offers only the WEIXIN and WEIXIN_CIRCLE targets and needs the
                // callback's context to be an Activity.
                new ShareAction(((Activity) context)).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(web)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA platform) {

                            }

                            @Override
                            public void onResult(SHARE_MEDIA platform) {
                                // A successful share reports the callback URL and the shared URL
                                // back to HzSDK; start, error and cancel do nothing.
                                HzSDK.getInstance().requestShareCallBack(context, allCallBackUrl, shareUrl2);
                            }

                            @Override
                            public void onError(SHARE_MEDIA platform, Throwable t) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA platform) {

                            }
                        }).open();
            }

            @Override
            public void requestError(String s) {

            }

            @Override
            public void requestSuccess() {

            }
        });
        HzSDK.getInstance().trigger(((Activity) context), sdkBean);
    }

    /**
     * 填充ViewPager的页面适配器
     */

    private class BannerPagerAdapter extends PagerAdapter {

        /**
         * Pages are the prebuilt ImageViews, added on demand and removed when the pager drops
         * them; since each page object is its own view, isViewFromObject is an identity check.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(imageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // No adapter state is saved, so nothing is restored across recreation.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

    /**
     * ViewPager的监听器
     * 当ViewPager中页面的状态发生改变时调用
     *
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * True once a release has started a settle animation; DRAGGING clears it. This lets an
         * idle state tell a completed swipe from a drag that could not move.
         */
        boolean scrolling = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            // 滑动页面索引从0开始
            switch (state) {
                // Example with 3 pages: dragging left on page 2 cannot move, so the pager goes
                // idle without settling and jumps to page 0; dragging right on page 0 jumps to
                // page 2. A swipe that settled leaves scrolling true, so no jump happens.
                case ViewPager.SCROLL_STATE_IDLE:
                    // 如果已经到达第0页或者到达最后一页
                    if ((viewPager.getCurrentItem() == viewPager.getAdapter()
                            .getCount() - 1) && !scrolling) {
                        // 设置当前显示的viewpage为第一页
                        viewPager.setCurrentItem(0);
                    } else if (viewPager.getCurrentItem() == 0 && !scrolling) {
                        // 如果在滑动第一个页面时，就设置当前显示的viewpage为最后一页
                        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
                    }
                    break;
                case ViewPager.SCROLL_STATE_DRAGGING:
                    scrolling = false;
                    break;
                case ViewPager.SCROLL_STATE_SETTLING:
                    scrolling = true;
                    break;
            }
        }

        @Override
        public void onPageScrolled(final int position, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(final int position) {// 参数表示当前索引位置
            // Storing the selected page lets the timer continue from where the user swiped.
            currentPage = position;
            // Exactly one dot, the one at the selected index, gets the selected image.
            for (int i = 0; i < pageCount; i++) {
                if (i == position) {
                    dotContainer.getChildAt(i).setBackgroundResource(SELECTED_DOT_RES);
                } else {
                    dotContainer.getChildAt(i).setBackgroundResource(UNSELECTED_DOT_RES);
                }
            }

        }
    }
    /**
     * 切换图片线程任务
     * 由 {@link #startAutoScroll()} 定时执行
     *
     */
    private class SlideTask implements Runnable {

        @Override
        public void run() {
            // Runs on the scheduler thread, so it only computes the next index and leaves the
            // pager update to the Handler.
            synchronized (viewPager) {
                // Wraps to the start: with 3 images, page 2 advances to 0.
                currentPage = (currentPage + 1) % (imageViews.size());// 设置轮播条目
                handler.obtainMessage().sendToTarget();// 通过Handler更新UI
            }
        }

    }

    /**
     * 通过Handler更新轮播条目
     */
    @SuppressWarnings("HandlerLeak")
    private Handler handler = new Handler() {

        // The Handler is bound to the looper of the thread that constructed this view, so
        // setCurrentItem runs on that thread.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 设置轮播条目
            viewPager.setCurrentItem(currentPage);
        }

    };


    /**
     * 解除图片drawable的回调
     */
    private void releaseDrawables() {
        // Clears each page drawable's callback so the drawables stop referencing their ImageViews.
        for (int i = 0; i < pageCount; i++) {
            Drawable drawable = imageViews.get(i).getDrawable();
            if (drawable != null) {
                drawable.setCallback(null);
            }
        }
    }
}

/*
 * Full-screen ad splash that shows a cached ad picture with a skip countdown, then moves on to the
 * main or login screen. On start it takes the next cached ad detail, looks for its gif or png file
 * under the MD5 of the URL, shows it from disk or loads it over the network, and starts a five or
 * six tick countdown. It also asks the presenter for fresh ad info, which returns through
 * showAdverseInfo and updates the cache. The countdown ending, a tap on the timer and the return
 * from the landing page all end in skipAfterDelay. The countdown is cancelled in onStop and
 * restarted in onResume from skipSeconds.
 */
package com.fendatix.dk.ui.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.netstate.NetworkUtils;
import com.fendatix.common.utils.java.PreferenceUtils;
import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.AdverseDetailBean;
import com.fendatix.dk.bean.AdverseInfoBean;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.presenter.AdverseInfoPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.login.LoginActivity;
import com.fendatix.dk.util.AdverseCache;
import com.fendatix.dk.util.AdverseFileCache;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.view.login.AdverseInfoView;

import java.io.File;
import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/splash/AdverseActivity")
public class AdverseActivity extends DkBaseActivity implements AdverseInfoView {

    @BindView(R.id.ivAdverse)
    ImageView ivAdverse;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;
    @BindView(R.id.tvTime)
    TextView tvTime; // 广告计时

    /**
     * The running countdown, replaced by each startCountdown. Unsubscribing it in cancelCountdown
     * also keeps onCompleted from navigating while the screen is stopped.
     */
    private Subscription countdownSubscription;
    /**
     * Last remaining count shown on the timer. It is 0 until the first tick arrives and is kept
     * after cancelCountdown, so onResume can continue from it.
     */
    private long skipSeconds = 0;
    /**
     * Set from the server reply in showAdverseInfo and sent with the click record; it stays null
     * until that reply arrives.
     */
    private String exposureSign; // 曝光统计签名

    @Override
    protected BasePresenter createPresenter() {
        return createAdversePresenter();
    }

    /**
     * Overridable factory used by createPresenter; init and the click handler cast presenter back
     * to AdverseInfoPresenter, so an override must return that type.
     */
    protected AdverseInfoPresenter createAdversePresenter() {
        return new AdverseInfoPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adverse;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        AdverseInfoBean infoBean = AdverseCache.getCachedAdverseInfo();
        // Null when nothing is cached. The views then keep their layout defaults, no countdown
        // runs, the screen moves on at once, and only the server request below is made, with id 0.
        AdverseDetailBean detailBean = AdverseCache.nextCachedDetail();
        if (detailBean != null) {
            // A full-screen ad (value 1) hides the logo; any other value leaves it visible.
            ivLogo.setVisibility(detailBean.getCsaFullScreen() == 1 ? View.GONE :View.VISIBLE);
            String filePath;
            // Type 1 is a gif ad with six ticks; any other type uses the png name and five ticks.
            // The file name is the MD5 of the matching URL plus the extension, so the lookup only
            // finds a file cached under that exact name.
            if (detailBean.getCsaType() == 1) {
                filePath = AdverseFileCache.getCachedFilePath(getApplicationContext(), StringUtils.MD5(detailBean.getCsaGifUrl()) + ".gif");
                startCountdown(6);
            } else {
                filePath = AdverseFileCache.getCachedFilePath(getApplicationContext(), StringUtils.MD5(detailBean.getCsaUrl()) + ".png");
                startCountdown(5);
            }
            File cachedFile = new File(filePath);
            if (cachedFile.exists()) {
                showAdverseImage(detailBean, filePath);
            } else {
                // The file is not on disk yet, so the static URL is loaded over the network for
                // this launch. On Wi-Fi, when a gif URL exists, the gif is also cached for a later
                // launch.
                Glide.with(this)
                        .load(detailBean.getCsaUrl())
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(ivAdverse);
                if (NetworkUtils.isWifiByType(GlobalContext.getInstance()) && !TextUtils.isEmpty(detailBean.getCsaGifUrl())) {
                    AdverseFileCache.cacheImage(getApplicationContext(), detailBean.getCsaGifUrl());
                }
            }

            // The tap does something only when a landing page is set. The click is recorded first
            // with the exposure sign, and request code 1001 sends the return to onActivityResult.
            ivAdverse.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(detailBean.getCsaLandingPage())) {
                    ((AdverseInfoPresenter) presenter).submitAdverseRecord(detailBean.getCsaId(), exposureSign);
                    startActivityForResult(BaseWebActivity.createIntent(
                            detailBean.getCsaName(),
                            detailBean.getCsaLandingPage(),
                            ""), 1001);
                }
            });
            // Tapping the timer leaves after 100 ms without waiting for the countdown to end.
            tvTime.setOnClickListener(v -> skipAfterDelay(100));
        } else {
            skipAfterDelay(0);
        }
        ((AdverseInfoPresenter) presenter).loadAdverseInfo(detailBean != null ? detailBean.getCsaId() : 0);
    }

    /**
     * Loads the cached file with gif decoding for type 1, so it animates, and with bitmap decoding
     * otherwise.
     */
    private void showAdverseImage(AdverseDetailBean detailBean, String filePath) {
        if (detailBean.getCsaType() == 1) {
            Glide.with(this)  // 加载图片
                .load(filePath)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivAdverse);
        } else {
            Glide.with(this)  // 加载图片
                .load(filePath)
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(ivAdverse);
        }
    }

    @Override
    public void showAdverseInfo(BaseResult<AdverseInfoBean> infoBean) {
        // A null reply or null data leaves the cache, the stored sign and exposureSign unchanged.
        if (infoBean != null && infoBean.getData() != null) {
            exposureSign = infoBean.getData().getExposureSign();
            if (PreferenceUtils.getString(this, "md", null) != null) {
                // "md" holds the last alert sign. When the server's sign differs, the picture
                // index is reset and the new info is cached; when none is stored yet, the sign is
                // recorded and the info cached.
                if (!PreferenceUtils.getString(this, "md", "").equals(infoBean.getData().getAlertSign())) {
                    PreferenceUtils.remove(GlobalContext.getInstance(), "PicIndex");
                    PreferenceUtils.putString(this, "md", infoBean.getData().getAlertSign());
                    AdverseCache.cacheAdverseInfo(getApplicationContext(), infoBean.getData());
                }
            } else {
                PreferenceUtils.putString(this, "md", infoBean.getData().getAlertSign());
                AdverseCache.cacheAdverseInfo(getApplicationContext(), infoBean.getData());
            }
        }
    }

    /**
     * Emits ticks 0 to seconds-1 one second apart, starting at once, and delivers them on the main
     * thread so the TextView can be updated. Example with 5: the label shows 5, 4, 3, 2, 1 over 0
     * to 4 s. take completes right after the fifth tick, and onCompleted navigates 100 ms later,
     * about 4.1 s in.
     */
    public void startCountdown(int seconds) {
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        skipAfterDelay(100);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long tick) {
                        skipSeconds = seconds - tick;
                        tvTime.setText(MessageFormat.format("跳过{0}", seconds - tick));
                    }
                });
    }

    /**
     * Posts the navigation after the delay. The main screen is chosen when both a stored userName
     * and the current token are non-empty, and login otherwise. The activity then finishes with no
     * transition animation.
     */
    private void skipAfterDelay(final long delayMillis) {
        new Handler().postDelayed(() -> {
            if (!TextUtils.isEmpty((String) SharedPrefs.get(this, "userName", ""))
                    && !TextUtils.isEmpty(GlobalContext.getInstance().getToken())) {
                startActivity(MainActivity.createIntent());
            } else {
                startActivity(LoginActivity.newIntent());
            }
            finish();
            overridePendingTransition(0, 0);
        },delayMillis);
    }

    public void cancelCountdown() {
        // Guards against no countdown having been started and against unsubscribing twice.
        if (countdownSubscription != null && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelCountdown();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping cancels the countdown so it cannot navigate while the landing page or another
        // app is in front; onResume starts it again.
        cancelCountdown();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from the landing page opened by the ad tap moves on without delay.
        if (requestCode == 1001) {
            skipAfterDelay(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Continues from the last shown count. For example, if the screen stopped while 3 was
        // shown, a new three-tick countdown starts. A value of 0 means no tick was seen yet, so
        // nothing restarts.
        if (skipSeconds != 0) {
            startCountdown((int) skipSeconds);
        }
    }
}

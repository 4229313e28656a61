/*
 * Lets the user pick red packets or a coupon from two tabs in a FragmentTabHost. createIntent
 * carries either an existing order's ID or a set of booking details: start and end times, function
 * type, total fee, and car model, meal and outlet IDs. init copies whichever set is present into a
 * Bundle. Only the coupon fragment receives that Bundle; the red-packet fragment gets no
 * arguments. The activity loads nothing itself, and the title bar's back button just finishes it.
 */
package com.fendatix.dk.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.presenter.order2.EmptyPresenter;
import com.fendatix.dk.fragment.ChoiceCouponFragment;
import com.fendatix.dk.fragment.MultiChoiceRedPacketsFragment;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.violation.BaseMarkerView;

/**
 * 选择优惠券或红包界面
 */
public class PromotionPickActivity extends DkBaseActivity implements BaseMarkerView {
    @BindView(R.id.view_title)
    CustomTitleView titleView;
    @BindView(android.R.id.tabhost)
    FragmentTabHost tabHost;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Order form of the Intent. With it, the coupon tab is told only the order ID.
     */
    public static Intent createIntent(String orderId) {
        return new Intent(GlobalContext.getInstance(), PromotionPickActivity.class).putExtra("orderId", orderId);
    }

    /**
     * Form without an order. Each parameter is stored under a camel-case key, for example functype
     * under "funcType", and init reads those same keys back.
     */
    public static Intent createIntent(String startTime, String endTime, int functype, double totalFee, long carmodelid, long mealId, long takeoutletsid) {
        Intent intent = new Intent(GlobalContext.getInstance(), PromotionPickActivity.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        intent.putExtra("funcType", functype);
        intent.putExtra("totalFee", totalFee);
        intent.putExtra("carModelId", carmodelid);
        intent.putExtra("mealId", mealId);
        intent.putExtra("takeOutletsId", takeoutletsid);
        return intent;
    }

    protected EmptyPresenter newPresenter() {
        return null;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        titleView.setLeftButton("", R.mipmap.chevron_back_red, view -> finish());
        titleView.setTitle("选择优惠券或红包");

        String orderId = getIntent().getStringExtra("orderId");
        String startTime = getIntent().getStringExtra("startTime");
        String endTime = getIntent().getStringExtra("endTime");
        // Missing extras default to 0 or null, which is what happens when the order form of the
        // Intent was used.
        long carModelId = getIntent().getLongExtra("carModelId", 0);
        long mealId = getIntent().getLongExtra("mealId", 0);
        long takeOutletsId = getIntent().getLongExtra("takeOutletsId", 0);
        int funcType = getIntent().getIntExtra("funcType", 0);
        double totalFee = getIntent().getDoubleExtra("totalFee", 0);


        Bundle bundle = new Bundle();
        // A non-empty order ID wins: the bundle then holds only that ID and the other values are
        // dropped. With a null or empty ID, the seven booking values are passed instead.
        if (orderId != null && !TextUtils.isEmpty(orderId)) {
            bundle.putString("orderId", orderId);
        } else {
            bundle.putString("startTime", startTime);
            bundle.putString("endTime", endTime);
            bundle.putInt("funcType", funcType);
            bundle.putDouble("totalFee", totalFee);
            bundle.putLong("carModelId", carModelId);
            bundle.putLong("mealId", mealId);
            bundle.putLong("takeOutletsId", takeOutletsId);
        }

        // setup must run before addTab. Fragments are placed into the standard tabcontent
        // container.
        tabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        // This tab is added first, so the red-packet tab is the one shown when the screen opens.
        tabHost.addTab(tabHost.newTabSpec("redpackets").setIndicator(createTabIndicator(this, "红包")), MultiChoiceRedPacketsFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("coupons").setIndicator(createTabIndicator(this, "优惠券")), ChoiceCouponFragment.class, bundle);
    }

    /**
     * Builds a plain centered label to use as the tab indicator. The text size of 16 is in scaled
     * pixels, and the background drawable gives the tab its look.
     */
    private static View createTabIndicator(Context c, CharSequence text) {
        TextView tab = new TextView(c);
        tab.setGravity(Gravity.CENTER);
        tab.setTextColor(0xffb6312f);
        tab.setTextSize(16);
        tab.setText(text);
        tab.setBackgroundResource(R.drawable.background_top_tab);
        return tab;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_promotion_pick;
    }
}

/*
 * Lists coin entries followed by coupon entries from a CouponItemCarpoolData in a dialog that is
 * as wide as the screen and 60% as tall. The constructor flattens both source lists into items,
 * and onCreate later hands that same list to CouponAdapter. The context has to be an Activity
 * because onCreate casts it. The close icon dismisses the dialog.
 */
package com.fendatix.dk.carpool.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.R;
import com.fendatix.dk.carpool.adapter.CouponAdapter;
import com.fendatix.dk.carpool.bean.CouponCoinItem;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolBean;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolData;
import com.fendatix.dk.carpool.utils.CollectionUtils2;

import java.util.ArrayList;
import java.util.List;

public class CouponDialog extends Dialog {
    private Context context;
    private RxRecyclerView recyclerView;
    private CouponAdapter adapter;
    private Activity activity;
    private List<Object> items = new ArrayList<>();

    public CouponDialog(Context context, CouponItemCarpoolData carpoolData) {
        super(context);
        this.context = context;
        bindData(carpoolData);
    }

    /**
     * Coins come before coupons, so with 2 coins and 3 coupons the adapter sees positions 0–1 as
     * coins and 2–4 as coupons. A null list is skipped, but carpoolData itself must not be null.
     */
    private void bindData(CouponItemCarpoolData carpoolData) {
        List<CouponCoinItem> coinList = carpoolData.getCoinList();
        // Only the first element of each non-empty list is given index 0. The other elements keep
        // the index they already carry.
        if (!CollectionUtils2.isEmpty(coinList)) {
            coinList.get(0).setIndex(0);
        }
        List<CouponItemCarpoolBean> list = carpoolData.getList();
        if (!CollectionUtils2.isEmpty(list)) {
            list.get(0).setIndex(0);
        }
        if (coinList != null) {
            items.addAll(coinList);
        }
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast throws ClassCastException for a context that is not an Activity.
        activity = (Activity) context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // On a display 1920 pixels tall the dialog is 0.6 × 1920 = 1152 pixels tall, and the int
        // cast truncates any fraction toward zero.
        params.height = (int) (0.6 * metrics.heightPixels);
        params.width = metrics.widthPixels;
        this.getWindow().setAttributes(params);

        // The view is inflated with a null parent, so the root view's own layout width and height
        // attributes are not applied.
        View dialog = LayoutInflater.from(context).inflate(R.layout.carpool_popu_coupon, null);
        ImageView close = dialog.findViewById(R.id.iv_cancel);

        recyclerView = dialog.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter gets the items list that the constructor already filled, so it has every
        // entry at the first layout.
        adapter = new CouponAdapter(context, items, R.layout.carpool_popu_coupon_item);
        recyclerView.setAdapter(adapter);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(dialog);
    }
}

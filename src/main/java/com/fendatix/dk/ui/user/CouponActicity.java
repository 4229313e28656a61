/*
 * Lists the user's coupons one page at a time, using the token and pageIndex, and offers an
 * exchange dialog from the header's right button. A code entered in that dialog goes to the
 * presenter's sendCouponCode. The outcome comes back in showCouponActionResult. On success that
 * method toasts, dismisses the dialog held in exchangeDialog and calls startLoading. Load-more is
 * turned off in init, right after the first reloadData.
 */
package com.fendatix.dk.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.presenter2.CouponListPresenter;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.ui.adapter.CouponAdapter;
import com.fendatix.dk.ui.dialog.CouponExchangeDialog;
import com.fendatix.dk.view.member.CouponListView;

import java.util.List;

public class CouponActicity extends RxLceeListActivity implements CouponListView {
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.btn_right)
    Button btnRight;
    /**
     * Holds the most recently opened exchange dialog so that showCouponActionResult can dismiss
     * it. It stays null until the right button is first pressed.
     */
    private CouponExchangeDialog exchangeDialog;
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 提供启动此Activity的Intent对象
     *
     * @return 返回Intent对象
     */
    public static Intent newIntent() {
        // Built from the application context, so no activity is needed to create the intent.
        return new Intent(GlobalContext.getInstance().getApplicationContext(), CouponActicity.class);
    }

    @Override
    public SuperAdapter createAdapter(List data) {
        return new CouponAdapter(this, data, R.layout.recyclerview_item_coupon);
    }

    @Override
    protected void init(Bundle bundle) {
        super.init(bundle);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnRight.setText("兑换");
        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press creates a new dialog and overwrites the reference, so only the latest
                // dialog is dismissed on success.
                exchangeDialog = new CouponExchangeDialog(CouponActicity.this);
                // Taps outside the dialog do not close it; the user must finish or cancel through
                // the dialog itself.
                exchangeDialog.setCanceledOnTouchOutside(false);
                exchangeDialog.setExchangeListener(new CouponExchangeDialog.OnExchangeListener() {
                            @Override
                            public void onExchange(String code) {
                                ((CouponListPresenter) presenter).sendCouponCode(GlobalContext.getInstance().getToken(), code);
                            }
                        }).show();
            }
        });
        reloadData();
        // Disabled after reloadData, so only the first page is requested through this screen's
        // paging.
        setLoadMoreEnabled(false);
    }

    /**
     * 创建presenter
     */
    protected CouponListPresenter newPresenter() {
        return new CouponListPresenter();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        ((CouponListPresenter) presenter).loadCouponList(pullToRefresh,GlobalContext.getInstance().getToken(),pageIndex);

    }

    @Override
    public int getEmptyImage() {
        // This screen supplies no empty-state image id.
        return 0;
    }

    @Override
    public String getEmptyMessage() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    /**
     * The value received is stored as the total number of pages.
     */
    @Override
    public void showCouponCount(int pageCount) {
        setTotalPages(pageCount);
    }

    @Override
    public void showCouponActionResult(CommonResultBean bean) {
        // Only a successful result acts: it toasts, dismisses the dialog and reloads. A failed
        // result shows nothing here and leaves the dialog open.
        if(bean.getSuccess()){
            toastS("兑换成功");
            exchangeDialog.dismiss();
            startLoading();
        }
    }
}

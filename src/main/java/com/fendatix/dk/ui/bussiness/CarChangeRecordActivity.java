/*
 * Lists the car change records of one order, with orderId taken from the launching intent. init
 * injects orderId, then lets the list base class set up, then configures the title, turns off
 * paging, opens a modal loading indicator and reloads. Loading goes through loadData to the
 * presenter, whose result arrives in showCarRecords, which closes that indicator and hands the
 * items to the list.
 */
package com.fendatix.dk.ui.bussiness;

import android.os.Bundle;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.CarRecordResponseItem;
import com.fendatix.dk.presenter.order.CarRecordPresenter;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.ui.adapter.CarRecordAdapter;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.order2.CarRecordView;

import java.util.List;

@Route(path = "/bussiness/CarChangeRecordActivity")
public class CarChangeRecordActivity extends RxLceeListActivity implements CarRecordView {
    /**
     * Filled by ARouter injection in init; stays 0 if the intent carries no "orderId" extra.
     */
    @Autowired long orderId;
    @BindView(R.id.view_title) CustomTitleView mTitle; //自定义标题
    @Override
    protected BasePresenter createPresenter() {
        // loadData casts presenter to CarRecordPresenter, so an override of newPresenter must
        // return that type.
        return newPresenter();
    }

    /**
     * Overridable so a subclass can supply a different presenter, as long as it stays a
     * CarRecordPresenter.
     */
    protected CarRecordPresenter newPresenter() {
        return new CarRecordPresenter();
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        ((CarRecordPresenter) presenter).loadCarRecords(orderId);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs before super.init and before the reload in setupRecyclerView, so orderId is already
        // set when records are first requested.
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        setupRecyclerView();
    }

    //初始化界面
    private void setupRecyclerView() {
        //不分页
        setLoadMoreEnabled(false);
        // 点击见面设置
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, (CustomTitleView.LeftClickListener) view -> finish());
        //隐藏右侧title
        mTitle.hideRightImageButton();
        // 初始化界面标题
        mTitle.setTitle("更换车辆");
        // Opened before the request so showCarRecords, which closes it, always has a matching open
        // call.
        showModalLoading();
        reloadData();
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_car_change_record;
    }

    @Override
    public SuperAdapter createAdapter(List data) {
        // Each record row uses the view_car_change_record_item layout.
        return new CarRecordAdapter(this, data, R.layout.view_car_change_record_item);
    }

    @Override
    public int getEmptyImage() {
        return 0;
    }
    @Override
    public String getEmptyMessage() {
        return null;
    }

    @Override
    public void showCarRecords(List<CarRecordResponseItem> carRecordResponseItems) {
        closeModalLoading();
        setData(carRecordResponseItems);
    }
}

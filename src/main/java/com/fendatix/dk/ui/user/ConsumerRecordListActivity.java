/*
 * Shows a paged list of account records of one of two kinds, chosen by the int extra that
 * getStartIntent puts under "type". init reads that extra into recordType, sets up the title bar,
 * then starts the first load with reloadData. Each loadData call sends the session token,
 * recordType and the inherited pageIndex to ConsumerRecordListPresenter. The view callback
 * showPageIndex passes the total page count to setTotalPages. recordType also picks the title:
 * balance details for 0, cash-coupon details for anything else.
 */
package com.fendatix.dk.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.presenter.order2.ConsumerRecordListPresenter;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.ui.adapter.ConsumerRecordAdapter;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.violation.ConsumerRecordView;

import java.util.List;

public class ConsumerRecordListActivity extends RxLceeListActivity implements ConsumerRecordView {

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    /**
     * Only 0 means balance records; every other value, e.g. 1 or -1, means cash-coupon records,
     * both for the title and for the type sent with each page request.
     */
    private int recordType = 0;//0 余额 其他 现金券


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 提供启动此Activity的Intent对象
     *
     * @return 返回Intent对象
     */
    public static Intent getStartIntent(int type) {
        // The intent targets this class through the application context from GlobalContext, so
        // callers need no activity to build it.
        Intent intent = new Intent(GlobalContext.getInstance(), ConsumerRecordListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    @Override
    public SuperAdapter createAdapter(List data) {
        return new ConsumerRecordAdapter(GlobalContext.getInstance(), data, R.layout.activity_user_consumer_list_item);
    }

    @Override
    protected void init(Bundle bundle) {
        // A missing "type" extra falls back to 0, so the screen then shows balance records.
        recordType = getIntent().getIntExtra("type", 0);
        super.init(bundle);
        mTitle.showLeftButton();
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();

        // Example: getStartIntent(0) gives the balance-details title, and getStartIntent(2) gives
        // the cash-coupon-details title.
        if (recordType == 0) {
            mTitle.setTitle("余额明细");
        } else{
            mTitle.setTitle("现金券明细");
        }
        // The first load runs only after recordType and the title are set.
        reloadData();
    }

    protected ConsumerRecordListPresenter newPresenter() {
        return new ConsumerRecordListPresenter();
    }

    /**
     * The inherited presenter is cast to the type that newPresenter creates, so both methods must
     * keep returning ConsumerRecordListPresenter.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        ((ConsumerRecordListPresenter) presenter).loadRecords(pullToRefresh, GlobalContext.getInstance().getToken(), recordType, pageIndex);

    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.list_empty_consumer);
    }

    @Override
    public void showPageIndex(int pageCount) {
        // The argument is a total page count, not an index, and it is stored with setTotalPages.
        setTotalPages(pageCount);
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_empty_order;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_consumer_list;
    }
}

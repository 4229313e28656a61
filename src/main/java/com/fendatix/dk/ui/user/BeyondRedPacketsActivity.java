/*
 * Lists red packets through the shared list base class. loadData asks the presenter for packets
 * with type code "2" using the current token, and createAdapter renders each one with its own item
 * layout. init sets up a title bar with only a back button, runs the first load and turns off
 * load-more. An empty result shows the empty-state image and message given here.
 */
package com.fendatix.dk.ui.user;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.presenter2.BeyondRedPacketsPresenter;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.ui.adapter.RedPacketsAdapter;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.member.RedPacketListView;

import java.util.List;

public class BeyondRedPacketsActivity extends RxLceeListActivity implements RedPacketListView {
    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    /**
     * Built on the application context, so callers need no context of their own.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), BeyondRedPacketsActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beyond_red_packets;
    }

    @Override
    protected BasePresenter createPresenter() {
        return createBeyondPresenter();
    }

    protected BeyondRedPacketsPresenter createBeyondPresenter() {
        return new BeyondRedPacketsPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.showLeftButton();
        mTitle.setLeftButton(R.mipmap.chevron_back_red, view -> finish());
        mTitle.setTitle("已过期");
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        // The first load starts here, before load-more is turned off.
        reloadData();
        setLoadMoreEnabled(false);

    }

    /**
     * Passes the refresh flag straight through, together with the current token and the fixed type
     * code "2".
     */
    @Override
    public void loadData(boolean refresh) {
        ((BeyondRedPacketsPresenter) presenter).loadRedPackets(refresh, GlobalContext.getInstance().getToken(), "2");
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_no_redpackets;
    }

    @Override
    public String getEmptyMessage() {
        return "暂无过期红包";
    }

    @Override
    public SuperAdapter createAdapter(List data) {
        return new RedPacketsAdapter(GlobalContext.getInstance(), data, R.layout.recyclerview_item_beyond_redpackets);
    }

    @Override
    public void showRefreshState(boolean refreshing) {

    }
}

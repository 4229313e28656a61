/*
 * Shows the paged history of red packet use and is opened from the red packets screen's right
 * title button. The base list activity calls loadData, RedPacketUseDetailPresenter fetches the
 * page with the app token, and results come back through RedPacketDetailView. showRedPacketCount
 * sets the paging limit.
 */
package com.fendatix.dk.ui.user;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.presenter2.RedPacketUseDetailPresenter;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.ui.adapter.RedPacketsUseDetailAdapter;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.member.RedPacketDetailView;

import java.util.List;

public class RedPacketsUseDetailActivity extends RxLceeListActivity implements RedPacketDetailView {

    @BindView(R.id.view_title)
    CustomTitleView mTitle;


    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static Intent newIntent() {

        return new Intent(GlobalContext.getInstance(), RedPacketsUseDetailActivity.class);
    }

    protected RedPacketUseDetailPresenter newPresenter() {
        return new RedPacketUseDetailPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // 设置共用头布局
        mTitle.showLeftButton();
        mTitle.setLeftButton(R.mipmap.chevron_back_red,
                (CustomTitleView.LeftClickListener) view -> finish());
        mTitle.setTitle("使用明细");
        // Both the right text button and the right image button are removed, so only the back
        // button and the title remain.
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        reloadData();
    }

    @Override
    public void loadData(boolean b) {
        RedPacketUseDetailPresenter presenter = (RedPacketUseDetailPresenter) this.presenter;
        // pageIndex, kept by the base class, is sent so each call fetches the page the list has
        // reached.
        presenter.loadUseDetails(b,GlobalContext.getInstance().getToken(),pageIndex);
    }

    @Override
    public void showRedPacketCount(int  counts) {

        // The reported value is passed on unchanged as the total page count.
        setTotalPages(counts);
    }

    @Override
    public SuperAdapter createAdapter(List list) {
       return new RedPacketsUseDetailAdapter(GlobalContext.getInstance(),list,R.layout.recycleview_item_usedetail_redpackets);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packets_use_detail;
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_no_redpackets;
    }

    @Override
    public String getEmptyMessage() {
        return "暂无红包使用明细";
    }
}

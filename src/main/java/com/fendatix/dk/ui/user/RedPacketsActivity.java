/*
 * Lists the user's red packets in a single-page list and keeps one of two link text views visible,
 * both of which open BeyondRedPacketsActivity. The base list activity drives loading through
 * loadData, which asks the BeyondRedPacketsPresenter from createPresenter to fetch with the app
 * token, and the presenter reports back through the RedPacketListView callbacks. showRefreshState
 * stores a flag in beyondVisible, and the empty and error paths reapply it. The top link shows
 * when the flag is false and the bottom link when it is true.
 */
package com.fendatix.dk.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

public class RedPacketsActivity extends RxLceeListActivity implements View.OnClickListener,RedPacketListView {

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.tvBeyondRedPacketsTop)
    TextView mTvBeyondRedPacketsTop;

    @BindView(R.id.tvBeyondRedPacketsBottom)
    TextView mTvBeyondRedPacketsBottom;

    /**
     * Starts false, so until showRefreshState is called the top link is the one that
     * updateBeyondView shows.
     */
    private boolean beyondVisible=false;

    @Override
    protected BasePresenter createPresenter() {
        // Delegating to newPresenter lets a subclass supply its own presenter; loadData casts
        // presenter to BeyondRedPacketsPresenter, so any other type fails there with
        // ClassCastException.
        return newPresenter();
    }

    public static Intent newIntent() {
        // Built on the application context, so no activity instance is needed to create the
        // intent.
        return new Intent(GlobalContext.getInstance(), RedPacketsActivity.class);
    }

    protected BeyondRedPacketsPresenter newPresenter() {
        return new BeyondRedPacketsPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // 设置共用头布局
        mTitle.showLeftButton();
        mTitle.setLeftButton(R.mipmap.chevron_back_red,
                (CustomTitleView.LeftClickListener) view -> finish());
        mTitle.setTitle("红包");
        mTitle.setRightButton("使用明细",
                (CustomTitleView.RightClickListener) view -> startActivity(RedPacketsUseDetailActivity.newIntent()));
        // Loading starts here, and load-more is then turned off so the list asks for no further
        // pages.
        reloadData();
        setLoadMoreEnabled(false);
    }

    @Override
    public void loadData(boolean isRefresh) {
        BeyondRedPacketsPresenter mBeyondPresenter = (BeyondRedPacketsPresenter) presenter;
        // Passes the refresh flag and the current token; the last argument is the fixed "1" on
        // every call, unlike RedPacketsUseDetailActivity, which passes pageIndex.
        mBeyondPresenter.loadRedPackets(isRefresh,GlobalContext.getInstance().getToken(),"1");
    }

    @Override
    public SuperAdapter createAdapter(List list) {
        return new RedPacketsAdapter(GlobalContext.getInstance(),list,R.layout.recyclerview_item_redpackets);
    }

    @Override
    public void showRefreshState(boolean isVisible) {
        // Kept in a field so the later calls to updateBeyondView from the empty and error paths
        // reuse the last reported state.
        beyondVisible=isVisible;
        updateBeyondView();
    }

    private void updateBeyondView(){
        // Exactly one of the two links is visible at a time.
        if (beyondVisible) {
            mTvBeyondRedPacketsTop.setVisibility(View.GONE);
            mTvBeyondRedPacketsBottom.setVisibility(View.VISIBLE);
        }else{
            mTvBeyondRedPacketsTop.setVisibility(View.VISIBLE);
            mTvBeyondRedPacketsBottom.setVisibility(View.GONE);
        }

    }

    @Override
    public String getEmptyMessage() {
        // Called for its side effect: asking for the empty message also refreshes which link is
        // visible.
        updateBeyondView();
        return "暂无可用红包";
    }

    @Override
    public void showError(Throwable throwable, boolean pullToRefresh) {
        // The base error handling runs first, then the link visibility is reapplied.
        super.showError(throwable, pullToRefresh);
        updateBeyondView();
    }

    @OnClick({R.id.tvBeyondRedPacketsTop, R.id.tvBeyondRedPacketsBottom})
    @Override
    public void onClick(View view) {
        // Both ids lead to the same screen; any other id is ignored.
        switch (view.getId()){
            case  R.id.tvBeyondRedPacketsTop: startActivity(BeyondRedPacketsActivity.newIntent());break;
            case  R.id.tvBeyondRedPacketsBottom: startActivity(BeyondRedPacketsActivity.newIntent());break;
            default: break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_packets;
    }


    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_no_redpackets;
    }

}

/*
 * Lists system messages through MessageListPresenter, passing the fixed value 2 as the last
 * argument to loadMessages, and builds its MessageAdapter with an extra argument of 2. The first
 * load starts in init, and counts arrive through showPageIndex. The list also refreshes when an
 * EventBus String event equal to REFRESH_TAG arrives. isBindEventBusHere returns true here, unlike
 * the other lists.
 */
package com.fendatix.dk.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.presenter.order2.MessageListPresenter;
import com.fendatix.dk.rxapp.RxLceeListFragment;
import com.fendatix.dk.ui.adapter.MessageAdapter;
import com.fendatix.dk.view.violation.MessageListView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessageFragment extends RxLceeListFragment implements MessageListView {
    public static final String REFRESH_TAG = "refresh";

    public static SystemMessageFragment newInstance() {
        SystemMessageFragment fragment = new SystemMessageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    @Override
    protected void init() {
        super.init();
        reloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrder(String redirectTo) {
        // Any other string posted on the bus, including an empty one, is ignored. ThreadMode.MAIN
        // delivers the call on the main thread.
        if (!TextUtils.isEmpty(redirectTo) && redirectTo.equals(SystemMessageFragment.REFRESH_TAG)) {
            startRefresh();
        }
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public SuperAdapter createAdapter(List data) {
        // Uses the activity as the context, where the other lists use the application instance.
        return new MessageAdapter(getActivity(), data, R.layout.fragment_message_list_item, 2);
    }

    protected MessageListPresenter newPresenter() {
        return new MessageListPresenter();
    }

    @Override
    public void showPageIndex(int page) {
        setPageCount(page);
    }

    @Override
    public void loadData(boolean isRefresh) {
        // The page counter is passed as an int, with 2 as the last argument where
        // MessageListFragment passes 1.
        String token = GlobalContext.getInstance().getToken();
        ((MessageListPresenter) presenter).loadMessages(isRefresh, token, page, 2);
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_empty_approval;
    }

    @Override
    public String getEmptyMessage() {
        return "暂无系统消息";
    }
}

/*
 * Lists user messages through MessageListPresenter, passing the page counter as an int and the
 * fixed value 1 as the last argument. The first load starts in init, and the presenter reports a
 * count through showPageIndex. Tapping a row marks that message read in the adapter and then opens
 * the message detail screen for a result. An OK result under this fragment's request code
 * refreshes the list. Unlike the approval lists, this one does not reset the page counter before
 * refreshing.
 */
package com.fendatix.dk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.MessageBean;
import com.fendatix.dk.presenter.order2.MessageListPresenter;
import com.fendatix.dk.rxapp.RxLceeListFragment;
import com.fendatix.dk.ui.adapter.MessageAdapter;
import com.fendatix.dk.ui.home.MessageDetailActivity;
import com.fendatix.dk.view.violation.MessageListView;

import java.util.List;

public class MessageListFragment extends RxLceeListFragment implements MessageListView {
    /**
     * Request code 111 is matched in onActivityResult. The parameter of the same name shadows this
     * field there, hence the this.requestCode.
     */
    private final int requestCode = 111;
    /**
     * Kept from createAdapter so onItemClick can call markAsRead without a cast. It is null until
     * createAdapter has run.
     */
    private MessageAdapter messageAdapter;

    public MessageListFragment() {
    }

    public static MessageListFragment newInstance() {
        MessageListFragment fragment = new MessageListFragment();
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
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void init() {
        super.init();
        reloadData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == this.requestCode) {
                startRefresh();
            }
        }
    }

    @Override
    public void onItemClick(View view, int type, int position) {
        MessageBean bean = (MessageBean) adapter.getItem(position);
        // Marks the message read in the adapter before leaving the list for the detail screen.
        messageAdapter.markAsRead(bean);
        Intent intent = MessageDetailActivity.createIntent(bean,true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public SuperAdapter createAdapter(List data) {
        messageAdapter = new MessageAdapter(GlobalContext.getInstance(), data, R.layout.fragment_message_list_item);
        return messageAdapter;
    }

    protected MessageListPresenter newPresenter() {
        return new MessageListPresenter();
    }

    @Override
    public void loadData(boolean isRefresh) {
        // The page counter is passed as an int, not a string. The last argument is 1 here, and
        // SystemMessageFragment passes 2 to the same call.
        String token = GlobalContext.getInstance().getToken();
        ((MessageListPresenter) presenter).loadMessages(isRefresh, token, page, 1);
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.list_empty_approval);
    }

    @Override
    public void showPageIndex(int page) {
        setPageCount(page);
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_empty_approval;
    }
}

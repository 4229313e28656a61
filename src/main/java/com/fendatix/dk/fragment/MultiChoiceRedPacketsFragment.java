/*
 * Lists red packets for multiple selection and returns the chosen ones to the calling activity.
 * RedPacketPresenter loads the data and delivers it through showValue, which replaces the list on
 * refresh and appends otherwise. The confirm button is enabled only while at least one packet is
 * selected. Either a confirm click or the adapter's own action finishes the activity, with the
 * selected beans under "redpackets" and type 1 under "redPackeType".
 */
package com.fendatix.dk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.widget.loadmore.OnLoadMoreListener;
import com.fendatix.common.widget.loadmore.RxRecyclerView;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.RListBean;
import com.fendatix.dk.bean.RedPacketsBean;
import com.fendatix.dk.presenter.order2.RedPacketPresenter;
import com.fendatix.dk.rxapp.RxBaseFragment2;
import com.fendatix.dk.ui.adapter.SelectableRedPacketsAdapter;
import com.fendatix.dk.ui.callback.Action;
import com.fendatix.dk.view.violation.GenericValueView;

/**
 * Function: 多选红包列表
 */

public class MultiChoiceRedPacketsFragment extends RxBaseFragment2 implements OnLoadMoreListener, GenericValueView<RListBean<RedPacketsBean>> {

    @BindView(R.id.recycler)
    RxRecyclerView recyclerView;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;

    private SelectableRedPacketsAdapter adapter;
    /**
     * Holds the last value received. When it is already set on onActivityCreated, its list seeds
     * the adapter and no new load is issued.
     */
    private RListBean<RedPacketsBean> redPacketsData;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected RedPacketPresenter newPresenter() {
        return new RedPacketPresenter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets a null list before any data has arrived. Its action lets an item
        // trigger the same result-and-finish path as the button.
        adapter = new SelectableRedPacketsAdapter(getActivity(), redPacketsData == null ? null : redPacketsData.getList(), new Action() {
            @Override
            public void run() {
                finishWithResult();
            }
        });
        // The confirm state is recomputed only on a full onChanged notification. For example,
        // selecting one packet gives a count of 1 and enables the button.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                btnConfirm.setEnabled(adapter.getSelectedCount() > 0);
            }
        });
        recyclerView.setIAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        if (redPacketsData == null) {
            ((RedPacketPresenter) getPresenter()).loadRedPackets();
        }
    }

    @OnClick({R.id.btn_confirm})
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirm) {
            finishWithResult();
        }
    }

    /**
     * Sets RESULT_OK with the current selection and then finishes the host activity, so it needs
     * the fragment to be attached.
     */
    private void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("redpackets", adapter.getSelectedBeans());
        data.putExtra("redPackeType", 1);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    @Override
    public void onLoadMore(View view) {
    }

    @Override
    public void showValue(RListBean<RedPacketsBean> value, boolean isRefresh) {
        // Stored before the adapter is updated, so a recreated view shows this latest page.
        redPacketsData = value;
        if (isRefresh) {
            adapter.setData(value.getList());
        } else {
            adapter.addData(value.getList());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_multi_choice_red_packets;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }
}

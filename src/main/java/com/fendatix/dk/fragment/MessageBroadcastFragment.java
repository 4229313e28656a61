/*
 * Shows the message broadcast page with its empty state turned on. It creates no presenter and
 * loads no data. After the base setup, init makes the empty layout visible and sets the
 * empty-message icon and text. newInstance supplies an empty argument Bundle.
 */
package com.fendatix.dk.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.base.RxBaseFragment;
import com.fendatix.dk.R;

public class MessageBroadcastFragment extends RxBaseFragment {
    @BindView(R.id.empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.empty_img)
    ImageView emptyImageView;
    @BindView(R.id.empty_text)
    TextView emptyText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_message_broadcast_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter, because nothing here requests data.
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    public static MessageBroadcastFragment newInstance() {
        MessageBroadcastFragment fragment = new MessageBroadcastFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void init() {
        super.init();
        emptyLayout.setVisibility(View.VISIBLE);
        emptyImageView.setImageResource(R.mipmap.icon_empty_msg);
        emptyText.setText(R.string.list_empty_msg);
    }
}

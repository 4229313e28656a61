/*
 * Binds message rows with a read or unread icon, the title, the content and a relative time. When
 * type is 2, a button is shown whose click first marks an unread message as read through
 * MessageApi. It then either routes by JSON push data parsed at click time or opens the business
 * list. When the server reports that the read succeeded, a "refresh" event is posted on the shared
 * event bus.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.support.EventBusHelper;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.common.utils.java.GsonHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.api.MessageApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MessageBean;
import com.fendatix.dk.bean.MessageJourneyBean;
import com.fendatix.dk.receiver.CarPoolPushRouter;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.home.OrderBussinessDetailActivity;

import java.util.Date;
import java.util.List;

import rx.Observer;

public class MessageAdapter extends SuperAdapter {

    /**
     * Only the four-argument constructor sets this. With the three-argument one, type stays 1, so
     * the button stays hidden and this field is never reached.
     */
    private Context context;
    /**
     * Only a value of 2 shows the button. Every other value hides it.
     */
    private int type = 1;

    public MessageAdapter(Context context, List list, int resLayout) {
        super(context, list, resLayout);
    }

    public MessageAdapter(Context context, List<MessageBean> list, int resLayout, int type) {
        super(context, list, resLayout);
        this.context = context;
        this.type = type;
    }


    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindItem((SuperViewHolder) holder, viewType, layoutPosition, (MessageBean) item);
    }

    public void bindItem(SuperViewHolder holder, int viewType, int layoutPosition, MessageBean item) {
        // A read status of 1 shows the read icon. Any other value shows the unread icon.
        if (item.getReadStatus() == 1) {
            holder.setImageResource(R.id.msg_icon, R.mipmap.message_icon_haveread);
        } else {
            holder.setImageResource(R.id.msg_icon, R.mipmap.message_icon_unread);
        }
        holder.setText(R.id.msg_title, item.getTitle());
        holder.setText(R.id.msg_content, item.getContent());
        // The add time is epoch milliseconds, passed to DateTimeUtils for a short time
        // description.
        holder.setText(R.id.msg_create, DateTimeUtils.getSimpleTimeDesc(new Date(item.getAddTime())));
        TextView tvGoUse = (TextView) holder.getView(R.id.tv_go_use);
        if (type == 2) {
            final String pushData = item.getCarpoolData();
            // The button text is set only when push data exists. Without push data, the text is
            // whatever the view already holds.
            if (!TextUtils.isEmpty(pushData)) {
                tvGoUse.setVisibility(View.VISIBLE);
                tvGoUse.setText("去查看");
                bindGoUseClick(tvGoUse, pushData, item);
            } else {
                tvGoUse.setVisibility(View.VISIBLE);
                // The listener captures this row's item. Navigation starts right away and does not
                // wait for the mark-as-read request to finish.
                tvGoUse.setOnClickListener(v -> {
                    if (item.getReadStatus() == 0){
                        markAsRead(item);
                    }
                    context.startActivity(BussinessDkListActivity.createIntent());
                });
            }
        } else {
            tvGoUse.setVisibility(View.GONE);
        }
    }

    /**
     * The JSON is parsed only when the button is clicked, so a malformed payload surfaces at click
     * time, not while binding.
     */
    private void bindGoUseClick(TextView tvGoUse, final String pushData, MessageBean item) {
        tvGoUse.setOnClickListener(v -> {
            if (item.getReadStatus() == 0){
                markAsRead(item);
            }
            MessageJourneyBean pushMessage = GsonHolder.get().fromJson(pushData, MessageJourneyBean.class);
            // For "order_expiring_notice", the data must be a numeric order id for Long.parseLong.
            // Every other flag is handed to CarPoolPushRouter with its raw data.
            if ("order_expiring_notice".equals(pushMessage.getFlag())){
                context.startActivity(OrderBussinessDetailActivity.intentForOrderId(Long.parseLong(pushMessage.getData())));
            }else{
                CarPoolPushRouter.dispatchPushMessage(pushMessage.getFlag(), pushMessage.getData(), true);
            }
        });
    }

    /**
     * Sends the session token and the message id as a string. The request runs on the IO
     * scheduler, and results are delivered on the main thread so the toast and event posting touch
     * UI safely.
     */
    public void markAsRead(MessageBean item) {
        ManagerFactory.getFactory().getManager(MessageApi.class)
                .readMessage(GlobalContext.getInstance().getToken(), item.getId() + "")
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommonResultBean<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure, network or otherwise, shows the same network-error toast
                        // using the adapter's own context.
                        Toast.makeText(getContext(), R.string.error_network, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CommonResultBean<String> commonResultBean) {
                        handleResult(commonResultBean);
                    }
                });
    }

    /**
     * A response with success false is ignored, and nothing is refreshed.
     */
    private void handleResult(CommonResultBean<String> resultBean) {
        if (resultBean.getSuccess()) {
            EventBusHelper.post("refresh");
        }
    }

}

/*
 * Shows the unit order that a message refers to. init reads the MessageBean and hasParent, then
 * asks OrderActionPresenter to load the order by token and the message's unit-order id.
 * showPayUnitOrder stores the order and posts message 0 to the handler. The handler renders the
 * order through showDetail and, for an unread message, sends loadActionResult with the message id.
 * That answer arrives in showPayStatusText, which reports only failures. The back button either
 * returns RESULT_OK to a parent screen or opens MainActivity.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MessageBean;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.presenter.order2.OrderActionPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.util.BeanFormatUtils;
import com.fendatix.dk.view.violation.UnitOrderPayView;

import java.util.Date;

/**
 * 消息详情活动
 */
public class MessageDetailActivity extends DkBaseActivity implements UnitOrderPayView {


    /**
     * Null until showPayUnitOrder succeeds. showDetail reads it, so rendering must wait for that
     * callback.
     */
    UnitOrderBean unitOrder;
    MessageBean message;
    /**
     * Chooses the back-button behaviour. It is true when no value was passed.
     */
    boolean hasParent;
    @BindView(R.id.layout_agreeButton)
    LinearLayout agreeButtonLayout;

    @BindView(R.id.approval_img)
    ImageView imageView;

    @BindView(R.id.approval_carno)
    TextView txtCarno;

    @BindView(R.id.approval_dur)
    TextView txtDur;

    @BindView(R.id.approval_profile)
    TextView txtProfile;

    @BindView(R.id.approval_user)
    TextView txtUser;

    @BindView(R.id.approval_type)
    TextView txtType;

    @BindView(R.id.approval_start)
    TextView txtStart;

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.layout_common)
    LinearLayout layout;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The MessageBean is stored as a Parcelable extra, and init reads it back with
     * getParcelableExtra.
     */
    public static Intent createIntent(MessageBean messageBean, boolean hasParent) {
        Intent intent = new Intent(GlobalContext.getInstance(), MessageDetailActivity.class);
        intent.putExtra("messageBean", messageBean);
        intent.putExtra("hasParent", hasParent);
        return intent;
    }

    /**
     * Overridable factory. The casts elsewhere in this class require an OrderActionPresenter.
     */
    protected OrderActionPresenter newPresenter() {
        return new OrderActionPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_message_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The listener reads hasParent when it is clicked, so it sees the value set later in init.
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                if (hasParent) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Opens MainActivity on tab 3 without finishing this screen.
                    startActivity(MainActivity.createTabIntent(3));
                }
            }
        });
        mTitle.hideRightButton();
        mTitle.hideRightImageButton();
        mTitle.setTitle("我的消息");

        // hasParent defaults to true when the bundle or the intent lacks it.
        if (savedInstanceState != null) {
            message = savedInstanceState.getParcelable("messageBean");
            hasParent = savedInstanceState.getBoolean("hasParent", true);
        } else {
            Intent intent = getIntent();
            message = intent.getParcelableExtra("messageBean");
            hasParent = intent.getBooleanExtra("hasParent", true);
        }
        // With no message, nothing is loaded and the detail layout stays as the layout file
        // defines it.
        if (message == null) {
            return;
        }
        String token = GlobalContext.getInstance().getToken();
        ((OrderActionPresenter) presenter).loadUnitOrder(token, message.getUnitOrderId());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("messageBean", message);
        outState.putBoolean("hasParent", hasParent);
    }

    /**
     * The Handler is built without a Looper argument, so it runs on the thread that constructs the
     * activity. showDetail therefore touches views on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what == 0 is handled. Every message is still passed on to super.
            if (msg.what == 0) {
                showDetail();
                // A read status of 0 triggers the request with the message id turned into a
                // string. Other statuses send nothing.
                if (message.getReadStatus() == 0) {
                    String token = GlobalContext.getInstance().getToken();
                    ((OrderActionPresenter) presenter).loadActionResult(token, "" + message.getId());
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void showPayUnitOrder(CommonResultBean<UnitOrderBean> result) {
        try {
            if (result.getSuccess()) {
                // The order comes from the "map" entry of the data. A null result or null data
                // lands in the catch, and only a log warning follows.
                unitOrder = result.getData().get("map");
                //notify message refresh
                Message msg = new Message();
                // 0 is the only code the handler acts on.
                msg.what = 0;
                handler.sendMessage(msg);
            } else {
                toastS(result.getText());
            }
        } catch (Exception e) {
            LogUtils2.warning(e.getMessage());
        }

    }

    @Override
    public void showPayStatusText(CommonResultBean<String> result) {
        try {
            // A successful answer is silent. Only failure text is toasted.
            if (!result.getSuccess()) {
                toastS(result.getText());
            }
        } catch (Exception e) {
            LogUtils2.warning(e.getMessage());
        }
    }

    private void showDetail() {
        // The detail layout is made visible only once an order is available.
        layout.setVisibility(View.VISIBLE);
        this.txtUser.setText(unitOrder.getUserName());
        this.txtProfile.setText(unitOrder.getProfile());
        this.txtType.setText(BeanFormatUtils.getUnitOrderTypeText(unitOrder));
        // An empty plate number is shown as "---".
        this.txtCarno.setText(TextUtils.isEmpty(unitOrder.getCarno()) ? "---" : unitOrder.getCarno());
        // Start and finish times are epoch milliseconds turned into Date objects. The start is
        // formatted as year-month-day hours:minutes.
        this.txtStart.setText(DateTimeUtils.formatDate(new Date(unitOrder.getStartTime()), "yyyy-MM-dd HH:mm"));
        this.txtDur.setText(DateTimeUtils.getTimeDesc(new Date(unitOrder.getStartTime()), new Date(unitOrder.getFinishTime())));
        // States 1 and 4 hide the badge but keep its space. States 2 and 3 show an image. Any
        // other state leaves the image unchanged.
        switch (unitOrder.getState()) {
            case 1:
                imageView.setVisibility(View.INVISIBLE);
                break;
            case 2: //同意
                imageView.setBackgroundResource(R.mipmap.message_icon_agree);
                imageView.setVisibility(View.VISIBLE);
                break;
            case 3: // 不同意
                imageView.setBackgroundResource(R.mipmap.message_icon_disagree);
                imageView.setVisibility(View.VISIBLE);
                break;
            case 4:
                imageView.setVisibility(View.INVISIBLE);
                break;
        }
    }


}

/*
 * Shows one unit order for approval and sends the approver's decision. The order comes from the
 * intent extras or from saved state, and its id is used to ask the presenter for fresh details.
 * showUnitOrderResult then renders either the cab layout or the common layout, and shows the
 * agree/disagree buttons or a result icon depending on the order's state. A click sends state "2"
 * or "3" through updateOrder, and showUnitOrderText finishes with RESULT_OK when that succeeds.
 * Every presenter call casts the inherited presenter field, so newPresenter must keep returning a
 * UnitOrderPresenter.
 */
package com.fendatix.dk.ui.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.presenter.order2.UnitOrderPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.violation.UnitOrderResultView;
import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.util.BeanFormatUtils;

import java.util.Date;

/**
 * 审批详情
 */
public class ApprovalDetailActivity extends DkBaseActivity implements
        View.OnClickListener, UnitOrderResultView {


    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    @BindView(R.id.layout_agreeButton)
    LinearLayout agreeButtonLayout;

    @BindView(R.id.approval_img)
    ImageView imageView;

    /**
     * showOrder makes exactly one of layoutCommon and layoutCab visible, chosen by
     * order.getSpecial().
     */
    @BindView(R.id.layout_common)
    LinearLayout layoutCommon;

    @BindView(R.id.approval_user)
    TextView txtUser;

    @BindView(R.id.approval_profile)
    TextView txtProfile;

    @BindView(R.id.approval_type)
    TextView txtType;

    @BindView(R.id.approval_carno)
    TextView txtCarno;

    @BindView(R.id.approval_start)
    TextView txtStart;

    @BindView(R.id.approval_dur)
    TextView txtDur;

    @BindView(R.id.approval_payNeed)
    TextView txtPayNeed;

    @BindView(R.id.layout_cab)
    LinearLayout layoutCab;

    @BindView(R.id.cab_user)
    TextView cabUser;
    @BindView(R.id.cab_startTime)
    TextView cabStartTime;

    @BindView(R.id.cab_from)
    TextView cabFrom;

    @BindView(R.id.cab_to)
    TextView cabTo;

    @BindView(R.id.cab_type)
    TextView cabType;

    @BindView(R.id.cab_totalfee)
    TextView cabTotalfee;
    @BindView(R.id.cab_profile)
    TextView cabProfile;

    /**
     * Created on the first showCancelledDialog call and reused after that, so its content is built
     * only once.
     */
    private Dialog dialog;

    /**
     * Must be non-null before loadOrder, onClick or updateStateView run, because each of them
     * dereferences it. showUnitOrderResult replaces it with the server's copy, and
     * onSaveInstanceState saves it.
     */
    UnitOrderBean order;
    /**
     * Decides where the back button and the cancelled-order dialog lead. It is not written to the
     * saved bundle, so after recreation it keeps this default of true.
     */
    boolean hasParent = true;

    /**
     * Created without an explicit Looper, so it posts to the thread that builds the activity. A
     * message with what 0 re-applies updateStateView to the current order.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                updateStateView();
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_approval_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The keys "unitOrderBean" and "hasParent" must match the ones read in init and onNewIntent.
     * The application context from GlobalContext is used as the Intent's context.
     */
    public static Intent newIntent(UnitOrderBean order, boolean hasParent) {
        Intent el =
                new Intent(
                        GlobalContext.getInstance(), ApprovalDetailActivity.class);
        el.putExtra("unitOrderBean", order);
        el.putExtra("hasParent", hasParent);
        return el;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // With a parent, the back button returns RESULT_OK and finishes. Without one, it opens
        // MainActivity on tab 3 and leaves this activity running.
        mTitle.setLeftButton(R.mipmap.chevron_back_red,
                view -> {
                    if (hasParent == true) {
                        setResult(Activity.RESULT_OK,
                                new Intent());
                        finish();
                    } else {
                        startActivity(MainActivity.createTabIntent(3));
                    }

                });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("我来审批");
        // On recreation only the order is read back, so hasParent stays true. On a first launch
        // both extras are read, and hasParent also defaults to true.
        if (savedInstanceState != null) {
            order = savedInstanceState.getParcelable("unitOrderBean");
        } else {
            Intent intent = getIntent();
            order =
                    intent.getParcelableExtra("unitOrderBean");
            hasParent = intent.getBooleanExtra("hasParent", true);
        }
        // Runs in every case, so the displayed details always come from the server response and
        // not only from the passed-in order.
        loadOrder();
    }

    protected UnitOrderPresenter newPresenter() {
        return new UnitOrderPresenter();
    }

    @Override
    public void showUnitOrderResult(CommonResultBean<UnitOrderBean> body) {
        try {
            if (body.getSuccess()) {
                order = body.getData().get("map");
                showOrder();
            } else {
                toastS(body.getText());
            }
        } catch (Exception e) {
            LogUtils2.warning(e.getMessage());
        }
    }

    @Override
    public void showUnitOrderText(CommonResultBean<String> body, String state) {
        try {
            if (body.getSuccess()) {
                if (state.equals("2")) {
                    toastS("同意，提交成功！");
                    order.setState(2);
                } else if (state.equals("3")) {
                    toastS("不同意，提交成功！");
                    order.setState(3);
                }
                // The refresh message is queued after finish(), so updateStateView runs on a later
                // handler pass and shows the new state's icon.
                setResult(Activity.RESULT_OK);
                finish();
                Message messagetasu = new Message();
                messagetasu.what = 0;
                handler.sendMessage(messagetasu);
            } else {
                toastS(body.getText());
            }
        } catch (Exception e) {
            LogUtils2.warning(e.getMessage());
        }
    }

    /**
     * The id is turned into text by string concatenation, so an id of 42 is sent as "42".
     */
    private void loadOrder() {
        String token = GlobalContext.getInstance().getToken();
        String id = order.getId() + "";
        ((UnitOrderPresenter) presenter).loadOrderDetail(token, id);
    }

    /**
     * The btn_agree found here belongs to the inflated dialog view, not to the activity layout.
     * Its handler therefore dismisses the dialog and navigates instead of calling onClick.
     */
    private void showCancelledDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.DialogStyleBottom);
            View rootview =
                    LayoutInflater.from(GlobalContext.getInstance()).inflate(
                            R.layout.include_public_alert_queren_dialog, null);
            ((TextView)
                    rootview.findViewById(R.id.dialog_content)).setText("该订单已被用户取消，无需审批！");
            Button btn_agree = rootview.findViewById(R.id.btn_agree);
            btn_agree.setOnClickListener(v -> {
                dialog.dismiss();
                if (hasParent == true) {
                    setResult(Activity.RESULT_OK,
                            new Intent());
                    finish();
                } else {
                    startActivity(MainActivity.createTabIntent(3));
                }

            });
            dialog.setContentView(rootview);
            dialog.show();
        }
        // After the first call, this is the only path that shows the dialog again. It is skipped
        // when the dialog is already showing, which also covers the call that just created it.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * A cancelled order (state 4) only opens the dialog, so the detail fields and state view stay
     * unchanged. For any other state, a positive special value selects the cab layout and zero or
     * below selects the common layout.
     */
    private void showOrder() {
        if (order.getState() == 4) {
            showCancelledDialog();
        } else {
            if (order.getSpecial() > 0) {
                layoutCommon.setVisibility(View.GONE);
                layoutCab.setVisibility(View.VISIBLE);
                cabUser.setText(order.getUserName());
                cabFrom.setText(order.getCsoAddress());
                cabProfile.setText(order.getProfile());
                // The start time is passed to new Date, so it is treated as milliseconds since the
                // epoch.
                cabStartTime.setText(
                        DateTimeUtils.formatDate(new Date(order.getStartTime()), "yyyy-MM-dd HH:mm"));
                cabTo.setText(order.getFinishOutletsAddr());
                cabType.setText(BeanFormatUtils.getSpecialCarModelText(order));
                cabTotalfee.setText(String.format(getResources().getString(R.string.cab_total_fee),
                        order.getTotal_fee()));
            } else {
                layoutCommon.setVisibility(View.VISIBLE);
                layoutCab.setVisibility(View.GONE);
                txtUser.setText(order.getUserName());
                txtProfile.setText(order.getProfile());
                txtType.setText(BeanFormatUtils.getUnitOrderTypeText(order));
                txtCarno.setText(order.getCarno());
                txtStart.setText(
                        DateTimeUtils.formatDate(new Date(order.getStartTime()), "yyyy-MM-dd HH:mm"));
                // The duration text is built from the start and finish times, both read as epoch
                // milliseconds.
                txtDur.setText(DateTimeUtils.getTimeDesc(new Date(order.getStartTime()),
                        new Date(order.getFinishTime())));
                txtPayNeed.setText(String.format(getResources().getString(R.string.order_checkout_fee),
                        order.getPayNeed()));
            }
            this.updateStateView();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("unitOrderBean", order);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        order =
                intent.getParcelableExtra("unitOrderBean");
        loadOrder();
    }

    /**
     * States 0 and 2 show the agree icon, state 3 shows the disagree icon, and state 1 shows the
     * buttons instead of an icon. INVISIBLE keeps the hidden view's space in the layout. Any other
     * state makes frameLayout visible but leaves the icon and buttons as they were.
     */
    private void updateStateView() {
        frameLayout.setVisibility(View.VISIBLE);
        switch (order.getState()) {
            case 0:
                imageView.setBackgroundResource(R.mipmap.message_icon_agree);
                imageView.setVisibility(View.VISIBLE);
                agreeButtonLayout.setVisibility(View.INVISIBLE);
                break;
            case 1:
                imageView.setVisibility(View.INVISIBLE);
                agreeButtonLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                imageView.setBackgroundResource(R.mipmap.message_icon_agree);
                imageView.setVisibility(View.VISIBLE);
                agreeButtonLayout.setVisibility(View.INVISIBLE);
                break;
            case 3:
                imageView.setBackgroundResource(R.mipmap.message_icon_disagree);
                imageView.setVisibility(View.VISIBLE);
                agreeButtonLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * The binding's debouncing listener routes both buttons here. The result comes back through
     * showUnitOrderText with the same state string, "3" for disagree and "2" for agree.
     */
    @Override
    @OnClick({R.id.btn_disagree, R.id.btn_agree})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_disagree:
                String token = GlobalContext.getInstance().getToken();
                String id = order.getId() + "";
                ((UnitOrderPresenter) presenter).updateOrder(token, id, "3");
                break;
            case R.id.btn_agree:
                String token1 = GlobalContext.getInstance().getToken();
                String id1 = order.getId() + "";
                ((UnitOrderPresenter) presenter).updateOrder(token1, id1, "2");
                break;
        }
    }
}

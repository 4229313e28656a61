/*
 * Shows one rental order's details and runs the actions allowed on it. init picks where the order
 * comes from: a system-message JSON extra, an orderId extra or a parcelled UnitOrderBean. Each
 * path asks UnitOrderPresenter2 to load the order's status or detail. The presenter hands the
 * loaded bean to showCancelledOrder, which stores it in unitOrder and calls bindOrderDetail to
 * fill texts and fee rows, set button visibility and attach click handlers. Those handlers read
 * unitOrder when clicked, so a later reload changes what they act on; onNewIntent and
 * onActivityResult reload through loadOrder.
 */
package com.fendatix.dk.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.common.utils.java.GsonHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.SystemMessageData;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.presenter.order2.UnitOrderPresenter2;
import com.fendatix.dk.util.BeanFormatUtils;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.common.RouteMapEntryActivity;
import com.fendatix.dk.ui.opreate.OperateActivity;
import com.fendatix.dk.ui.opreate.OrderEvaluateActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.violation.UnitOrderCancelView;

import java.util.Date;

/**
 * Also serves as the UnitOrderCancelView the presenter reports back to, both with loaded orders
 * and with cancel, refund and pay outcomes.
 */
public class OrderBussinessDetailActivity extends DkBaseActivity implements UnitOrderCancelView {
    /**
     * 开关门页面请求码
     */
    private static final int REQUEST_CODE = 1001;
    /**
     * 订单状态
     */
    @BindView(R.id.order_status)
    TextView txtOrderStatus;
    /**
     * 续租按钮
     */
    @BindView(R.id.btn_continue)
    TextView btnContinue;
    /**
     * 订单号
     */
    @BindView(R.id.order_id)
    TextView txtOrderID;
    /**
     * 订单费用
     */
    @BindView(R.id.order_payNeed)
    TextView orderPayneed;
    /**
     * 车型
     */
    @BindView(R.id.order_carModel)
    TextView txtOrderCarModel;
    /**
     * 车牌号
     */
    @BindView(R.id.order_carNo)
    TextView txtOrderCarNo;
    /**
     * 开始时间
     */
    @BindView(R.id.order_start)
    TextView txtOrderStart;
    /**
     * 结束时间
     */
    @BindView(R.id.order_finish)
    TextView txtOrderFinish;
    /**
     * Hidden when the order's state is 0; for any other state txtOrderProfile gets the profile
     * text instead.
     */
    @BindView(R.id.order_profile_content)
    LinearLayout profileContent;
    @BindView(R.id.order_profile)
    TextView txtOrderProfile;
    /**
     * 取车网点
     */
    @BindView(R.id.order_carOutlets)
    TextView txtOrderOutlets;
    /**
     * Clicking it opens the route map at the return outlet, using coordinates parsed from strings.
     */
    @BindView(R.id.order_ret_carOutlets)
    TextView txtRetOutlets;
    /**
     * 取消申请按钮
     */
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    /**
     * Lives in llBtnParent2 and is shown only for orderStatus 1 with csoFlag other than 3 and
     * canRenew 0.
     */
    @BindView(R.id.btn_continue2)
    Button btnContinue2;
    /**
     * Shown only for state 1 with fewer than 3 cancels; it opens the refund confirmation dialog.
     */
    @BindView(R.id.btn_cancel_approval)
    Button btnCancelApproval;
    /**
     * bindOrderDetail shows this row only for orderStatus 0 (with state 0 or 2) and hides it in
     * the other handled cases.
     */
    @BindView(R.id.ll_btn_parent)
    LinearLayout llBtnParent;
    /**
     * Shown for state 1, or for orderStatus 1 with csoFlag other than 3; hidden for orderStatus 0,
     * 2 and 4.
     */
    @BindView(R.id.ll_btn_parent2)
    LinearLayout llBtnParent2;
    //对话框
    private Dialog dialog;
    @BindView(R.id.linear_order_cancel_fee)
    LinearLayout mLinearOrderCancelFee;
    @BindView(R.id.tv_order_cancel_fee)
    TextView mTvOrderCancelFee;
    @BindView(R.id.linear_no_order_evaluate)
    LinearLayout mLinearNoOrderEvaluate;
    @BindView(R.id.linear_has_order_evaluate)
    LinearLayout mLinearHasOrderEvaluate;
    @BindView(R.id.tv_go_evaluate_order)
    TextView mTvGoEvaluateOrder;
    /**
     * Current order, null until an intent bean or a presenter callback sets it; every listener
     * reads it when clicked.
     */
    private UnitOrderBean unitOrder;
    @BindView(R.id.rb_neat)
    RatingBar mRbStarNeat;
    @BindView(R.id.rb_performance)
    RatingBar mRbStarPerformance;
    @BindView(R.id.tv_evaluate_order_content)
    TextView mTvEvaluateOrderContent;
    @BindView(R.id.linear_order_evaluate)
    LinearLayout mLinearOrderEvaluate;
    /**
     * Made visible only when csoFlag is 3 and orderStatus is 0, 1, 2, 4 or 5.
     */
    @BindView(R.id.rl_order_mealpfee)
    RelativeLayout mRlOrderMealpFee;
    @BindView(R.id.tv_order_mealpfee)
    TextView mTvOrderMealpFee;
    /**
     * Only ever hidden in this class, so once a bind hides it a later rebind does not bring it
     * back.
     */
    @BindView(R.id.rl_order_fee_all)
    RelativeLayout mRlOrderFeeAll;
    /**
     * Shown only for orderStatus 4 with orderFee above 0.
     */
    @BindView(R.id.linear_order_fee)
    LinearLayout mLinearOrderFee;//时租费 标题
    @BindView(R.id.tv_order_fee)
    TextView mTvOrderFee;
    @BindView(R.id.linear_order_timeout_fee)
    LinearLayout mLinearOrderTimeOutFee;//超时费 标题
    @BindView(R.id.tv_order_timeout_fee)
    TextView mTvOrderTimeOutFee;
    @BindView(R.id.tv_change_record)
    TextView tvChangeRecord;
    /**
     * Retitled to the timeout hourly-rent label only in the csoFlag 3 branch.
     */
    @BindView(R.id.tv_hour_order_fee_title)
    TextView mTvHourOrderFeeTitle;
    /**
     * Carpool entry; visibility depends on order status, state, a stored switch and the white-user
     * flag.
     */
    @BindView(R.id.tvGoCarPool)
    TextView tvGoCarPool;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    /**
     * Set to the timeout-fee title when a csoFlag 3 order at status 4 has timeout or order fees.
     */
    @BindView(R.id.order_text)
    TextView mOrderTitleTv;

    /**
     * The base class obtains its presenter here; all presenter calls in this class cast to
     * UnitOrderPresenter2, so newPresenter must return that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * data must be JSON for SystemMessageData; handleSystemMessage checks this extra first, ahead
     * of the orderId and bean extras.
     */
    public static Intent intentForSystemMessage(String data) {
        Intent intent = new Intent(GlobalContext.getInstance(), OrderBussinessDetailActivity.class);
        intent.putExtra("SystemMessageData", data);
        return intent;
    }

    /**
     * init reads this bean only when no orderId extra other than -1 is present.
     */
    public static Intent intentForUnitOrder(UnitOrderBean unitOrderBean) {
        Intent intent = new Intent(GlobalContext.getInstance(), OrderBussinessDetailActivity.class);
        intent.putExtra("unitOrderBean", unitOrderBean);
        return intent;
    }

    /**
     * init treats -1 as "no id", so this path cannot load an order whose id is -1.
     */
    public static Intent intentForOrderId(long id) {
        Intent intent = new Intent(GlobalContext.getInstance(), OrderBussinessDetailActivity.class);
        intent.putExtra("orderId", id);
        return intent;
    }

    /**
     * Overridable factory; the result must stay a UnitOrderPresenter2 because of the casts below.
     */
    protected UnitOrderPresenter2 newPresenter() {
        return new UnitOrderPresenter2();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_order_bussiness_detail;
    }

    /**
     * The back button returns RESULT_OK. Sources are tried in order: system message, then orderId,
     * then bean; with none present unitOrder stays null and nothing is loaded.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        mTitle.hideRightButtons();
        mTitle.setTitle("订单详情");

        // A system message starts its own load, so the other extras are ignored.
        if (handleSystemMessage()) return;
        // On a fresh activity unitOrder is null here, so this branch depends only on whether an
        // orderId other than -1 was passed.
        if (unitOrder == null && getIntent().getLongExtra("orderId", -1) != -1) {
            ((UnitOrderPresenter2) presenter).loadOrderStatus(GlobalContext.getInstance().getToken(),
                    getIntent().getLongExtra("orderId", -1) + "");
        } else {
            // Without a bean extra this stays null, and the next two calls return without doing
            // anything.
            unitOrder = getIntent().getParcelableExtra("unitOrderBean");
            updateChangeRecordVisibility(unitOrder);
            loadOrder();
        }
    }

    /**
     * bizType 1 loads status by orderId; any other bizType loads detail by unitOrderId. Returns
     * true only when the extra is non-empty, so init stops there.
     */
    private boolean handleSystemMessage() {
        String dataText = getIntent().getStringExtra("SystemMessageData");
        if (!TextUtils.isEmpty(dataText)) {
            SystemMessageData messageData = GsonHolder.get().fromJson(dataText, SystemMessageData.class);
            if (messageData.getBizType() == 1) {
                ((UnitOrderPresenter2) presenter).loadOrderStatus(GlobalContext.getInstance().getToken(),
                        messageData.getOrderId() + "");
            } else {
                ((UnitOrderPresenter2) presenter).loadOrderDetail(GlobalContext.getInstance().getToken(),
                        messageData.getUnitOrderId() + "");
            }
            return true;
        }
        return false;
    }

    /**
     * Does not read the new intent's extras; it reloads the order already held, and does nothing
     * if none is held.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        loadOrder();
    }

    /**
     * An id above 0 decides the branch, because id + "" is never empty. For example, id 0 with
     * orderId 123 calls loadOrderStatus with "123", while id 45 calls loadOrderDetail with "45".
     */
    private void loadOrder() {
        if (unitOrder != null) {
            if (!TextUtils.isEmpty(unitOrder.getId() + "") && unitOrder.getId() > 0) {
                ((UnitOrderPresenter2) presenter).loadOrderDetail(GlobalContext.getInstance().getToken(),
                        unitOrder.getId() + "");
            } else {
                ((UnitOrderPresenter2) presenter).loadOrderStatus(GlobalContext.getInstance().getToken(),
                        unitOrder.getOrderId() + "");
            }
        }
    }

    /**
     * 提交取消订单申请
     */
    @Override
    public void showCancelResult(CommonResultBean resultBean) {
        // On success it finishes with RESULT_OK for the launching screen; otherwise it shows the
        // server text and stays open.
        if (resultBean.getSuccess()) {
            toastS("取消订单成功");
            setResult(RESULT_OK);
            finish();
        } else {
            toastS(resultBean.getText());
        }
    }

    /**
     * Same handling as showCancelResult: the bean's success flag alone decides between finishing
     * and toasting the text.
     */
    @Override
    public void showCancelFailure(CommonResultBean errorBean) {
        if (errorBean.getSuccess()) {
            toastS("取消订单成功");
            setResult(RESULT_OK);
            finish();
        } else {
            toastS(errorBean.getText());
        }
    }

    /**
     * Also keyed only on the success flag, with the same finish-or-toast outcome.
     */
    @Override
    public void showCancelCheck(CommonResultBean checkBean) {
        if (checkBean.getSuccess()) {
            toastS("取消订单成功");
            setResult(RESULT_OK);
            finish();
        } else {
            toastS(checkBean.getText());
        }
    }

    /**
     * 绑定订单详情
     */
    @Override
    public void showCancelledOrder(UnitOrderBean order) {
        // Loaded orders from the presenter arrive here; the held order is replaced, then the
        // screen is rebound.
        unitOrder = order;
        updateChangeRecordVisibility(unitOrder);
        bindOrderDetail();
    }

    /**
     * The change-record link shows only when csoFlag is 3 and a replacement exists; a null order
     * leaves its visibility unchanged.
     */
    private void updateChangeRecordVisibility(UnitOrderBean order) {
        if (order == null) {
            return;
        }
        if (order.getCsoFlag() == 3 && order.isExistReplace()) {
            tvChangeRecord.setVisibility(View.VISIBLE);
        } else {
            tvChangeRecord.setVisibility(View.GONE);
        }
    }

    /**
     * Rebinds everything from unitOrder, which it needs non-null. Several views are only ever
     * hidden here, so a hide from an earlier bind stays in place.
     */
    private void bindOrderDetail() {
        if (unitOrder == null) {
            return;
        }
        // The door-operation button shows only for state 0 or 2 together with orderStatus 0 or 1;
        // for example, state 2 with status 1 shows it, and state 1 hides it.
        if ((unitOrder.getState() == 2 || unitOrder.getState() == 0) &&
                (unitOrder.getOrderStatus() == 0 || unitOrder.getOrderStatus() == 1)) {
            mTitle.setRightButton("开关门", new CustomTitleView.RightClickListener() {
                @Override
                public void onRightClick(View v) {
                    startActivityForResult(OperateActivity.newIntent(unitOrder), REQUEST_CODE);
                }
            });
        } else {
            mTitle.hideRightButton();
        }
        // btnCancel is never set visible in this class, so after 3 cancels or judge 0 it stays
        // hidden across rebinds.
        if (unitOrder.getCancelCount() >= 3 || unitOrder.getJudge() == 0)
            btnCancel.setVisibility(View.GONE);
        txtOrderID.setText(unitOrder.getOrderId() + "");
        txtOrderStatus.setText(BeanFormatUtils.getUnitOrderStatusText(unitOrder));
        if (unitOrder.getState() == 0) {
            profileContent.setVisibility(View.GONE);
        } else {
            txtOrderProfile.setText(unitOrder.getProfile());
        }
        txtOrderCarModel.setText(unitOrder.getCarmodelname());
        txtOrderCarNo.setText(unitOrder.getCarno());
        // Start and finish are epoch milliseconds, printed as month, day, time and a weekday name
        // in brackets.
        txtOrderStart.setText(DateTimeUtils.formatDate(new Date(unitOrder.getStartTime()), "MM月dd日 HH:mm（E）"));
        txtOrderFinish.setText(DateTimeUtils.formatDate(new Date(unitOrder.getFinishTime()), "MM月dd日 HH:mm（E）"));
        txtOrderOutlets.setText(unitOrder.getCsoName());
        txtRetOutlets.setText(unitOrder.getFinishOutletsName());
        // For ids above 0 the fee depends on state: state 1 shows payNeed; state 3 or orderStatus
        // 3 hides the total row; state 2 picks payNeed or payReal by orderStatus. State 0 with an
        // id above 0 leaves the fee text as it was.
        if (unitOrder.getId() > 0) {
            if (unitOrder.getState() == 1) {
                orderPayneed.setText(String.format(getString(R.string.order_checkout_fee), unitOrder.getPayNeed()));
            } else if (unitOrder.getState() == 3 || unitOrder.getOrderStatus() == 3) {
                mRlOrderFeeAll.setVisibility(View.GONE);
            } else if (unitOrder.getState() == 2) {
                if (unitOrder.getOrderStatus() == 0 || unitOrder.getOrderStatus() == 1 || unitOrder.getOrderStatus() == 5) {
                    orderPayneed.setText(String.format(getString(R.string.order_checkout_fee), unitOrder.getPayNeed()));
                } else if (unitOrder.getOrderStatus() == 2 || unitOrder.getOrderStatus() == 4) {
                    orderPayneed.setText(String.format(getString(R.string.order_checkout_fee), unitOrder.getPayReal()));
                } else {
                    mRlOrderFeeAll.setVisibility(View.GONE);
                }
            }
        } else {
            // With no detail id, orderStatus alone decides: 0, 1 and 5 show payNeed, 2 and 4 show
            // payReal, and anything else hides the total row.
            if (unitOrder.getOrderStatus() == 0 || unitOrder.getOrderStatus() == 1 || unitOrder.getOrderStatus() == 5) {
                orderPayneed.setText(String.format(getString(R.string.order_checkout_fee), unitOrder.getPayNeed()));
            } else if (unitOrder.getOrderStatus() == 2 || unitOrder.getOrderStatus() == 4) {
                orderPayneed.setText(String.format(getString(R.string.order_checkout_fee), unitOrder.getPayReal()));
            } else {
                mRlOrderFeeAll.setVisibility(View.GONE);
            }
        }
        // These lambdas capture the field rather than a copy, so they act on whatever order is
        // held at click time.
        tvChangeRecord.setOnClickListener((v) -> ARouter.getInstance().build("/bussiness/CarChangeRecordActivity")
                .withLong("orderId", unitOrder.getOrderId()).navigation());
        txtOrderOutlets.setOnClickListener((v) -> {
            // The POI id is the fixed "1"; the city comes from the logged-in member.
            startActivity(RouteMapEntryActivity.createIntent(new PoiItem("1", new LatLonPoint(
                            unitOrder.getCsoLatitude(),
                            unitOrder.getCsoLongitude()),
                            unitOrder.getCsoName(),
                            unitOrder.getCsoAddress()),
                    GlobalContext.getInstance().getMember().getCityname()));
        });
        txtRetOutlets.setOnClickListener((v) -> {
            // Empty coordinates fall back to 0, and a non-numeric string makes parseDouble throw.
            // The outlet name is used as both title and snippet.
            startActivity(RouteMapEntryActivity.createIntent(new PoiItem("1", new LatLonPoint(
                            TextUtils.isEmpty(unitOrder.getFinishOutletsLat()) ? 0 : Double.parseDouble(unitOrder.getFinishOutletsLat()),
                            TextUtils.isEmpty(unitOrder.getFinishOutletsLng()) ? 0 : Double.parseDouble(unitOrder.getFinishOutletsLng())),
                            unitOrder.getFinishOutletsName(), unitOrder.getFinishOutletsName()),
                    GlobalContext.getInstance().getMember().getCityname()));
        });
        btnCancel.setOnClickListener(view -> showCancelDialog());
        btnContinue.setOnClickListener((v) -> {
            // Request code 101 differs from REQUEST_CODE, so onActivityResult reloads after a
            // renewal only on RESULT_OK.
            startActivityForResult(OrderBussinessContinueActivity.createIntent(unitOrder), 101);
        });
        btnContinue2.setOnClickListener((v) -> {
            startActivityForResult(OrderBussinessContinueActivity.createIntent(unitOrder), 101);
        });
        btnCancelApproval.setOnClickListener(view -> showCancelApprovalDialog());
        // This runs on every bind, before the csoFlag branch may overwrite the fee text.
        orderPayneed.setVisibility(View.VISIBLE);
        // For csoFlag 3 the meal fee row replaces the total row and continue is hidden. At status
        // 4 with fees, for example orderFee 5 and timeoutFee 0, the hourly row is shown under the
        // timeout title and the timeout row is left untouched.
        if (unitOrder.getCsoFlag() == 3) {
            if (unitOrder.getOrderStatus() == 0 || unitOrder.getOrderStatus() == 1 ||
                    unitOrder.getOrderStatus() == 2 || unitOrder.getOrderStatus() == 5) {
                mRlOrderMealpFee.setVisibility(View.VISIBLE);
                mTvOrderMealpFee.setText(String.format(getString(R.string.order_checkout_fee), unitOrder.getMealpFee()));
                mRlOrderFeeAll.setVisibility(View.GONE);
            } else if (unitOrder.getOrderStatus() == 4) {
                mRlOrderMealpFee.setVisibility(View.VISIBLE);
                mTvOrderMealpFee.setText(String.format(getString(R.string.order_checkout_fee), unitOrder.getMealpFee()));
                mRlOrderFeeAll.setVisibility(View.GONE);
                // Entered when either the timeout fee or the order fee is positive; orderPayneed
                // then shows the meal fee instead of the amount paid.
                if (unitOrder.getTimeoutFee() > 0 || unitOrder.getOrderFee() > 0) {//超时
                    mRlOrderMealpFee.setVisibility(View.VISIBLE);
                    mTvOrderMealpFee.setText(String.format(getString(R.string.order_checkout_fee), unitOrder.getMealpFee()));
                    mRlOrderFeeAll.setVisibility(View.GONE);
                    mOrderTitleTv.setText("超时费用");
                    orderPayneed.setText(String.format(getString(R.string.order_checkout_fee),
                            unitOrder.getMealpFee()));
                    if (unitOrder.getOrderFee() > 0) {
                        mLinearOrderFee.setVisibility(View.VISIBLE);
                        mTvHourOrderFeeTitle.setText("超时时租");
                        mTvOrderFee.setText(String.format(getString(R.string.order_checkout_fee),
                                unitOrder.getOrderFee()));
                    }
                    if (unitOrder.getTimeoutFee() > 0) {
                        mLinearOrderTimeOutFee.setVisibility(View.VISIBLE);
                        mTvOrderTimeOutFee.setText(String.format(getString(R.string.order_checkout_fee),
                                unitOrder.getTimeoutFee()));
                    }
                }
            } else {
                mRlOrderFeeAll.setVisibility(View.GONE);
            }
            btnContinue.setVisibility(View.GONE);
        } else {
            // For other csoFlag values only status 4 adds breakdown rows, and each row appears
            // only for a positive amount.
            if (unitOrder.getOrderStatus() == 4) {
                if (unitOrder.getOrderFee() > 0) {
                    mLinearOrderFee.setVisibility(View.VISIBLE);
                    mTvOrderFee.setText(String.format(getString(R.string.order_checkout_fee),
                            unitOrder.getOrderFee()));
                }
                if (unitOrder.getTimeoutFee() > 0) {
                    mLinearOrderTimeOutFee.setVisibility(View.VISIBLE);
                    mTvOrderTimeOutFee.setText(String.format(getString(R.string.order_checkout_fee),
                            unitOrder.getTimeoutFee()));
                }
            }
        }
        // Button rows are chosen by orderStatus only for state 0 or 2. Case 3 leaves both rows as
        // they are, and case 4 also binds the evaluation block.
        if ((unitOrder.getState() == 2 || unitOrder.getState() == 0)) {
            switch (unitOrder.getOrderStatus()) {
                case 0:
                    llBtnParent.setVisibility(View.VISIBLE);
                    if (unitOrder.getCancelCount() >= 3 || unitOrder.getJudge() == 0) {
                        btnCancel.setVisibility(View.GONE);
                    }
                    // Continue is visible only when canRenew is 0 and csoFlag is not 3.
                    if (unitOrder.getCanRenew() == 0 && unitOrder.getCsoFlag() != 3) {
                        btnContinue.setVisibility(View.VISIBLE);
                    } else {
                        btnContinue.setVisibility(View.GONE);
                    }
                    llBtnParent2.setVisibility(View.GONE);
                    break;
                case 1:
                    if (unitOrder.getCsoFlag() == 3) {
                        llBtnParent.setVisibility(View.GONE);
                        llBtnParent2.setVisibility(View.GONE);
                    } else {
                        llBtnParent.setVisibility(View.GONE);
                        llBtnParent2.setVisibility(View.VISIBLE);
                        if (unitOrder.getCanRenew() == 0) {
                            btnContinue2.setVisibility(View.VISIBLE);
                        } else {
                            btnContinue2.setVisibility(View.GONE);
                        }
                        btnCancelApproval.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    llBtnParent.setVisibility(View.GONE);
                    llBtnParent2.setVisibility(View.GONE);
                    break;
                case 3:
                    break;
                case 4:
                    llBtnParent.setVisibility(View.GONE);
                    llBtnParent2.setVisibility(View.GONE);
                    bindEvaluate();
            }
        } else if (unitOrder.getState() == 1) {
            // For state 1 the second row shows, but only the refund-approval button, and only
            // while cancelCount is below 3.
            llBtnParent.setVisibility(View.GONE);
            llBtnParent2.setVisibility(View.VISIBLE);
            btnContinue2.setVisibility(View.GONE);
            if (unitOrder.getCancelCount() >= 3) {
                btnCancelApproval.setVisibility(View.GONE);
            } else {
                btnCancelApproval.setVisibility(View.VISIBLE);
            }
        }
        // Unchecked cast of the stored value, with false as the default when nothing is stored.
        boolean enableCarPool = (boolean) SharedPrefs.get(this, "OPSLIMIT_TAG1", false);
        //开关开启时仅白名单用户可见拼车入口
        if (unitOrder.getOrderStatus() == 0 || unitOrder.getOrderStatus() == 1) {
            // The entry is hidden for states 1, 3 and 4. Otherwise, with the switch off any user
            // sees it, and with it on only white-listed users do.
            if (unitOrder.getState() == 1 || unitOrder.getState() == 3 || unitOrder.getState() == 4) {
                tvGoCarPool.setVisibility(View.GONE);
            } else {
                if (enableCarPool) {
                    if (GlobalContext.getInstance().getOpsConfigs().isWhiteUser()) {
                        tvGoCarPool.setVisibility(View.VISIBLE);
                    } else {
                        tvGoCarPool.setVisibility(View.GONE);
                    }
                } else {
                    tvGoCarPool.setVisibility(View.VISIBLE);
                }
            }
        } else {
            tvGoCarPool.setVisibility(View.GONE);
        }
        // The listener is attached on every bind, whether or not the entry is visible.
        tvGoCarPool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/carpool/main").navigation();
            }
        });
    }

    /**
     * 填写评价
     */
    private void bindEvaluate() {
        // Runs only from the orderStatus 4 case of bindOrderDetail.
        mLinearOrderEvaluate.setVisibility(View.VISIBLE);
        if (unitOrder.getIsComment()) {
            mLinearHasOrderEvaluate.setVisibility(View.VISIBLE);
            // Star levels arrive as strings; a value that is not an integer makes parseInt throw.
            mRbStarNeat.setRating(Integer.parseInt(unitOrder.getStarLevel()));
            mRbStarPerformance.setRating(Integer.parseInt(unitOrder.getStarLevel1()));
            mTvEvaluateOrderContent.setText(TextUtils.isEmpty(unitOrder.getContent()) ?
                    "" : unitOrder.getContent());
        } else {
            // Not yet rated: shows a link to the rating screen with both the order id and the
            // detail id.
            mLinearNoOrderEvaluate.setVisibility(View.VISIBLE);
            // setFlags replaces all paint flags with underline only, so any other flags set
            // earlier are dropped.
            mTvGoEvaluateOrder.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            mTvGoEvaluateOrder.setOnClickListener((v) -> {
                startActivity(OrderEvaluateActivity.newIntent(unitOrder.getOrderId(), unitOrder.getId()));
            });
        }
    }

    /**
     * 显示取消操作框
     */
    private void showCancelDialog() {
        // Each call builds a new dialog and replaces the field, which the button handlers then
        // dismiss.
        dialog = new Dialog(this, R.style.DialogStyleBottom);
        View diaview = LayoutInflater.from(GlobalContext.getInstance()).
                inflate(R.layout.include_public_alert_dialog, null);
        TextView alertDialog = diaview.findViewById(R.id.dialog_content);
        if (unitOrder.getCsoFlag() == 3) {
            alertDialog.setText("一天只能取消3次\n3次后当日后续订单则不支持取消");
        } else {
            alertDialog.setText("一天只能取消3次\n3次后当日后续订单则不支持取消");
        }
        Button btnAgree = diaview.findViewById(R.id.btn_agree);
        Button btnDisagree = diaview.findViewById(R.id.btn_disagree);
        btnAgree.setOnClickListener((view) -> {
            // State 0 cancels by orderId; any other state calls payOrder with the detail id. The
            // outcome returns through the presenter callbacks above.
            if (unitOrder.getState() == 0) {
                ((UnitOrderPresenter2) presenter).cancelOrder(GlobalContext.getInstance().getToken(),
                        unitOrder.getOrderId() + "");
            } else {
                ((UnitOrderPresenter2) presenter).payOrder(GlobalContext.getInstance().getToken(),
                        unitOrder.getId() + "");
            }
            dialog.dismiss();
        });
        btnDisagree.setOnClickListener((view) -> dialog.dismiss());
        dialog.setContentView(diaview);
        dialog.show();
    }

    /**
     * Confirms a refund request for the detail id, using the same dialog layout and the same
     * 3-per-day notice.
     */
    private void showCancelApprovalDialog() {
        dialog = new Dialog(this, R.style.DialogStyleBottom);
        View diaview = LayoutInflater.from(GlobalContext.getInstance()).
                inflate(R.layout.include_public_alert_dialog, null);
        TextView alertDialog = diaview.findViewById(R.id.dialog_content);
        if (unitOrder.getCsoFlag() == 3) {
            alertDialog.setText("一天只能取消3次\n3次后当日后续订单则不支持取消");
        } else {
            alertDialog.setText("一天只能取消3次\n3次后当日后续订单则不支持取消");
        }
        Button btnAgree = diaview.findViewById(R.id.btn_agree);
        Button btnDisagree = diaview.findViewById(R.id.btn_disagree);
        btnAgree.setOnClickListener((view) -> {
            ((UnitOrderPresenter2) presenter).refundOrder(GlobalContext.getInstance().getToken(),
                    unitOrder.getId() + "");
            dialog.dismiss();
        });
        btnDisagree.setOnClickListener((view) -> dialog.dismiss());
        dialog.setContentView(diaview);
        dialog.show();
    }

    /**
     * Reloads when REQUEST_CODE returns with any result, or when any request returns RESULT_OK;
     * for example, code 101 with a cancel result does not reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CODE) || (resultCode == RESULT_OK)) {
            loadOrder();
        }
    }
}

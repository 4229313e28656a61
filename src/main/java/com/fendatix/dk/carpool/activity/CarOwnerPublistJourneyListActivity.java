/*
 * Shows a driver's published journey together with a paged list of matching passenger journeys.
 * init injects journeyId, sets up the title bar and empty view, then calls reloadData, which
 * reaches loadData and asks JourneyPresenter for the list; the presenter answers through
 * onJourneyList, onJourneyId and onCoupon. While the first load keeps coming back empty, a
 * presenter countdown runs and each onJourneyId triggers another reload, until a non-empty list or
 * a callback value of 4 stops it. Every reload sends the shared sortType and pageIndex. A
 * successful invitation, a successful cancellation, or a child screen returning 1001 closes this
 * screen.
 */
package com.fendatix.dk.carpool.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.adapter.JourneyListAdapter;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolData;
import com.fendatix.dk.carpool.bean.JourneyListBean;
import com.fendatix.dk.carpool.bean.JourneyListItem;
import com.fendatix.dk.carpool.presenter.InvitationHelper;
import com.fendatix.dk.carpool.presenter.JourneyPresenter;
import com.fendatix.dk.carpool.utils.CollectionUtils;
import com.fendatix.dk.carpool.view.JourneyListView;
import com.fendatix.dk.carpool.view.ResultCallback;
import com.fendatix.dk.carpool.widget.CancelDialog;
import com.fendatix.dk.carpool.widget.ChoicePopup;
import com.fendatix.dk.carpool.widget.CouponDialog;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/carpool/find_passengers")
public class CarOwnerPublistJourneyListActivity extends RxLceeListActivity<JourneyListItem, JourneyListView, JourneyPresenter> implements JourneyListView {
    /**
     * 关闭本页面的事件
     */
    public static final String FINISH_ACTIVITY_EVENT = "FINISH_ACTIVITY";

    /**
     * Filled from the route's "journeyId" extra by ARouter.getInstance().inject(this) in init. It
     * is read by loadData, the invitation, cancellation and item-click calls, so injection must
     * run before the first reload.
     */
    @Autowired
    long journeyId;

    @BindView(R.id.ctTitleView)
    CustomTransparentTitleView ctTitleView;
    @BindView(R.id.tvDefaultSort)
    TextView tvDefaultSort;
    @BindView(R.id.ivHintSort)
    ImageView ivHintSort;
    @BindView(R.id.transpart)
    View transpart;
    @BindView(R.id.tvTimeAndNum)
    TextView tvTimeAndNum;
    @BindView(R.id.startPoint)
    TextView tvStartPoint;
    @BindView(R.id.endPoint)
    TextView tvEndPoint;
    @BindView(R.id.tvPrice)
    TextView tvPrice;
    @BindView(R.id.ll_service_privce)
    LinearLayout llServicePrivce;

    private ChoicePopup sortPopup;
    /**
     * Sort key sent with every list request: 0, 1 or 2, set by the three popup choices; it starts
     * at 0.
     */
    private int sortType = 0;
    private CouponDialog couponDialog;

    /**
     * 加载标识,用来标识是否进行加载
     */
    private volatile boolean firstLoad = true;

    /**
     * Handles the two per-row actions from JourneyListAdapter, which createAdapter attaches to
     * each new adapter.
     */
    private JourneyListAdapter.OnJourneyActionListener itemActionListener = new JourneyListAdapter.OnJourneyActionListener() {
        @Override
        public void onInviteClick(JourneyListItem item, TextView tvInvite) {
            requestCarpool(item.getJourneyId(), tvInvite);
        }

        @Override
        public void onPieceClick(long pieceId) {
            // The modal loading shown here is closed in onCoupon once the presenter delivers the
            // coupon data.
            showModalLoading();
            presenter.loadCouponItem(pieceId, 0L);
        }
    };

    @Override
    protected BasePresenter createPresenter() {
        return createJourneyPresenter();
    }

    /**
     * When EventBus delivers a String equal to FINISH_ACTIVITY_EVENT, this screen closes on the
     * main thread; any other string, including an empty one, is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishiThisActivity(String eventType) {
        if (!TextUtils.isEmpty(eventType) && eventType.equals(FINISH_ACTIVITY_EVENT)) {
            finish();
        }
    }

    protected JourneyPresenter createJourneyPresenter() {
        return new JourneyPresenter();
    }

    @Override
    public SuperAdapter createAdapter(List list) {
        JourneyListAdapter adapter = new JourneyListAdapter(this, list, R.layout.carpool_layout_common_order_item);
        adapter.setJourneyListener(itemActionListener);
        return adapter;
    }

    /**
     * Invites the passenger journey journeyId using this screen's own journey. The parameter
     * shadows the field, so the field is read as this.journeyId.
     */
    private void requestCarpool(long journeyId, TextView tvInvite) {
        showModalLoading();
        // On success, res must be a Long order id, because it is cast for the navigation extra. On
        // failure, res is shown as a toast.
        InvitationHelper helper = new InvitationHelper((success, res) -> {
            closeModalLoading();
            if (success) {
                tvInvite.setSelected(false);
                //跳转到车主距离页面
                ARouter.getInstance()
                        .build("/carpool/car_owner_distance")
                        .withLong("driverJourneyId", this.journeyId)
                        .withLong("orderId", (Long) res)
                        .withInt("orderType", 2)
                        .navigation();
                // Result code 1001 lets a caller close in turn, matching how onActivityResult here
                // finishes on 1001.
                setResult(1001);
                finish();
            } else toastL(res + "");
        });
        // The tapped item's journey id goes first, and this screen's journey id fills both the
        // second and third arguments.
        helper.createInvitationOrder(journeyId, this.journeyId, this.journeyId, 1);
    }

    @Override
    public void loadData(boolean pullToRefresh) {
        // A pull-to-refresh already shows its own indicator, so only programmatic loads turn the
        // refresh indicator on here.
        if (!pullToRefresh) setRefreshing2(true);
        presenter.loadJourneyList(journeyId, pageIndex, sortType, 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_passenger;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection comes first so journeyId holds the route value before reloadData at the end of
        // init starts a request.
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        setLoadMoreEnabled(true);
        setupEmptyView();
        // The service price row is hidden on this screen, although onJourneyList still writes the
        // price into tvPrice.
        llServicePrivce.setVisibility(View.GONE);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).transparentStatusBar().init();
        ctTitleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, v -> {
            finish();
        });
        ctTitleView.setLeftButtonMargins(DimensUtils.dp2px(this, 5), 0, 0, 0);
        ctTitleView.setTitle("寻找乘客");
        ctTitleView.setTitleColor(getResources().getColor(R.color.Text_text));
        ctTitleView.setRightButtonMargins(0, 0, DimensUtils.dp2px(this, 5), 0);
        ctTitleView.setRightButtonTextColor(getResources().getColor(R.color.Text_text));
        reloadData();
    }

    @Override
    public void onItemClick(View v, int group, int position) {
        super.onItemClick(v, group, position);
        // Opens the tapped passenger journey with request code 1002. If that screen returns 1001,
        // onActivityResult closes this one too.
        ARouter.getInstance()
                .build("/carpool/passenger_journeys")
                .withLong("driverJourneyId", journeyId)
                .withLong("passengerJourneyId", adapter.getItem(position).getJourneyId())
                .navigation(this, 1002);
    }

    @Override
    public int getEmptyImage() {
        return 0;
    }

    @Override
    public String getEmptyMessage() {
        return null;
    }

    private void setupEmptyView() {
        ImageView mImageView = emptyView.findViewById(R.id.empty_img);
        TextView mTextView = emptyView.findViewById(R.id.empty_text);
        mImageView.setImageResource(R.mipmap.ic_empty_publish_list);
        // The empty view is styled directly here rather than through getEmptyImage and
        // getEmptyMessage, which return 0 and null.
        mTextView.setTextColor(Color.parseColor("#84899B"));
        mTextView.setTextSize(14);
        mTextView.setText("未匹配到行程,下拉重新获取");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any child started for a result that returns 1001 closes
        // this screen, whatever the request code.
        if (resultCode == 1001) finish();
    }

    /**
     * Runs after every successful list response. Because the right button's text is non-empty once
     * set, later calls return early and the click listener is bound only once.
     */
    private void bindCancelJourneyButton() {
        //按钮已经设置过了
        if (!TextUtils.isEmpty(ctTitleView.getRightButtongTxt())) return;
        ctTitleView.setRightButton("取消行程", v -> {
            CancelDialog dialog = new CancelDialog(this);
            dialog.setListener(new CancelDialog.OnDialogActionListener() {
                @Override
                public void onCancel(CancelDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void onConfirm(CancelDialog dialog) {
                    cancelJourney();
                }
            });
            dialog.show();
        });
    }

    /**
     * Sends a cancel request for this journey with userType 1 and cancelType 1. The screen closes
     * on success; on failure the result is shown as a toast.
     */
    private void cancelJourney() {
        showModalLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("access_token", GlobalContext.getInstance().getToken());
        map.put("journeyId", journeyId);
        map.put("userType", 1);
        map.put("cancelType", 1);
        new InvitationHelper(new ResultCallback() {
            @Override
            public void onResult(boolean success, Object result) {
                closeModalLoading();
                if (success) finish();
                else toastL(String.valueOf(result));
            }
        }).requestInvitation(map);
    }


    @OnClick(R.id.tvDefaultSort)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tvDefaultSort:
                ivHintSort.setImageResource(R.mipmap.carpool_icon_sort_up);
                showSortPopup();
                break;
        }
    }

    /**
     * 排序弹窗
     */
    private void showSortPopup() {
        // The popup is created once and reused, so the selection from an earlier choice carries
        // over; a second tap while it is showing does nothing.
        if (sortPopup != null && sortPopup.isShowing()) return;
        if (sortPopup == null) sortPopup = new ChoicePopup(this);
        sortPopup.setBackgroundDrawable(new ColorDrawable(00000000));
        sortPopup.setOutsideTouchable(true);
        int selectedItem = sortPopup.getSelected();
        // getSelected returns -1 before any choice has been made, and the first item is then
        // preselected. Popup indices 1, 2 and 3 correspond to sortType 0, 1 and 2.
        if (selectedItem == -1) sortPopup.selectIndex(1);
        else sortPopup.selectIndex(selectedItem);
        transpart.setVisibility(View.VISIBLE);
        sortPopup.setAnimationStyle(R.style.TopPopuWindowAnimation);
        // Each dismissal, whether from a choice or an outside touch, restores the down arrow and
        // hides the dimming overlay shown above.
        sortPopup.setOnDismissListener(() -> {
            ivHintSort.setImageResource(R.mipmap.carpool_icon_sort_down);
            transpart.setVisibility(View.GONE);
        });

        sortPopup.setListener(new ChoicePopup.OnChoiceListener() {
            @Override
            public void onPrimary() {
                sortPopup.selectIndex(1);
                sortType = 0;
                tvDefaultSort.setText("默认排序");
                sortPopup.dismiss();
                // Each choice reloads the list from the start with the new sortType.
                reloadData();
            }

            @Override
            public void onSecondary() {
                sortPopup.selectIndex(2);
                sortType = 1;
                tvDefaultSort.setText("绕路最少");
                sortPopup.dismiss();
                reloadData();
            }

            @Override
            public void onTertiary() {
                sortPopup.selectIndex(3);
                sortType = 2;
                tvDefaultSort.setText("时间最近");
                sortPopup.dismiss();
                reloadData();
            }
        });
        sortPopup.showAsDropDown(tvDefaultSort);
    }

    @Override
    public void onJourneyList(boolean success, JourneyListBean bean) {
        // A failed request only stops the refresh indicator and leaves the header and list
        // unchanged.
        if (!success) {
            setRefreshing2(false);
            return;
        }
        if (pageIndex > 0) setRefreshing2(false);
        // On the first load an empty list starts the countdown and leaves the indicator spinning
        // for page 0. A non-empty list stops the countdown and ends the first-load phase, so by
        // the check below it falls through to setData.
        if (firstLoad && CollectionUtils.isEmpty(bean.getPublishList())) {
            presenter.startCountdown();
        }
        if (firstLoad && !CollectionUtils.isEmpty(bean.getPublishList())) {
            setRefreshing2(false);
            presenter.stopCountdown();
            firstLoad = false;
        }
        bindCancelJourneyButton();
        // Load-more stays enabled only while the page info reports another page.
        setLoadMoreEnabled(bean.getPage().isNext());
        tvTimeAndNum.setText(bean.getCurrentStartTimeTxt() + " · 可搭乘" + bean.getCarpoolNum() + "人");
        tvEndPoint.setText(StringUtils.substringCityChar(bean.getCurrentDestAddress()));
        tvStartPoint.setText(StringUtils.substringCityChar(bean.getCurrentOriginAddress()));
        tvPrice.setText(bean.getServiceMoney() + "");
        // An empty first result updates the header but returns before setData, so no empty list
        // replaces what is shown.
        if (firstLoad && CollectionUtils.isEmpty(bean.getPublishList())) return;
        setData(bean.getPublishList());
    }

    @Override
    public void onJourneyId(long journeyId) {
        //结果为4或已不是首次加载时停止倒计时，然后重新加载列表
        if (journeyId == 4 || !firstLoad) {
            firstLoad = false;
            presenter.stopCountdown();
        }
        reloadData();
    }

    @Override
    public void onCoupon(CouponItemCarpoolData data) {
        closeModalLoading();
        // A new dialog is built for each coupon, so isShowing is false and the dialog is always
        // shown; the previous dialog is no longer referenced by the field.
        couponDialog = new CouponDialog(this, data);
        if (!couponDialog.isShowing()) couponDialog.show();
    }
}

/*
 * Shows a paged, sortable list of journeys for the passenger journey whose id ARouter injects into
 * journeyId, with a header for that journey's route, start time and price. init injects and
 * prepares the views, then reloads. loadData asks the JourneyPresenter for a page, and
 * onJourneyList fills the header, sets load-more and passes the list to setData. While firstLoad
 * holds and results come back empty, the presenter's countdown runs; the first non-empty list or a
 * qualifying onJourneyId stops it. Rows can send invitations, the title bar gains a cancel button
 * after the first successful result, and the sort popup changes sortType and reloads.
 */
package com.fendatix.dk.carpool.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.fendatix.dk.carpool.adapter.JourneyInviteAdapter;
import com.fendatix.dk.carpool.bean.CouponItemCarpoolData;
import com.fendatix.dk.carpool.bean.JourneyListBean;
import com.fendatix.dk.carpool.bean.JourneyListItem;
import com.fendatix.dk.carpool.presenter.InvitationHelper;
import com.fendatix.dk.carpool.presenter.JourneyPresenter;
import com.fendatix.dk.carpool.utils.CollectionUtils2;
import com.fendatix.dk.carpool.view.JourneyListView;
import com.fendatix.dk.carpool.view.ResultCallback;
import com.fendatix.dk.carpool.widget.CancelDialog;
import com.fendatix.dk.carpool.widget.ChoicePopup;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/carpool/passenger_waitorder")
public class PassengerPublishJourneyListActivity extends RxLceeListActivity implements JourneyListView {
    /**
     * Filled by ARouter.inject in init and stays at the long default 0 if the route carries no
     * value; it is sent with every list load, invitation, cancellation and driver-detail
     * navigation.
     */
    @Autowired
    long journeyId;
    @BindView(R.id.ctTitleView)
    CustomTransparentTitleView ctTitleView;//标题栏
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
    @BindView(R.id.ivPiece)
    ImageView ivPiece;



    /**
     * Created lazily on the first showSortPopup and then reused, so its selected index persists
     * between openings.
     */
    private ChoicePopup sortPopup;//排序

    /**
     * Sent to loadJourneyList; the popup sets 0, 1 or 2, matching the labels 默认排序, 绕路最少 and 时间最近.
     */
    private int sortType = 0;//排序类型

    /**
     * The only EventBus String payload that makes finishiThisActivity close this screen.
     */
    public static final String FINISH_ACTIVITY_ACTION = "FINISH_ACTIVITY";

    /**
     * True until a non-empty list arrives or onJourneyId clears it; while true, empty results
     * start the countdown and skip setData.
     */
    private volatile boolean firstLoad = true;

    /**
     * Every later presenter cast expects a JourneyPresenter, so newPresenter must keep returning
     * one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The empty image and text are set directly on emptyView in setupRefreshColors.
     */
    @Override
    public int getEmptyImage() {
        return 0;
    }

    @Override
    public String getEmptyMessage() {
        return null;
    }

    /**
     * Receives every String posted on EventBus, on the main thread; TextUtils.isEmpty skips null
     * and "", and only an exact FINISH_ACTIVITY_ACTION match finishes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishiThisActivity(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (content.equals(FINISH_ACTIVITY_ACTION))
                finish();
        }
    }

    protected JourneyPresenter newPresenter() {
        return new JourneyPresenter();
    }

    @Override
    public SuperAdapter createAdapter(List list) {
        JourneyInviteAdapter adapter = new JourneyInviteAdapter(this, list, R.layout.carpool_layout_common_order_item);
        // The adapter hands back the row's TextView so inviteJourney can mark that row as invited.
        adapter.setListener((item, view) -> {
            inviteJourney(item.getJourneyId(), view);
        });
        return adapter;
    }

    /**
     * Pairs the tapped journey with this screen's journeyId; 0.0 and 2 are passed unchanged. The
     * callback closes the modal loading on both outcomes; failure toasts String.valueOf(result),
     * which shows "null" for a null result.
     */
    private void inviteJourney(long journeyId, TextView tvView) {
        showModalLoading();

        new InvitationHelper((success, result) -> {
            closeModalLoading();

            if (success) {
                tvView.setSelected(false);
                tvView.setText(R.string.txt_invited);
            } else {
                toastL(String.valueOf(result));
            }
        }).createInvitationOrder(journeyId, this.journeyId, 0.0, 2);
    }

    @Override
    public void loadData(boolean clear) {
        // When clear is false the refresh spinner is shown; the request uses the base class's
        // current pageIndex and the current sortType.
        if(!clear){
            setRefreshing2(true);
        }
        ((JourneyPresenter) presenter).loadJourneyList(journeyId,pageIndex,
                sortType, 2);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_passenger_wait_for_orders;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Runs first so journeyId is filled before reloadData and every later step read it.
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        // Despite its name, this only configures the empty-list image, colour, size and text.
        setupRefreshColors();
        // Resets the gate so the first results of this screen again control the countdown.
        firstLoad = true;
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(false)
                .transparentStatusBar().init();
        initTitleBar();
        reloadData();
    }

    @Override
    public void onItemClick(View v, int parentPosition, int position) {
        super.onItemClick(v, parentPosition, position);
        // A null item toasts and returns; otherwise the detail screen opens with request code
        // 1002, and its result code is handled in onActivityResult.
        JourneyListItem item = (JourneyListItem) adapter.getItem(position);
        if (item == null) {
            toastL("数据为空");
            return;
        }
        ARouter.getInstance()
                .build("/carpool/carowner_info")
                .withLong("driverJourneyId", item.getJourneyId())
                .withLong("passengerJourneyId", journeyId)
                .navigation(this, 1002);
    }

    //设置空列表提示
    private void setupRefreshColors() {
        ImageView emptyImg = emptyView.findViewById(R.id.empty_img);
        TextView emptyText = emptyView.findViewById(R.id.empty_text);
        emptyImg.setImageResource(R.mipmap.ic_empty_publish_list);
        emptyText.setTextColor(Color.parseColor("#84899B"));
        emptyText.setTextSize(14);
        emptyText.setText("未匹配到行程,下拉重新获取");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: result code 1001 from any launched screen finishes this one,
        // 1101 reloads the list, and other codes do nothing.
        if (resultCode == 1001) {
            finish();

        } else if (resultCode == 1101) {
            reloadData();
        }
    }

    private void initTitleBar() {
        ivPiece.setVisibility(View.GONE);
        ctTitleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, v -> finish());
        ctTitleView.setLeftButtonMargins(DimensUtils.dp2px(this, 5), 0, 0, 0);
        ctTitleView.setTitle("等待接单");
        ctTitleView.setTitleColor(getResources().getColor(R.color.Text_text));
        ctTitleView.setRightButtonMargins(0, 0, DimensUtils.dp2px(this, 5), 0);
        ctTitleView.setRightButtonTextColor(getResources().getColor(R.color.Text_text));
    }
    private void initCancelButton() {
        // Called on every successful list result, so once the right button has text it returns
        // early and registers no second listener.
        if (!TextUtils.isEmpty(ctTitleView.getRightButtongTxt())) {
            return;
        }

        ctTitleView.setRightButton("取消行程", new CustomTransparentTitleView.RightClickListener() {
            @Override
            public void onRightClick(View v) {
                CancelDialog dialogFragment = new CancelDialog(PassengerPublishJourneyListActivity.this);
                dialogFragment.setListener(new CancelDialog.OnDialogActionListener() {
                    @Override
                    public void onCancel(CancelDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onConfirm(CancelDialog dialog) {
                        // cancelJourney finishes the activity on success; on failure it only shows
                        // a toast.
                        cancelJourney();
                    }
                });
                dialogFragment.show();
            }
        });
    }

    private void cancelJourney() {
        showModalLoading();

        // The token comes from GlobalContext; userType 2 and cancelType 1 are sent as they stand.
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", GlobalContext.getInstance().getToken());
        params.put("journeyId", journeyId);
        params.put("userType", 2);
        params.put("cancelType", 1);

        new InvitationHelper(new ResultCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                closeModalLoading();

                if (success) {
                    finish();
                } else {
                    toastL(String.valueOf(data));
                }
            }
        }).requestInvitation(params);
    }

    @OnClick({R.id.tvDefaultSort})
    public void OnClick(View view) {
        switch (view.getId()) {
            // The arrow turns up while the popup is open; the dismiss listener turns it back down.
            case R.id.tvDefaultSort://默认排列方式
                ivHintSort.setImageResource(R.mipmap.carpool_icon_sort_up);
                showSortPopup();
                break;
        }
    }

    private void showSortPopup() {
        // A second tap while the popup is open is ignored.
        if (sortPopup != null && sortPopup.isShowing()) {
            return;
        }

        if (sortPopup == null) {
            sortPopup = new ChoicePopup(this);
        }

        sortPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        sortPopup.setOutsideTouchable(true);

        // -1 means nothing has been chosen yet, so index 1, the default sort, is highlighted;
        // indices 1 to 3 correspond to sortType 0 to 2.
        int index = sortPopup.getSelected();
        if (index == -1) {
            sortPopup.selectIndex(1);
        } else {
            sortPopup.selectIndex(index);
        }

        // The overlay stays visible while the popup is open and is hidden again in the dismiss
        // listener.
        transpart.setVisibility(View.VISIBLE);
        sortPopup.setAnimationStyle(R.style.TopPopuWindowAnimation);
        sortPopup.setOnDismissListener(() -> {
            ivHintSort.setImageResource(R.mipmap.carpool_icon_sort_down);
            transpart.setVisibility(View.GONE);
        });
        // Each choice sets the index, sortType and label together, then dismisses and reloads;
        // e.g. onSecondary gives index 2, sortType 1 and 绕路最少.
        sortPopup.setListener(new ChoicePopup.OnChoiceListener() {
            @Override
            public void onPrimary() {
                sortPopup.selectIndex(1);
                sortType = 0;
                tvDefaultSort.setText("默认排序");
                sortPopup.dismiss();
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
    public void onJourneyList(boolean success, JourneyListBean data) {

        // On failure only the spinner stops; the header and list keep their previous contents.
        if (!success) {
            setRefreshing2(false);
            return;
        }

        // For later pages the spinner always stops; on the first page it stops only in the
        // non-empty firstLoad branch below.
        if (pageIndex > 0) {
            setRefreshing2(false);
        }


        // Example: the first result is empty, so the countdown starts, the header and cancel
        // button are set, and the method returns before setData. A later non-empty result, with
        // firstLoad still true, stops the spinner and countdown, clears firstLoad and reaches
        // setData.
        if (firstLoad && CollectionUtils2.isEmpty(data.getPublishList())) {
            ((JourneyPresenter) presenter).startCountdown();
        }


        if (firstLoad && !CollectionUtils2.isEmpty(data.getPublishList())) {
            setRefreshing2(false);
            ((JourneyPresenter) presenter).stopCountdown();
            firstLoad = false;
        }

        initCancelButton();

        // Load-more follows the page's isNext flag.
        setLoadMoreEnabled(data.getPage().isNext());
        tvEndPoint.setText(StringUtils.substringCityChar(data.getCurrentDestAddress()));
        tvStartPoint.setText(StringUtils.substringCityChar(data.getCurrentOriginAddress()));
        tvPrice.setText(data.getServiceMoney()+"");
        tvTimeAndNum.setText(data.getCurrentStartTimeTxt());


        // Still waiting on the first load with no items, so setData is skipped.
        if (firstLoad && CollectionUtils2.isEmpty(data.getPublishList())) {
            return;
        }

        setData(data.getPublishList());

    }

    @Override
    public void onJourneyId(long journeyId) {
        // The parameter hides the field journeyId. With 4, or after the first load, firstLoad is
        // cleared and the countdown stops; e.g. 3 while firstLoad is true only reloads. Every call
        // reloads.
        if (journeyId == 4 || !firstLoad) {
            firstLoad = false;
            ((JourneyPresenter) presenter).stopCountdown();
        }
        reloadData();
    }

    @Override
    public void onCoupon(CouponItemCarpoolData data) {

    }
}

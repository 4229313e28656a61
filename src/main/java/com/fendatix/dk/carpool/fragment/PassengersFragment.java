/*
 * Drives the passenger home screen. It reads the start location and an in-area flag from its
 * arguments, then fills the start field in one of three ways: directly, by reverse geocoding a
 * bare coordinate, or by a fresh device location fix. It shows either the order area or the
 * verification-status panel, depending on the signed-in member's Voffline, Vreal and Vwork flags.
 * HomePresenter2 loads banners, waiting orders and verification flags and reports back through the
 * AwaitOrderTypeView callbacks, which update the carousel, the order list and the status labels.
 * Choosing a start and then a destination goes through two activities started for result, and a
 * returned destination sends the collected start point, addresses and districts to the schedule
 * publish route. The argument, location and result paths all write startPoint, startAddress and
 * originDistrict, and the last writer wins.
 */
package com.fendatix.dk.carpool.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.base.RxBaseFragment;
import com.fendatix.common.utils.android.StyleText;
import com.fendatix.common.utils.android.ToastUtils;
import com.fendatix.common.utils.java.GsonHolder;
import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.adapter.AwaitOrderAdapter;
import com.fendatix.dk.carpool.adapter.CarpoolMainBannerHolder;
import com.fendatix.dk.carpool.activity.AddressSearchActivity;
import com.fendatix.dk.carpool.activity.LocationPickerActivity;
import com.fendatix.dk.carpool.banner.MZBannerView;
import com.fendatix.dk.carpool.bean.AuthInfoBean;
import com.fendatix.dk.carpool.bean.AwaitOrderBean;
import com.fendatix.dk.carpool.bean.BannerBean;
import com.fendatix.dk.carpool.bean.UserAutoTypeBean;
import com.fendatix.dk.carpool.presenter.HomePresenter2;
import com.fendatix.dk.carpool.utils.CollectionUtils2;
import com.fendatix.dk.carpool.utils.LocationUtils;
import com.fendatix.dk.carpool.view.AwaitOrderTypeView;
import com.fendatix.dk.carpool.view.ChoosePassengersNumberView;
import com.fendatix.dk.carpool.widget.CarPoolChooseLocationView;
import com.fendatix.dk.ui.login.IdentifyUserCardActivity;
import com.fendatix.dk.ui.user.IdentifyActivity;
import com.fendatix.dk.ui.user.JobApproveActivity;

import java.util.List;

/**
 * class describe：乘客首页界面
 */
public class PassengersFragment extends RxBaseFragment implements AwaitOrderTypeView {

    /**
     * Start coordinate of the trip, taken from the arguments, a device fix or the start picker,
     * and forwarded as startPoi when publishing.
     */
    private LatLonPoint startPoint;

    /**
     * Full start label. The destination search refuses to open while this is null or empty.
     */
    private String startAddress;
    /**
     * Replaced on every setupOrderList call; onAwaitOrder creates one if it is still null.
     */
    private AwaitOrderAdapter orderAdapter;
    private AuthInfoBean authInfo;
    private AMapLocationClient locationClient;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.mzBanner)
    MZBannerView mzBanner;

    @BindView(R.id.cvChooseLocation)
    CarPoolChooseLocationView cvChooseLocation;

    @BindView(R.id.llNormal)
    LinearLayout llNormal;
    @BindView(R.id.llPassengerUnAuto)
    LinearLayout llPassengerUnAuto;
    @BindView(R.id.tvIdentityStatus)
    TextView tvIdentityStatus;
    @BindView(R.id.tvWorkStatus)
    TextView tvWorkStatus;
    @BindView(R.id.tvLineStatus)
    TextView tvLineStatus;
    @BindView(R.id.tvOrderHead)
    TextView tvOrderHead;

    /**
     * 当前订单的用户类型 2:乘客  1:车主
     */
    private int userType = 2;
    /**
     * Last banner list from the presenter; a page tap serialises the tapped entry with Gson for
     * the share web page.
     */
    private List<BannerBean> bannerList;
    private ChoosePassengersNumberView passengersNumberView;
    /**
     * Province, city and district of the start joined with no separator, later sent to publish as
     * originDistrict.
     */
    private String originDistrict;

    /**
     * The bundle keys must match those read in initArguments. onArea decides whether a supplied
     * start is used as it is or only a hint is shown.
     */
    public static PassengersFragment newInstance(AuthInfoBean autoInfo, LatLonPoint startPoint,
                                                 String startAddress, boolean onArea, String originDistrict) {
        PassengersFragment fragment = new PassengersFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("autoInfo", autoInfo);
        bundle.putParcelable("startLatLonPoint", startPoint);
        bundle.putString("startAddress", startAddress);
        bundle.putBoolean("isOnArea", onArea);
        bundle.putString("originDistrict", originDistrict);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carpool_fragment_passengers;
    }

    /**
     * Every presenter call in this class casts to HomePresenter2, so whatever this returns must be
     * one.
     */
    protected HomePresenter2 newPresenter() {
        return new HomePresenter2();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // initArguments ends in initLayout, so this call also fixes which panel is visible on
        // first display.
        initArguments();
        initBanner();
        ButterKnife.bind(this, view);
        return view;
    }

    private void initBanner() {
        mzBanner.setIndicatorVisible(false);
        // A tap opens the share web page with the tapped BannerBean as JSON under the key "json";
        // nothing opens while no banner list has arrived.
        mzBanner.setBannerPageClickListener((view, position) -> {
            if (null == bannerList || bannerList.size() < position -1) return;
            ARouter.getInstance()
                    .build("/carpool/CarpoolShareWebActivity")
                    .withString("json", GsonHolder.get().toJson(bannerList.get(position)))
                    .navigation();
        });
    }

    /**
     * Requests banners with the argument 1; the list comes back through onResult.
     */
    private void loadBanner() {
        ((HomePresenter2) presenter).loadBanners(1);
    }

    /**
     * Inside the area with both coordinate and address, the pair is used as it is. Inside the area
     * with only a coordinate, the label and district come from reverse geocoding. Outside the
     * area, a supplied pair is ignored and only a hint is shown, while a missing pair triggers a
     * device fix. Inside the area with no coordinate, the start stays empty.
     */
    private void initArguments() {
        Bundle bundle = getArguments();
        // A missing flag defaults to false, so the start is handled as outside the area.
        boolean onArea = bundle.getBoolean("isOnArea", false);
        LatLonPoint point = bundle.getParcelable("startLatLonPoint");
        String startAddress = bundle.getString("startAddress");
        originDistrict = bundle.getString("originDistrict");
        if (onArea) {
            if (null != point && null != startAddress) {
                // 完整地址信息
                this.startPoint = point;
                this.startAddress = startAddress;
                // Only the text shown in the field passes through substringCityChar; startAddress
                // keeps the full label.
                cvChooseLocation.setEtStartPointText(StringUtils.substringCityChar(this.startAddress));
            } else if (null != point && null == startAddress) {
                // 只有起点坐标，逆地理编码获取地址
                this.startPoint = point;
                locationClient = new AMapLocationClient(getContext());
                // The callback can run after this method has returned, so the field stays blank
                // until geocoding succeeds. On failure startAddress stays null and the destination
                // search stays blocked.
                LocationUtils.reverseGeocode(startPoint, (success, result) -> {
                    if (success) {
                        RegeocodeAddress address = (RegeocodeAddress) result;
                        // The first area-of-interest name is preferred as the label; without one,
                        // the formatted address with province and city removed is used.
                        if (address.getAois().size() != 0) {
                            this.startAddress = address.getAois().get(0).getAoiName();
                        } else {
                            this.startAddress = StringUtils.delProviceAndCity(address.getProvince(),
                                    address.getCity(),
                                    address.getFormatAddress());
                        }
                        // Replaces any district passed in the arguments with the geocoded
                        // province, city and district joined together.
                        originDistrict = address.getProvince() + address.getCity() + address.getDistrict();
                        cvChooseLocation.setEtStartPointText(StringUtils.substringCityChar(this.startAddress));
                    }
                });
            }
        } else {
            //其他城市另外处理
            if (null != point && null != startAddress) {
                StyleText styleText = new StyleText();
                styleText.append("从哪出发", new ForegroundColorSpan(getResources().getColor(R.color.carpool_text_gray_color)));
                // Only the "where from" hint is set, and startPoint and startAddress stay unset,
                // so the user must pick a start before the destination search opens.
                cvChooseLocation.setEtStartPointText(styleText);
            } else {
                locateCurrent();
            }
        }
        // Runs synchronously, before any geocoding or location callback can fire.
        initLayout();
    }

    /**
     * Verified users get the start and destination listeners, an empty order list and a presenter
     * request with argument 4. Unverified users see only the three status rows, with no location
     * listeners attached. The destination hint is set in both cases.
     */
    private void initLayout() {
        //判断乘客用户是否已认证
        if (isAuthenticated()) {
            llPassengerUnAuto.setVisibility(View.GONE);
            llNormal.setVisibility(View.VISIBLE);
            ((HomePresenter2) presenter).loadOpsLimit(4);
            bindClickListeners();
            // The list starts empty; onAwaitOrder fills it once the presenter replies.
            setupOrderList(null);
        } else {
            llNormal.setVisibility(View.GONE);
            llPassengerUnAuto.setVisibility(View.VISIBLE);
            showAuthStatus();
        }
        StyleText styleText1 = new StyleText();
        styleText1.append("想要去哪", new ForegroundColorSpan(getResources().getColor(R.color.carpool_text_gray_color)));
        cvChooseLocation.setEtEndPoint(styleText1);
    }

    /**
     * Reads the member flags afresh on each call, so the labels reflect whatever onUserAutoType
     * last wrote back.
     */
    private void showAuthStatus() {
        setStatusText(tvIdentityStatus, GlobalContext.getInstance().getMember().getVreal());
        setStatusText(tvLineStatus, GlobalContext.getInstance().getMember().getVoffline());
        setStatusText(tvWorkStatus, GlobalContext.getInstance().getMember().getVwork());
    }

    /**
     * 0 shows "not verified", 2 "awaiting verification" and 3 "verification failed", all in the
     * wait colour, while 1 shows plain "verified". Any other value leaves the label's previous
     * text.
     */
    public void setStatusText(TextView tvStatus, int status) {
        switch (status) {
            case 0:
                tvStatus.setText(new StyleText()
                        .append("未认证", new ForegroundColorSpan(getResources().getColor(R.color.carpool_normal_wait))));
                break;
            case 1:
                tvStatus.setText("已认证");
                break;
            case 2:
                tvStatus.setText(new StyleText()
                        .append("等待认证", new ForegroundColorSpan(getResources().getColor(R.color.carpool_normal_wait))));
                break;
            case 3:
                tvStatus.setText(new StyleText()
                        .append("认证失败", new ForegroundColorSpan(getResources().getColor(R.color.carpool_normal_wait))));
                break;
        }
    }

    /**
     * A null member counts as verified. Otherwise Voffline, Vreal and Vwork must all be 1, because
     * && binds tighter than ||. For example, flags 1, 1, 2 give false and the status panel is
     * shown.
     */
    private boolean isAuthenticated() {
        return GlobalContext.getInstance().getMember() == null
                || GlobalContext.getInstance().getMember().getVoffline() == 1
                && GlobalContext.getInstance().getMember().getVreal() == 1
                && GlobalContext.getInstance().getMember().getVwork() == 1;
    }

    /**
     * Two chained asynchronous steps. The fix sets startPoint and the global location city, then
     * reverse geocoding of that fix fills startAddress, originDistrict and the start field. If the
     * geocode fails, startPoint is set but startAddress keeps its previous value.
     */
    private void locateCurrent() {
        LocationUtils.requestLocation(new LocationUtils.ResultCallback() {
            @Override
            public void onResult(boolean success, Object o) {
                if (success) {
                    AMapLocation aMapLocation = (AMapLocation) o;
                    startPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    aMapLocation.getLatitude();
                    GlobalContext.getInstance().setLocationCity(aMapLocation.getCity());

                    LocationUtils.reverseGeocode(aMapLocation, new LocationUtils.ResultCallback() {
                        @Override
                        public void onResult(boolean success, Object o) {
                            if (success) {
                                RegeocodeAddress address = (RegeocodeAddress) o;
                                // This local shadows the field, so the field is written explicitly
                                // through PassengersFragment.this below.
                                String startAddress;
                                if (address.getAois().size() != 0) {
                                    startAddress = address.getAois().get(0).getAoiName();
                                } else {
                                    startAddress = StringUtils.delProviceAndCity(address.getProvince(),
                                            address.getCity(),
                                            address.getFormatAddress());
                                }
                                PassengersFragment.this.startAddress = startAddress;
                                originDistrict = address.getProvince() + address.getCity() + address.getDistrict();
                                cvChooseLocation.setEtStartPointText(StringUtils.substringCityChar(startAddress));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 等待接单列表
     */
    private void loadAwaitOrders() {
        // Orders are requested only for verified users; the list arrives in onAwaitOrder.
        if (isAuthenticated()) {
            ((HomePresenter2) presenter).loadAwaitOrder(GlobalContext.getInstance().getToken(), 2);
        }
    }

    private void bindClickListeners() {
        // The start picker opens only with coarse location permission; otherwise a toast asks the
        // user to enable it. Its result returns under request code 101.
        cvChooseLocation.setOnStartPointClickListener(() -> {
            if (!LocationUtils.checkPermissions(getContext(), new String[]{"android.permission.ACCESS_COARSE_LOCATION"})) {
                ToastUtils.showToast(getContext(), "请打开定位权限", 0);
                return;
            }
            // 选择起点
            startActivityForResult(LocationPickerActivity.newIntent(), 101);
        });

        cvChooseLocation.setOnEndPointClickListener(() -> {
            // The destination needs a start first. Its result returns under request code 102 and
            // leads straight to the publish route.
            if (TextUtils.isEmpty(startAddress)) {
                Toast.makeText(getActivity(), "请先选择出发点", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivityForResult(AddressSearchActivity.newIntent(), 102);
        });
    }

    /**
     * Each call builds a fresh adapter and layout manager, so rows held by the previous adapter
     * are dropped.
     */
    private void setupOrderList(List<AwaitOrderBean.OrderListBean> orderList) {
        orderAdapter = new AwaitOrderAdapter(getContext(), orderList, R.layout.carpool_layout_order_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(orderAdapter);
    }

    /**
     * On each return to view, orders are refreshed and the carousel restarts; for unverified
     * users, the labels are redrawn from the member flags.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        loadAwaitOrders();
        mzBanner.start();
        if (!isAuthenticated())
            showAuthStatus();
    }

    @Override
    public void onAwaitOrder(AwaitOrderBean awaitOrderBean) {
        final List<AwaitOrderBean.OrderListBean> datas = awaitOrderBean.getOrderList();
        // A null or empty list hides both the header and the list rather than showing an empty
        // section.
        if (null != datas && datas.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
            tvOrderHead.setVisibility(View.VISIBLE);
            if (null == orderAdapter) {
                setupOrderList(null);
            }
            // The whole adapter content is replaced and redrawn, not merged with earlier rows.
            orderAdapter.replaceAll(datas);
            orderAdapter.notifyDataSetChanged();
            // The listener captures this response's list, so a tap indexes into the rows currently
            // shown. Each response installs a new listener.
            orderAdapter.setOnItemClickListener((parent, itemView, position) -> openOrder(datas, position));
        } else {
            recyclerView.setVisibility(View.GONE);
            tvOrderHead.setVisibility(View.GONE);
        }
    }

    /**
     * 根据订单的状态跳转到不同的页面
     */
    private void openOrder(List<AwaitOrderBean.OrderListBean> datas, int position) {
        // Only a null list is guarded; position is used as the adapter reports it.
        if (null == datas) return;
        //订单状态为1表示订单等待车主接单
        if (datas.get(position).getStatus() == 1) {
            ARouter.getInstance()
                    .build("/carpool/passenger_waitorder")
                    .withLong("journeyId", datas.get(position).getJourneyId())
                    .navigation();
        } else {
            // Any status other than 1 opens the running page with the journey id under
            // driverJourneyId, the order type, the fixed userType of 2 and the order id.
            ARouter.getInstance()
                    .build("/carpool/passengers_running")
                    .withInt("driverJourneyId",
                            datas.get(position).getJourneyId())
                    .withInt("orderType",
                            datas.get(position).getType())
                    .withInt("userType", userType)
                    .withLong("orderId",
                            datas.get(position).getOrderId())
                    .navigation();
        }
    }

    /**
     * Copies the four flags from the response into the global member, so later isAuthenticated and
     * showAuthStatus calls see them, then redraws the labels. The visible panel is not switched
     * here; only initLayout does that.
     */
    @Override
    public void onUserAutoType(UserAutoTypeBean userAutoTypeBean) {
        authInfo = userAutoTypeBean.getAuthInfoBean();
        GlobalContext.getInstance().getMember().setVdrive(userAutoTypeBean.getAuthInfoBean().getVdrive());
        GlobalContext.getInstance().getMember().setVwork(userAutoTypeBean.getAuthInfoBean().getVwork());
        GlobalContext.getInstance().getMember().setVoffline(userAutoTypeBean.getAuthInfoBean().getVoffline());
        GlobalContext.getInstance().getMember().setVreal(userAutoTypeBean.getAuthInfoBean().getVreal());
        showAuthStatus();

    }

    /**
     * data must be a List of BannerBean on success. A non-empty list replaces the pages, sets the
     * duration to 3000 and starts the carousel. An empty list hides it, and a failure hides it and
     * shows data's string form in a toast.
     */
    @Override
    public void onResult(boolean success, Object data) {
        if (success) {
            bannerList = (List<BannerBean>) data;
            if(CollectionUtils2.isEmpty(bannerList)){
                mzBanner.setVisibility(View.GONE);
                return;
            }
            mzBanner.setVisibility(View.VISIBLE);
            mzBanner.setPages(bannerList, () -> new CarpoolMainBannerHolder());
            mzBanner.setDuration(3000);
            mzBanner.start();
        } else {
            mzBanner.setVisibility(View.GONE);
            ToastUtils.showToast(getViewContext(), String.valueOf(data), 0);
        }
    }

    /**
     * True triggers the banner request; false hides the carousel without requesting anything.
     */
    @Override
    public void onFlag(boolean flag) {
        if (flag) {
            loadBanner();
        } else {
            mzBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Orders are requested before the base class resumes; the reply arrives through onAwaitOrder.
     */
    @Override
    public void onResume() {
        if (isAuthenticated()) {
            loadAwaitOrders();
        }
        super.onResume();
    }

    /**
     * Pauses the carousel while hidden; onVisible starts it again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            mzBanner.pause();
        }
    }

    /**
     * Code 101 comes from the start picker, 102 from the destination search and 1 from two of the
     * verification screens. Results other than RESULT_OK are ignored, so data is read only after a
     * screen confirmed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            // All three start values are overwritten together from the picker's extras.
            startPoint = data.getParcelableExtra("extra_latlng");
            startAddress = data.getStringExtra("extra_address");
            originDistrict = data.getStringExtra("extra_district");
            cvChooseLocation.setEtStartPointText(StringUtils.substringCityChar(startAddress));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 102) {
            // The destination is not stored. It goes straight to the publish route together with
            // the start held in the fields, type 2 and both districts.
            LatLonPoint endPoint = data.getParcelableExtra("poi");
            String endAddress = data.getStringExtra("formatAddress");
            String destDistrict = data.getStringExtra("district");
            //跳转到发布计划
            ARouter.getInstance()
                    .build("/carpool/schedule_publish")
                    .withInt("type",2)
                    .withParcelable("startPoi",startPoint)
                    .withString("startPointName",startAddress)
                    .withParcelable("endPoi",endPoint)
                    .withString("endPointName", endAddress)
                    .withString("originDistrict",originDistrict)
                    .withString("destDistrict",destDistrict)
                    .navigation();
        } else if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            //重新刷新鉴定状态
            ((HomePresenter2) presenter).loadMemberInfo(GlobalContext.getInstance().getToken());
            ((HomePresenter2) presenter).loadUserAutoType(GlobalContext.getInstance().getToken());
        }
    }


    /**
     * The identity and work screens return under request code 1, which reloads member info and the
     * verification flags in onActivityResult. The line-status screen starts without a result, so
     * returning from it triggers no reload.
     */
    @OnClick({R.id.tvIdentityStatus, R.id.tvWorkStatus, R.id.tvLineStatus})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tvIdentityStatus:
                startActivityForResult(IdentifyUserCardActivity.newIntent(), 1);
                break;
            case R.id.tvWorkStatus:
                startActivityForResult(JobApproveActivity.newIntent(getContext()), 1);
                break;
            case R.id.tvLineStatus:
                startActivity(IdentifyActivity.newIntent());
                break;
        }

    }

    /**
     * Reverse geocodes endPoint, then opens the publish route with type 2, the current start
     * fields and the derived end name. The two branches differ only in how that name is chosen.
     * Nothing opens if geocoding fails, and unlike the picker path, no district values are sent.
     */
    private void navigateToSchedulePublish(final LatLonPoint endPoint) {
        LocationUtils.reverseGeocode(endPoint, new LocationUtils.ResultCallback() {
            @Override
            public void onResult(boolean success, Object o) {
                if (success) {
                    RegeocodeAddress address = (RegeocodeAddress) o;
                    String endPointName = "";
                    if (address.getAois().size() != 0) {
                        endPointName = address.getAois().get(0).getAoiName();
                        ARouter.getInstance()
                                .build("/carpool/schedule_publish")
                                .withInt("type", 2)
                                .withParcelable("startPoi", startPoint)
                                .withString("startPointName", startAddress)
                                .withParcelable("endPoi", endPoint)
                                .withString("endPointName", endPointName)
                                .navigation();

                    } else {
                        endPointName = StringUtils.delProviceAndCity(
                                address.getProvince(),
                                address.getCity(),
                                address.getFormatAddress());
                        ARouter.getInstance()
                                .build("/carpool/schedule_publish")
                                .withInt("type", 2)
                                .withParcelable("startPoi", startPoint)
                                .withString("startPointName", startAddress)
                                .withParcelable("endPoi", endPoint)
                                .withString("endPointName", endPointName)
                                .navigation();
                    }
                }
            }
        });
    }
}

/*
 * Car owner's home screen in the carpool flow. It shows a start and destination chooser, a banner
 * carousel, and either a panel of verification-status labels or a list of pending orders.
 * newInstance packs the arguments. onCreateView binds the views, then readArguments resolves the
 * start point from those arguments, a reverse geocode or a fresh location fix, and
 * updateDriverLayout picks a panel from the four verification flags on the GlobalContext member.
 * HomePresenter answers through the view callbacks (onAwaitOrder, onUserAutoType, onResult,
 * onFlag). Choosing a start (request 1) and then a destination (request 2) ends in
 * onActivityResult, which routes to schedule publishing using the shared startPoint,
 * startPointName and originDistrict fields.
 */
package com.fendatix.dk.carpool.fragment;

import android.Manifest;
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
import com.fendatix.common.adapter.OnItemClickListener;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.StyleText;
import com.fendatix.common.utils.android.ToastUtils;
import com.fendatix.common.utils.java.GsonHolder;
import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.activity.AddressSearchActivity;
import com.fendatix.dk.carpool.activity.LocationPickerActivity;
import com.fendatix.dk.carpool.adapter.AwaitOrderAdapter;
import com.fendatix.dk.carpool.adapter.CarpoolMainBannerHolder;
import com.fendatix.dk.carpool.banner.MZBannerView;
import com.fendatix.dk.carpool.banner.holder.BannerViewHolder;
import com.fendatix.dk.carpool.banner.holder.ViewHolderProvider;
import com.fendatix.dk.carpool.bean.AuthInfoBean;
import com.fendatix.dk.carpool.bean.AwaitOrderBean;
import com.fendatix.dk.carpool.bean.BannerBean;
import com.fendatix.dk.carpool.bean.UserAutoTypeBean;
import com.fendatix.dk.carpool.presenter.HomePresenter;
import com.fendatix.dk.carpool.utils.CollectionUtils2;
import com.fendatix.dk.carpool.utils.LocationUtils;
import com.fendatix.dk.carpool.view.AwaitOrderView;
import com.fendatix.dk.carpool.widget.CarPoolChooseLocationView;
import com.fendatix.dk.rxapp.RxBaseFragment2;
import com.fendatix.dk.ui.login.IdentifyDriverActivity;
import com.fendatix.dk.ui.login.IdentifyUserCardActivity;
import com.fendatix.dk.ui.user.IdentifyActivity;
import com.fendatix.dk.ui.user.JobApproveActivity;

import java.util.List;

/**
 * Every presenter call in this class casts presenter to HomePresenter. That cast holds because
 * createPresenter returns newPresenter(), so a subclass overriding newPresenter must still return
 * a HomePresenter.
 */
public class CarOwnerFragment extends RxBaseFragment2 implements AwaitOrderView {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.mzBanner)
    MZBannerView mzBanner;
    @BindView(R.id.cvChooseLocation)
    CarPoolChooseLocationView cvChooseLocation;
    @BindView(R.id.llPassengerUnAuto)
    LinearLayout llPassengerUnAuto;
    @BindView(R.id.llNormal)
    LinearLayout llNormal;
    @BindView(R.id.tvIdentityStatus)
    TextView tvIdentityStatus;
    @BindView(R.id.tvDriverStatus)
    TextView tvDriverStatus;
    @BindView(R.id.tvWorkStatus)
    TextView tvWorkStatus;
    @BindView(R.id.tvLineStatus)
    TextView tvLineStatus;
    @BindView(R.id.tvOrderHead)
    TextView tvOrderHead;

    /**
     * Start coordinates shared by the argument, location, picker and schedule-routing paths. It
     * stays null when the fragment is created off-area with a known address, until the user picks
     * a start in LocationPickerActivity.
     */
    private LatLonPoint startPoint;
    /**
     * Display name of the start point. While it is null or empty, the destination click shows a
     * toast instead of opening the address search, so a start must be resolved first.
     */
    private String startPointName;
    /**
     * Origin region as province, city and district joined with no separator; for example P + C + D
     * gives "PCD". It is forwarded as originDistrict when routing to schedule publishing.
     */
    private String originDistrict;
    /**
     * Last banner list delivered by onResult, read by the banner page-click handler; it is null
     * until the first successful load.
     */
    private List<BannerBean> bannerList;
    private AMapLocationClient locationClient;

    private AwaitOrderAdapter orderAdapter;
    /**
     * User type from the last onUserAutoType callback, forwarded when opening an order's detail;
     * it is 0 until that callback arrives.
     */
    private int userType;


    private AuthInfoBean authInfo;


    public CarOwnerFragment() {

    }


    /**
     * The Bundle keys used here must match the ones read back in readArguments. authInfo goes
     * under "autoInfo" and isCurrent under "isOnArea".
     */
    public static CarOwnerFragment newInstance(AuthInfoBean authInfo,
                                               LatLonPoint startPoint,
                                               String startPointName,
                                               boolean isCurrent,
                                               String originDistrict) {

        CarOwnerFragment fragment = new CarOwnerFragment();
        Bundle args = new Bundle();
        args.putParcelable("autoInfo", authInfo);
        args.putParcelable("startLatLonPoint", startPoint);
        args.putString("startAddress", startPointName);
        args.putBoolean("isOnArea", isCurrent);
        args.putString("originDistrict", originDistrict);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before readArguments, because it writes to cvChooseLocation and the
        // two panels straight away; an unbound field would be null there.
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        readArguments();
        initBanner();
        return contentView;
    }

    private void initBanner() {
        mzBanner.setIndicatorVisible(false);
        // Clicking page i serializes bannerList.get(i) to JSON and routes it as the "json" extra
        // to the share web activity. Nothing happens while bannerList is still null.
        mzBanner.setBannerPageClickListener((view, i) -> {
            if (bannerList == null || bannerList.size() < i - 1) {
                return;
            }
            ARouter.getInstance().build("/carpool/CarpoolShareWebActivity").withString("json", GsonHolder.get().toJson(bannerList.get(i))).navigation();
        });
    }

    /**
     * Reached only from onFlag(true), so banners load only when the presenter reports that flag as
     * set.
     */
    private void requestBanners() {
        ((HomePresenter) presenter).loadBanners(2);
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        boolean isCurrent = arguments.getBoolean("isOnArea", false);
        LatLonPoint mLatLonPoint = arguments.getParcelable("startLatLonPoint");
        String startAddress = arguments.getString("startAddress");
        originDistrict = arguments.getString("originDistrict");
        // With isOnArea set, a supplied point is used as the start. A supplied name is shown as
        // is; without one, the name is derived by reverse geocoding. If no point was supplied,
        // nothing is set here.
        if (isCurrent) {
            if (mLatLonPoint != null && startAddress != null) {
                startPoint = mLatLonPoint;
                startPointName = startAddress;
                cvChooseLocation.setEtStartPointText(StringUtils.substringCityChar(startPointName));
            } else if (mLatLonPoint != null && (startAddress == null)) {
                startPoint = mLatLonPoint;
                locationClient = new AMapLocationClient(getContext());

                LocationUtils.reverseGeocode(startPoint, (success, data) -> {
                    if (success) {
                        RegeocodeAddress geocodeAddress = (RegeocodeAddress) data;
                        // The name is the first AOI's name when the geocode returns any AOIs;
                        // otherwise it is the formatted address with province and city removed by
                        // StringUtils.delProviceAndCity.
                        if (geocodeAddress.getAois().size() != 0) {
                            startPointName = geocodeAddress.getAois().get(0).getAoiName();
                        } else {
                            startPointName = StringUtils.delProviceAndCity(geocodeAddress.getProvince(), geocodeAddress.getCity(), geocodeAddress.getFormatAddress());
                        }

                        originDistrict = geocodeAddress.getProvince() + geocodeAddress.getCity() + geocodeAddress.getDistrict();
                        cvChooseLocation.setEtStartPointText(StringUtils.substringCityChar(startPointName));
                    }
                });
            }
        } else {
            // Off-area with both a point and an address, neither is stored. The start field only
            // gets a gray placeholder, so the user has to pick a start in the picker before a
            // destination is accepted.
            if (mLatLonPoint != null && startAddress != null) {

                StyleText spannableString = new StyleText()
                        .append("\u4ece\u54ea\u51fa\u53d1", new ForegroundColorSpan(getResources().getColor(R.color.carpool_text_gray_color)));

                cvChooseLocation.setEtStartPointText(spannableString);
            } else {
                // Off-area and missing the point or the address, the start comes from a fresh
                // device location fix instead.
                locateStartPoint();
            }
        }
        // authInfo is read and the panel is chosen only after the start-point setup has been
        // started; the geocode callbacks above may still finish later.
        authInfo = arguments.getParcelable("autoInfo");
        updateDriverLayout();
    }

    private void updateDriverLayout() {
        // At least one of the four flags is not 1. The status panel replaces the normal panel, and
        // the labels are filled from the current member flags.
        if (!isAllVerified()) {
            llNormal.setVisibility(View.GONE);
            llPassengerUnAuto.setVisibility(View.VISIBLE);
            refreshAuthStatus();
        } else {
            llPassengerUnAuto.setVisibility(View.GONE);
            llNormal.setVisibility(View.VISIBLE);
            ((HomePresenter) presenter).loadOpsLimit(5);
            setClickListeners();
            // onAwaitOrder calls replaceAll on this adapter, and creates it if this branch has not
            // run. loadAwaitOrders requests only when verified.
            setupOrderList(null);
        }
        // The destination field gets its gray placeholder in both branches.
        StyleText spannableString = new StyleText()
                .append("\u60f3\u8981\u53bb\u54ea", new ForegroundColorSpan(getResources().getColor(R.color.carpool_text_gray_color)));
        cvChooseLocation.setEtEndPoint(spannableString);
    }

    /**
     * Calls getMember() without a null check. updateDriverLayout and onVisible call this only when
     * isAllVerified is false, which implies a non-null member.
     */
    private void refreshAuthStatus() {
        setStatusText(tvIdentityStatus, GlobalContext.getInstance().getMember().getVreal());
        setStatusText(tvLineStatus, GlobalContext.getInstance().getMember().getVoffline());
        setStatusText(tvWorkStatus, GlobalContext.getInstance().getMember().getVwork());
        setStatusText(tvDriverStatus, GlobalContext.getInstance().getMember().getVdrive());
    }


    /**
     * Maps a verification flag to a label. 1 gets plain text, while 0, 2 and 3 get their own label
     * tinted with carpool_normal_wait. Any other value leaves the label's text unchanged.
     */
    public void setStatusText(TextView textView, int status) {
        switch (status) {
            case 0:
                textView.setText(new StyleText().append("\u672a\u8ba4\u8bc1", new ForegroundColorSpan(getResources().getColor(R.color.carpool_normal_wait))));
                break;
            case 1:
                textView.setText("\u5df2\u8ba4\u8bc1");
                break;
            case 2:
                textView.setText(new StyleText().append("\u7b49\u5f85\u8ba4\u8bc1", new ForegroundColorSpan(getResources().getColor(R.color.carpool_normal_wait))));
                break;
            case 3:
                textView.setText(new StyleText().append("\u8ba4\u8bc1\u5931\u8d25", new ForegroundColorSpan(getResources().getColor(R.color.carpool_normal_wait))));
                break;
        }
    }


    /**
     * && binds tighter than ||, so this reads as "no member, or all four flags equal 1". For
     * example, Voffline=1, Vreal=1, Vwork=2, Vdrive=1 gives false, and a null member gives true.
     */
    private boolean isAllVerified() {
        return (GlobalContext.getInstance().getMember() == null || GlobalContext.getInstance().getMember().getVoffline() == 1 && GlobalContext.getInstance().getMember().getVreal() == 1 && GlobalContext.getInstance().getMember().getVwork() == 1 && GlobalContext.getInstance().getMember().getVdrive() == 1);
    }


    /**
     * Two asynchronous steps: a location fix, then a reverse geocode of it. A failure at either
     * step leaves startPointName unset.
     */
    private void locateStartPoint() {
        LocationUtils.requestLocation(new LocationUtils.ResultCallback() {
            @Override
            public void onResult(boolean success, Object data) {
                if (success) {
                    AMapLocation aMapLocation = ((AMapLocation) data);
                    // startPoint is stored as soon as the fix arrives, before the name is known,
                    // so coordinates can exist without a name if the geocode fails.
                    startPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    double latitude = aMapLocation.getLatitude();
                    // The fix's city is written to GlobalContext, where other code can read it.
                    GlobalContext.getInstance().setLocationCity(aMapLocation.getCity());

                    LocationUtils.reverseGeocode(aMapLocation, new LocationUtils.ResultCallback() {
                        @Override
                        public void onResult(boolean success, Object data) {
                            if (success) {
                                RegeocodeAddress address = (RegeocodeAddress) data;
                                if (address.getAois().size() != 0) {
                                    startPointName = address.getAois().get(0).getAoiName();
                                } else {
                                    startPointName = StringUtils.delProviceAndCity(address.getProvince(), address.getCity(), address.getFormatAddress());
                                }

                                originDistrict = address.getProvince() + address.getCity() + address.getDistrict();
                                cvChooseLocation.setEtStartPointText(StringUtils.substringCityChar(startPointName));
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Pending orders are requested only for a fully verified user, so onAwaitOrder never runs for
     * the status-panel layout.
     */
    private void loadAwaitOrders() {
        if (isAllVerified())
            ((HomePresenter) presenter).loadAwaitOrders(GlobalContext.getInstance().getToken(), 1);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carpool_fragment_car_owner;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    private void setClickListeners() {
        cvChooseLocation.setOnStartPointClickListener(() -> {
            // The picker opens only when coarse location permission is granted; otherwise a toast
            // is shown. Its result returns under request code 1.
            if (LocationUtils.checkPermissions(getContext(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
                startActivityForResult(LocationPickerActivity.newIntent(), 1);
            } else {
                ToastUtils.showToast(getContext(), "\u8bf7\u6253\u5f00\u5b9a\u4f4d\u6743\u9650", Toast.LENGTH_SHORT);
            }
        });

        cvChooseLocation.setOnEndPointClickListener(() -> {
            // A start name is required first, because the destination result (request 2)
            // immediately routes with startPoint and startPointName.
            if (TextUtils.isEmpty(startPointName)) {
                Toast.makeText(getActivity(), "\u8bf7\u5148\u9009\u62e9\u51fa\u53d1\u70b9", Toast.LENGTH_SHORT).show();
                return;
            }
            startActivityForResult(AddressSearchActivity.newIntent(), 2);
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        loadAwaitOrders();
        mzBanner.start();
        if (!isAllVerified()) {
            refreshAuthStatus();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Overridable factory that createPresenter delegates to.
     */
    protected HomePresenter newPresenter() {
        return new HomePresenter();
    }


    /**
     * Builds a new adapter and a vertical layout manager on every call, so any items held by the
     * previous adapter are dropped.
     */
    private void setupOrderList(final List<AwaitOrderBean.OrderListBean> orderListBeans) {
        orderAdapter = new AwaitOrderAdapter(getContext(), orderListBeans, R.layout.carpool_layout_order_item);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(orderAdapter);
    }

    @Override
    public void onResume() {
        // Orders are requested before the base onResume runs.
        if (isAllVerified()) {
            loadAwaitOrders();
        }
        super.onResume();
    }


    @Override
    public void onAwaitOrder(AwaitOrderBean awaitOrderBean) {
        final List<AwaitOrderBean.OrderListBean> orderList = awaitOrderBean.getOrderList();
        // An empty or null list hides the list and its header without touching the adapter. Older
        // items stay in the adapter and reappear with the next non-empty response.
        if (orderList == null || orderList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            tvOrderHead.setVisibility(View.GONE);
            return;
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            tvOrderHead.setVisibility(View.VISIBLE);
        }
        // The adapter is created on demand; the verified branch of updateDriverLayout normally
        // creates it earlier.
        if (orderAdapter == null) {
            setupOrderList(null);
        }
        orderAdapter.replaceAll(orderList);
        orderAdapter.notifyDataSetChanged();
        // The listener closes over this response's list, so a clicked position indexes into the
        // most recently delivered orders.
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int row, int position) {
                showOrderDetail(orderList, position);
            }
        });
    }

    /**
     * Routes by order status: status 1 opens the passenger search for the journey. Any other
     * status opens the trip view, carrying the journey id as an int along with the order type,
     * userType and order id.
     */
    private void showOrderDetail(List<AwaitOrderBean.OrderListBean> list, int position) {
        if (list == null) {
            return;
        }
        final AwaitOrderBean.OrderListBean bean = list.get(position);
        if (list.get(position).getStatus() == 1) {
            ARouter.getInstance().build("/carpool/find_passengers").withLong("journeyId", bean.getJourneyId()).navigation();
        } else {
            ARouter.getInstance().build("/carpool/car_owner_distance")
                    .withInt("driverJourneyId", bean.getJourneyId())
                    .withInt("orderType", bean.getType())
                    .withInt("userType", userType)
                    .withLong("orderId", bean.getOrderId())
                    .navigation();
        }
    }

    @Override
    public void onUserAutoType(UserAutoTypeBean auto) {
        // The new flags are copied into the global member so that later isAllVerified checks see
        // them. Only the labels are refreshed here; which panel is visible is chosen in
        // updateDriverLayout.
        userType = auto.getUserType();
        authInfo = auto.getAuthInfoBean();
        GlobalContext.getInstance().getMember().setVdrive(auto.getAuthInfoBean().getVdrive());
        GlobalContext.getInstance().getMember().setVwork(auto.getAuthInfoBean().getVwork());
        GlobalContext.getInstance().getMember().setVoffline(auto.getAuthInfoBean().getVoffline());
        GlobalContext.getInstance().getMember().setVreal(auto.getAuthInfoBean().getVreal());
        refreshAuthStatus();
    }

    @Override
    public void onResult(boolean success, Object data) {
        // Banner callback; on success data is cast to a List of BannerBean. An empty list hides
        // the carousel and keeps the empty list in bannerList.
        if (success) {
            bannerList = (List<BannerBean>) data;
            if (CollectionUtils2.isEmpty(bannerList)) {
                mzBanner.setVisibility(View.GONE);
                return;
            }
            mzBanner.setVisibility(View.VISIBLE);
            // Each page is rendered by a new CarpoolMainBannerHolder from the provider, and
            // playback restarts after the pages are replaced.
            mzBanner.setPages(bannerList, new ViewHolderProvider() {
                @Override
                public BannerViewHolder createHolder() {
                    return new CarpoolMainBannerHolder();
                }
            });
            mzBanner.setDuration(3000);
            mzBanner.start();
        } else {
            // On failure data is shown as text in a toast, and the carousel is hidden.
            mzBanner.setVisibility(View.GONE);
            ToastUtils.showToast(getViewContext(), String.valueOf(data), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onFlag(boolean flag) {
        // A true flag triggers the banner request; a false flag hides the carousel without loading
        // anything.
        if (flag) {
            requestBanners();
        } else {
            mzBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only pausing happens here; the carousel is restarted by onVisible or by the next
        // successful banner result.
        if (hidden) {
            mzBanner.pause();
        }
    }

    /**
     * Request 1 returns the picked start with its name and district. Request 2 returns the
     * destination and routes straight to schedule publishing with both ends. Request 1001 comes
     * back from the three verification screens; for any result code it reloads member info and
     * auth type, and the new flags then arrive through onUserAutoType.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Extras from the picker replace all three start fields together, keeping coordinates,
        // name and district consistent.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            startPoint = data.getParcelableExtra("extra_latlng");
            startPointName = data.getStringExtra("extra_address");
            originDistrict = data.getStringExtra("extra_district");
            cvChooseLocation.setEtStartPointText(StringUtils.substringCityChar(startPointName));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            LatLonPoint endPoint = data.getParcelableExtra("poi");
            String formatAddress = data.getStringExtra("formatAddress");
            String destDistrict = data.getStringExtra("district");
            ARouter.getInstance()
                    .build("/carpool/schedule_publish")
                    .withInt("type", 1)
                    .withParcelable("startPoi", startPoint)
                    .withString("startPointName", startPointName)
                    .withParcelable("endPoi", endPoint)
                    .withString("endPointName", formatAddress)
                    .withString("originDistrict", originDistrict)
                    .withString("destDistrict", destDistrict)
                    .navigation();
        } else if (requestCode == 1001) {
            ((HomePresenter) presenter).loadMemberInfo(GlobalContext.getInstance().getToken());
            ((HomePresenter) presenter).loadUserAutoType(GlobalContext.getInstance().getToken());
        }
    }

    @OnClick({R.id.tvIdentityStatus, R.id.tvDriverStatus, R.id.tvWorkStatus, R.id.tvLineStatus})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tvIdentityStatus:
                startActivityForResult(IdentifyUserCardActivity.newIntent(), 1001);
                break;
            case R.id.tvDriverStatus:
                startActivityForResult(IdentifyDriverActivity.newIntent(), 1001);
                break;
            case R.id.tvWorkStatus:
                startActivityForResult(JobApproveActivity.newIntent(getContext()), 1001);
                break;
            case R.id.tvLineStatus:
                // This one is started without a request code, so returning from it does not
                // trigger the 1001 reload; the labels refresh on the next onVisible instead.
                startActivity(IdentifyActivity.newIntent());
                break;
        }

    }

    private void navigateToSchedule(final LatLonPoint endPoint) {
        LocationUtils.reverseGeocode(endPoint, new LocationUtils.ResultCallback() {

            @Override
            public void onResult(boolean success, Object data) {
                if (success) {
                    RegeocodeAddress address = (RegeocodeAddress) data;
                    if (address.getAois().size() != 0) {
                        String endName = address.getAois().get(0).getAoiName();
                        ARouter.getInstance()
                                .build("/carpool/schedule_publish")
                                .withInt("type", 1)
                                .withParcelable("startPoi", startPoint)
                                .withString("startPointName", startPointName)
                                .withParcelable("endPoi", endPoint)
                                .withString("endPointName", endName)
                                .navigation();
                    } else {
                        String endName = StringUtils.delProviceAndCity(address.getProvince(), address.getCity(), address.getFormatAddress());
                        ARouter.getInstance()
                                .build("/carpool/schedule_publish")
                                .withInt("type", 1)
                                .withParcelable("startPoi", startPoint)
                                .withString("startPointName", startPointName)
                                .withParcelable("endPoi", endPoint)
                                .withString("endPointName", endName).navigation();
                    }

                }
            }

        });
    }
}

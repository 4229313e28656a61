/*
 * Lets the user publish a carpool trip. Start, destination and trip type come from the launching
 * intent, and either point can be replaced through a picker screen. Each time a point changes, a
 * route-distance search runs. Its result sets the shown kilometre figure and, for shared trips,
 * starts a fee query through the presenter, whose reply arrives in onBannerMessage. The fields
 * distance and serviceFee are shared state that checkPublishInput reads to hold publishing until
 * both are ready. A successful publish reply in onResult routes to a follow-up screen by trip type
 * and closes this one.
 */
package com.fendatix.dk.carpool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.route.DistanceResult;
import com.amap.api.services.route.DistanceSearch;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.common.utils.android.ToastUtils;
import com.fendatix.common.utils.java.StringUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.BaseWebActivity;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BannerImageBean;
import com.fendatix.dk.carpool.adapter.BusinessBannerImageHolder;
import com.fendatix.dk.carpool.banner.MZBannerView;
import com.fendatix.dk.carpool.bean.CarpoolPublishRequest;
import com.fendatix.dk.carpool.bean.CarpoolPublishResponse;
import com.fendatix.dk.carpool.presenter.PublishPresenter;
import com.fendatix.dk.carpool.utils.CollectionUtils2;
import com.fendatix.dk.carpool.utils.LocationUtils;
import com.fendatix.dk.carpool.view.BannerView;
import com.fendatix.dk.carpool.widget.CarPoolChooseLocationView;
import com.fendatix.dk.carpool.widget.CarPoolPublishTimeView1;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.gyf.barlibrary.ImmersionBar;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reached through this router path; callers pass startPointName, startPoi, endPointName, endPoi,
 * type, originDistrict and destDistrict as intent extras, which readIntentExtras reads.
 */
@Route(path = "/carpool/schedule_publish")
public class SchedulePublisherActivity extends DkBaseActivity implements DistanceSearch.OnDistanceSearchListener, BannerView {

    @BindView(R.id.ctTitleView)
    CustomTransparentTitleView ctTitleView;

    @BindView(R.id.cvChooseLocation)
    CarPoolChooseLocationView cvChooseLocation;

    @BindView(R.id.ctPublishView)
    CarPoolPublishTimeView1 ctPublishView;

    @BindView(R.id.tvPublish)
    TextView tvPublish;

    @BindView(R.id.llInfoService)
    LinearLayout llInfoService;

    @BindView(R.id.cbProtocol)
    CheckBox cbProtocol;

    @BindView(R.id.tvTotalFee)
    TextView tvTotalFee;

    @BindView(R.id.ivPiece)
    ImageView ivPiece;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.tvPiece)
    TextView tvPiece;

    @BindView(R.id.mzBanner)
    MZBannerView mzBanner;

    private String startAddress;
    private String endAddress;
    /**
     * Fee text from the last onBannerMessage call; cleared when the passenger choice or start
     * point changes, and required by checkPublishInput for shared trips.
     */
    private String serviceFee;

    private LatLonPoint startPoint;
    private LatLonPoint endPoint;

    /**
     * Compared with TYPE_SOLO (1) and TYPE_SHARED (2); it is 0 when the extra is absent, and then
     * none of the type-specific setup in readIntentExtras runs.
     */
    private int type;
    /**
     * Route duration from the last successful distance search, sent unchanged in the publish
     * request.
     */
    private float duration;
    /**
     * 0 means no route result yet, or a failed search. -1 marks a distance pending after a new start or
     * destination and blocks publishing. Any other value is the route distance returned by the search.
     */
    private float distance = 0;

    private DistanceSearch distanceSearch;
    private LatLonPoint pendingPoint;

    private String originDistrict;//起点区名称
    private String destDistrict;//目的地区名称
    /**
     * Values of the type extra; a solo trip hides the fee row and never calls queryServiceFee from
     * this class.
     */
    public static int TYPE_SOLO = 1;
    public static int TYPE_SHARED = 2;

    /**
     * Delegates to newPresenter, and every later cast to PublishPresenter relies on that method
     * returning one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected PublishPresenter newPresenter() {
        return new PublishPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The distance search must exist before readIntentExtras, because that method starts the
        // first route query; the location views are filled after the extras so they show the
        // passed-in addresses.
        super.init(savedInstanceState);
        initDistanceSearch();
        initTitleBar();
        bindFeeRuleClicks();
        readIntentExtras();
        initLocationViews();
        loadServiceFee();
    }

    /**
     * Requests only the banner images, answered in onBanners; the fee itself is fetched by
     * queryServiceFee.
     */
    private void loadServiceFee() {
        ((PublishPresenter) presenter).loadBannerImages();
    }


    /**
     * Opens the accounting-rules screen with the TYPE_FIRST tag.
     */
    private View.OnClickListener feeRuleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance()
                    .build("/carpool/accountRules")
                    .withInt("tag", AccountingRulesActivity.TYPE_FIRST)
                    .navigation();
        }
    };

    /**
     * Opens the same rules screen with the TYPE_SECOND tag, for the agreement text.
     */
    private View.OnClickListener agreementClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ARouter.getInstance()
                    .build("/carpool/accountRules")
                    .withInt("tag", AccountingRulesActivity.TYPE_SECOND)
                    .navigation();
        }
    };

    private void bindFeeRuleClicks() {
        // The total fee and its icon link to the rules only when the stored OPSLIMIT_TAG6 flag is
        // true, which defaults to false when never stored; the agreement link is attached in every
        // case.
        if ((Boolean) SharedPrefs.get(this, "OPSLIMIT_TAG6", false)) {
            tvTotalFee.setOnClickListener(feeRuleClickListener);
            ivPiece.setOnClickListener(feeRuleClickListener);
        }
        tvAgreement.setOnClickListener(agreementClickListener);
    }

    private void initDistanceSearch() {
        distanceSearch = new DistanceSearch(this);
        distanceSearch.setDistanceSearchListener(this);
    }

    private void initTitleBar() {
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).transparentStatusBar().init();

        ctTitleView.setLeftButtonMargins(DimensUtils.dp2px(this, 10), 0, 0, 0);
        ctTitleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, view -> finish());
        ctTitleView.setTitle("发布行程");
        ctTitleView.setTitleColor(getResources().getColor(R.color.Text_text));
        // The protocol box starts ticked, so that check passes unless the user unticks it.
        cbProtocol.setChecked(true);
    }

    private void readIntentExtras() {
        startAddress = getIntent().getStringExtra("startPointName");
        startPoint = getIntent().getParcelableExtra("startPoi");

        endAddress = getIntent().getStringExtra("endPointName");
        endPoint = getIntent().getParcelableExtra("endPoi");

        type = getIntent().getIntExtra("type", 0);
        originDistrict = getIntent().getStringExtra("originDistrict");
        destDistrict = getIntent().getStringExtra("destDistrict");

        // A solo trip hides the fee row, while a shared trip keeps the layout's setting until
        // onBannerMessage makes the row visible; each gets its own prompt text for the passenger
        // picker.
        if (type == TYPE_SOLO) {
            llInfoService.setVisibility(View.GONE);
            ctPublishView.setInitialPassengerNum("请选择搭乘人数", TYPE_SOLO);
        } else if (type == TYPE_SHARED) {
            ctPublishView.setInitialPassengerNum("请选择合乘人数", TYPE_SHARED);
        }

        // Starts the first route query with the points from the intent; the result arrives later
        // in onDistanceSearched.
        calculateDistance(startPoint, endPoint);
    }

    private void initLocationViews() {
        cvChooseLocation.setEtStartPointText(StringUtils.substringCityChar(startAddress));
        cvChooseLocation.setEtEndPoint(StringUtils.substringCityChar(endAddress));
        // Request code 1 for the start picker and 2 for the destination search; onActivityResult
        // tells the replies apart by these codes.
        cvChooseLocation.setOnStartPointClickListener(() ->
                startActivityForResult(LocationPickerActivity.newIntent(), 1));

        cvChooseLocation.setOnEndPointClickListener(() ->
                startActivityForResult(AddressSearchActivity.newIntent(), 2));

        // Runs when the user finishes choosing time and passengers. The old fee is cleared, and
        // the "人" suffix is stripped, so "3人" becomes "3". A fee is requested only for a shared
        // trip whose distance is not 0; when no route is known yet, onDistanceSearched asks for it
        // after the route arrives.
        ctPublishView.setOnChooseFinishClick((returnTime, returnPassengerNum) -> {
            if (!TextUtils.isEmpty(returnPassengerNum)) {
                returnPassengerNum = returnPassengerNum.replace("人", "");
            }
            serviceFee = null;
            if (type == TYPE_SHARED && distance != 0 && !TextUtils.isEmpty(returnPassengerNum)) {
                queryServiceFee(returnPassengerNum, "1", String.valueOf(distance), type);
            }
        });
        ctPublishView.showTimePicker(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A new start sets distance to -1 so publishing waits for the new route, and clears the
        // fee because the fee was computed from the old distance.
        if (resultCode == RESULT_OK && requestCode == 1) {
            startPoint = data.getParcelableExtra("extra_latlng");
            startAddress = data.getStringExtra("extra_address");
            originDistrict = data.getStringExtra("extra_district");
            distance = -1;
            serviceFee = null;

            cvChooseLocation.setEtStartPointText(StringUtils.substringCityChar(startAddress));
            // Pairs the new start with the current destination.
            calculateDistance(startPoint, endPoint);

        } else if (resultCode == RESULT_OK && requestCode == 2) {
            // A new destination likewise holds publishing at -1 until its route result arrives.
            distance = -1;
            endPoint = data.getParcelableExtra("poi");
            endAddress = data.getStringExtra("formatAddress");
            cvChooseLocation.setEtEndPoint(StringUtils.substringCityChar(endAddress));
            destDistrict = data.getStringExtra("district");
            calculateDistance(startPoint, endPoint);
        }
    }

    @OnClick({R.id.tvPublish, R.id.ivPiece})
    public void onClick(View view) {
        // Bound to both the publish button and the fee icon, but only the publish button has a
        // case; the icon's rules link comes from bindFeeRuleClicks.
        switch (view.getId()) {
            case R.id.tvPublish:
                if (!checkPublishInput()) {
                    return;
                }
                // The loading dialog opened here is closed in onResult on both success and
                // failure.
                showModalLoading();
                // The passenger count is the first character of the chosen text ("3人" gives 3),
                // and the start time gets ":00" appended for seconds.
                CarpoolPublishRequest carpoolPublishRequest = new CarpoolPublishRequest();
                carpoolPublishRequest.setAccess_token(GlobalContext.getInstance().getToken());
                //行程搭乘人数
                carpoolPublishRequest.setCarpoolNum(Integer.parseInt(ctPublishView.getReturnPassengerNum().substring(0, 1)));
                carpoolPublishRequest.setDestAddress(endAddress);
                carpoolPublishRequest.setDestLat(endPoint.getLatitude());
                carpoolPublishRequest.setDestLng(endPoint.getLongitude());
                // Sent in the search's own unit, which showDistance treats as metres.
                carpoolPublishRequest.setDistance(distance);
                carpoolPublishRequest.setOriginAddress(startAddress);
                carpoolPublishRequest.setDuration(duration);
                carpoolPublishRequest.setOriginLat(startPoint.getLatitude());
                carpoolPublishRequest.setOriginLng(startPoint.getLongitude());
                // Solo trips, which never query a fee here, normally send 0; any other fee text
                // must parse as a double.
                carpoolPublishRequest.setServiceFee(TextUtils.isEmpty(serviceFee) ? 0 : Double.parseDouble(serviceFee));
                //行程出发时间
                carpoolPublishRequest.setStartTime(ctPublishView.getReturnTime() + ":00");
                carpoolPublishRequest.setUserType(type);
                carpoolPublishRequest.setOriginDistrict(originDistrict);
                carpoolPublishRequest.setDestDistrict(destDistrict);
                ((PublishPresenter) presenter).publishCarpool(carpoolPublishRequest);
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast naming
     * the first missing item.
     */
    private boolean checkPublishInput() {

        if (startPoint == null) {
            ToastUtils.showToastL(SchedulePublisherActivity.this, "请选择出发位置");
            return false;
        }
        if (endPoint == null) {
            ToastUtils.showToastL(SchedulePublisherActivity.this, "请选择到达位置");
            return false;
        }
        if (ctPublishView.getReturnTime() == null) {
            ToastUtils.showToastL(SchedulePublisherActivity.this, "请选择出发时间");
            return false;
        }
        // Uses the same first-character rule as the passenger count in the request.
        if (ctPublishView.getReturnPassengerNum() == null || TextUtils.isEmpty(ctPublishView.getReturnPassengerNum().substring(0, 1))) {
            ToastUtils.showToastL(SchedulePublisherActivity.this, "请选择同行人数");
            return false;
        }
        if (!cbProtocol.isChecked()) {
            ToastUtils.showToastL(SchedulePublisherActivity.this, "请阅读并同意服务协议");
            return false;
        }

        // -1 is set when a new start or destination is chosen and replaced when the route result
        // arrives.
        if (distance == -1) {
            ToastUtils.showToastL(SchedulePublisherActivity.this, "正在计算距离，请稍后发布");
            return false;
        }

        // Only shared trips wait for a fee reply.
        if (type == TYPE_SHARED && TextUtils.isEmpty(serviceFee)) {
            ToastUtils.showToastL(SchedulePublisherActivity.this, "正在获取服务费，请稍后");
            return false;
        }

        return true;
    }

    /**
     * Sends one origin and one destination. The call returns at once, and the answer comes back
     * through onDistanceSearched.
     */
    public void calculateDistance(LatLonPoint start, LatLonPoint end) {
        DistanceSearch.DistanceQuery mDistanceQuery = new DistanceSearch.DistanceQuery();
        List<LatLonPoint> latlngList = new ArrayList<>();

        latlngList.add(start);

        mDistanceQuery.setOrigins(latlngList);
        mDistanceQuery.setDestination(end);
        mDistanceQuery.setType(1);
        distanceSearch.calculateRouteDistanceAsyn(mDistanceQuery);
    }

    @Override
    public void onDistanceSearched(DistanceResult distanceResult, int errorCode) {

        // Only error code 1000 updates distance and duration. Any other code sets distance back to
        // 0, no route result, so publishing is not held on a distance that will not come.
        if (errorCode == 1000) {
            // Only the first entry is read, which matches the single origin that calculateDistance
            // adds.
            distance = distanceResult.getDistanceResults().get(0).getDistance();
            duration = distanceResult.getDistanceResults().get(0).getDuration();
            if (type == TYPE_SHARED) {
                showDistance(distance);
            }
            // Fetches the fee again only when passenger count and time are both chosen; otherwise
            // the choose-finish callback sends the query later.
            if (!TextUtils.isEmpty(ctPublishView.getReturnPassengerNum()) && ctPublishView.getReturnTime() != null) {
                String returnPassengerNum = ctPublishView.getReturnPassengerNum().replace("人", "");
                if (type == TYPE_SHARED) {
                    queryServiceFee(returnPassengerNum, "1", String.valueOf(distance), type);
                }
            }
        } else {
            distance = 0;
        }
    }

    private void showDistance(float distance) {
        // Converts metres to kilometres and cuts to one decimal: 12345 gives 12.345, and
        // ROUND_DOWN turns that into "12.3km". Building the BigDecimal from String.valueOf keeps
        // the float's binary noise out of the digits.
        BigDecimal b = new BigDecimal(String.valueOf(distance / 1000));
        String d = b.setScale(1, BigDecimal.ROUND_DOWN).toString();
        cvChooseLocation.setTvDistance(d + "km");
    }

    /**
     * Both callers here pass city as "1"; the presenter's reply arrives in onBannerMessage.
     */
    public void queryServiceFee(String returnPassengerNum, String city, String distance, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("access_token", GlobalContext.getInstance().getToken());
        params.put("carpoolNum", returnPassengerNum);
        params.put("city", city);
        params.put("distance", distance);
        params.put("userType", type);

        ((PublishPresenter) presenter).loadTotalFee(params);
    }

    @Override
    public void onBannerMessage(String message) {
        // Storing the fee unblocks shared-trip publishing; the raw text is later parsed as a
        // double for the request, and the fee row is shown.
        serviceFee = message;
        llInfoService.setVisibility(View.VISIBLE);
        tvTotalFee.setText(message);
    }

    @Override
    public void onBanners(List<BannerImageBean> banners) {
        // The click listener is set before the empty check, so it is in place whenever pages are
        // shown.
        setupBannerClick(banners);
        // An empty or missing list hides the banner; otherwise the banner is filled, given a
        // duration of 3000 and started.
        if (CollectionUtils2.isEmpty(banners)) {
            mzBanner.setVisibility(View.GONE);
        } else {
            mzBanner.setVisibility(View.VISIBLE);
            mzBanner.setPages(banners, () -> {
                return new BusinessBannerImageHolder();
            });
            mzBanner.setDuration(3000);
            mzBanner.start();
        }
    }

    /**
     * [结果消息返回]
     */
    @Override
    public void onResult(boolean isSuccess, Object result) {

        // The loading dialog is closed before either branch, so a failure leaves the screen usable
        // and shows the error text as a toast.
        closeModalLoading();
        if (!isSuccess) {
            ToastUtils.showToast(this, String.valueOf(result), Toast.LENGTH_SHORT);
            return;
        }
        // On success the result must be a CarpoolPublishResponse. Shared trips go to the passenger
        // waiting screen, the others to the find-passengers screen, and this screen then finishes.
        long journeyId = ((CarpoolPublishResponse) result).getJourneyId();
        if (type == TYPE_SHARED) {
            ARouter.getInstance()
                    .build("/carpool/passenger_waitorder")
                    .withLong("journeyId", journeyId)
                    .navigation();
        } else {
            ARouter.getInstance()
                    .build("/carpool/find_passengers")
                    .withLong("journeyId", journeyId)
                    .navigation();
        }

        finish();
    }

    /**
     * Sets the destination text to the first area-of-interest name when the geocoder returns one,
     * else to the formatted address without province and city. A failure leaves the text
     * unchanged, and endPoint and distance are never touched.
     */
    private void reverseGeocode(LatLonPoint point) {

        LocationUtils.reverseGeocode(point, new LocationUtils.ResultCallback() {
            @Override
            public void onResult(boolean isSuccess, Object result) {
                if (isSuccess) {
                    final RegeocodeAddress regeocodeAddress = (RegeocodeAddress) result;

                    if (regeocodeAddress.getAois().size() != 0) {
                        endAddress = regeocodeAddress.getAois().get(0).getAoiName();
                    } else {
                        endAddress = StringUtils.delProviceAndCity(regeocodeAddress.getProvince(), regeocodeAddress.getCity(), regeocodeAddress.getFormatAddress());
                    }
                    cvChooseLocation.setEtEndPoint(StringUtils.substringCityChar(endAddress));
                }
            }
        });
    }

    private void setupBannerClick(List<BannerImageBean> bitmapList) {
        // Hides the page indicator; tapping a page opens its link and title in a web screen.
        mzBanner.setIndicatorVisible(false);
        mzBanner.setBannerPageClickListener((view, i) -> {
            if (bitmapList != null && bitmapList.size() >= i - 1) {
                startActivity(BaseWebActivity.createIntent(bitmapList.get(i).getTitle(), bitmapList.get(i).getLinkUrl(), ""));
            }
        });
    }

    /**
     * Layout that must contain every id bound in the view-binding class.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_schedule_publisher;
    }
}

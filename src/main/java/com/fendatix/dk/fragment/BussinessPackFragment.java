/*
 * Finds the device once with AMap, then asks the presenter for outlets and packages near that fix.
 * The presenter's replies fill the screen in steps: showReturnOutlets picks the take outlet,
 * showPackages picks a default package, builds a fresh adapter and loads cars, and showOrderParams
 * works out the first take time. Bottom dialogs change the take outlet, return outlet, package or
 * time, and each real change refreshes the list. A car tap loads meal times, and showMealTime
 * opens checkout with the gathered state. A reminder toggle with an Rx countdown and an optional
 * banner header (which shifts list positions by one) run beside this.
 */
package com.fendatix.dk.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.utils.android.ToastUtils;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.common.utils.java.GsonHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.api.AppConstants;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BussinessDkContentBean;
import com.fendatix.dk.bean.BussinessMealTimeBean;
import com.fendatix.dk.bean.LimitTimeBean;
import com.fendatix.dk.bean.OrderParamsBean;
import com.fendatix.dk.bean.OrderTimeBean;
import com.fendatix.dk.bean.OutletsBean;
import com.fendatix.dk.bean.PackBean;
import com.fendatix.dk.bean.RemindSettingMap;
import com.fendatix.dk.bean.UnitCarsBean;
import com.fendatix.dk.carpool.banner.MZBannerView;
import com.fendatix.dk.carpool.bean.BannerBean;
import com.fendatix.dk.carpool.adapter.BusinessBannerHolder;
import com.fendatix.dk.carpool.utils.CarpoolPermissionUtils;
import com.fendatix.dk.presenter.order.BussinessListPresenter;
import com.fendatix.dk.util.BeanFormatUtils;
import com.fendatix.dk.util.DialogUtils;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.rxapp.RxLceeListFragment;
import com.fendatix.dk.ui.adapter.UnitCarsAdapter;
import com.fendatix.dk.ui.bussiness.BussinessPackCheckoutActivity;
import com.fendatix.dk.ui.dialog.RemindDialog;
import com.fendatix.dk.ui.widget.BaseWheelView;
import com.fendatix.dk.ui.widget.TimePickerForTakeTime;
import com.fendatix.dk.ui.widget.WheelItem;
import com.fendatix.dk.view.order2.CarListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 商务套餐列表
 */
public class BussinessPackFragment extends RxLceeListFragment<UnitCarsBean, CarListView, BussinessListPresenter> implements View.OnClickListener, AMapLocationListener, CarListView {
    @BindView(R.id.ll_carpool)
    LinearLayout llCarpool;
    @BindView(R.id.empty_text)
    TextView tvEmptyText;
    @BindView(R.id.emptyView)
    LinearLayout llMainView;
    @BindView(R.id.tvWatch)
    TextView tvWatch;
    @BindView(R.id.empty_carpool_text)
    TextView emptyCarpoolText;
    /**
     * Last reminder from the presenter or set locally; toggleRemindSetting compares its outlet
     * with takeOutletsId to decide between set, cancel and move, and it is cleared when a cancel
     * succeeds or the countdown ends.
     */
    private RemindSettingMap remindSetting;
    @BindView(R.id.tv_car_remind_title)
    TextView tvCarRemindTitle;
    @BindView(R.id.ll_remind_setting)
    LinearLayout llRemindSetting;
    @BindView(R.id.tv_remind_setting)
    TextView tvRemindSetting;

    /**
     * outletId is the preferred outlet passed in arguments, and 0 means none; takeOutletsId and
     * retOutletsId are the current choices, and loadData sends them only when both are above zero.
     */
    private long outletId, takeOutletsId, retOutletsId;
    /**
     * Filled by onLocationChanged and handed to the adapter in createAdapter, so the adapter gets
     * the located position only when it is built after the fix.
     */
    private double latitude, longitude;
    private List<OutletsBean> takeOutletsList = new ArrayList<>();
    private List<OutletsBean> retOutletsList = new ArrayList<>();
    private List<PackBean> packList = new ArrayList<>();
    /**
     * Null until showPackages runs; loadData returns early while it is null, and the dialogs and
     * reminder calls read its item id.
     */
    private PackBean selectedPack;
    private UnitCarsBean selectedCar;
    /**
     * Set by showOrderParams and used as the starting point and limit of the take-time picker.
     */
    private Calendar takeCarCalendar;
    private Dialog dialog;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private String selectedPackId, orderId;
    /**
     * rentCalendar is the chosen take time; init sets it and the time dialog's confirm overwrites
     * it, and it feeds both the meal-time request and checkout. returnCalendar is always
     * rentCalendar plus 60 minutes.
     */
    private Calendar rentCalendar, returnCalendar;
    /**
     * The pending values hold the wheel choice until the dialog's confirm button applies it. They
     * are not cleared between openings.
     */
    private String pendingTakeOutletsId, pendingTakeOutletsNameText, takeOutletsName, retOutletsName,
            pendingRetOutletsId, pendingRetOutletsName;
    private TimePickerForTakeTime takeTimePicker;
    /**
     * Static, so it is shared by every instance; init sets it just before location starts, and
     * onLocationChanged measures elapsed time from it.
     */
    private static long locationStartMillis;
    /**
     * Holds only the latest countdown; callers cancel it before starting a new one so two timers
     * never write the title at once.
     */
    private Subscription countDownSubscription;
    @BindView(R.id.unit_start_time)
    TextView startTimeTextView;
    @BindView(R.id.txt_pack)
    TextView txtPack;
    @BindView(R.id.txt_outlets_take)
    TextView txtTakeOutlets;
    @BindView(R.id.txt_outlets_ret)
    TextView txtRetOutlets;
    @BindView(R.id.layout_outlets)
    LinearLayout layoutOutlets;
    /**
     * Read once in init from the "OPSLIMIT_TAG1" preference. Together with the whitelist flag and
     * "OPSLIMIT_TAG3" it decides whether a banner header sits above the list.
     */
    private boolean opsLimitEnabled;
    private boolean userVisible;
    private MZBannerView bannerView;
    private List<BannerBean> bannerList;

    /**
     * Stores the outlet id under "outLetId", the key getOutletIdArgument reads back in init.
     */
    public static BussinessPackFragment newInstance(long outLetId) {
        BussinessPackFragment bussinessPackFragment = new BussinessPackFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("outLetId", outLetId);
        bussinessPackFragment.setArguments(bundle);
        return bussinessPackFragment;
    }

    @Override
    protected BussinessListPresenter createPresenter() {
        return new BussinessListPresenter();
    }


    /**
     * Reads the arguments and flag first, because later callbacks from location depend on
     * outletId. It then starts location and seeds rentCalendar with a default take time.
     */
    @Override
    protected void init() {
        super.init();
        outletId = getOutletIdArgument();
        opsLimitEnabled = (boolean) SharedPrefs.get(getActivity(), "OPSLIMIT_TAG1", false);
        // The carpool section shows when the flag is off or the user is whitelisted; for example,
        // flag true and not whitelisted hides it.
        if (!opsLimitEnabled ||
                GlobalContext.getInstance().getOpsConfigs().isWhiteUser()) {
            llCarpool.setVisibility(View.VISIBLE);
        } else {
            llCarpool.setVisibility(View.GONE);
        }
        // Taken right before initLocation, so the elapsed time in onLocationChanged includes
        // client startup.
        locationStartMillis = System.currentTimeMillis();
        initLocation();
        layoutOutlets.setVisibility(View.VISIBLE);
        rentCalendar = DateTimeUtils.getFormatCalendar(AppConstants.APP_TIMER_SEPARATOR);
    }

    /**
     * Returns 0 when no arguments were set, which showReturnOutlets treats as no preferred outlet.
     */
    private long getOutletIdArgument() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return 0L;
        }
        return arguments.getLong("outLetId");
    }

    /**
     * Configures a one-shot, high-accuracy fix with address and a 15-second HTTP timeout. The
     * result arrives once in onLocationChanged on this fragment.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(getActivity());
        // 初始化定位参数
        locationOption = new AMapLocationClientOption();
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setHttpTimeOut(15 * 1000);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * The null check makes repeat calls harmless; onDestroy uses it to release the client.
     */
    private void stopLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_ufo;
    }

    /**
     * Called from showPackages with null data after a package is chosen. The adapter keeps the
     * coordinates current at that moment.
     */
    @Override
    public SuperAdapter createAdapter(List data) {
        UnitCarsAdapter adapter = new UnitCarsAdapter(GlobalContext.getInstance(), data, R.layout.activity_bussiness_list_item, this.latitude, this.longitude);
        adapter.setType("packFragment");
        return adapter;
    }

    /**
     * When a banner header is in the list, positions count the header, so the item is read at
     * position - 1. The two offset branches match the cases in which onDataReceived calls
     * bindBannerHeader: whitelisted with TAG3 and opsLimit, or TAG3 without opsLimit. Example:
     * with a header, tapping position 3 selects list item 2. The request below passes the raw
     * position, and its result comes back through showMealTime.
     */
    @Override
    public void onItemClick(View view, int viewType, int position) {
        boolean isSetBanner = GlobalContext.getInstance().getOpsConfigs().isWhiteUser();
        boolean banner = (boolean) SharedPrefs.get(getActivity(), "OPSLIMIT_TAG3", false);
        banner = (boolean) SharedPrefs.get(getActivity(), "OPSLIMIT_TAG3", false);
        if (isSetBanner && banner && opsLimitEnabled) {
            if (adapter.getList().size() == 0) {
                selectedCar = adapter.getItem(position);
            } else {
                selectedCar = adapter.getItem(position - 1);
            }
        } else if (banner && !opsLimitEnabled) {
            if (adapter.getList().size() == 0) {
                selectedCar = adapter.getItem(position);
            } else {
                selectedCar = adapter.getItem(position - 1);
            }
        } else {
            selectedCar = adapter.getItem(position);
        }
        presenter.loadMealTimes(DateTimeUtils.formatDate(new Date(rentCalendar.getTimeInMillis()), "yyyy-MM-dd HH:mm:ss"),
                selectedPack.getItemId(), position);
    }

    /**
     * Runs on refresh and paging. Before showPackages sets a package it returns without calling
     * the presenter.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        String token = GlobalContext.getInstance().getToken();
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);
        params.put("page", String.valueOf(page));
        if (selectedPack == null) return;
        params.put("mealId", String.valueOf(selectedPack.getItemId()));
        // Outlet ids are sent only as a pair. Example: take 12 and return 0 sends neither, so the
        // server gets only the page and meal id.
        if (takeOutletsId > 0 & retOutletsId > 0) {
            params.put("takeOutletsId", String.valueOf(takeOutletsId));
            params.put("retOutletsId", String.valueOf(retOutletsId));
        }
        presenter.loadUnitCars(pullToRefresh, params);

    }

    /**
     * Clicks are ignored while a load runs. The take-outlet and package dialogs open from cached
     * lists. The return-outlet dialog opens only after the presenter returns a fresh list through
     * showOutlets, which asks for outlets tied to the current take outlet. The time dialog needs a
     * package with order data.
     */
    @Override
    @OnClick({R.id.txt_outlets_take, R.id.txt_pack, R.id.txt_outlets_ret, R.id.unit_start_time, R.id.tv_remind_setting})
    public void onClick(View v) {
        if (isLoading()) return;
        switch (v.getId()) {
            case R.id.tvWatch:
                com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/carpool/main").navigation();
                break;
            case R.id.tv_remind_setting:
                toggleRemindSetting();
                break;
            case R.id.txt_outlets_take:
                if (takeOutletsList != null && takeOutletsList.size() > 0) {
                    showTakeOutletsDialog();
                }
                break;
            case R.id.txt_outlets_ret:
                presenter.loadOutlets(GlobalContext.getInstance().getToken(), takeOutletsId);
                break;
            case R.id.txt_pack:
                if (takeOutletsList == null || packList == null) {
                    return;
                }
                if (takeOutletsList.size() > 0 && packList.size() > 0) {
                    showPackDialog();
                }
                break;
            case R.id.unit_start_time:
                if (selectedPack == null || selectedPack.getOrders() == null) return;
                showTakeTimeDialog();
                break;
        }
    }

    /**
     * The wheel starts on the current take outlet. Confirming a different outlet calls
     * applySelectedOutlets, which also resets the return outlet to it, and then refreshes.
     * Confirming without any wheel selection only dismisses.
     */
    private void showTakeOutletsDialog() {
        dialog = new Dialog(getRxContext(), R.style.DialogStyleBottom);
        dialog.setTitle("取车地点");
        View inflate = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.dialog_outlets_layout, null);
        BaseWheelView timePicker = ((BaseWheelView) inflate.findViewById(R.id.timepicker));
        timePicker.setItems(takeOutletsList);
        timePicker.setSeletion(String.valueOf(this.takeOutletsId));
        timePicker.setOnWheelViewListener(new BaseWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, WheelItem item) {
                pendingTakeOutletsId = item.getValue();
                pendingTakeOutletsNameText = item.getText();
            }
        });
        ((TextView) inflate.findViewById(R.id.txt_dialogTitle)).setText("取车地点");
        Button button = inflate.findViewById(R.id.btn_dialog_sure);
        Button button1 = inflate.findViewById(R.id.btn_dialog_cancel);
        button.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(pendingTakeOutletsId)) {
                dialog.dismiss();
            } else {
                // Wheel values must be numeric ids; a non-numeric value makes parseLong throw
                // NumberFormatException.
                long outletId = Long.parseLong(pendingTakeOutletsId);
                if (outletId != this.takeOutletsId) {
                    this.takeOutletsId = outletId;
                    takeOutletsName = pendingTakeOutletsNameText;
                    applySelectedOutlets();
                    startRefresh();
                }
                dialog.dismiss();
            }
        });
        button1.setOnClickListener((viewx) -> dialog.dismiss());
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * Only a successful location triggers loading; otherwise the user is asked to enable GPS and
     * nothing is requested.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        String result = "定位耗费时间：" + (System.currentTimeMillis() - locationStartMillis) + " 毫秒";
        // Error code 0 means a valid fix. The coordinates are saved before the request, so the
        // adapter built later in showPackages receives them.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            this.latitude = aMapLocation.getLatitude();
            this.longitude = aMapLocation.getLongitude();
            presenter.loadOutletsAndPacks(GlobalContext.getInstance().getToken(), this.latitude, this.longitude);
        } else {
            getRxContext().toastS("定位失败，请打开GPS后重新定位！");
        }
    }

    /**
     * An empty or null page removes any banner header and stops. Otherwise the flags pick the
     * binding: TAG3 off gives plain click binding. TAG3 on with opsLimit off gives the banner.
     * TAG3 and opsLimit on gives the banner only for whitelisted users. These are the same cases
     * in which onItemClick subtracts one.
     */
    @Override
    protected void onDataReceived(List data) {
        if ((data == null || data.size() == 0) && adapter != null && adapter.getHeaderView() != null) {
            adapter.removeHeaderView();
        }
        if (data == null || data.size() == 0) {
            return;
        }
        boolean opsLimit3 = (boolean) SharedPrefs.get(getActivity(), "OPSLIMIT_TAG3", false);
        // This local variable shadows the field. The cast holds because createAdapter always
        // builds a UnitCarsAdapter.
        UnitCarsAdapter adapter = (UnitCarsAdapter) this.adapter;

        if (opsLimit3) {
            if (opsLimitEnabled) {
                if (GlobalContext.getInstance().getOpsConfigs().isWhiteUser()) {
                    bindBannerHeader(adapter);
                } else {
                    bindItemClick(adapter);
                }
            } else {
                bindBannerHeader(adapter);
            }
        } else {
            bindItemClick(adapter);
        }
    }

    /**
     * A help tap asks for "MEAL_USAGE" content for the car at that position, and
     * showBusinessContent displays the reply.
     */
    private void bindItemClick(UnitCarsAdapter adapter) {
        adapter.setListener(new UnitCarsAdapter.OnHelpClickCallback() {
            @Override
            public void onHelpClick(View view, int position) {
                presenter.loadDkContentAt(GlobalContext.getInstance().getToken(), "MEAL_USAGE", BussinessPackFragment.this.adapter.getItem(position).getId());
            }
        });
    }

    /**
     * The header is added only when none exists. Banners are requested with argument 4, and the
     * list arrives in onToggleResult. Help taps subtract one from the position to skip the header
     * row.
     */
    private void bindBannerHeader(UnitCarsAdapter adapter) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.carpool_layout_order_banner_view, null);
        bannerView = headerView.findViewById(R.id.orderBanner);
        bannerView.setIndicatorVisible(false);
        setBannerClickListener();
        if (BussinessPackFragment.this.adapter.getHeaderView() == null) {
            BussinessPackFragment.this.adapter.addHeaderView(headerView);
        }
        presenter.loadBanners(4);

        adapter.setListener(new UnitCarsAdapter.OnHelpClickCallback() {
            @Override
            public void onHelpClick(View view, int position) {
                presenter.loadDkContentAt(GlobalContext.getInstance().getToken(), "MEAL_USAGE", BussinessPackFragment.this.adapter.getItem(position - 1).getId());
            }
        });
    }

    /**
     * Selecting a take outlet always makes the return outlet the same outlet, and both labels are
     * updated together.
     */
    private void applySelectedOutlets() {
        retOutletsId = takeOutletsId;
        retOutletsName = takeOutletsName;
        txtTakeOutlets.setText(takeOutletsName);
        txtRetOutlets.setText(retOutletsName);
    }

    @Override
    public void showSelectedIndex(int seconds) {
        showStartTime((long) seconds);
    }

    /**
     * Reply to the loadOutlets call made by the return-outlet click; it stores the list and opens
     * the dialog.
     */
    @Override
    public void showOutlets(List<OutletsBean> outletsList) {
        retOutletsList = outletsList;
        showRetOutletsDialog();
    }

    /**
     * Fills the take-outlet list and chooses the initial take outlet. It uses the argument id when
     * one was given, otherwise the first entry. If no outlet is found or the list is empty, the
     * previous ids stay, but the labels and return outlet are still re-synced.
     */
    @Override
    public void showReturnOutlets(List<OutletsBean> outletsList) {
        takeOutletsList = outletsList;
        OutletsBean outlets;
        // 有传入网点时优先选中该网点，否则默认第一个
        if (outletId > 0) {
            outlets = presenter.findOutletById(outletsList, outletId);
        } else {
            outlets = outletsList.isEmpty() ? null : outletsList.get(0);
        }
        if (outlets != null) {
            takeOutletsId = outlets.getCsoId();
            takeOutletsName = outlets.getCsoName();
        }
        applySelectedOutlets();
    }

    /**
     * Order params are requested first, and showOrderParams reads selectedPack when they arrive.
     * The default index is min(2, size - 1): five packages pick index 2, two pick index 1, one
     * picks index 0. An empty list throws IllegalStateException.
     */
    @Override
    public void showPackages(List<PackBean> packList) {
        /**请求签约时间**/
        presenter.loadOrderParams();
        if (packList.size() > 0) {
            this.packList = packList;
            selectedPack = packList.get(Math.min(2, packList.size() - 1));
            txtPack.setText(selectedPack.getItemName());
            // A new empty adapter is built here, so it sees the coordinates from the fix and the
            // package just chosen.
            adapter = createAdapter(null);
            adapter.setOnItemClickListener(this);
            reloadData();
        } else {
            throw new IllegalStateException("套餐配置为空，请先在服务端配置套餐");
        }
    }

    /**
     * A null reply shows nothing; otherwise the dialog button only closes it.
     */
    @Override
    public void showBusinessContent(BussinessDkContentBean content) {
        if (content != null) {
            DialogUtils.showVehiclePriceDialog(getRxContext(), content.getTitle(), content.getContent(), "我知道了", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.dismissDialog();
                }
            });

        }
    }

    /**
     * Builds today's calendar at the package start time, which must be "HH:mm:ss" with at least
     * three colon-separated parts. If the server time is past that, the take time becomes now,
     * with the minute rounded up to the next step. With a step of 15, minute 7 gives ceil(7/15)=1
     * and so 15. Minute 46 gives 4, so 60, which the lenient Calendar rolls into the next hour at
     * :00. The hour and date come from the device clock, and only the minute comes from the server
     * time.
     */
    @Override
    public void showOrderParams(OrderParamsBean orderParamsBean) {
        /**当前时间**/
        long mCurrentTime = orderParamsBean.getCurrentTime();
        //套餐的开始时间
        String timeStr = selectedPack.getStartTime();
        String timeArr[] = timeStr.split(":");
        //以今天的日期和套餐开始时间的时分秒构造日历，毫秒设置为0
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeArr[0]));
        cal.set(Calendar.MINUTE, Integer.parseInt(timeArr[1]));
        cal.set(Calendar.SECOND, Integer.parseInt(timeArr[2]));
        cal.set(Calendar.MILLISECOND, 0);
        //如果当前时间大于开始时间,取当前时间为取车时间,否则取车时间等于开始时间
        if (mCurrentTime > cal.getTimeInMillis()) {
            takeCarCalendar = Calendar.getInstance();
            LimitTimeBean lt = GlobalContext.getInstance().getLimitTime();
            int miniteStep = lt.getAppTimerSep();
            int minute = DateTimeUtils.getMinute(mCurrentTime);
            int position = (int) (Math.ceil((double) minute / miniteStep));
            minute = position * miniteStep;
            takeCarCalendar.set(Calendar.MINUTE, minute);
            takeCarCalendar.set(Calendar.SECOND, 0);
            takeCarCalendar.set(Calendar.MILLISECOND, 0);
        } else {
            takeCarCalendar = cal;
        }
        startTimeTextView.setText(DateTimeUtils.formatDate(takeCarCalendar.getTime(), "MM月dd日 HH:mm"));
    }

    /**
     * Start and finish are both set to the chosen rent time, and return data follows whatever the
     * dialogs last applied. selectedCar is the car onItemClick saved.
     */
    @Override
    public void showMealTime(BussinessMealTimeBean businessMealTimeBean, int position) {
        OrderTimeBean orderTimeBean = new OrderTimeBean();
        orderTimeBean.setStart(rentCalendar.getTimeInMillis());
        orderTimeBean.setFinish(rentCalendar.getTimeInMillis());
        orderTimeBean.setTakeOutlets(takeOutletsId);
        orderTimeBean.setTakeOutletsName(takeOutletsName);
        orderTimeBean.setRetOutlets(retOutletsId);
        orderTimeBean.setRetOutletsName(retOutletsName);
        startActivity(BussinessPackCheckoutActivity.getStartIntent(
                selectedCar, orderTimeBean, selectedPack, BeanFormatUtils.findTimeLineByValue(selectedPack.getOrders(), orderId),
                rentCalendar.getTimeInMillis(), selectedCar.getMealPrice(), businessMealTimeBean));
    }

    /**
     * Works like the take-outlet dialog but changes only the return outlet. The take outlet stays
     * unchanged, and a different choice triggers a refresh.
     */
    private void showRetOutletsDialog() {
        dialog = new Dialog(getRxContext(), R.style.DialogStyleBottom);
        dialog.setTitle("还车地点");
        View inflate = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.dialog_outlets_layout, null);
        ((TextView) inflate.findViewById(R.id.txt_dialogTitle)).setText("还车地点");
        BaseWheelView timePicker = inflate.findViewById(R.id.timepicker);
        timePicker.setItems(retOutletsList);
        timePicker.setSeletion(String.valueOf(this.retOutletsId));
        timePicker.setOnWheelViewListener(new BaseWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int i, WheelItem item) {
                pendingRetOutletsId = item.getValue();
                pendingRetOutletsName = item.getText();
            }
        });
        Button button = inflate.findViewById(R.id.btn_dialog_sure);
        Button button1 = inflate.findViewById(R.id.btn_dialog_cancel);
        button.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(pendingRetOutletsId)) {
                dialog.dismiss();
            } else {
                long outletId = Long.parseLong(pendingRetOutletsId);
                if (outletId != retOutletsId) {
                    retOutletsId = outletId;
                    retOutletsName = pendingRetOutletsName;
                    txtRetOutlets.setText(retOutletsName);
                    startRefresh();
                }
                dialog.dismiss();
            }
        });
        button1.setOnClickListener((view) -> dialog.dismiss());
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * The wheel starts on the selected package. A package whose isShow is 0 shows a toast and
     * returns before dismiss, so the dialog stays open for another choice. Only a change of id
     * updates the label and refreshes.
     */
    private void showPackDialog() {
        dialog = new Dialog(getRxContext(), R.style.DialogStyleBottom);
        dialog.setTitle("套餐");
        View inflate = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.dialog_outlets_layout, null);
        BaseWheelView timePicker = ((BaseWheelView) inflate.findViewById(R.id.timepicker));
        timePicker.setItems(packList);
        timePicker.setSeletion(String.valueOf(this.selectedPack.getItemId()));
        timePicker.setOnWheelViewListener(new BaseWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int index, WheelItem item) {
                selectedPackId = item.getValue();
            }
        });
        ((TextView) inflate.findViewById(R.id.txt_dialogTitle)).setText("套餐");
        Button button = inflate.findViewById(R.id.btn_dialog_sure);
        Button button1 = inflate.findViewById(R.id.btn_dialog_cancel);
        button.setOnClickListener((view) -> {
            if (TextUtils.isEmpty(selectedPackId)) {
                dialog.dismiss();
            } else {
                // Wheel values must parse as int ids that findPackById can locate in packList.
                int packId = Integer.parseInt(selectedPackId);
                PackBean pack = BeanFormatUtils.findPackById(packList, packId);
                if (pack.getIsShow() == 0) {
                    getRxContext().toastS("周末租在周五17:00-下周一9:00，最多提前半小时预定");
                    return;
                }
                if (packId != selectedPack.getItemId()) {
                    selectedPack = BeanFormatUtils.findPackById(packList, packId);
                    txtPack.setText(selectedPack.getItemName());
                    startRefresh();
                }
                dialog.dismiss();
            }
        });
        button1.setOnClickListener((view) -> dialog.dismiss());
        dialog.setContentView(inflate);
        dialog.show();
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.list_empty_unitcars);
    }

    /**
     * The picker starts at takeCarCalendar with 10-minute steps. Its max time is takeCarCalendar
     * plus 1,200,000 ms, which is 20 minutes. Date and hour changes rebuild the hour and minute
     * wheels on the UI thread. Confirm writes the picked date, hour and minute into rentCalendar,
     * sets returnCalendar one hour later, and posts message 0 so the handler updates the label.
     */
    private void showTakeTimeDialog() {
        Dialog mTimeDialog = new Dialog(getActivity(), R.style.DialogStyleBottomMargin);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_date_time_take_layout, null);
        mTimeDialog.setContentView(inflate);
        takeTimePicker = inflate.findViewById(R.id.timepicker);
        ((TextView) inflate.findViewById(R.id.txt_dialogTitle)).setText("取车时间");
        takeTimePicker.setCurCalendar(takeCarCalendar);
        Calendar minDate = Calendar.getInstance();
        minDate.setTimeInMillis(takeCarCalendar.getTimeInMillis() + 1200000L);
        takeTimePicker.setMaxTime(minDate);
        takeTimePicker.setDur(10);
        takeTimePicker.resetDate();
        Button button = inflate.findViewById(R.id.btn_dialog_sure);
        Button button1 = inflate.findViewById(R.id.btn_dialog_cancel);
        takeTimePicker.setonDateChangeListener(() -> {
            getRxContext().runOnUiThread(() -> {
                Calendar currentDate = Calendar.getInstance();
                // Compares only day of month with the limit calendar. On a match the wheels load
                // from the current time; otherwise they load from midnight of the selected date.
                if (currentDate.get(Calendar.DAY_OF_MONTH) == minDate.get(Calendar.DAY_OF_MONTH)) {
                    currentDate = Calendar.getInstance();
                } else {
                    String nowDay = takeTimePicker.getmDate().value + " 00:00";
                    Date mDate = DateTimeUtils.getDateTime(nowDay);
                    currentDate.setTimeInMillis(mDate.getTime());
                }
                takeTimePicker.loadHours(currentDate);
                takeTimePicker.loadMinutes(currentDate);
            });
        });

        takeTimePicker.setonHourChangeListener(new TimePickerForTakeTime.OnHourChangeListener() {
            @Override
            public void onChange() {
                getRxContext().runOnUiThread(() -> {
                    // Builds "date hour:00" from the wheels so the minutes reload from the start
                    // of the chosen hour.
                    String nowDay = takeTimePicker.getmDate().value + " " + takeTimePicker.getmHour().value + ":00";
                    Date mDate = DateTimeUtils.getDateTime(nowDay);
                    Calendar mCalendar = Calendar.getInstance();
                    mCalendar.setTimeInMillis(mDate.getTime());
                    takeTimePicker.loadMinutes(mCalendar);
                });
            }
        });
        button.setOnClickListener((view) -> {
            DecimalFormat df = new DecimalFormat("00");
            String curentInfo = takeTimePicker.getmDate().value + " " + takeTimePicker.getmHour().value + ":" + takeTimePicker.getmMin().value;
            Date mDate = DateTimeUtils.getDateTime(curentInfo);
            rentCalendar.setTime(mDate);
            returnCalendar = DateTimeUtils.addTime(rentCalendar, 60L, DateTimeUtils.TIME_UNIT.MINS);
            Message msg = new Message();
            msg.what = 0;
            startTimeHandler.sendMessage(msg);
            mTimeDialog.dismiss();
        });
        button1.setOnClickListener((view) -> mTimeDialog.dismiss());
        mTimeDialog.show();
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that builds
     * the fragment. Message 0 writes rentCalendar into the start-time label.
     */
    Handler startTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                startTimeTextView.setText(DateTimeUtils.formatDate(rentCalendar.getTime(), "MM月dd日 HH:mm"));
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Any running countdown is stopped first. The remaining time counts only when the reminder is
     * for the current take outlet, otherwise 0 resets the button to its set state. startCountDown
     * ignores values of zero or less.
     */
    @Override
    public void showRemindSettings(RemindSettingMap remindSetting) {
        this.remindSetting = remindSetting;
        cancelCountDown();
        tvEmptyText.setVisibility(View.GONE);
        llRemindSetting.setVisibility(View.VISIBLE);
        long remindSettingTime = 0;
        if (remindSetting != null && remindSetting.getOutlets() == takeOutletsId) {
            remindSettingTime = remindSetting.getRemindSettingTime();
        }
        startCountDown((int) remindSettingTime);
        showCountdown(remindSettingTime);
        tvRemindSetting.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Chooses by the reminder's outlet. None (0 or less) checks permission and sets a reminder.
     * The current take outlet cancels it and stops the countdown at once. Any other outlet asks
     * through a dialog to move it, passing the old outlet id and the new id as a string. The
     * callbacks given to the presenter record the new outlet locally.
     */
    private void toggleRemindSetting() {
        long remindOutlets = remindSetting == null ? 0 : remindSetting.getOutlets();
        if (remindOutlets <= 0) {
            if (!checkCarpoolPermission()) return;
            presenter.setRemindTime(selectedPack.getItemId(), takeOutletsId, () -> {
                if (remindSetting == null) remindSetting = new RemindSettingMap();
                remindSetting.setOutlets(takeOutletsId);
                remindSetting.setOutletsName(takeOutletsName);
            });
        } else if (remindOutlets == takeOutletsId) {
            presenter.cancelRemind(remindOutlets, () -> {
                remindSetting = null;
            });
            cancelCountDown();
        } else {
            if (checkCarpoolPermission()) {
                RemindDialog remindDialog = new RemindDialog(getContext(), RemindDialog.TYPE_LOCATION_CHANGE, remindSetting.getOutletsName());
                final long remindOutletsCopy = remindOutlets;
                remindDialog.setOnConfirmListener(() -> presenter.setRemindTimeWithNote(selectedPack.getItemId(), remindOutletsCopy, "" + takeOutletsId,
                        () -> {
                            if (remindSetting == null) remindSetting = new RemindSettingMap();
                            remindSetting.setOutlets(takeOutletsId);
                            remindSetting.setOutletsName(takeOutletsName);
                        }));
                remindDialog.show();
            }
        }
    }

    /**
     * When permission is missing, shows the notification dialog and returns false so callers stop.
     */
    private boolean checkCarpoolPermission() {
        boolean hasPermission = CarpoolPermissionUtils.hasPermission(getContext());
        if (!hasPermission) {
            RemindDialog remindDialog = new RemindDialog(getContext(), RemindDialog.TYPE_NOTIFICATION);
            remindDialog.show();
        }
        return hasPermission;
    }

    /**
     * A positive value marks the button selected, red, with close text, while the ticks update the
     * title. Zero or less stops the countdown and restores the hint title and set text.
     */
    @Override
    public void showCountdown(long seconds) {
        if (seconds > 0) {
            tvRemindSetting.setSelected(true);
            tvRemindSetting.setText(getResources().getString(R.string.txt_close_car_remind));
            tvRemindSetting.setTextColor(getResources().getColor(R.color.red_dark));
        } else {
            cancelCountDown();
            tvCarRemindTitle.setText(getResources().getString(R.string.txt_set_car_remind_hint));
            tvRemindSetting.setText(getResources().getString(R.string.txt_set_car_remind));
            tvRemindSetting.setSelected(false);
            tvRemindSetting.setTextColor(getResources().getColor(R.color.default_background_color));
        }
    }

    /**
     * Cancels first so a restart never leaves two timers running. Positive seconds restart the
     * countdown, and the button state follows either way.
     */
    @Override
    public void showStartTime(long seconds) {
        cancelCountDown();
        if (seconds > 0) {
            startCountDown((int) seconds);
        } else {
            cancelCountDown();
        }
        showCountdown(seconds);
    }

    /**
     * Starts a refresh instead of doing extra setup.
     */
    @Override
    public void setupRecyclerView() {
        onRefresh();
    }

    /**
     * The interval emits 0, 1, 2 and so on, and take(duration + 1) limits it. For duration 3 the
     * title shows 3, 2, 1, 0 seconds left, then completion resets the button and clears
     * remindSetting. Work is subscribed on io and observed on the main thread, so text updates
     * stay on the UI thread. Errors are ignored.
     */
    @SuppressLint("SetTextI18n")
    private void startCountDown(int duration) {
        if (duration <= 0) return;
        countDownSubscription = Observable
                .interval(0L, 1L, TimeUnit.SECONDS).take(duration + 1)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(count -> {
                    int[] countDownTime = DateTimeUtils.initCountDownTime(duration - count);
                    int hour = countDownTime[0];
                    int min = countDownTime[1];
                    int second = countDownTime[2];
                    // Each field is padded to two digits; if initCountDownTime returns {1, 2, 5},
                    // the text starts with "01:02:05".
                    String text = (hour > 9 ? "" : "0") + hour + (min > 9 ? ":" : ":0") + min + (second > 9 ? ":" : ":0") + second + getContext().getString(R.string.txt_closed_car_remind_hint);
                    tvCarRemindTitle.setText(text);
                }, error -> {
                }, () -> {
                    showCountdown(0);
                    remindSetting = null;
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bussiness_pack_list;    }


    /**
     * Unsubscribing a finished or already cancelled subscription is harmless in RxJava, so callers
     * invoke this freely.
     */
    private void cancelCountDown() {
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }
    }

    /**
     * Reloads as a pull-to-refresh only when the changed outlet is the current take outlet; other
     * ids are ignored.
     */
    public void onOutletChanged(long outletId) {
        if (outletId == this.takeOutletsId) {
            loadData(true);
        }
    }


    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    /**
     * A banner tap opens the share web page, passing the banner serialized by Gson under "json".
     */
    private void setBannerClickListener() {
        bannerView.setBannerPageClickListener((view, position) -> {
            if (bannerList == null || bannerList.size() < position - 1) {
                return;
            }
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/carpool/CarpoolShareWebActivity")
                    .withString("json", GsonHolder.get().toJson(bannerList.get(position)))
                    .navigation();
        });
    }

    /**
     * Reply to loadBanners. On success the result is cast to the banner list, which autoplays with
     * a 3000 duration on the bannerView set up by bindBannerHeader. On failure the result's text
     * is shown as a short toast.
     */
    @Override
    public void onToggleResult(boolean success, Object result) {
        if (success) {
            bannerList = (List<BannerBean>) result;
            bannerView.setPages(bannerList, () -> new BusinessBannerHolder());
            bannerView.setDuration(3000);
            bannerView.start();
        } else {
            ToastUtils.showToast(getViewContext(), String.valueOf(result), Toast.LENGTH_SHORT);
        }
    }
}

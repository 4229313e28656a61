/*
 * Shows the cars that can be rented from an outlet for a chosen take time and return time, and
 * opens checkout for the tapped car. init loads the time limits, sets the start and end calendars,
 * asks the presenter for order parameters and starts a one-time location fix; the fix leads to a
 * nearby-outlets request, and showReturnOutlets then picks the take outlet, copies it to the
 * return outlet, builds a fresh adapter and reloads. startCalendar, endCalendar and the two outlet
 * ids are state shared by three groups: the dialogs that change them, loadData that sends them as
 * request parameters, and onItemClick that hands them to checkout. handler2 repaints the time
 * labels after each change, and the duration dialogs write endCalendar only when confirmed. A
 * separate remind panel runs an RxJava countdown, and both of its callers cancel the previous
 * countdown before starting a new one.
 */
package com.fendatix.dk.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.ToastUtils;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.common.utils.java.DateTimeUtils.TIME_UNIT;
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
import com.fendatix.dk.carpool.adapter.BusinessBannerHolder;
import com.fendatix.dk.carpool.banner.MZBannerView;
import com.fendatix.dk.carpool.bean.BannerBean;
import com.fendatix.dk.carpool.utils.CarpoolPermissionUtils;
import com.fendatix.dk.presenter.order.BussinessListPresenter;
import com.fendatix.dk.rxapp.RxLceeListFragment;
import com.fendatix.dk.ui.adapter.UnitCarsAdapter;
import com.fendatix.dk.ui.bussiness.BussinessCheckoutActivity;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.dialog.RemindDialog;
import com.fendatix.dk.ui.widget.BaseWheelView;
import com.fendatix.dk.ui.widget.TimePicker5;
import com.fendatix.dk.ui.widget.TimePickerForTakeTime;
import com.fendatix.dk.ui.widget.WheelItem;
import com.fendatix.dk.util.DialogUtils;
import com.fendatix.dk.util.SharedPrefs;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * As the location listener it receives the one-shot fix from startLocation. As the click listener
 * it handles the ButterKnife-bound views and the remind button. As the car list view it receives
 * presenter results such as outlets, banners, order parameters and remind settings.
 */
public class BussinessNormalFragment extends RxLceeListFragment implements View.OnClickListener, AMapLocationListener, CarListView {
    @BindView(R.id.ll_carpool)
    LinearLayout llCarpool;
    /**
     * Not bound by ButterKnife; it is only assigned in addBannerHeader when a banner header is
     * built. setBannerClickListener and onToggleResult both dereference it, and the banner request
     * is only sent from addBannerHeader after the assignment.
     */
    private MZBannerView orderBanner;
    @BindView(R.id.txt_outlets_ret)
    TextView txtRetOutlets;
    @BindView(R.id.txt_outlets_take)
    TextView txtTakeOutlets;
    @BindView(R.id.empty_text)
    TextView tvEmptyText;
    @BindView(R.id.tv_remind_setting)
    TextView tvRemindSetting;
    @BindView(R.id.tv_car_remind_title)
    TextView tvCarRemindTitle;
    @BindView(R.id.empty_carpool_text)
    TextView emptyCarpoolText;
    @BindView(R.id.tvWatch)
    TextView tvWatch;
    @BindView(R.id.unit_start_time)
    TextView startTimeTextView;
    @BindView(R.id.unit_dur)
    TextView endTimeTextView;
    @BindView(R.id.ll_remind_setting)
    LinearLayout llRemindSetting;
    @BindView(R.id.layout_outlets)
    LinearLayout layoutOutlets;
    @BindView(R.id.view_temp)
    LinearLayout temp;
    private Calendar startCalendar;// 取车时间
    private Calendar takeCalendar;// 取车时间选择的起点
    private Calendar endCalendar;// 还车时间
    /**
     * Fixed times taken from the host activity. When both are empty the user may edit the times;
     * otherwise onClick ignores taps on the start and duration labels, so the host's times stay in
     * force.
     */
    private String startTimeText;
    private String endTimeText;
    /**
     * Both come from the host activity (getType and getBtnValue) and are only passed on to
     * BussinessCheckoutActivity.newIntent.
     */
    private int shopId;
    private int shopType;
    private boolean userVisible;
    /**
     * The confirmed duration preset. Each duration dialog reads it when it opens to check the
     * matching radio child: 1, 2, 12, 24 or 48 select children 0 to 4. The value 100 is written by
     * the night radio and matches none of them, so the default child 5 stays checked.
     */
    private int selectedHours = 100;// 选中的小时数
    /**
     * Written by radio taps and by picker changes while a dialog is open, and copied into
     * selectedHours only by the confirm button. Cancelling therefore leaves selectedHours
     * unchanged. init seeds it from the minimum order minutes using integer division, so 90
     * minutes gives 1.
     */
    private int pendingHours = 100;// 待确认的小时数
    /**
     * An id of 0 means no outlet has been chosen yet. loadData adds the outlet parameters only
     * when both ids are positive.
     */
    private long takeOutletsId;
    private String takeOutletsName;
    private long retOutletsId;
    private String retOutletsName;
    private TimePicker5 timepicker;
    private TimePickerForTakeTime timepicker2;
    /**
     * Read from host.isFreeFloating(). When it is false, taps on the return-outlet label are
     * ignored, so the return outlet keeps the copy that syncReturnOutlets makes of the take
     * outlet.
     */
    private boolean allowRetOutlets;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Both stay 0 until a location fix succeeds. createAdapter passes them as primitives, so an
     * adapter built earlier keeps the coordinates it was given.
     */
    private double latitude;
    private double longitude;
    /**
     * Preselected take outlet read from the fragment arguments in init. 0 means no preselection.
     */
    private long outletIdArg;


    /**
     * Delegates to the protected newPresenter, so a subclass overriding newPresenter supplies a
     * different presenter. Every other method here casts presenter to BussinessListPresenter, so a
     * replacement must be of that type.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * Stores the outlet id under "outLetId", the same key getOutletIdArg reads back. Passing 0 or
     * less makes showReturnOutlets select the first nearby outlet instead.
     */
    public static BussinessNormalFragment newInstance(long outletId) {
        BussinessNormalFragment f = new BussinessNormalFragment();
        Bundle args = new Bundle();
        args.putLong("outLetId", outletId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The order matters. limitTime must be set before initTimes, which divides by its timer
     * separator when rounding the times, and pendingHours is derived from it. lastLocateTime is
     * stamped just before startLocation so onLocationChanged can measure how long the fix took.
     */
    @Override
    protected void init() {
        super.init();
        outletIdArg = getOutletIdArg();
        // 获取时间限制配置
        limitTime = GlobalContext.getInstance().getLimitTime();
        if (limitTime == null) {
            limitTime = new LimitTimeBean(10, 30, 120, 20);
        }
        // Integer division of the minimum order minutes, so for example 120 gives 2 and 90 gives
        // 1.
        pendingHours = limitTime.getOrderTimeMin() / 60;
        initTimes();
        ((BussinessListPresenter) presenter).loadOrderParams();
        lastLocateTime = System.currentTimeMillis();
        startLocation();
    }

    /**
     * Requests one high-accuracy fix with address lookup and a 15000 ms network timeout. The
     * result arrives in onLocationChanged because this fragment is registered as the listener. A
     * new client is created on each call, and stopLocation releases only the one currently held.
     */
    private void startLocation() {
        locationClient = new AMapLocationClient(getActivity());
        locationOption = new AMapLocationClientOption();
        // 设置定位一次
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        // 设置定位精度
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setHttpTimeOut(15000);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        // 开启定位
        locationClient.startLocation();
    }

    /**
     * Nulling the references makes a second call a no-op. onDestroy calls it so the location
     * service goes away with the fragment.
     */
    private void stopLocation() {
        // 停止定位后，本地定位服务并不会被销毁
        // 销毁定位客户端，同时销毁本地定位服务。
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * A tapped page serializes its BannerBean to JSON with Gson and routes to the carpool share
     * web page, passing it as the "json" extra.
     */
    private void setBannerClickListener() {
        orderBanner.setBannerPageClickListener((view, position) -> {
            if (bannerBeans == null || bannerBeans.size() < position - 1) {
                return;
            }
            String jsonData = GsonHolder.get().toJson(bannerBeans.get(position));
            ARouter.getInstance().build("/carpool/CarpoolShareWebActivity")
                    .withString("json", jsonData).navigation();
        });
    }

    /**
     * The location client must be destroyed here; otherwise the native location service outlives
     * the fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    protected BussinessListPresenter newPresenter() {
        return new BussinessListPresenter();
    }

    /**
     * Cached by updateCarpoolVisibility during initTimes and read later by onItemClick and
     * onDataReceived. Those two must agree on whether a banner header is present, so both use this
     * same cached value.
     */
    private boolean tag1;
    private LimitTimeBean limitTime;

    /**
     * Outcomes: with the "OPSLIMIT_TAG1" preference false, the carpool block is always shown. With
     * it true, the block is shown only to white-list users and is hidden (GONE) for everyone else.
     */
    private void updateCarpoolVisibility() {
        tag1 = (boolean) SharedPrefs.get(getActivity(), "OPSLIMIT_TAG1", false);
        if (tag1) {
            if (GlobalContext.getInstance().getOpsConfigs().isWhiteUser()) {
                llCarpool.setVisibility(View.VISIBLE);
                return;
            }
            llCarpool.setVisibility(View.GONE);
        } else {
            llCarpool.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host must be BussinessDkListActivity, because getRxContext is cast to it. takeCalendar
     * is rounded up to the next multiple of the app timer separator and is computed only here, so
     * it stays the lower bound for the take-time dialog until initTimes runs again.
     */
    private void initTimes() {
        updateCarpoolVisibility();
        BussinessDkListActivity host = (BussinessDkListActivity) getRxContext();
        shopId = host.getType();
        shopType = host.getBtnValue();
        startTimeText = host.getStartTime();
        endTimeText = host.getFinishTime();
        allowRetOutlets = host.isFreeFloating();
        layoutOutlets.setVisibility(View.VISIBLE);
        takeCalendar = Calendar.getInstance();
        // Worked example with a separator of 10: at 10:07, ceil(7/10) = 1, so the minute becomes
        // 10 and the time 10:10. At 10:55, ceil(5.5) = 6 gives minute 60, which the lenient
        // Calendar rolls over to 11:00.
        int takeMinute = (int) Math.ceil((double) DateTimeUtils.getMinute(takeCalendar.getTime()) / limitTime.getAppTimerSep());
        takeMinute = takeMinute * limitTime.getAppTimerSep();
        takeCalendar.set(Calendar.MINUTE, takeMinute);
        takeCalendar.set(Calendar.SECOND, 0);
        takeCalendar.set(Calendar.MILLISECOND, 0);
        // If either host time is missing, both times are defaulted: start is the rounded current
        // time and end is 30 minutes later. Otherwise both are parsed, and any parse failure falls
        // back to the unrounded current time plus 30 minutes.
        if (TextUtils.isEmpty(startTimeText) || TextUtils.isEmpty(endTimeText)) {
            startCalendar = Calendar.getInstance();
            //开始时间为当前时间
            int minute = (int) Math.ceil((double) DateTimeUtils.getMinute(
                    startCalendar.getTime()) / limitTime.getAppTimerSep());
            minute = minute * limitTime.getAppTimerSep();
            startCalendar.set(Calendar.MINUTE, minute);
            startCalendar.set(Calendar.SECOND, 0);
            startCalendar.set(Calendar.MILLISECOND, 0);
            //结束时间在开始时间的基础上增加30分钟
            endCalendar = DateTimeUtils.addTime(startCalendar, 30, TIME_UNIT.MINS);

        } else {
            try {
                startCalendar = Calendar.getInstance();
                startCalendar.setTime(DateTimeUtils.getDateTime(startTimeText));
                endCalendar = Calendar.getInstance();
                endCalendar.setTime(DateTimeUtils.getDateTime(endTimeText));
            } catch (Exception e1) {
                startCalendar = Calendar.getInstance();
                endCalendar = DateTimeUtils.addTime(startCalendar, 30, TIME_UNIT.MINS);
            }
        }
        // Message 0 only repaints the two time labels. It goes through handler2, so the repaint
        // runs after initTimes returns rather than inline.
        Message message = new Message();
        message.what = 0;
        handler2.sendMessage(message);
    }

    /**
     * The condition for shifting the position matches the condition under which onDataReceived
     * adds the banner header. Example: with a header, tapping the first car gives position 1,
     * which maps to item 0. The checkout intent takes the current start and end in milliseconds
     * plus both outlet ids and names, so any later edit made on this screen does not reach a
     * checkout that is already open.
     */
    @Override
    public void onItemClick(View view, int group, int position) {
        boolean isWhiteUser = GlobalContext.getInstance().getOpsConfigs().isWhiteUser();
        boolean tag3 = (boolean) SharedPrefs.get(getActivity(), "OPSLIMIT_TAG3", false);
        UnitCarsBean unitCars;
        // 列表带banner头时，位置需要减去头部
        if (isWhiteUser && tag3 && tag1 && adapter.getList().size() != 0) {
            unitCars = (UnitCarsBean) adapter.getItem(position - 1);
        } else if (!tag1 && tag3 && adapter.getList().size() != 0) {
            unitCars = (UnitCarsBean) adapter.getItem(position - 1);
        } else {
            unitCars = (UnitCarsBean) adapter.getItem(position);
        }
        OrderTimeBean model = new OrderTimeBean();
        model.setStart(startCalendar.getTimeInMillis());
        model.setFinish(endCalendar.getTimeInMillis());
        model.setTakeOutlets(takeOutletsId);
        model.setTakeOutletsName(takeOutletsName);
        model.setRetOutlets(retOutletsId);
        model.setRetOutletsName(retOutletsName);
        Intent intent = BussinessCheckoutActivity.newIntent(shopId, shopType, unitCars, model);
        startActivity(intent);
    }

    /**
     * The adapter is created with the coordinates held at that moment. It is marked with the type
     * "normalFragment".
     */
    @Override
    public SuperAdapter createAdapter(List items) {
        // 创建车辆列表的adapter
        UnitCarsAdapter adapter = new UnitCarsAdapter(
                GlobalContext.getInstance(), items, R.layout.activity_bussiness_list_item, latitude,
                longitude);
        adapter.setType("normalFragment");
        return adapter;
    }

    /**
     * 加载车辆列表
     *
     * @param isRefresh indicate if the data loading should be refresh
     */
    @Override
    public void loadData(boolean isRefresh) {
        String ssoToken = GlobalContext.getInstance().getToken();
        String startTime = DateTimeUtils.formatDate(startCalendar.getTime(),
                "yyyy-MM-dd HH:mm:ss");
        String endTime = DateTimeUtils.formatDate(endCalendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        Map<String, String> params = new HashMap<>();
        params.put("access_token", ssoToken);
        params.put("takeTime", startTime);
        params.put("retTime", endTime);
        params.put("page", String.valueOf(page));
        if (takeOutletsId > 0 && retOutletsId > 0) {
            params.put("takeOutletsId", String.valueOf(takeOutletsId));
            params.put("retOutletsId", String.valueOf(retOutletsId));
        }
        ((BussinessListPresenter) presenter).loadUnitCars(isRefresh, params);
    }

    @Override
    public void showSelectedIndex(int index) {
        showStartTime(index);
    }

    @Override
    public void showOutlets(List<OutletsBean> outlets) {
        retOutlets = outlets;
        showRetOutletsDialog();
    }


    @Override
    public void showReturnOutlets(List<OutletsBean> outletsBeen) {
        takeOutlets = outletsBeen;
        OutletsBean selected;
        // With an outlet id from the arguments, that outlet is preselected. Otherwise the first
        // outlet is used. If no match is found or the list is empty, the previous take outlet
        // stays.
        if (outletIdArg > 0) {
            selected = ((BussinessListPresenter) presenter).findOutletById(outletsBeen, outletIdArg);
        } else {
            selected = outletsBeen.isEmpty() ? null : outletsBeen.get(0);
        }
        if (selected != null) {
            takeOutletsId = selected.getCsoId();
            takeOutletsName = selected.getCsoName();
        }
        syncReturnOutlets();
        adapter = createAdapter(null);
        adapter.setOnItemClickListener(this);
        reloadData();
    }

    /**
     * Returns 0 when the fragment was created without arguments.
     */
    private long getOutletIdArg() {
        Bundle arg = getArguments();
        return (arg == null) ? 0 : arg.getLong("outLetId");
    }

    @Override
    public void showBusinessContent(BussinessDkContentBean bussinessDkContentBean) {
        if (bussinessDkContentBean != null) {
            DialogUtils.showVehiclePriceDialog(getRxContext(),
                    bussinessDkContentBean.getTitle(),
                    bussinessDkContentBean.getContent(),
                    "我知道了",
                    v -> DialogUtils.dismissDialog());
        }

    }

    /**
     * 1 means the night package is enabled, and RadioCheckListener checks this before allowing the
     * night radio. It stays 0 until showOrderParams has run.
     */
    private int nightMeals = 0;

    @Override
    public void showOrderParams(OrderParamsBean orderParamsBean) {
        nightMeals = orderParamsBean.getInNightMeals();
    }

    @Override
    public void showMealTime(BussinessMealTimeBean bussinessDkContentBean, int index) {

    }

    @Override
    public void showPackages(List<PackBean> packBeans) {

    }

    private List<BannerBean> bannerBeans;

    /**
     * banner数据加载结果的回调
     */
    @Override
    public void onToggleResult(boolean success, Object obj) {
        if (success) {
            bannerBeans = (List<BannerBean>) obj;
            orderBanner.setPages(bannerBeans, () -> new BusinessBannerHolder());
            orderBanner.setDuration(3000);
            orderBanner.start();
        } else {
            ToastUtils.showToast(getViewContext(), String.valueOf(obj), 0);
        }

    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.list_empty_unitcars);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bussiness_normal_list;
    }

    /**
     * 设置是否使用eventbus
     *
     * @return true，使用；false，不使用
     */
    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @OnClick({R.id.tvWatch, R.id.unit_start_time, R.id.unit_dur,
                R.id.txt_outlets_ret, R.id.txt_outlets_take})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remind_setting:
                onRemindSettingClick();
                break;
            case R.id.tvWatch:
                ARouter.getInstance().build("/carpool/main").navigation();
                break;
            case R.id.unit_start_time:
                if (isLoading()) return;
                // Time editing is offered only when the host supplied no fixed times.
                if (TextUtils.isEmpty(startTimeText) && TextUtils.isEmpty(endTimeText)) {
                    showTakeTimeDialog();
                }
                break;

            case R.id.unit_dur:
                if (isLoading()) return;
                if (TextUtils.isEmpty(startTimeText) && TextUtils.isEmpty(endTimeText)) {
                    showRentDurationDialogMargin();
                }
                break;
            case R.id.txt_outlets_take:
                if (isLoading()) return;
                // No dialog opens before the nearby outlets have arrived.
                if (takeOutlets.size() > 0) {
                    showTakeOutletsDialog();
                }
                break;
            case R.id.txt_outlets_ret:
                if (!allowRetOutlets)
                    return;
                if (isLoading()) return;
                // The tap does not open a dialog itself. It requests the return outlets for the
                // current take outlet, and showOutlets opens the dialog when they arrive.
                String token = GlobalContext.getInstance().getToken();
                ((BussinessListPresenter) presenter).loadOutlets(token, takeOutletsId);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields and @OnClick handlers to the view inflated by the
        // base class.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Every message repaints both labels in the "MM月dd日 HH:mm" form. Message 1 comes from
     * confirming a take time and also opens the duration dialog, so picking a take time leads
     * straight into choosing a duration. Messages 0 and 2 only repaint.
     */
    Handler handler2 = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    startTimeTextView.setText(DateTimeUtils.formatDate(
                            startCalendar.getTime(), "MM月dd日 HH:mm"));
                    endTimeTextView.setText(DateTimeUtils.formatDate(endCalendar.getTime(),
                            "MM月dd日 HH:mm"));
                    break;
                case 1:
                    startTimeTextView.setText(DateTimeUtils.formatDate(
                            startCalendar.getTime(), "MM月dd日 HH:mm"));
                    endTimeTextView.setText(DateTimeUtils.formatDate(endCalendar.getTime(),
                            "MM月dd日 HH:mm"));
                    showRentDurationDialogMargin();
                    break;
                case 2:
                    startTimeTextView.setText(DateTimeUtils.formatDate(
                            startCalendar.getTime(), "MM月dd日 HH:mm"));
                    endTimeTextView.setText(DateTimeUtils.formatDate(endCalendar.getTime(),
                            "MM月dd日 HH:mm"));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 选择用车时长弹框
     */
    private void showRentDurationDialog() {

        final Dialog dialog = new Dialog(getRxContext(), R.style.DialogStyleBottom);
        dialog.setTitle("用车时长");
        View view = LayoutInflater.from(GlobalContext.getInstance()).inflate(
                R.layout.dialog_cartime_dur_layout, null);
        TextView dialogTitleTv = view.findViewById(R.id.txt_dialogTitle);
        dialogTitleTv.setText("用车时长");
        dialogEndTimeView = view.findViewById(R.id.unit_end_time);
        dialogEndTimeView.setText(DateTimeUtils.formatDate(endCalendar.getTime(),
                "MM月dd日 HH:mm"));
        // The dialog edits the selectedEndDate copy. endCalendar changes only when the sure button
        // is pressed.
        selectedEndDate = endCalendar.getTime();
        final RadioGroup group1 = view.findViewById(R.id.hour_radiogroup);
        timepicker = view.findViewById(R.id.timepicker);
        timepicker.setmMaxDay(14);
        timepicker.setDur(limitTime.getAppTimerSep());
        timepicker.loadCalendar(endCalendar);
        // Picker changes are turned into whole hours after startCalendar. Example: start 10:00 and
        // end 12:00 give 120 minutes, so curHour is 2 and child 1 is checked. An end of 12:30
        // gives 150 minutes, which is not a multiple of 60, so curHour is 0 and default child 5 is
        // checked.
        timepicker.setonDateChangeListener(() -> getRxContext().runOnUiThread(() -> {
            Date date = DateTimeUtils.getDateTime(timepicker.getmDate().value + " "
                    + timepicker.getmHour().value + ":" + timepicker.getmMin().value);
            double diff = DateTimeUtils.getDiff(startCalendar.getTime(), date, TIME_UNIT.MINS);
            int diffMinutes = (int) Math.floor(diff);
            int curHour = diffMinutes % 60 == 0 ? diffMinutes / 60 : 0;
            Calendar time = Calendar.getInstance();
            time.setTime(date);
            // An end closer to the start than the minimum order minutes is pushed to start plus
            // that minimum. For example, with a 120-minute minimum, choosing 11:00 for a 10:00
            // start resets the end to 12:00. The toast then shows the minimum, and pendingHours is
            // left as it was.
            if (diffMinutes < limitTime.getOrderTimeMin()) {
                int min = limitTime.getOrderTimeMin();
                int hour = limitTime.getOrderTimeMin() / 60;
                Calendar temp = endCalendar;
                temp = DateTimeUtils.addTime(startCalendar, min
                        * 1, TIME_UNIT.MINS);
                timepicker.loadCalendar(temp);
                dialogEndTimeView.setText(DateTimeUtils.formatDate(temp.getTime(),
                        "MM月dd日 HH:mm"));
                selectedEndDate = temp.getTime();
                getRxContext().toastS("起租时长为：" + limitTime.getOrderTimeMin() + "分钟");
                return;
            }
            switch (curHour) {
                case 1:
                    RadioButton rb = (RadioButton) group1.getChildAt(0);
                    rb.setChecked(true);
                    break;
                case 2:
                    RadioButton rb1 = (RadioButton) group1.getChildAt(1);
                    rb1.setChecked(true);
                    break;
                case 12:
                    RadioButton rb2 = (RadioButton) group1.getChildAt(2);
                    rb2.setChecked(true);
                    break;
                case 24:
                    RadioButton rb3 = (RadioButton) group1.getChildAt(3);
                    rb3.setChecked(true);
                    break;
                default:
                    RadioButton rb4 = (RadioButton) group1.getChildAt(5);
                    rb4.setChecked(true);
                    break;
            }
            selectedHours = curHour;
            pendingHours = curHour;
            dialogEndTimeView.setText(DateTimeUtils.formatDate(time.getTime(), "MM月dd日 HH:mm"));
            selectedEndDate = time.getTime();
        }));
        // Child 5 is checked first as the default, and a stored preset then overrides it. Only
        // children 0 to 4 get RadioCheckListener.
        RadioButton defaultRadioButton = (RadioButton) group1.getChildAt(5);
        defaultRadioButton.setChecked(true);
        for (int i = 0; i < 5; i++) {
            RadioButton button = (RadioButton) group1.getChildAt(i);
            button.setOnClickListener(new RadioCheckListener());
        }
        if (selectedHours == 1) {
            RadioButton rb = (RadioButton) group1.getChildAt(0);
            rb.setChecked(true);
        }
        if (selectedHours == 2) {
            RadioButton rb = (RadioButton) group1.getChildAt(1);
            rb.setChecked(true);
        }
        if (selectedHours == 12) {
            RadioButton rb = (RadioButton) group1.getChildAt(2);
            rb.setChecked(true);
        }
        if (selectedHours == 24) {
            RadioButton rb = (RadioButton) group1.getChildAt(3);
            rb.setChecked(true);
        }
        if (selectedHours == 48) {
            RadioButton rb = (RadioButton) group1.getChildAt(4);
            rb.setChecked(true);
        }
        Button yesBt = view.findViewById(R.id.btn_dialog_sure);
        Button noBt = view.findViewById(R.id.btn_dialog_cancel);
        // If child 4 is checked when confirming, startCalendar is moved as well. Take a separator
        // of 10: at 14:20 the candidate is 17:00, which is still ahead, so start becomes 17:00. At
        // 08:20 the hour is kept, giving 08:00, which has already passed, so start becomes the
        // rounded current time of 08:30. At 18:00 the candidate 17:00 has passed too, so rounding
        // is used again.
        yesBt.setOnClickListener(v -> {
            RadioButton rb5 = (RadioButton) group1.getChildAt(4);
            if (rb5.isChecked()) {
                Calendar cal = Calendar.getInstance();
                if (cal.get(Calendar.HOUR_OF_DAY) > 9) {
                    cal.set(Calendar.HOUR_OF_DAY, 17);
                }
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                if (Calendar.getInstance().getTimeInMillis() <= cal.getTimeInMillis()) {
                    startCalendar = cal;
                } else {
                    startCalendar = Calendar.getInstance();
                    // 开始时间为当前时间
                    int minute = (int) Math.ceil((double) DateTimeUtils.getMinute(
                            startCalendar.getTime()) / limitTime.getAppTimerSep());
                    minute = minute * limitTime.getAppTimerSep();
                    startCalendar.set(Calendar.MINUTE, minute);
                    startCalendar.set(Calendar.SECOND, 0);
                    startCalendar.set(Calendar.MILLISECOND, 0);
                }
            }
            selectedHours = pendingHours;
            // The chosen end is copied into the existing endCalendar object. The label repaint and
            // the list refresh then both see the new range.
            endCalendar.setTime(selectedEndDate);
            Message message = new Message();
            message.what = 2;
            handler2.sendMessage(message);
            dialog.dismiss();
            startRefresh();
        });
        noBt.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Re-found each time the margin dialog opens. RadioCheckListener therefore acts on the radio
     * of the most recently opened dialog.
     */
    private RadioButton nightRadio;

    /**
     * 用车时长带边距的
     */
    private void showRentDurationDialogMargin() {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.DialogStyleBottomMargin);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_cartime_dur_layout, null);
        dialog.setContentView(view);
        nightRadio = view.findViewById(R.id.radio_night);
        TextView dialogTitleTv = view.findViewById(R.id.txt_dialogTitle);
        dialogTitleTv.setText("用车时长");
        dialogEndTimeView = view.findViewById(R.id.unit_end_time);
        dialogEndTimeView.setText(DateTimeUtils.formatDate(endCalendar.getTime(),
                "MM月dd日 HH:mm"));
        // This works on a copy, exactly as the non-margin dialog does. Until the user confirms,
        // endCalendar keeps the old end time.
        selectedEndDate = endCalendar.getTime();
        final RadioGroup group = view.findViewById(R.id.hour_radiogroup);
        timepicker = view.findViewById(R.id.timepicker);
        timepicker.setmMaxDay(14);
        timepicker.setDur(limitTime.getAppTimerSep());
        timepicker.loadCalendar(endCalendar);
        // Same rule as the other dialog: an exact number of hours after startCalendar checks the
        // preset for 1, 2, 12 or 24, and anything else checks default child 5. Both selectedHours
        // and pendingHours follow the picker, so a picker move overrides an earlier radio tap.
        timepicker.setonDateChangeListener(() -> getRxContext().runOnUiThread(() -> {
            Date date = DateTimeUtils.getDateTime(timepicker.getmDate().value + " " + timepicker
                    .getmHour().value + ":" + timepicker.getmMin().value);
            double diff = DateTimeUtils.getDiff(startCalendar.getTime(), date, TIME_UNIT.MINS);
            int diffMinutes = (int) Math.floor(diff);
            int curHour = diffMinutes % 60 == 0 ? diffMinutes / 60 : 0;
            Calendar time = Calendar.getInstance();
            time.setTime(date);
            // The minimum-duration guard rebuilds the end as startCalendar plus the minimum order
            // minutes, so the end can never be set earlier than that.
            if (diffMinutes < limitTime.getOrderTimeMin()) {
                int min = limitTime.getOrderTimeMin();
                int hour = limitTime.getOrderTimeMin() / 60;
                Calendar temp = endCalendar;
                temp = DateTimeUtils.addTime(startCalendar, min * 1, TIME_UNIT.MINS);
                timepicker.loadCalendar(temp);
                dialogEndTimeView.setText(DateTimeUtils.formatDate(temp.getTime(), "MM月dd日 HH:mm"));
                selectedEndDate = temp.getTime();
                getRxContext().toastS("起租时长为：" + limitTime.getOrderTimeMin() + "分钟");
                return;
            }
            switch (curHour) {
                case 1:
                    RadioButton rb = (RadioButton) group.getChildAt(0);
                    rb.setChecked(true);
                    break;
                case 2:
                    RadioButton rb1 = (RadioButton) group.getChildAt(1);
                    rb1.setChecked(true);
                    break;
                case 12:
                    RadioButton rb2 = (RadioButton) group.getChildAt(2);
                    rb2.setChecked(true);
                    break;
                case 24:
                    RadioButton rb3 = (RadioButton) group.getChildAt(3);
                    rb3.setChecked(true);
                    break;
                default:
                    RadioButton rb4 = (RadioButton) group.getChildAt(5);
                    rb4.setChecked(true);
                    break;
            }
            selectedHours = curHour;
            pendingHours = curHour;
            dialogEndTimeView.setText(DateTimeUtils.formatDate(time.getTime(), "MM月dd日 HH:mm"));
            selectedEndDate = time.getTime();
        }));
        // Presets are restored in this order: default child 5 first, then the child matching
        // selectedHours. A value of 48 selects child 4, which the picker-change switch never does.
        RadioButton defaultRadioButton = (RadioButton) group.getChildAt(5);
        defaultRadioButton.setChecked(true);
        for (int i = 0; i < 5; i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            button.setOnClickListener(new RadioCheckListener());

        }
        if (selectedHours == 1) {
            RadioButton rb = (RadioButton) group.getChildAt(0);
            rb.setChecked(true);
        }
        if (selectedHours == 2) {
            RadioButton rb = (RadioButton) group.getChildAt(1);
            rb.setChecked(true);
        }
        if (selectedHours == 12) {
            RadioButton rb = (RadioButton) group.getChildAt(2);
            rb.setChecked(true);
        }
        if (selectedHours == 24) {
            RadioButton rb = (RadioButton) group.getChildAt(3);
            rb.setChecked(true);
        }
        if (selectedHours == 48) {
            RadioButton rb = (RadioButton) group.getChildAt(4);
            rb.setChecked(true);
        }
        Button yesBt = view.findViewById(R.id.btn_dialog_sure);
        Button noBt = view.findViewById(R.id.btn_dialog_cancel);
        // The same confirm path as the non-margin dialog: the optional start move for child 4,
        // then the pending preset is committed, endCalendar is written, the labels are repainted
        // through message 2, and the list is refreshed.
        yesBt.setOnClickListener(v -> {
            RadioButton rb5 = (RadioButton) group.getChildAt(4);
            if (rb5.isChecked()) {
                Calendar cal = Calendar.getInstance();
                if (cal.get(Calendar.HOUR_OF_DAY) > 9) {
                    cal.set(Calendar.HOUR_OF_DAY, 17);
                }
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                if (Calendar.getInstance().getTimeInMillis() <= cal.getTimeInMillis()) {
                    startCalendar = cal;
                } else {
                    startCalendar = Calendar.getInstance();
                    // 开始时间为当前时间
                    int minute = (int) Math.ceil((double) DateTimeUtils.getMinute(
                            startCalendar.getTime()) / limitTime.getAppTimerSep());
                    minute = minute * limitTime.getAppTimerSep();
                    startCalendar.set(Calendar.MINUTE, minute);
                    startCalendar.set(Calendar.SECOND, 0);
                    startCalendar.set(Calendar.MILLISECOND, 0);
                }
            }
            selectedHours = pendingHours;
            endCalendar.setTime(selectedEndDate);
            Message message = new Message();
            message.what = 2;
            handler2.sendMessage(message);
            dialog.dismiss();
            startRefresh();
        });
        // A new take time may have come before this dialog, so cancelling reloads the list too.
        noBt.setOnClickListener(v -> {
            dialog.dismiss();
            startRefresh();
        });

        dialog.show();

    }

    /**
     * Both are shared by whichever duration dialog is open and by RadioCheckListener. Each dialog
     * resets selectedEndDate from endCalendar when it opens.
     */
    TextView dialogEndTimeView;
    private Date selectedEndDate;

    /**
     * A preset radio sets the end to startCalendar plus its hours and records those hours as
     * pending. An id not listed keeps endCalendar and falls through to the last branch, which
     * reloads the picker with it.
     */
    private class RadioCheckListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dialogEndTimeView.setTextColor(Color.BLACK);
            Calendar temp = endCalendar;
            switch (v.getId()) {
                case R.id.radio_12h:
                    temp = DateTimeUtils.addTime(startCalendar, 12, TIME_UNIT.HOURS);
                    pendingHours = 12;
                    break;
                case R.id.radio_2h:
                    temp = DateTimeUtils.addTime(startCalendar, 2, TIME_UNIT.HOURS);
                    pendingHours = 2;
                    break;
                case R.id.radio_1h:
                    temp = DateTimeUtils.addTime(startCalendar, 1, TIME_UNIT.HOURS);
                    pendingHours = 1;
                    break;
                case R.id.radio_24h:
                    temp = DateTimeUtils.addTime(startCalendar, 24, TIME_UNIT.HOURS);
                    pendingHours = 24;
                    break;
                default:
                    break;
            }
            // The night radio is accepted only when nightMeals is 1; otherwise it is unchecked and
            // a toast is shown. When accepted, the end becomes 09:00 with pending hours set to
            // 100. From 10:00 onward that is the next day's 09:00, for example 22:00 leads to
            // tomorrow 09:00; at 08:30 it is today's 09:00. Adding a day on the 31st rolls over
            // into the next month because Calendar is lenient.
            if (v.getId() == R.id.radio_night) {
                if (nightMeals != 1) {
                    // 未开通晚包服务
                    nightRadio.setChecked(false);
                    getRxContext().toastS("晚包段时间在17点\u2f84次\u2f479点，最多提前半\u2f29时预订");
                } else {
                    nightRadio.setChecked(true);
                    pendingHours = 100;
                    Calendar cal = Calendar.getInstance();
                    if (cal.get(Calendar.HOUR_OF_DAY) > 9) {
                        cal.set(Calendar.DAY_OF_MONTH, cal.get(Calendar.DAY_OF_MONTH) + 1);
                    }
                    cal.set(Calendar.HOUR_OF_DAY, 9);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    timepicker.loadCalendar(cal);
                    dialogEndTimeView.setText(DateTimeUtils.formatDate(cal.getTime(),
                            "MM月dd日 HH:mm"));
                    selectedEndDate = cal.getTime();
                }
            } else if (v.getId() == R.id.radio_night) {
                pendingHours = 100;
                Calendar cal = Calendar.getInstance();
                String dateStr = DateTimeUtils
                        .formatDate(cal.getTime(), "MM-dd   E");
                String str = dateStr.substring(dateStr.indexOf("周"));
                switch (str) {
                    case "周一":
                        cal.set(Calendar.DAY_OF_MONTH,
                                cal.get(Calendar.DAY_OF_MONTH) + 7);
                        break;
                    case "周二":
                        cal.set(Calendar.DAY_OF_MONTH,
                                cal.get(Calendar.DAY_OF_MONTH) + 6);
                        break;
                    case "周三":
                        cal.set(Calendar.DAY_OF_MONTH,
                                cal.get(Calendar.DAY_OF_MONTH) + 5);
                        break;
                    case "周四":
                        cal.set(Calendar.DAY_OF_MONTH,
                                cal.get(Calendar.DAY_OF_MONTH) + 4);
                        break;
                    case "周五":
                        cal.set(Calendar.DAY_OF_MONTH,
                                cal.get(Calendar.DAY_OF_MONTH) + 3);
                        break;
                    case "周六":
                        cal.set(Calendar.DAY_OF_MONTH,
                                cal.get(Calendar.DAY_OF_MONTH) + 2);
                        break;
                    case "周日":
                        cal.set(Calendar.DAY_OF_MONTH,
                                cal.get(Calendar.DAY_OF_MONTH) + 1);
                        break;
                }
                cal.set(Calendar.HOUR_OF_DAY, 8);
                cal.set(Calendar.MINUTE, 40);
                cal.set(Calendar.SECOND, 0);
                timepicker.loadCalendar(cal);
                dialogEndTimeView.setText(DateTimeUtils.formatDate(cal.getTime(),
                        "MM月dd日 HH:mm"));
                selectedEndDate = cal.getTime();

            } else {

                // temp is startCalendar plus the preset hours, or endCalendar when the id matched
                // no preset. The picker, the label and selectedEndDate are all set from it.
                timepicker.loadCalendar(temp);
                dialogEndTimeView.setText(DateTimeUtils.formatDate(temp.getTime(),
                        "MM月dd日 HH:mm"));
                selectedEndDate = temp.getTime();

            }
        }
    }

    /**
     * 取车时间选择弹框
     */
    private void showTakeTimeDialog() {
        final Dialog dialog = new Dialog(getActivity(),
                R.style.DialogStyleBottomMargin);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_date_time_take_layout, null);
        dialog.setContentView(view);
        timepicker2 = view.findViewById(R.id.timepicker);
        TextView dialogTitleTv = view.findViewById(R.id.txt_dialogTitle);
        dialogTitleTv.setText("取车时间");
        timepicker2.setCurCalendar(takeCalendar);
        Calendar maxTime = Calendar.getInstance();
        maxTime.setTimeInMillis(takeCalendar.getTimeInMillis() + 1200000L);
        timepicker2.setMaxTime(maxTime);
        timepicker2.setDur(10);
        timepicker2.resetDate();
        Button yesBt = view.findViewById(R.id.btn_dialog_sure);
        Button noBt = view.findViewById(R.id.btn_dialog_cancel);
        // If today's day of the month equals the cap's day, hours and minutes are reloaded from
        // the current time. Otherwise they are reloaded from midnight of the selected date.
        timepicker2.setonDateChangeListener(() -> getRxContext().runOnUiThread(() -> {
            Calendar tempMaxTime = Calendar.getInstance();
            if (tempMaxTime.get(Calendar.DAY_OF_MONTH) == maxTime
                    .get(Calendar.DAY_OF_MONTH)) {
                tempMaxTime = Calendar.getInstance();
            } else {
                tempMaxTime.setTimeInMillis(DateTimeUtils.getDateTime(
                        timepicker2.getmDate().value + " 00:00").getTime());
            }

            timepicker2.loadHours(tempMaxTime);
            timepicker2.loadMinutes(tempMaxTime);
        }));

        // Changing the hour reloads the minutes from the start of that hour on the selected date.
        timepicker2.setonHourChangeListener(new TimePickerForTakeTime.OnHourChangeListener() {
            @Override
            public void onChange() {
                getRxContext().runOnUiThread(() -> {
                    Date date = DateTimeUtils.getDateTime(timepicker2.getmDate().value
                            + " " + timepicker2.getmHour().value + ":00");
                    Calendar time = Calendar.getInstance();
                    time.setTimeInMillis(date.getTime());
                    timepicker2.loadMinutes(time);
                });
            }
        });
        // Confirming sets the start to the picked time and resets the end to one hour later.
        // Message 1 then repaints the labels and opens the duration dialog. Cancelling leaves both
        // calendars unchanged.
        yesBt.setOnClickListener(v -> {
            DecimalFormat formater = new DecimalFormat("00");
            Date date = DateTimeUtils.getDateTime(timepicker2.getmDate().value + " " + timepicker2
                .getmHour().value + ":" + timepicker2.getmMin().value);
            // 开始结束时间
            startCalendar.setTime(date);
            endCalendar = DateTimeUtils.addTime(startCalendar, 60, TIME_UNIT.MINS);
            Message message = new Message();
            message.what = 1;
            handler2.sendMessage(message);
            dialog.dismiss();
        });

        noBt.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    /**
     * takeOutlets is filled by showReturnOutlets and retOutlets by showOutlets. retOutlets is
     * cleared whenever the take outlet changes.
     */
    private List<OutletsBean> takeOutlets = new ArrayList<>();
    private List<OutletsBean> retOutlets = new ArrayList<>();

    /**
     * Filled only by wheel selection events and never reset when a dialog opens. If the user
     * confirms without scrolling, the last pick from an earlier opening is used, or the dialog
     * just closes when nothing has been picked yet.
     */
    private String pickedTakeOutletsName;
    private String pickedTakeOutletsId;
    private String pickedRetOutletsId;
    private String pickedRetOutletsName;

    /**
     * 取车点
     */
    private void showTakeOutletsDialog() {
        final Dialog dialog = new Dialog(getRxContext(), R.style.DialogStyleBottom);
        dialog.setTitle("取车地点");
        View view = LayoutInflater.from(GlobalContext.getInstance()).inflate(
                R.layout.dialog_outlets_layout, null);
        BaseWheelView wheelView = view.findViewById(R.id.timepicker);
        wheelView.setItems(takeOutlets);
        wheelView.setSeletion(String.valueOf(takeOutletsId));
        wheelView.setOnWheelViewListener(new BaseWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, WheelItem wheelItem) {
                pickedTakeOutletsId = wheelItem.getValue();
                pickedTakeOutletsName = wheelItem.getText();
            }
        });
        TextView dialogTitleTv = view.findViewById(R.id.txt_dialogTitle);
        dialogTitleTv.setText("取车地点");
        Button yesBt = view.findViewById(R.id.btn_dialog_sure);
        Button noBt = view.findViewById(R.id.btn_dialog_cancel);
        // Wheel values are parsed with Long.parseLong, so a value that is not numeric throws.
        // Choosing the same outlet again only closes the dialog. A different outlet becomes the
        // take outlet and is copied to the return outlet; the return list is dropped, the start
        // time is checked, and the list reloads.
        yesBt.setOnClickListener(v -> {
            if (TextUtils.isEmpty(pickedTakeOutletsId)) {
                dialog.dismiss();
                return;
            }
            long pickedTakeOutletsId2 = Long.parseLong(pickedTakeOutletsId);
            if (pickedTakeOutletsId2 != takeOutletsId) {
                takeOutletsId = pickedTakeOutletsId2;
                takeOutletsName = pickedTakeOutletsName;
                syncReturnOutlets();
                retOutlets.clear();
                resetStartTime();
                startRefresh();
            }
            dialog.dismiss();
        });
        noBt.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 还车地点
     */
    private void showRetOutletsDialog() {
        final Dialog dialog = new Dialog(getRxContext(),
                R.style.DialogStyleBottom);
        dialog.setTitle("还车地点");
        View view = LayoutInflater.from(GlobalContext.getInstance()).inflate(
                R.layout.dialog_outlets_layout, null);
        TextView dialogTitleTv = view.findViewById(R.id.txt_dialogTitle);
        dialogTitleTv.setText("还车地点");
        BaseWheelView wheelView = view.findViewById(R.id.timepicker);
        wheelView.setItems(retOutlets);
        wheelView.setSeletion(String.valueOf(retOutletsId));
        wheelView.setOnWheelViewListener(new BaseWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, WheelItem wheelItem) {
                pickedRetOutletsId = wheelItem.getValue();
                pickedRetOutletsName = wheelItem.getText();
            }
        });
        Button yesBt = view.findViewById(R.id.btn_dialog_sure);
        Button noBt = view.findViewById(R.id.btn_dialog_cancel);
        yesBt.setOnClickListener(v -> {
            if (TextUtils.isEmpty(pickedRetOutletsId)) {
                dialog.dismiss();
                return;
            }
            long pickedRetOutletsId2 = Long.parseLong(pickedRetOutletsId);
            if (pickedRetOutletsId2 != retOutletsId) {

                retOutletsId = pickedRetOutletsId2;
                retOutletsName = pickedRetOutletsName;
                txtRetOutlets.setText(retOutletsName);
                resetStartTime();
                startRefresh();
            }
            dialog.dismiss();
        });
        noBt.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Resets a start that lies more than 3600000 ms (one hour) ahead of now. Example: at 10:00, a
     * start of 11:30 is 90 minutes ahead and is replaced, while 10:50 is kept. Only the start
     * label is repainted, and endCalendar is left unchanged.
     */
    private void resetStartTime() {
        if (startCalendar.getTime().getTime() - System.currentTimeMillis()
                   > 3600000L) {
            startCalendar = DateTimeUtils.getFormatCalendar(AppConstants.APP_TIMER_SEPARATOR);
            startTimeTextView.setText(DateTimeUtils.formatDate(startCalendar.getTime(),
                "MM月dd日 HH:mm"));
        }
    }


    /**
     * Static, so one stamp is shared by all instances of this fragment. init sets it just before
     * each location request.
     */
    private static long lastLocateTime;

    @Override
    public void onLocationChanged(AMapLocation location) {
        long delayTime = System.currentTimeMillis() - lastLocateTime;
        String msg = "定位耗费时间：" + delayTime + " 毫秒";
        // A null or failed location only shows a hint. No outlets are loaded, so the take outlet
        // stays unset.
        if (null != location && location.getErrorCode() == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            String token = GlobalContext.getInstance().getToken();
            ((BussinessListPresenter) presenter).loadNearbyOutlets(token, latitude, longitude);
        } else {
            getRxContext().toastS("定位失败，请打开GPS后重新定位！");
        }
    }

    /**
     * Makes the return outlet a copy of the take outlet and repaints both labels. It is used after
     * the initial outlet choice and after each change of take outlet.
     */
    private void syncReturnOutlets() {
        retOutletsId = takeOutletsId;
        retOutletsName = takeOutletsName;
        txtTakeOutlets.setText(takeOutletsName);
        txtRetOutlets.setText(retOutletsName);
    }

    @Override
    protected void onDataReceived(List list) {
        if ((list == null || list.size() == 0) && this.adapter != null && this.adapter
                .getHeaderView() != null) {
            this.adapter.removeHeaderView();
        }
        if (list != null && list.size() != 0) {
            boolean tag3 = (boolean) SharedPrefs.get(getActivity(), "OPSLIMIT_TAG3", false);
            UnitCarsAdapter adapter1 = (UnitCarsAdapter) adapter;
            if (tag3) {
                //如果tag3==1
                if (tag1) {
                    //如果tag1==1
                    if (GlobalContext.getInstance().getOpsConfigs().isWhiteUser()) {
                        //如果是白名单用户
                        addBannerHeader(adapter1);
                    } else {
                        bindPriceClick(adapter1);
                    }
                } else {
                    //白名单与非白名单都可看拼车信息
                    addBannerHeader(adapter1);
                }
            } else {
                bindPriceClick(adapter1);
            }
        }
    }

    /**
     * Used only when there is no banner header, so the adapter position is the item index itself.
     * The help tap asks the presenter for the "PRICE_EXPLAIN" content of that car's id.
     */
    private void bindPriceClick(UnitCarsAdapter adapter1) {
        adapter1.setListener(new UnitCarsAdapter.OnHelpClickCallback() {
            @Override
            public void onHelpClick(View view, int position) {
                ((BussinessListPresenter) presenter).loadDkContentAt(GlobalContext.getInstance()
                        .getToken(), "PRICE_EXPLAIN", ((UnitCarsBean) adapter.getItem(position))
                        .getId());
            }
        });
    }

    /**
     * Runs for every non-empty page: a header view is inflated and orderBanner is reassigned each
     * time, but the view is added only when the adapter has no header yet. The banner request is
     * also sent every time. The help click subtracts 1 for the header row.
     */
    private void addBannerHeader(UnitCarsAdapter adapter1) {
        View carpoolHeader = LayoutInflater.from(getActivity())
                .inflate(R.layout.carpool_layout_order_banner_view, null);
        orderBanner = carpoolHeader.findViewById(R.id.orderBanner);
        orderBanner.setIndicatorVisible(false);
        setBannerClickListener();
        if (adapter.getHeaderView() == null) {
            adapter.addHeaderView(carpoolHeader);
        }
        //请求网络,获取BANNER信息
        ((BussinessListPresenter) presenter).loadBanners(4);
        adapter1.setListener(new UnitCarsAdapter.OnHelpClickCallback() {
            @Override
            public void onHelpClick(View view, int position) {
                ((BussinessListPresenter) presenter).loadDkContentAt(GlobalContext.getInstance()
                                .getToken(), "PRICE_EXPLAIN",
                        ((UnitCarsBean) adapter.getItem(position - 1)).getId());
            }
        });

    }
    @Override
    public void showRemindSettings(RemindSettingMap remindSettings) {
        this.remindSetting = remindSettings;
        cancelRemindCountDown();
        tvEmptyText.setVisibility(View.GONE);
        llRemindSetting.setVisibility(View.VISIBLE);
        long leastSeconds = 0;
        if (remindSettings != null && remindSettings.getOutlets() == takeOutletsId) {
            leastSeconds = remindSettings.getRemindSettingTime();
        }
        startRemindCountDown((int) leastSeconds);
        showCountdown(leastSeconds);
        tvRemindSetting.setOnClickListener(this);
    }

    private RemindSettingMap remindSetting;

    /**
     * Three cases. With no remind (outlet 0 or less), and once permission is present, a remind is
     * set for the take outlet. With a remind for the take outlet itself, it is cancelled. With a
     * remind for another outlet, a confirm dialog naming the old outlet moves the remind to the
     * current take outlet. The callbacks update remindSetting locally and make no new request.
     */
    private void onRemindSettingClick() {
        long remindOutlets = (remindSetting == null) ? 0 : remindSetting.getOutlets();
        if (remindOutlets <= 0) {
            if (!checkRemindPermission()) return;
            ((BussinessListPresenter) presenter).setRemindTime(0, takeOutletsId, () -> {
                if (remindSetting == null) {
                    remindSetting = new RemindSettingMap();
                }
                remindSetting.setOutletsName(takeOutletsName);
                remindSetting.setOutlets(takeOutletsId);
            });
        } else if (remindOutlets == takeOutletsId) {
            ((BussinessListPresenter) presenter).cancelRemind(remindOutlets, () -> remindSetting = null);
            cancelRemindCountDown();
        } else if (checkRemindPermission()) {
            final RemindDialog remindDialog =
                    new RemindDialog(getContext(), RemindDialog.TYPE_LOCATION_CHANGE, remindSetting.getOutletsName());
            final long previousOutlets = remindOutlets;
            remindDialog.setOnConfirmListener(() -> {
                ((BussinessListPresenter) presenter).setRemindTimeWithNote(0, previousOutlets, takeOutletsId + "", () -> {
                    if (remindSetting == null) {
                        remindSetting = new RemindSettingMap();
                    }
                    remindSetting.setOutletsName(takeOutletsName);
                    remindSetting.setOutlets(takeOutletsId);
                });
            });
            remindDialog.show();
        }
    }

    /**
     * When notifications are not permitted, the permission dialog is shown and false is returned,
     * so the caller stops.
     */
    private boolean checkRemindPermission() {
        boolean enabled = CarpoolPermissionUtils.hasPermission(getContext());
        if (!enabled) {
            new RemindDialog(getContext(), RemindDialog.TYPE_NOTIFICATION).show();
        }
        return enabled;
    }

    @Override
    public void showCountdown(long countdown) {
        if (countdown > 0) {
            tvRemindSetting.setSelected(true);
            tvRemindSetting.setText(getResources().getString(R.string.txt_close_car_remind));
            tvRemindSetting.setTextColor(getResources().getColor(R.color.red_dark));
        } else {
            cancelRemindCountDown();
            tvCarRemindTitle.setText(getResources().getString(R.string.txt_set_car_remind_hint));
            tvRemindSetting.setSelected(false);
            tvRemindSetting.setText(getResources().getString(R.string.txt_set_car_remind));
            tvRemindSetting.setTextColor(getResources().getColor(R.color.default_background_color));
        }

    }

    @Override
    public void showStartTime(long countdown) {
        cancelRemindCountDown();
        if (countdown > 0) {
            startRemindCountDown((int) countdown);
        } else {
            cancelRemindCountDown();
        }
        showCountdown(countdown);
    }
    private Subscription countDownSubscription;


    @SuppressLint("SetTextI18n")
    private void startRemindCountDown(int seconds) {
        if (seconds <= 0) {
            return;
        }
        countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                                        .take(seconds + 1)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(aLong -> {
                                            int[] remindTime = DateTimeUtils.initCountDownTime(
                                                    seconds - aLong);
                                            int hour = remindTime[0];
                                            int min = remindTime[1];
                                            int sec = remindTime[2];
                                            // Each field is padded to two digits. Example: 5
                                            // hours, 7 minutes and 30 seconds show as "05:07:30",
                                            // followed by the hint string.
                                            String stringBuilder = (hour > 9 ? "" : "0") + hour
                                                    + (min > 9 ? ":" : ":0") + min
                                                    + (sec > 9 ? ":" : ":0") + sec
                                                    + getContext().getString(
                                                    R.string.txt_closed_car_remind_hint);
                                            tvCarRemindTitle.setText(stringBuilder);
                                        }, throwable -> {

                                        }, () -> {
                                            showCountdown(0);
                                            remindSetting = null;
                                        });
    }

    /**
     * The field is not cleared afterwards, but calling unsubscribe on an RxJava subscription that
     * is already unsubscribed does nothing, so calling this again is harmless.
     */
    private void cancelRemindCountDown() {
        if (countDownSubscription != null) {
            countDownSubscription.unsubscribe();
        }

    }

    @Override
    public void setupRecyclerView() {
        onRefresh();
    }

    /**
     * Reloads from the first page only when the given outlet is the current take outlet; any other
     * id is ignored.
     */
    public void reloadForOutlet(long outletId) {
        if (outletId == takeOutletsId) {
            loadData(true);
        }
    }

    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_ufo;
    }

}

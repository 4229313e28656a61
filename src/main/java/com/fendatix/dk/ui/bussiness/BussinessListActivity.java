/*
 * Lists the cars that can be rented for a pickup/return time window and a pair of outlets, and
 * opens checkout for the car the user taps. init loads the time limits and derives the window from
 * the intent extras (or rounds up from now), then starts a one-shot AMap location fix. The fix
 * triggers a nearby-outlets request whose result picks the default outlets, rebuilds the adapter
 * and reloads; loadData sends the window and outlet ids to the presenter. Bottom dialogs with a
 * wheel picker and preset radio buttons edit selectedEndDate and pendingHours, and write them into
 * endCalendar only when confirmed, followed by startLoading. The outlet wheels keep their choice
 * in the selected* strings until confirmed.
 */
package com.fendatix.dk.ui.bussiness;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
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
import com.fendatix.dk.presenter.order.BussinessListPresenter;
import com.fendatix.dk.rxapp.RxLceeListActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.adapter.UnitCarsAdapter;
import com.fendatix.dk.ui.widget.BaseWheelView;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.DateTimePicker;
import com.fendatix.dk.ui.widget.TimePicker5;
import com.fendatix.dk.ui.widget.WheelItem;
import com.fendatix.dk.view.order2.CarListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts both as the list screen and as the CarListView the presenter reports to; it also receives
 * location results and view clicks.
 */
public class BussinessListActivity extends RxLceeListActivity<UnitCarsBean, CarListView, BussinessListPresenter> implements View.OnClickListener, AMapLocationListener, CarListView {

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    /**
     * Shows the window start; tapping it opens the start-time dialog when the window is not fixed
     * by intent extras.
     */
    @BindView(R.id.unit_start_time)
    TextView startTimeTextView;
    /**
     * Shows the window end, even though its id says duration; tapping it opens the duration
     * dialog.
     */
    @BindView(R.id.unit_dur)
    TextView endTimeTextView;
    @BindView(R.id.view_temp)
    LinearLayout temp;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Static, so every instance shares it; set in init and used only in onLocationChanged to
     * measure how long the location fix took.
     */
    private static long startMillis;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private Dialog dialog;
    /**
     * Read from the "type" extra (default 1) and only passed on to the checkout intent.
     */
    private int orderType;
    /**
     * Read from the "btnValue" extra (default 3) and only passed on to the checkout intent.
     */
    private int buttonValue;
    /**
     * Pending wheel choice in the pickup dialog, kept as the wheel item's string value; it is
     * parsed to a long only when the dialog is confirmed. It persists between openings of the
     * dialog.
     */
    private String selectedTakeOutletsId, selectedTakeOutletsName;
    /**
     * Pending wheel choice in the return dialog, handled the same way as the pickup pair.
     */
    private String selectedRetOutletsId, selectedRetOutletsName;
    private double latitude, longitude;
    /**
     * Stays 0 until the nearby outlets arrive; loadData adds outlet ids to the request only when
     * this and retOutletsId are both positive.
     */
    private long takeOutletsId;
    private String takeOutletsName;
    private long retOutletsId;
    private String retOutletsName;
    /**
     * Replaced in init by orderTimeMin / 60 (integer division, so 90 minutes gives 1). It sizes
     * the default window and decides which preset radio is checked when a dialog opens.
     */
    private int durationHours = 1;//默认用车时长1小时
    /**
     * Set by the wheel listeners and preset clicks while a dialog is open, and copied into
     * durationHours when the dialog is confirmed.
     */
    private int pendingHours = 1;//中间用时时长
    /**
     * Pickup choices, filled from the nearby-outlets result; the pickup dialog opens only when
     * this is non-empty.
     */
    private List<OutletsBean> takeOutletsList = new ArrayList<>();
    /**
     * Return choices, fetched lazily for the current pickup outlet and cleared whenever the pickup
     * changes, so the next tap fetches them again.
     */
    private List<OutletsBean> retOutletsList = new ArrayList<>();
    /**
     * End-time label of whichever time dialog was built last; TimeRadioClickListener writes to it,
     * so a dialog must exist before any preset is clicked.
     */
    TextView dialogEndTimeView;
    /**
     * Wheel of the time dialog built last, shared with TimeRadioClickListener in the same way.
     */
    private DateTimePicker timeWheelPicker;
    private TimePicker5 timePicker;
    /**
     * Limits from GlobalContext, read in init before applyIntent uses them: orderTimeMin is the
     * minimum rental in minutes, appTimerSep is the minute step that times are rounded up to, and
     * renewOrderTimeMin is an extra offset in minutes.
     */
    private LimitTimeBean limitTime;
    /**
     * Earliest allowed pickup time, computed in applyIntent; the start-time dialog falls back to
     * it on confirm.
     */
    private Calendar minStartCalendar;
    /**
     * End time picked in the open dialog; it becomes endCalendar only when the dialog is
     * confirmed, and it is seeded from endCalendar each time a dialog opens.
     */
    private Date selectedEndDate;

    /**
     * Leaves out the start and finish extras, so applyIntent rounds the window up from the current
     * time and both time labels stay editable.
     */
    public static Intent newIntentForType(int type) {
        Intent intent = new Intent(GlobalContext.getInstance(),BussinessListActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * With start and finish extras present, applyIntent parses them and onClick ignores taps on
     * both time labels, so the window stays fixed.
     */
    public static Intent newIntent(String start, String end, int type, int buttonValue) {
        Intent intent = new Intent(GlobalContext.getInstance(),BussinessListActivity.class);
        intent.putExtra("startTime", start);
        intent.putExtra("finishTime", end);
        intent.putExtra("type", type);
        intent.putExtra("btnValue", buttonValue);
        return intent;
    }

    /**
     * Re-runs applyIntent so an existing instance takes the new extras; the labels refresh through
     * timeHandler, but nothing here reloads the list or restarts location.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntent(intent);
    }

    /**
     * Delegates to newPresenter, so overriding newPresenter is enough to change which presenter
     * this screen uses.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected BussinessListPresenter newPresenter() {
        return new BussinessListPresenter();
    }

    /**
     * Order matters: limitTime must be loaded before applyIntent, because durationHours and
     * minStartCalendar are both derived from it. Location starts last, so startCalendar and
     * endCalendar already exist when the outlet result leads to loadData.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        temp.setVisibility(View.VISIBLE);
        // The back button starts MainActivity instead of finishing this activity.
        mTitle.setLeftButton(R.mipmap.chevron_back_red, view -> {
            startActivity(MainActivity.createIntent());

        });
        mTitle.setTitle(R.string.app_businessTitle);
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        limitTime = GlobalContext.getInstance().getLimitTime();
        // For example, orderTimeMin 120 gives a default window of 2 hours; a value under 60 gives
        // 0.
        durationHours = limitTime.getOrderTimeMin() / 60;
        applyIntent(getIntent());
        startMillis = System.currentTimeMillis();

        // Despite its name, this sets up and starts the location request.
        setupRefreshColors();
    }

    /**
     * Creates the AMap client, asks for one high-accuracy fix that includes an address and uses a
     * 15 s network timeout, registers this activity as the listener and starts it; the result
     * arrives in onLocationChanged.
     */
    private void setupRefreshColors() {

//设置定位参数
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
// 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
// 设置网络请求超时时间
        locationOption.setHttpTimeOut(15000);
// 设置定位参数
        locationClient.setLocationOption(locationOption);
// 设置定位监听
        locationClient.setLocationListener(this);
// 启动定位
        locationClient.startLocation();

    }

    /**
     * 停止定位
     */
    private void stopLocation() {
        // AMapLocationClient.onDestroy releases the client; nulling the fields makes a second call
        // a no-op.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }


    /**
     * Passes the presenter-supplied index straight to the list base's setTotalPages.
     */
    @Override
    public void showSelectedIndex(int index) {
        setTotalPages(index);
    }

    /**
     * Result of presenter.loadOutlets, which the return-outlet tap requests when the cached list
     * is empty; it replaces the cached return choices and opens the return dialog at once.
     */
    @Override
    public void showOutlets(List<OutletsBean> list) {
        retOutletsList = list;
        showRetOutletsDialog();
    }

    /**
     * Location is stopped after the base teardown, releasing the AMap client created in init.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLocation();
    }

    /**
     * Fills the pickup choices. It is the only place that chooses default outlets, rebuilds the
     * adapter and reloads the list, so the list normally starts loading only after a location fix.
     */
    @Override
    public void showReturnOutlets(List<OutletsBean> list) {
        takeOutletsList = list;
        // When the nearby list is not empty, the first entry becomes the pickup, and the return
        // is set to the same outlet.
        if (!takeOutletsList.isEmpty()) {
            // Both outlets default to the first entry; with an empty list the ids stay 0, and
            // loadData then omits the outlet parameters.
            OutletsBean defaultOutletsBean = takeOutletsList.get(0);
            takeOutletsId = defaultOutletsBean.getCsoId();
            takeOutletsName = defaultOutletsBean.getCsoName();
            resetRetOutlets();
        }
        // A new adapter is built so it gets the latitude and longitude just stored by
        // onLocationChanged; it is wired to this activity's onItemClick before reloading.
        adapter = createAdapter(null);
        adapter.setOnItemClickListener(this);
        reloadData();
    }

    /**
     * Builds the query map for the current page. Times are sent as "yyyy-MM-dd HH:mm:ss" strings
     * from startCalendar and endCalendar, together with the token and pageIndex.
     */
    @Override
    public void loadData(boolean pullToRefresh) {
        String token = GlobalContext.getInstance().getToken();
        String starTime = DateTimeUtils.formatDate(startCalendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        String endTime = DateTimeUtils.formatDate(endCalendar.getTime(), "yyyy-MM-dd HH:mm:ss");
        Map<String, String> options = new HashMap<>();
        options.put("access_token", token);
        options.put("takeTime", starTime);
        options.put("retTime", endTime);
        options.put("page", String.valueOf(pageIndex));
        // The non-short-circuit & still yields true only when both ids are positive, that is,
        // after default or chosen outlets exist.
        boolean canLoadCars = takeOutletsId > 0 & retOutletsId > 0;
        if (canLoadCars) {
            options.put("takeOutletsId", String.valueOf(takeOutletsId));
            options.put("retOutletsId", String.valueOf(retOutletsId));
        }
        presenter.loadUnitCars(pullToRefresh, options);
    }

    @Override
    public String getEmptyMessage() {
        return getString(R.string.list_empty_unitcars);
    }

    /**
     * Looks the car up by positionInSection alone, then copies the current window (in epoch
     * millis) and both outlet ids and names into an OrderTimeBean for checkout.
     */
    @Override
    public void onItemClick(View view, int sectionIndex, int positionInSection) {
        super.onItemClick(view, sectionIndex, positionInSection);
        UnitCarsBean carsBean = adapter.getItem(positionInSection);
        OrderTimeBean orderTimeBean = new OrderTimeBean();
        orderTimeBean.setStart(startCalendar.getTimeInMillis());
        orderTimeBean.setFinish(endCalendar.getTimeInMillis());
        orderTimeBean.setTakeOutlets(takeOutletsId);
        orderTimeBean.setTakeOutletsName(takeOutletsName);
        orderTimeBean.setRetOutlets(retOutletsId);
        orderTimeBean.setRetOutletsName(retOutletsName);
        startActivity(BussinessCheckoutActivity.newIntent(orderType,
                buttonValue,
                carsBean, orderTimeBean));
    }

    /**
     * Runs from init and onNewIntent. It sets the order type, button value and time-argument
     * fields, shows the outlet row, computes minStartCalendar and derives startCalendar and
     * endCalendar, then posts a label refresh.
     */
    private void applyIntent(Intent intent) {
        orderType = intent.getIntExtra("type", 1);
        buttonValue = intent.getIntExtra("btnValue", 3);
        startTimeArg = intent.getStringExtra("startTime");
        finishTimeArg = intent.getStringExtra("finishTime");
        layoutOutlets.setVisibility(View.VISIBLE);
        //取车时间的最早可选时间
        minStartCalendar = Calendar.getInstance();
        int mins = DateTimeUtils.getMinute(minStartCalendar.getTime());
        // Rounds the current minute up to the next appTimerSep multiple and adds
        // renewOrderTimeMin. With step 15 and offset 30, 10:07 gives 15 + 30 = 45, so 10:45; 10:50
        // gives 60 + 30 = 90, which the lenient Calendar rolls over to 11:30.
        int minCalendar = (int) Math.ceil((double) mins / limitTime.getAppTimerSep()) * limitTime.getAppTimerSep() + limitTime.getRenewOrderTimeMin();
        minStartCalendar.set(Calendar.MINUTE, minCalendar);
        minStartCalendar.set(Calendar.SECOND, 0);
        minStartCalendar.set(Calendar.MILLISECOND, 0);

        // Both extras must be present for them to be used; if parsing either one throws, the
        // window falls back to now (not rounded) plus durationHours.
        if (!TextUtils.isEmpty(startTimeArg) && !TextUtils.isEmpty(finishTimeArg)) {
            try {
                startCalendar = Calendar.getInstance();
                startCalendar.setTime(DateTimeUtils.getDateTime(startTimeArg));
                endCalendar = Calendar.getInstance();
                endCalendar.setTime(DateTimeUtils.getDateTime(finishTimeArg));
            } catch (Exception e) {
                startCalendar = Calendar.getInstance();
                endCalendar = DateTimeUtils.addTime(startCalendar, durationHours, DateTimeUtils.TIME_UNIT.HOURS);
            }
        } else {
            // Rounds the start up to the next appTimerSep multiple with seconds and millis
            // cleared. With step 15, 10:07 becomes 10:15 and 10:00 stays 10:00; a result of 60
            // rolls over to the next hour. The end is the start plus durationHours.
            startCalendar = Calendar.getInstance();
            int minut = DateTimeUtils.getMinute(startCalendar.getTime());
            Double minutes = Math.ceil((double) minut / limitTime.getAppTimerSep()) * limitTime.getAppTimerSep();
            startCalendar.set(Calendar.MINUTE, minutes.intValue());
            startCalendar.set(Calendar.SECOND, 0);
            startCalendar.set(Calendar.MILLISECOND, 0);
            endCalendar = DateTimeUtils.addTime(startCalendar, durationHours, DateTimeUtils.TIME_UNIT.HOURS);

        }
        // Label updates go through timeHandler, as message 0, instead of setting the text here.
        Message message = new Message();
        message.what = 0;
        timeHandler.sendMessage(message);
    }

    /**
     * Created with the no-argument constructor while the activity is being built, so it runs on
     * the main thread's looper. Messages 0 and 2 only refresh both labels; message 1 also opens
     * the duration dialog.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    startTimeTextView.setText(DateTimeUtils.formatDate(startCalendar.getTime(), "MM月dd日 HH:mm"));
                    endTimeTextView.setText(DateTimeUtils.formatDate(endCalendar.getTime(), "MM月dd日 HH:mm"));
                    break;
                case 1:
                    startTimeTextView.setText(DateTimeUtils.formatDate(startCalendar.getTime(), "MM月dd日 HH:mm"));
                    endTimeTextView.setText(DateTimeUtils.formatDate(endCalendar.getTime(), "MM月dd日 HH:mm"));
                    showDurationDialog();
                    break;
                case 2:
                    startTimeTextView.setText(DateTimeUtils.formatDate(startCalendar.getTime(), "MM月dd日 HH:mm"));
                    endTimeTextView.setText(DateTimeUtils.formatDate(endCalendar.getTime(), "MM月dd日 HH:mm"));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bussiness_normal_list;
    }

    /**
     * Receives the coordinates current at the time of the call, which are 0.0 until the first
     * successful location fix.
     */
    @Override
    public SuperAdapter createAdapter(List data) {
        //创建内部适配器
        return new UnitCarsAdapter(
                GlobalContext.getInstance(),
                data,
                R.layout.activity_bussiness_list_item,
                latitude,
                longitude
        );
    }

    /**
     * Builds the bottom duration dialog. The date, hour and minute listeners each measure the
     * minutes from startCalendar to the wheel time, raise anything below orderTimeMin to start
     * plus orderTimeMin, and snap whole 1, 2, 4, 8 or 24 hours onto the preset radios at indexes 0
     * to 4. Any other length checks index 5 and keeps the exact time. Confirm commits the end time
     * and reloads the list.
     */
    private void showDurationDialog() {

        dialog = new Dialog(getRxContext(), R.style.DialogStyleBottom);
        dialog.setTitle("用车时长");
        LayoutInflater inflater = LayoutInflater.from(GlobalContext.getInstance());
        View dialogView = inflater.inflate(R.layout.bussiness_list_activity_dur_layout, null);
        TextView dialogTitleView = dialogView.findViewById(R.id.txt_dialogTitle);
        dialogTitleView.setText("用车时长");

        dialogEndTimeView = dialogView.findViewById(R.id.unit_end_time);
        dialogEndTimeView.setText(DateTimeUtils.formatDate(endCalendar.getTime(), "MM月dd日 HH:mm"));
        // Seeded so that confirming without touching anything keeps the current end.
        selectedEndDate = endCalendar.getTime();
        RadioGroup radioGroup = dialogView.findViewById(R.id.hour_radiogroup);
        timeWheelPicker = dialogView.findViewById(R.id.timepicker);
        timeWheelPicker.initData3();
        // The hour and minute wheels are filled around the current end time before it is selected.
        timeWheelPicker.getmWheelHour().refreshItems(timeWheelPicker.getHourData(endCalendar, 24));
        timeWheelPicker.getmWheelMin().refreshItems(timeWheelPicker.getMinData(endCalendar));
        timeWheelPicker.setSelectedTime(endCalendar);

        // The listener repeats the calculation on the UI thread through runOnUiThread. It also
        // turns the end label black, which the other two wheel listeners leave alone.
        timeWheelPicker.setonDateChangeListener(() -> {
            getRxContext().runOnUiThread(() -> {
                dialogEndTimeView.setTextColor(Color.BLACK);
                String minutes = timeWheelPicker.getmDate().text + " " +
                        timeWheelPicker.getmHour().text + ":" +
                        timeWheelPicker.getmMin().text;
                // The wheel texts are joined as "<date> <hour>:<min>" and parsed back into a Date.
                Date selectedDate = DateTimeUtils.getDateTime(minutes);
                // Despite its name, hoursCount holds minutes: the floored difference between start
                // and the picked time.
                int hoursCount = (int) Math.floor(
                        DateTimeUtils.getDiff(
                                startCalendar.getTime(),
                                selectedDate, DateTimeUtils.TIME_UNIT.MINS));


                int selectedHours = 0;
                // Only whole hours are mapped to a preset. With a 10:00 start, 12:00 gives 120
                // minutes, so 2, while 12:30 gives 150 and stays 0, which leads to the default
                // branch.
                if (hoursCount % 60 == 0) {
                    selectedHours = hoursCount / 60;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                // A short pick is raised to the minimum. With orderTimeMin 60 and a 10:00 start,
                // picking 10:30 (30 minutes) becomes 60 minutes, so selectedHours 1 and an end of
                // 11:00.
                if (hoursCount < limitTime.getOrderTimeMin()) {
                    //当选择时间小于最小时长时
                    timeWheelPicker.getmWheelHour().refreshItems(timeWheelPicker.getHourData(endCalendar, 24));
                    timeWheelPicker.getmWheelMin().refreshItems(timeWheelPicker.getMinData(endCalendar));
                    selectedHours = limitTime.getOrderTimeMin() / 60;
                    hoursCount = 1 * limitTime.getOrderTimeMin();
                    Calendar newEndCalendar = DateTimeUtils.addTime(startCalendar, hoursCount, DateTimeUtils.TIME_UNIT.MINS);
                    timeWheelPicker.setSelectedTime(newEndCalendar);
                    dialogEndTimeView.setText(DateTimeUtils.formatDate(newEndCalendar.getTime(), "MM月dd日 HH:mm"));
                    selectedEndDate = newEndCalendar.getTime();
                }
                // The wheels are refilled around the picked time, and after any clamp, so later
                // choices start from that time.
                timeWheelPicker.getmWheelHour().refreshItems(timeWheelPicker.getHourData(calendar, 24));
                timeWheelPicker.getmWheelMin().refreshItems(timeWheelPicker.getMinData(calendar));
                // The default end is start plus the exact minutes; the switch replaces it only for
                // the preset lengths.
                Calendar newEndCalendar = DateTimeUtils.addTime(startCalendar, hoursCount, DateTimeUtils.TIME_UNIT.MINS);
                // A whole but unlisted length such as 3 hours (180 minutes) lands in the default
                // branch, checks index 5 and keeps start plus 180 minutes.
                switch (selectedHours) {
                    case 1:
                        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 1L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 2:
                        ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 2L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 4:
                        ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 4L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 8:
                        ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 8L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 24:
                        ((RadioButton) radioGroup.getChildAt(4)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 24L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    default:
                        ((RadioButton) radioGroup.getChildAt(5)).setChecked(true);
                        break;
                }

                // Both fields take the snapped hour count, which is 0 for a length that is not
                // whole hours.
                durationHours = selectedHours;
                pendingHours = selectedHours;
                dialogEndTimeView.setText(DateTimeUtils.formatDate(newEndCalendar.getTime(), "MM月dd日 HH:mm"));
                selectedEndDate = newEndCalendar.getTime();
                timeWheelPicker.setSelectedTime(newEndCalendar);
            });

        });
        //设置小时wheel跟随滚动事件
        timeWheelPicker.setonHourChangeListener(() -> {
            // Same calculation as the date listener, but the minute wheel is also refilled and its
            // default index reset around the picked time.
            getRxContext().runOnUiThread(() -> {
                String minutes = timeWheelPicker.getmDate().text + " " +
                        timeWheelPicker.getmHour().text + ":" +
                        timeWheelPicker.getmMin().text;
                Date selectedDate = DateTimeUtils.getDateTime(minutes);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                int hoursCount = (int) Math.floor(
                        DateTimeUtils.getDiff(
                                startCalendar.getTime(),
                                selectedDate, DateTimeUtils.TIME_UNIT.MINS));


                int selectedHours = 0;
                if (hoursCount % 60 == 0) {
                    selectedHours = hoursCount / 60;
                }
                if (hoursCount < limitTime.getOrderTimeMin()) {
                    //当选择时间小于最小时长时
                    selectedHours = limitTime.getOrderTimeMin() / 60;
                    hoursCount = 1 * limitTime.getOrderTimeMin();
                    Calendar newEndCalendar = DateTimeUtils.addTime(startCalendar, hoursCount, DateTimeUtils.TIME_UNIT.MINS);
                    timeWheelPicker.setSelectedTime(newEndCalendar);
                    dialogEndTimeView.setText(DateTimeUtils.formatDate(newEndCalendar.getTime(), "MM月dd日 HH:mm"));
                    selectedEndDate = newEndCalendar.getTime();
                    // On a clamp, the minute wheel is rebuilt and its default set around the
                    // corrected end, so it shows the corrected minute.
                    timeWheelPicker.getmWheelMin().refreshItems(timeWheelPicker.getMinData(newEndCalendar));
                    timeWheelPicker.getmWheelMin().setDefault(timeWheelPicker.getMinIndex(newEndCalendar));
                    timeWheelPicker.setSelectedTime(newEndCalendar);
                }

                Calendar newEndCalendar = DateTimeUtils.addTime(startCalendar, hoursCount, DateTimeUtils.TIME_UNIT.MINS);
                switch (selectedHours) {
                    case 1:
                        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 1L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 2:
                        ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 2L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 4:
                        ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 4L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 8:
                        ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 8L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 24:
                        ((RadioButton) radioGroup.getChildAt(4)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 24L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    default:
                        ((RadioButton) radioGroup.getChildAt(5)).setChecked(true);
                        break;
                }
                durationHours = selectedHours;
                pendingHours = selectedHours;
                dialogEndTimeView.setText(DateTimeUtils.formatDate(newEndCalendar.getTime(), "MM月dd日 HH:mm"));
                selectedEndDate = newEndCalendar.getTime();
                // After the switch, the minute wheel is rebuilt around the picked time rather than
                // the snapped end, and then the snapped end is selected.
                timeWheelPicker.getmWheelMin().refreshItems(timeWheelPicker.getMinData(calendar));
                timeWheelPicker.getmWheelMin().setDefault(timeWheelPicker.getMinIndex(calendar));
                timeWheelPicker.setSelectedTime(newEndCalendar);
            });

        });

        // Same calculation again for the minute wheel, without rebuilding any wheel items.
        timeWheelPicker.setonMinChangeListener(() -> {
            getRxContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String minutes = timeWheelPicker.getmDate().text + " " +
                            timeWheelPicker.getmHour().text + ":" +
                            timeWheelPicker.getmMin().text;
                    Date selectedDate = DateTimeUtils.getDateTime(minutes);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(selectedDate);
                    int hoursCount = (int) Math.floor(
                            DateTimeUtils.getDiff(
                                    startCalendar.getTime(),
                                    selectedDate, DateTimeUtils.TIME_UNIT.MINS));


                    int selectedHours = 0;
                    if (hoursCount % 60 == 0) {
                        selectedHours = hoursCount / 60;
                    }
                    if (hoursCount < limitTime.getOrderTimeMin()) {
                        //当选择时间小于最小时长时
                        selectedHours = limitTime.getOrderTimeMin() / 60;
                        hoursCount = 1 * limitTime.getOrderTimeMin();
                        Calendar newEndCalendar = DateTimeUtils.addTime(startCalendar, hoursCount, DateTimeUtils.TIME_UNIT.MINS);
                        timeWheelPicker.setSelectedTime(newEndCalendar);
                        dialogEndTimeView.setText(DateTimeUtils.formatDate(newEndCalendar.getTime(), "MM月dd日 HH:mm"));
                        selectedEndDate = newEndCalendar.getTime();
                    }
                    Calendar newEndCalendar = DateTimeUtils.addTime(startCalendar, hoursCount, DateTimeUtils.TIME_UNIT.MINS);
                    switch (selectedHours) {
                        case 1:
                            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                            newEndCalendar = DateTimeUtils.addTime(startCalendar, 1L, DateTimeUtils.TIME_UNIT.HOURS);
                            break;
                        case 2:
                            ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                            newEndCalendar = DateTimeUtils.addTime(startCalendar, 2L, DateTimeUtils.TIME_UNIT.HOURS);
                            break;
                        case 4:
                            ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                            newEndCalendar = DateTimeUtils.addTime(startCalendar, 4L, DateTimeUtils.TIME_UNIT.HOURS);
                            break;
                        case 8:
                            ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
                            newEndCalendar = DateTimeUtils.addTime(startCalendar, 8L, DateTimeUtils.TIME_UNIT.HOURS);
                            break;
                        case 24:
                            ((RadioButton) radioGroup.getChildAt(4)).setChecked(true);
                            newEndCalendar = DateTimeUtils.addTime(startCalendar, 24L, DateTimeUtils.TIME_UNIT.HOURS);
                            break;
                        default:
                            ((RadioButton) radioGroup.getChildAt(5)).setChecked(true);
                            break;
                    }
                    durationHours = selectedHours;
                    pendingHours = selectedHours;
                    dialogEndTimeView.setText(DateTimeUtils.formatDate(newEndCalendar.getTime(), "MM月dd日 HH:mm"));
                    selectedEndDate = newEndCalendar.getTime();
                }
            });

        });

        ((RadioButton) radioGroup.getChildAt(5)).setChecked(true);
        // Index 5 was just checked as the fallback, and a preset then overrides it when
        // durationHours matches. Only indexes 0 to 4 get the shared preset click handler.
        for (int i = 0; i < 5; i++) {
            ((RadioButton) radioGroup.getChildAt(i)).setOnClickListener(new TimeRadioClickListener());
        }
        if (durationHours == 1) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
        if (durationHours == 2) {
            ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
        }
        if (durationHours == 4) {
            ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
        }
        if (durationHours == 8) {
            ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
        }
        if (durationHours == 24) {
            ((RadioButton) radioGroup.getChildAt(4)).setChecked(true);
        }
        Button btnSure = dialogView.findViewById(R.id.btn_dialog_sure);
        Button btnCancel = dialogView.findViewById(R.id.btn_dialog_cancel);
        // Rejects an end at or before the start, measured in whole minutes: an end equal to the
        // start gives 0 and shows the error toast while keeping the dialog open.
        btnSure.setOnClickListener(view -> {
            double diffs = DateTimeUtils.getDiff(startCalendar.getTime(), selectedEndDate, DateTimeUtils.TIME_UNIT.MINS);
            if ((int) Math.floor(diffs) <= 0) {
                getRxContext().toastS("时间选择错误！请重新选择！");
                return;
            }

            // Only a confirmed dialog updates endCalendar; the start is not touched here.
            durationHours = pendingHours;
            endCalendar.setTime(selectedEndDate);
            Message message = new Message();
            message.what = 2;
            timeHandler.sendMessage(message);
            dialog.dismiss();
            // Reloads the car list for the new window.
            startLoading();
        });
        // Cancel only dismisses the dialog, so endCalendar keeps its previous value.
        btnCancel.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Copies of the intent's time extras; when both are empty, taps on the time labels open the
     * time dialogs.
     */
    private String startTimeArg;
    private String finishTimeArg;
    @BindView(R.id.txt_outlets_take)
    TextView txtTakeOutlets;
    @BindView(R.id.txt_outlets_ret)
    TextView txtRetOutlets;
    @BindView(R.id.layout_outlets)
    LinearLayout layoutOutlets;

    /**
     * Uses the same layout and the same wheel logic as showDurationDialog, but the presets are 1,
     * 2, 12 and 24 hours at indexes 0 to 3. Index 4 has no snapping case; on confirm, when index 4
     * is checked, startCalendar is moved before the end is committed.
     */
    private void showStartTimeDialog() {
        dialog = new Dialog(getRxContext(), R.style.DialogStyleBottom);
        dialog.setTitle("用车时长");
        LayoutInflater inflater = LayoutInflater.from(GlobalContext.getInstance());
        View dialogView = inflater.inflate(R.layout.bussiness_list_activity_dur_layout, null);
        TextView dialogTitleView = dialogView.findViewById(R.id.txt_dialogTitle);
        dialogTitleView.setText("用车时长");

        dialogEndTimeView = dialogView.findViewById(R.id.unit_end_time);
        dialogEndTimeView.setText(DateTimeUtils.formatDate(endCalendar.getTime(), "MM月dd日 HH:mm"));
        selectedEndDate = endCalendar.getTime();
        RadioGroup radioGroup = dialogView.findViewById(R.id.hour_radiogroup);
        timeWheelPicker = dialogView.findViewById(R.id.timepicker);
        timeWheelPicker.initData3();
        timeWheelPicker.getmWheelHour().refreshItems(timeWheelPicker.getHourData(endCalendar, 24));
        timeWheelPicker.getmWheelMin().refreshItems(timeWheelPicker.getMinData(endCalendar));
        timeWheelPicker.setSelectedTime(endCalendar);

        timeWheelPicker.setonDateChangeListener(() -> {
            getRxContext().runOnUiThread(() -> {
                dialogEndTimeView.setTextColor(Color.BLACK);
                String minutes = timeWheelPicker.getmDate().text + " " +
                        timeWheelPicker.getmHour().text + ":" +
                        timeWheelPicker.getmMin().text;
                Date selectedDate = DateTimeUtils.getDateTime(minutes);
                int hoursCount = (int) Math.floor(
                        DateTimeUtils.getDiff(
                                startCalendar.getTime(),
                                selectedDate, DateTimeUtils.TIME_UNIT.MINS));


                int selectedHours = 0;
                if (hoursCount % 60 == 0) {
                    selectedHours = hoursCount / 60;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                if (hoursCount < limitTime.getOrderTimeMin()) {
                    //当选择时间小于最小时长时
                    timeWheelPicker.getmWheelHour().refreshItems(timeWheelPicker.getHourData(endCalendar, 24));
                    timeWheelPicker.getmWheelMin().refreshItems(timeWheelPicker.getMinData(endCalendar));
                    selectedHours = limitTime.getOrderTimeMin() / 60;
                    hoursCount = 1 * limitTime.getOrderTimeMin();
                    Calendar newEndCalendar = DateTimeUtils.addTime(startCalendar, hoursCount, DateTimeUtils.TIME_UNIT.MINS);
                    timeWheelPicker.setSelectedTime(newEndCalendar);
                    dialogEndTimeView.setText(DateTimeUtils.formatDate(newEndCalendar.getTime(), "MM月dd日 HH:mm"));
                    selectedEndDate = newEndCalendar.getTime();
                }
                timeWheelPicker.getmWheelHour().refreshItems(timeWheelPicker.getHourData(calendar, 24));
                timeWheelPicker.getmWheelMin().refreshItems(timeWheelPicker.getMinData(calendar));
                Calendar newEndCalendar = DateTimeUtils.addTime(startCalendar, hoursCount, DateTimeUtils.TIME_UNIT.MINS);
                switch (selectedHours) {
                    case 1:
                        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 1L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 2:
                        ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 2L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    // In this dialog, a 12-hour pick checks index 2, where the duration dialog
                    // uses index 2 for 4 hours.
                    case 12:
                        ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 12L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 24:
                        ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 24L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    // Lengths not listed above check index 5, as in the duration dialog.
                    default:
                        ((RadioButton) radioGroup.getChildAt(5)).setChecked(true);
                        break;
                }

                durationHours = selectedHours;
                pendingHours = selectedHours;
                dialogEndTimeView.setText(DateTimeUtils.formatDate(newEndCalendar.getTime(), "MM月dd日 HH:mm"));
                selectedEndDate = newEndCalendar.getTime();
                timeWheelPicker.setSelectedTime(newEndCalendar);
            });

        });
        //设置小时wheel跟随滚动事件
        timeWheelPicker.setonHourChangeListener(() -> {
            getRxContext().runOnUiThread(() -> {
                String minutes = timeWheelPicker.getmDate().text + " " +
                        timeWheelPicker.getmHour().text + ":" +
                        timeWheelPicker.getmMin().text;
                Date selectedDate = DateTimeUtils.getDateTime(minutes);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(selectedDate);
                int hoursCount = (int) Math.floor(
                        DateTimeUtils.getDiff(
                                startCalendar.getTime(),
                                selectedDate, DateTimeUtils.TIME_UNIT.MINS));


                int selectedHours = 0;
                if (hoursCount % 60 == 0) {
                    selectedHours = hoursCount / 60;
                }
                if (hoursCount < limitTime.getOrderTimeMin()) {
                    //当选择时间小于最小时长时
                    selectedHours = limitTime.getOrderTimeMin() / 60;
                    hoursCount = 1 * limitTime.getOrderTimeMin();
                    Calendar newEndCalendar = DateTimeUtils.addTime(startCalendar, hoursCount, DateTimeUtils.TIME_UNIT.MINS);
                    timeWheelPicker.setSelectedTime(newEndCalendar);
                    dialogEndTimeView.setText(DateTimeUtils.formatDate(newEndCalendar.getTime(), "MM月dd日 HH:mm"));
                    selectedEndDate = newEndCalendar.getTime();
                    timeWheelPicker.getmWheelMin().refreshItems(timeWheelPicker.getMinData(newEndCalendar));
                    timeWheelPicker.getmWheelMin().setDefault(timeWheelPicker.getMinIndex(newEndCalendar));
                    timeWheelPicker.setSelectedTime(newEndCalendar);

                }

                Calendar newEndCalendar = DateTimeUtils.addTime(startCalendar, hoursCount, DateTimeUtils.TIME_UNIT.MINS);
                switch (selectedHours) {
                    case 1:
                        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 1L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 2:
                        ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 2L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 12:
                        ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 12L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    case 24:
                        ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
                        newEndCalendar = DateTimeUtils.addTime(startCalendar, 24L, DateTimeUtils.TIME_UNIT.HOURS);
                        break;
                    default:
                        ((RadioButton) radioGroup.getChildAt(5)).setChecked(true);
                        break;
                }
                durationHours = selectedHours;
                pendingHours = selectedHours;
                dialogEndTimeView.setText(DateTimeUtils.formatDate(newEndCalendar.getTime(), "MM月dd日 HH:mm"));
                selectedEndDate = newEndCalendar.getTime();
                timeWheelPicker.getmWheelMin().refreshItems(timeWheelPicker.getMinData(calendar));
                timeWheelPicker.getmWheelMin().setDefault(timeWheelPicker.getMinIndex(calendar));
                timeWheelPicker.setSelectedTime(newEndCalendar);
            });

        });

        timeWheelPicker.setonMinChangeListener(() -> {
            getRxContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String minutes = timeWheelPicker.getmDate().text + " " +
                            timeWheelPicker.getmHour().text + ":" +
                            timeWheelPicker.getmMin().text;
                    Date selectedDate = DateTimeUtils.getDateTime(minutes);
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(selectedDate);
                    int hoursCount = (int) Math.floor(
                            DateTimeUtils.getDiff(
                                    startCalendar.getTime(),
                                    selectedDate, DateTimeUtils.TIME_UNIT.MINS));


                    int selectedHours = 0;
                    if (hoursCount % 60 == 0) {
                        selectedHours = hoursCount / 60;
                    }
                    if (hoursCount < limitTime.getOrderTimeMin()) {
                        //当选择时间小于最小时长时
                        selectedHours = limitTime.getOrderTimeMin() / 60;
                        hoursCount = 1 * limitTime.getOrderTimeMin();
                        Calendar newEndCalendar = DateTimeUtils.addTime(startCalendar, hoursCount, DateTimeUtils.TIME_UNIT.MINS);
                        timeWheelPicker.setSelectedTime(newEndCalendar);
                        dialogEndTimeView.setText(DateTimeUtils.formatDate(newEndCalendar.getTime(), "MM月dd日 HH:mm"));
                        selectedEndDate = newEndCalendar.getTime();
                    }
                    Calendar newEndCalendar = DateTimeUtils.addTime(startCalendar, hoursCount, DateTimeUtils.TIME_UNIT.MINS);
                    switch (selectedHours) {
                        case 1:
                            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
                            newEndCalendar = DateTimeUtils.addTime(startCalendar, 1L, DateTimeUtils.TIME_UNIT.HOURS);
                            break;
                        case 2:
                            ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
                            newEndCalendar = DateTimeUtils.addTime(startCalendar, 2L, DateTimeUtils.TIME_UNIT.HOURS);
                            break;
                        case 12:
                            ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
                            newEndCalendar = DateTimeUtils.addTime(startCalendar, 12L, DateTimeUtils.TIME_UNIT.HOURS);
                            break;
                        case 24:
                            ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
                            newEndCalendar = DateTimeUtils.addTime(startCalendar, 24L, DateTimeUtils.TIME_UNIT.HOURS);
                            break;
                        default:
                            ((RadioButton) radioGroup.getChildAt(5)).setChecked(true);
                            break;
                    }
                    durationHours = selectedHours;
                    pendingHours = selectedHours;
                    dialogEndTimeView.setText(DateTimeUtils.formatDate(newEndCalendar.getTime(), "MM月dd日 HH:mm"));
                    selectedEndDate = newEndCalendar.getTime();
                }
            });

        });

        ((RadioButton) radioGroup.getChildAt(5)).setChecked(true);
        // Preselection mirrors the 1, 2, 12 and 24 hour preset indexes of this dialog.
        for (int i = 0; i < 5; i++) {
            ((RadioButton) radioGroup.getChildAt(i)).setOnClickListener(new TimeRadioClickListener());
        }
        if (durationHours == 1) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
        if (durationHours == 2) {
            ((RadioButton) radioGroup.getChildAt(1)).setChecked(true);
        }
        if (durationHours == 12) {
            ((RadioButton) radioGroup.getChildAt(2)).setChecked(true);
        }
        if (durationHours == 24) {
            ((RadioButton) radioGroup.getChildAt(3)).setChecked(true);
        }
        Button btnSure = dialogView.findViewById(R.id.btn_dialog_sure);
        Button btnCancel = dialogView.findViewById(R.id.btn_dialog_cancel);
        btnSure.setOnClickListener(view -> {
            double diffs = DateTimeUtils.getDiff(startCalendar.getTime(), selectedEndDate, DateTimeUtils.TIME_UNIT.MINS);
            if ((int) Math.floor(diffs) <= 0) {
                getRxContext().toastS("时间选择错误！请重新选择！");
                return;
            }
            // Index 4 is checked only by the user, since no snapping case or preselection here
            // selects it.
            if (((RadioButton) radioGroup.getChildAt(4)).isChecked()) {
                Calendar calendar = Calendar.getInstance();
                // The cutoff is 16:(60 - renewOrderTimeMin):00 today. With an offset of 30 it is
                // 16:30; with 0, minute 60 rolls over to 17:00.
                calendar.set(Calendar.HOUR_OF_DAY, 16);
                calendar.set(Calendar.MINUTE, 60 - limitTime.getRenewOrderTimeMin());
                calendar.set(Calendar.SECOND, 0);

                Calendar now = Calendar.getInstance();
                // Up to the cutoff, the start becomes today at 17:00:00; after it, the start
                // becomes minStartCalendar as computed when the intent was applied.
                if (now.getTimeInMillis() <= calendar.getTimeInMillis()) {
                    calendar.set(Calendar.HOUR_OF_DAY, 17);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    startCalendar = calendar;
                } else {
                    // Assigns the same Calendar object, so startCalendar and minStartCalendar
                    // refer to one instance from then on.
                    startCalendar = minStartCalendar;
                }
            }
            // The end is still taken from selectedEndDate, which the wheel chose against the
            // previous start.
            durationHours = pendingHours;
            endCalendar.setTime(selectedEndDate);
            Message message = new Message();
            message.what = 2;
            timeHandler.sendMessage(message);
            dialog.dismiss();
            startLoading();
        });
        btnCancel.setOnClickListener(view -> dialog.dismiss());
        dialog.setContentView(dialogView);
        dialog.show();
    }

    /**
     * Shared preset handler for both time dialogs. It always acts on the dialog built last,
     * through dialogEndTimeView and timeWheelPicker.
     */
    private class TimeRadioClickListener implements View.OnClickListener {

        /**
         * Turns the end label black, then derives a candidate end from the clicked button's id.
         * The 1h, 2h, 12h and 24h ids set end = start + N and pendingHours = N; any other id keeps
         * the current endCalendar and pendingHours.
         */
        @Override
        public void onClick(View radioButton) {
            dialogEndTimeView.setTextColor(Color.BLACK);
            Calendar calendar = endCalendar;
            switch (radioButton.getId()) {
                case R.id.radio_12h:
                    calendar = DateTimeUtils.addTime(startCalendar, 12L, DateTimeUtils.TIME_UNIT.HOURS);
                    pendingHours = 12;
                    break;
                case R.id.radio_1h:
                    calendar = DateTimeUtils.addTime(startCalendar, 1L, DateTimeUtils.TIME_UNIT.HOURS);
                    pendingHours = 1;
                    break;
                case R.id.radio_24h:
                    calendar = DateTimeUtils.addTime(startCalendar, 24L, DateTimeUtils.TIME_UNIT.HOURS);
                    pendingHours = 24;
                    break;
                case R.id.radio_2h:
                    calendar = DateTimeUtils.addTime(startCalendar, 2L, DateTimeUtils.TIME_UNIT.HOURS);
                    pendingHours = 2;
                    break;
            }

            // The radio_night id ignores the switch result and sets the end to tomorrow at
            // 08:40:00 without changing pendingHours.
            if (radioButton.getId() == R.id.radio_night) {
                Calendar calendar2 = Calendar.getInstance();
                // Adding one to DATE relies on the lenient Calendar, so the last day of a month
                // rolls over to the first of the next.
                calendar2.set(Calendar.DATE, calendar2.get(Calendar.DATE) + 1);
                calendar2.set(Calendar.HOUR_OF_DAY, 8);
                calendar2.set(Calendar.MINUTE, 40);
                calendar2.set(Calendar.SECOND, 0);
                // The date wheel gets a copy, so calendar2 stays as set whatever getDateList does
                // with its argument; the hour and minute wheels are then refilled for that day.
                timeWheelPicker.getmWheelDate().refreshItems(timeWheelPicker.getDateList((Calendar) calendar2.clone()));
                timeWheelPicker.getmWheelHour().refreshItems(timeWheelPicker.getHourData(calendar2, 24));
                timeWheelPicker.getmWheelMin().refreshItems(timeWheelPicker.getMinData(calendar2));
                timeWheelPicker.setSelectedTime(calendar2);
                dialogEndTimeView.setText(DateTimeUtils.formatDate(calendar2.getTime(), "MM月dd日 HH:mm"));
                selectedEndDate = calendar2.getTime();
            } else {
                // Other presets only refill the hour and minute wheels, leaving the date wheel as
                // it was.
                timeWheelPicker.getmWheelHour().refreshItems(timeWheelPicker.getHourData(calendar, 24));
                timeWheelPicker.getmWheelMin().refreshItems(timeWheelPicker.getMinData(calendar));
                timeWheelPicker.setSelectedTime(calendar);
                dialogEndTimeView.setText(DateTimeUtils.formatDate(calendar.getTime(), "MM月dd日 HH:mm"));
                selectedEndDate = calendar.getTime();
            }
        }
    }

    /**
     * ButterKnife binds these four views to this handler.
     */
    @OnClick({R.id.txt_outlets_take, R.id.txt_outlets_ret, R.id.unit_dur, R.id.unit_start_time})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The pickup dialog opens only after the nearby outlets have arrived; before that, the
            // tap does nothing.
            case R.id.txt_outlets_take:
                if (takeOutletsList.size() > 0)
                    showTakeOutletsDialog();
                break;
            // The first tap fetches return outlets for the current pickup, and showOutlets then
            // opens the dialog; later taps reuse the cached list.
            case R.id.txt_outlets_ret:
                if (retOutletsList.size() <= 0) {
                    presenter.loadOutlets(GlobalContext.getInstance().getToken(), takeOutletsId);
                } else {
                    showRetOutletsDialog();
                }
                break;
            case R.id.unit_dur:
                // Both time dialogs are blocked once the window came from the intent.
                if (TextUtils.isEmpty(startTimeArg) && TextUtils.isEmpty(finishTimeArg)) {
                    showDurationDialog();
                }
                break;
            case R.id.unit_start_time:
                if (TextUtils.isEmpty(startTimeArg) && TextUtils.isEmpty(finishTimeArg)) {
                    showStartTimeDialog();
                }
                break;
        }
    }

    /**
     * Lists the pickup choices with the current pickup preselected by its id as a string.
     * Scrolling only records a pending choice; confirm applies it.
     */
    private void showTakeOutletsDialog() {
        dialog = new Dialog(BussinessListActivity.this, R.style.DialogStyleBottom);
        dialog.setTitle("取车地点");
        LayoutInflater inflater = LayoutInflater.from(GlobalContext.getInstance());
        View timePickerView = inflater.inflate(R.layout.dialog_outlets_layout, null);
        BaseWheelView wheelOutlets = timePickerView.findViewById(R.id.timepicker);
        wheelOutlets.setItems(takeOutletsList);
        wheelOutlets.setSeletion(String.valueOf(takeOutletsId));
        wheelOutlets.setOnWheelViewListener(new BaseWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, WheelItem item) {
                selectedTakeOutletsId = item.getValue();
                selectedTakeOutletsName = item.getText();
            }
        });

        TextView tv = timePickerView.findViewById(R.id.txt_dialogTitle);
        tv.setText("取车地点");
        Button btnSure = timePickerView.findViewById(R.id.btn_dialog_sure);
        Button btnCancel = timePickerView.findViewById(R.id.btn_dialog_cancel);
        btnSure.setOnClickListener(v -> {
            // When no item has ever been selected, confirming just closes the dialog.
            if (TextUtils.isEmpty(selectedTakeOutletsId)) {
                dialog.dismiss();
                return;
            }
            long selectedOutletsId = Long.parseLong(selectedTakeOutletsId);
            // A new pickup also becomes the return outlet and clears the cached return list, so
            // the next return tap fetches outlets for the new pickup. Choosing the same outlet
            // only closes the dialog.
            if (selectedOutletsId != takeOutletsId) {
                takeOutletsId = selectedOutletsId;
                takeOutletsName = selectedTakeOutletsName;
                resetRetOutlets();
                // Runs after resetRetOutlets, so hasDifferentOutlets inside refreshStartTime sees
                // matching names and leaves the start unchanged.
                retOutletsList.clear();
                refreshStartTime();
                startLoading();
            }
            dialog.dismiss();

        });
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(timePickerView);
        dialog.show();
    }

    /**
     * Mirrors showTakeOutletsDialog for the return outlet, which here changes only the return id,
     * name and label.
     */
    private void showRetOutletsDialog() {
        dialog = new Dialog(BussinessListActivity.this, R.style.DialogStyleBottom);
        dialog.setTitle("还车地点");
        LayoutInflater inflater = LayoutInflater.from(GlobalContext.getInstance());
        View timePickerView = inflater.inflate(R.layout.dialog_outlets_layout, null);

        TextView tv = timePickerView.findViewById(R.id.txt_dialogTitle);
        tv.setText("还车地点");

        BaseWheelView wheelOutlets = timePickerView.findViewById(R.id.timepicker);
        wheelOutlets.setItems(retOutletsList);
        wheelOutlets.setSeletion(String.valueOf(retOutletsId));
        wheelOutlets.setOnWheelViewListener(new BaseWheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, WheelItem item) {
                selectedRetOutletsId = item.getValue();
                selectedRetOutletsName = item.getText();
            }
        });
        Button btnSure = timePickerView.findViewById(R.id.btn_dialog_sure);
        Button btnCancel = timePickerView.findViewById(R.id.btn_dialog_cancel);
        btnSure.setOnClickListener(v -> {
            if (TextUtils.isEmpty(selectedRetOutletsId)) {
                dialog.dismiss();
                return;
            }
            long selectedOutletsId = Long.parseLong(selectedRetOutletsId);
            // Changing the return outlet can move the start time through refreshStartTime before
            // the list reloads.
            if (selectedOutletsId != retOutletsId) {
                retOutletsId = selectedOutletsId;
                retOutletsName = selectedRetOutletsName;
                txtRetOutlets.setText(retOutletsName);
                refreshStartTime();
                startLoading();
            }
            dialog.dismiss();

        });
        btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(timePickerView);
        dialog.show();

    }

    /**
     * Acts only when pickup and return names differ. If the start is more than 7,200,000 ms (2
     * hours) ahead, it is replaced by DateTimeUtils.getFormatCalendar(APP_TIMER_SEPARATOR); for
     * example, at 10:00 a 13:00 start is replaced, a 11:30 start is kept. Only the start label is
     * refreshed, and endCalendar is left as it was.
     */
    private void refreshStartTime() {
        boolean needRefreshStart = hasDifferentOutlets();
        if (needRefreshStart) {
            long startdiff = startCalendar.getTime().getTime() - System.currentTimeMillis();
            if (startdiff > 7200000) {
                startCalendar = DateTimeUtils.getFormatCalendar(AppConstants.APP_TIMER_SEPARATOR);
                startTimeTextView.setText(DateTimeUtils.formatDate(startCalendar.getTime(), "MM月dd日 HH:mm"));
            }
        }
    }

    private boolean hasDifferentOutlets() {
        // Returns false while either label still shows its "加载中..." placeholder.
        if (txtTakeOutlets.getText().toString().equals("加载中...")) {
            return false;
        }
        if (txtRetOutlets.getText().toString().equals("加载中...")) {
            return false;
        }
        if (TextUtils.isEmpty(takeOutletsName)) {
            return false;
        }
        if (TextUtils.isEmpty(retOutletsName)) {
            return false;
        }
        // Names are compared after trimming, so two outlets with different ids but the same name
        // count as the same.
        return !takeOutletsName.trim().equals(retOutletsName.trim());
    }

    /**
     * 定位结果回调
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // On success, the coordinates are stored for the adapter and nearby outlets are requested,
        // which leads to showReturnOutlets. On failure, only a toast is shown, so the outlets stay
        // empty and the list is not loaded along this path.
        long timeStamp = System.currentTimeMillis();
        String msTime = "定位耗费时间：" + (timeStamp - startMillis) + " 毫秒";

        if (null != location && location.getErrorCode() == 0) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            presenter.loadNearbyOutlets(GlobalContext.getInstance().getToken(), latitude, longitude);
        } else {
            toastS("定位失败，请打开GPS后重新定位！");
        }
    }

    /**
     * Left empty, like the other CarListView callbacks below, so a call to any of them has no
     * effect on this screen.
     */
    @Override
    public void showStartTime(long startTime) {

    }

    @Override
    public void onToggleResult(boolean b, Object object) {
//不需要处理
    }

    /**
     * Makes the return outlet mirror the pickup and refreshes both labels; called for the default
     * outlet and whenever the pickup changes.
     */
    private void resetRetOutlets() {
        retOutletsId = takeOutletsId;
        retOutletsName = takeOutletsName;
        txtTakeOutlets.setText(takeOutletsName);
        txtRetOutlets.setText(retOutletsName);
    }

    @Override
    public void showCountdown(long second) {

    }

    @Override
    public void setupRecyclerView() {

    }

    @Override
    public void showOrderParams(OrderParamsBean orderParamsBean) {

    }

    @Override
    public void showRemindSettings(RemindSettingMap remindSettingMap) {

    }

    @Override
    public void showPackages(List<PackBean> packages) {

    }

    @Override
    public void showBusinessContent(BussinessDkContentBean bussinessDkContentBean) {

    }

    @Override
    public void showMealTime(BussinessMealTimeBean mealTimeBean, int temp) {

    }

    /**
     * Image for the empty list, shown with the text from getEmptyMessage.
     */
    @Override
    public int getEmptyImage() {
        return R.mipmap.icon_ufo;
    }
}

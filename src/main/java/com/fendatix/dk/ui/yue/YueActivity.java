/*
 * Collects a booked car trip (departure time, start and end places, estimated mileage, optional
 * services and passenger phone) and hands it to TripSubmitPresenter. On init the presenter's
 * loadTripDetail is called with the stored token, and showAccountInfo, a TripSubmitView callback,
 * supplies the per-mileage price used to price the chosen mileage. Time and mileage are picked in
 * bottom dialogs that share one dialog field, while addresses come back through onActivityResult
 * keyed by the request codes. The submit click checks the fields in a fixed order and calls
 * submitTrip only when all pass; onOrderSubmitted handles the reply.
 */
package com.fendatix.dk.ui.yue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.common.utils.java.FloatUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.YueAddressBean;
import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.presenter.order4.TripSubmitPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.cab.SelectAddressActivity;
import com.fendatix.dk.ui.widget.BaseWheelView;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.TimePicker4;
import com.fendatix.dk.ui.widget.ToggleButton;
import com.fendatix.dk.ui.widget.WheelItem;
import com.fendatix.dk.ui.widget.ValueWheelItem;
import com.fendatix.dk.view.order4.TripSubmitView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** 约租车预约下单 */
public class YueActivity extends DkBaseActivity implements View.OnClickListener, TripSubmitView {
    /**
     * 选择用户资料
     */
    private static final int REQUEST_PROFILE = 1000;
    /**
     * 选择出发地
     */
    private static final int REQUEST_START_ADDRESS = 1001;
    /**
     * 选择目的地
     */
    private static final int REQUEST_END_ADDRESS = 1002;
    /**
     * getSelectedServices scans only the direct children of this layout, and only those that are
     * CheckBox instances count.
     */
    @BindView(R.id.order_checkboxs)
    LinearLayout checkBoxLayout;
    /**
     * Shown until a time is first confirmed; the handler then hides it and shows the picked-time
     * layout instead. Both layouts open the same time picker.
     */
    @BindView(R.id.booking_btn_show_time_picker)
    RelativeLayout layoutTimePickerDefaultLayout;
    @BindView(R.id.booking_layout_time_picked)
    LinearLayout layoutTimePickerPickedLayout;
    /**
     * Set to a fixed city in loadCityData, passed to both address pickers and sent as the city on
     * submit.
     */
    @BindView(R.id.booking_layout_show_city)
    TextView txtCity;
    @BindView(R.id.booking_txt_time_day)
    TextView txtDay;
    @BindView(R.id.booking_txt_time_date)
    TextView txtDate;
    @BindView(R.id.booking_txt_time_hour_minute)
    TextView txtHour;
    @BindView(R.id.booking_btn_start_address_picker)
    TextView txtStartAddress;
    @BindView(R.id.booking_btn_end_address_picker)
    TextView txtEndAddress;
    /**
     * The text here, not selectedMiles, is what gets submitted as miles; both are set together on
     * mileage confirm.
     */
    @BindView(R.id.order_miles)
    TextView txtMiles;
    @BindView(R.id.toggleButton)
    ToggleButton toggleButton;
    @BindView(R.id.account_banlance)
    TextView txtAccountBanlance;
    @BindView(R.id.account_miles)
    TextView txtAccountMiles;
    @BindView(R.id.order_mobile)
    TextView txtMobile;
    /**
     * The toggle listener passes this view's text back into updateTotal, which parses it as a
     * plain number.
     */
    @BindView(R.id.order_totol)
    TextView txtTotal;
    /**
     * Filled only from a REQUEST_PROFILE result.
     */
    @BindView(R.id.booking_btn_show_profile)
    TextView txtProfile;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    /**
     * Replaced on every showTimePicker call; the wheel listeners and the confirm button read
     * whichever picker is current.
     */
    TimePicker4 timePicker;        //时间选择器
    /**
     * Shared by the time and mileage pickers; each open replaces it, so confirm and cancel dismiss
     * the most recently shown dialog.
     */
    private Dialog dialog;
    /**
     * Stays null until a time is confirmed; submit refuses while null, and showTimePicker seeds
     * the wheels from it.
     */
    private Calendar selectedTime = null;//预约时间对象
    /**
     * Set only from a REQUEST_START_ADDRESS result; submit reads its latitude and longitude.
     */
    private PoiItem startPoi = null;//记录出发地点
    /**
     * Prefixed to the end place name in txtEndAddress.
     */
    private String endAreaText = null;//记录目的地区域
    /**
     * Its coordinates are sent on submit; set only from a REQUEST_END_ADDRESS result.
     */
    private YueAddressBean endAddress = null;//目的地点
    /**
     * Remains 0 until showAccountInfo parses it, so a mileage confirmed before that is priced at
     * 0.
     */
    private float mileagePrice = 0;
    /**
     * 保存半价开关的状态
     */
    private boolean halfPriceEnabled = false;
    /**
     * 选择的里程数字
     */
    private String selectedMiles = "请选择";
    /**
     * 里程滚轮当前滚动到的值
     */
    private String pendingMiles = null;
    /**
     * Never reassigned in this class, so every submission sends "1".
     */
    private String orderType = "1";


    /**
     * Receives what == 0 from the time picker's confirm button, swaps the two time layouts and
     * renders selectedTime as day, date and hour:minute. Other codes fall through to the base
     * handler only.
     */
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                layoutTimePickerDefaultLayout.setVisibility(View.GONE);//设置选择地点，选择时间的布局
                layoutTimePickerPickedLayout.setVisibility(View.VISIBLE);//设置展示选择的时间和地点的布局
                //预约时间为今天时显示“今天”
                Calendar date = Calendar.getInstance();
                // The same-day test compares only the month-and-day text of the picked time and
                // now.
                if (DateTimeUtils.formatDate(selectedTime.getTime(), "MM月dd日").equals(DateTimeUtils.formatDate(date.getTime(), "MM月dd日"))) {
                    txtDay.setText(DateTimeUtils.formatDate(selectedTime.getTime(), "今  天"));
                } else {
                    txtDay.setText(DateTimeUtils.formatDate(selectedTime.getTime(), "E"));
                }
                txtDate.setText(DateTimeUtils.formatDate(selectedTime.getTime(), "MM月dd日"));
                txtHour.setText(DateTimeUtils.formatDate(selectedTime.getTime(), "HH:mm"));
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the intent from the application context and adds no extras.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), YueActivity.class);
    }

    /**
     * loadCityData and the submit click cast presenter to TripSubmitPresenter, so this is the type
     * createPresenter must yield.
     */
    protected TripSubmitPresenter newPresenter() {
        return new TripSubmitPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The left title button closes the screen; the right buttons are hidden and removed.
        mTitle.setLeftButton(R.mipmap.chevron_back_red, view -> finish());
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle(R.string.app_yue);
        // The flag is stored before updateTotal runs so it sees the new state. An empty total is
        // skipped because parsing an empty string would throw. Example: total 30 shown, toggle on
        // gives 15; toggle off passes 15 with refresh true and doubles it back to 30.
        toggleButton.setOnToggleChanged(on -> {
            halfPriceEnabled = on;
            if (TextUtils.isEmpty(txtTotal.getText().toString())) {
                return;
            }
            updateTotal(txtTotal.getText().toString(), true);
        });

        // Sets the city and asks the presenter for trip data with the current token.
        loadCityData();

    }

    /**
     * Reads mileagePrice from the reply's data map, then shows balance as money plus coupon and
     * affordable miles as balance divided by that price, e.g. money 20, coupon 10, price 2 gives
     * 30 and 15. Any exception, such as a missing key or unparsable value, ends the method
     * silently, and a price already parsed stays set.
     */
    @Override
    public void showAccountInfo(CommonResultBean memberResultBean) {
        try {
            mileagePrice = Float.parseFloat(memberResultBean.getData().get("mileagePrice").toString());
            MemberInfoBean member = GlobalContext.getInstance().getMember();
            double total = member.getMoney() + member.getCoupon();
            txtAccountBanlance.setText(String.format(getString(R.string.cab_total_fee_detail), FloatUtils.formatFloat(total)));
            txtAccountMiles.setText(String.format(getString(R.string.cab_total_fee_detail), FloatUtils.formatFloat(total/mileagePrice)));
        } catch (Exception ex) {

        }

    }

    /**
     * On success opens MainActivity's order tab intent built with 2 and 1 and closes this screen;
     * otherwise shows the server text. Exceptions are only logged.
     */
    @Override
    public void onOrderSubmitted(CommonResultBean resultBean) {
        try{
            if (resultBean.getSuccess()) {
                toastL("约租车订单提交成功");
                startActivity(MainActivity.createTabOrderIntent(2, 1));
                finish();
            } else {
                toastS(resultBean.getText());
            }
        }catch(Exception e){
            LogUtils2.warning(e.getMessage());
        }
    }

    /**
     * mm must be a plain number string. Half price divides it by two; with half price off, refresh
     * true doubles it to undo an earlier halving, while refresh false shows it unchanged. Example:
     * mileage 10 at price 3 passes "30.0" with refresh false, showing 15 if half price is on, else
     * 30.
     */
    private void updateTotal(String mm, boolean refresh) {
        double total = Double.parseDouble(mm);
        if (halfPriceEnabled) {
            txtTotal.setText(String.format(getString(R.string.cab_total_fee_detail), FloatUtils.formatFloat(total / 2)));
        } else {
            if (refresh) {
                txtTotal.setText(String.format(getString(R.string.cab_total_fee_detail), FloatUtils.formatFloat(total * 2)));
            } else {
                txtTotal.setText(String.format(getString(R.string.cab_total_fee_detail), FloatUtils.formatFloat(total )));
            }
        }
    }

    /**
     * The city is fixed rather than looked up.
     */
    private void loadCityData() {
        txtCity.setText("北京");
        String token = GlobalContext.getInstance().getToken();
        ((TripSubmitPresenter) presenter).loadTripDetail(token);
    }

    /**
     * 显示时间选择框
     */
    private void showTimePicker() {
        // The first open starts at the earliest allowed time, the same getFormatCalendar(10) value
        // the listeners compare against. selectedTime itself is set only on confirm.
        Calendar pickerTime = selectedTime;
        // Once a time has been confirmed the wheels reopen on it.
        if (pickerTime == null) {
            pickerTime = DateTimeUtils.getFormatCalendar(10);
        }
        // A new dialog and picker are built on every open.
        dialog = new Dialog(this, R.style.DialogStyleBottom);
        dialog.setTitle("预约时间");
        LayoutInflater inflater = LayoutInflater.from(GlobalContext.getInstance());
        final View dialogTimePicker = inflater.inflate(R.layout.dialog_datetime_layout4, null);
        timePicker = dialogTimePicker.findViewById(R.id.timepicker);

        TextView txtTitle = dialogTimePicker.findViewById(R.id.txt_dialogTitle);
        txtTitle.setText("预约时间");
        // On a date change the hour and minute items are rebuilt for the new date. If the composed
        // time falls before the earliest allowed time, all wheels are reset to that earliest time;
        // otherwise the current selection is re-applied. runOnUiThread keeps the wheel updates on
        // the main thread.
        timePicker.setonDateChangeListener(() -> {

            YueActivity.this.runOnUiThread(() -> {
                // This local shadows the selectedTime field, which is left untouched until
                // confirm. It is parsed from the date value, hour and minute joined as "date
                // hour:min".
                Date selectedTime = DateTimeUtils.getDateTime(timePicker.getmDate().value + " " + timePicker.getmHour().value + ":" + timePicker.getmMin().value);
                Calendar afterTime = DateTimeUtils.getFormatCalendar(10);
                //修改其他选项时间进行选择
                Calendar cal = Calendar.getInstance();
                cal.setTime(selectedTime);
                timePicker.getmWheelHour().refreshItems(timePicker.getHourItems(cal));
                timePicker.getmWheelMin().refreshItems(timePicker.getMinuteItems(cal));

                //如果预约时间早于最早可选时间，重置为最早可选时间
                if(DateTimeUtils.getDiff(afterTime.getTime(),selectedTime, DateTimeUtils.TIME_UNIT.MINS)<0){
                    timePicker.getmWheelHour().refreshItems(timePicker.getHourItems(afterTime));
                    timePicker.getmWheelMin().refreshItems(timePicker.getMinuteItems(afterTime));
                    timePicker.updateDate(afterTime);
                    timePicker.getmWheelHour().setDefault(timePicker.getHourIndex(afterTime));
                    timePicker.getmWheelMin().setDefault(timePicker.getMinuteIndex(afterTime));
                }else{
                    // For the "现在" date entry the date wheel is not re-selected; only hour and
                    // minute are.
                    if (timePicker.getmDate().label.equals("现在")) {
                        timePicker.getmWheelHour().setDefault(timePicker.getHourIndex(cal));
                        timePicker.getmWheelMin().setDefault(timePicker.getMinuteIndex(cal));
                    } else {
                        timePicker.getmWheelDate().setDefault(timePicker.getmDate().index);
                        timePicker.getmWheelHour().setDefault(timePicker.getHourIndex(cal));
                        timePicker.getmWheelMin().setDefault(timePicker.getMinuteIndex(cal));
                    }
                }


            });

        });
        // An hour change only rebuilds and re-selects the minute wheel, clamped to the earliest
        // allowed minute when the composed time is too early.
        timePicker.setonHourChangeListener(() -> {

            YueActivity.this.runOnUiThread(() -> {
                //修改其他选项时间进行选择
                Calendar afterTime = DateTimeUtils.getFormatCalendar(10);
                Date selectedTime = DateTimeUtils.getDateTime(timePicker.getmDate().value + " " + timePicker.getmHour().value + ":" + timePicker.getmMin().value);
                Calendar cal = Calendar.getInstance();
                cal.setTime(selectedTime);
                if(DateTimeUtils.getDiff(afterTime.getTime(),selectedTime, DateTimeUtils.TIME_UNIT.MINS)<0){
                    timePicker.getmWheelMin().refreshItems(timePicker.getMinuteItems(afterTime));
                    timePicker.getmWheelMin().setDefault(timePicker.getMinuteIndex(afterTime));
                }else{
                    timePicker.getmWheelMin().refreshItems(timePicker.getMinuteItems(cal));
                    timePicker.getmWheelMin().setDefault(timePicker.getMinuteIndex(cal));
                }



            });

        });
        // Wheels are filled from pickerTime, so reopening shows the last confirmed time rather
        // than the default.
        timePicker.getmWheelHour().refreshItems(timePicker.getHourItems(pickerTime));
        timePicker.getmWheelMin().refreshItems(timePicker.getMinuteItems(pickerTime));
        // Selects the date wheel for pickerTime after the hour and minute items are filled.
        timePicker.updateDate(pickerTime);

        Button bt = dialogTimePicker
                .findViewById(R.id.btn_dialog_sure);
        Button btCancel = dialogTimePicker
                .findViewById(R.id.btn_dialog_cancel);
        // For the "现在" date entry the hour and minute wheels are ignored and the earliest allowed
        // time, computed at the moment of confirm, is used.
        bt.setOnClickListener(v -> {
            Date user_selected_time = null;
            if (timePicker.getmDate().label.equals("现在")) {
                Calendar afterTime = DateTimeUtils.getFormatCalendar(10);
                user_selected_time = afterTime.getTime();
            } else {
                user_selected_time = DateTimeUtils
                        .getDateTime(timePicker.getmDate().value + " "
                                + timePicker.getmHour().value + ":"
                                + timePicker.getmMin().value);
            }
            // A fresh Calendar is stored, then the handler message renders it into the picked-time
            // layout.
            selectedTime = Calendar.getInstance();
            selectedTime.setTime(user_selected_time);
            Message msg = new Message();
            msg.what = 0;
            messageHandler.sendMessage(msg);
            dialog.dismiss();
        });


        // Cancel leaves selectedTime and the displayed time as they were.
        btCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(dialogTimePicker);
        dialog.show();
    }

    @Override
    @OnClick({R.id.booking_btn_show_time_picker,
            R.id.booking_layout_time_picked,
            R.id.booking_btn_start_address_picker,
            R.id.booking_btn_end_address_picker,
            R.id.order_miles,
            R.id.order_mobile,
            R.id.btn_submit})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.booking_btn_show_time_picker:
                showTimePicker();
                break;
            case R.id.booking_layout_time_picked:
                showTimePicker();
                break;
            case R.id.booking_btn_start_address_picker://出发地
                // Both address pickers get a title, a hint and the trimmed city text; results
                // return through onActivityResult.
                startActivityForResult(SelectAddressActivity.newIntentWithTitle("出发地点", "从哪里出发", txtCity.getText().toString().trim()), REQUEST_START_ADDRESS);
                break;
            case R.id.booking_btn_end_address_picker://目的地
                startActivityForResult(YueEndAddressActivity.newIntentWithExtras("目的地", "到哪里去", txtCity.getText().toString().trim()), REQUEST_END_ADDRESS);
                break;
            case R.id.order_miles:
                showMilesPicker();
                break;
            case R.id.btn_submit:
                // Checks run in this order and the first failure shows its message and stops the
                // submit.
                if (selectedTime == null) {
                    toastL("请选择出发时间");
                    return;
                }
                if (startPoi == null) {
                    toastL("请选择从哪里出发");
                    return;
                }
                // The end place is checked through its text, which onActivityResult sets only when
                // a non-null endAddress came back.
                if (TextUtils.isEmpty(txtEndAddress.getText().toString())) {
                    toastL("请选择到哪里去");
                    return;
                }
                // "请选择" is selectedMiles' initial value, so this means no mileage has been
                // confirmed yet.
                if(selectedMiles.equals("请选择")){
                    toastL("请选择预计里程");
                    return ;
                }

                // Only the trimmed length is checked: exactly 11 characters passes, and the
                // characters themselves are not tested.
                if (TextUtils.isEmpty(txtMobile.getText().toString().trim()) || txtMobile.getText().toString().trim().length() != 11) {
                    toastL("请输入正确的乘车人电话");
                    return;
                }
                // A time up to 2 minutes in the past is still accepted. Example: picked 10:00, now
                // 10:02 gives -2 and passes; now 10:03 gives -3 and is refused.
                if (DateTimeUtils.getDiff(Calendar.getInstance(), selectedTime, DateTimeUtils.TIME_UNIT.MINS) < -2) {
                    toastL("请选择一个当前时间往后的时间");
                    return;
                }
                String token = GlobalContext.getInstance().getToken();
                // startDateTime and appointmentTime are formatted from the same instant with the
                // same pattern, so both carry the same value.
                String startDateTime = DateTimeUtils.formatDate(new Date(selectedTime.getTimeInMillis()), "yyyy-MM-dd HH:mm:ss");
                String appointmentTime = DateTimeUtils.formatDate(new Date(selectedTime.getTimeInMillis()), "yyyy-MM-dd HH:mm:ss");
                String startLat = startPoi.getLatLonPoint().getLatitude() + "";
                String startLng = startPoi.getLatLonPoint().getLongitude() + "";
                String startLocation = txtStartAddress.getText().toString();
                String endLocation = txtEndAddress.getText().toString();
                String endLat = endAddress.getLatitude() + "";
                String endLng = endAddress.getLngitude() + "";
                // Matches selectedMiles, which was written to this view on confirm.
                String miles = txtMiles.getText().toString().trim();
                String isHalf = halfPriceEnabled ? "1" : "0";
                String mobile = txtMobile.getText().toString().trim();
                // Comma-joined labels of the checked service boxes, or empty when none is checked.
                String service = getSelectedServices();
                String city = txtCity.getText().toString();
                ((TripSubmitPresenter) presenter).submitTrip(token, startDateTime, appointmentTime, startLat, startLng, endLat, endLng,
                        startLocation, endLocation, city, orderType, miles, isHalf, mobile, service);
                break;
        }
    }

    /**
     * 选择的服务，以逗号分隔
     */
    private String getSelectedServices() {
        // Checked labels are joined with a trailing comma that is then cut off, e.g. "A,B,"
        // becomes "A,B". With nothing checked the result stays empty and substring is skipped.
        int childCount = checkBoxLayout.getChildCount();
        String result = "";
        for (int i = 0; i < childCount; i++) {
            View child = checkBoxLayout.getChildAt(i);
            if (child instanceof CheckBox) {
                CheckBox c = (CheckBox) child;
                result += (c.isChecked() ? (c.getText().toString() + ",") : "");
            }
        }
        return result.length() > 0 ? result.substring(0, result.length() - 1) : result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers and results without data are ignored, so earlier choices stay.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_PROFILE:
                    // The extra key is read exactly as "profileTpye".
                    String profileTpye = data.getStringExtra("profileTpye");
                    txtProfile.setText(profileTpye);
                    break;
                case REQUEST_START_ADDRESS:
                    // The title is read straight from the returned PoiItem.
                    startPoi = data.getParcelableExtra("PoiItem");
                    txtStartAddress.setText(startPoi.getTitle());
                    break;
                case REQUEST_END_ADDRESS:
                    // The area text and the place name are joined with no separator; nothing is
                    // shown unless the place item is non-null.
                    endAreaText = data.getStringExtra("areaText");
                    endAddress = data.getParcelableExtra("showItem");
                    if (endAddress != null) {
                        txtEndAddress.setText(endAreaText + endAddress.getName());
                    }
                    break;
            }
        }
    }

    /**
     * 显示预计里程选择
     */
    private void showMilesPicker() {
        // Replaces the shared dialog field with a new mileage dialog each time.
        dialog = new Dialog(this, R.style.DialogStyleBottom);
        dialog.setTitle("预计里程");
        LayoutInflater inflater = LayoutInflater.from(GlobalContext.getInstance());
        final View dialogOutletsPicker = inflater.inflate(R.layout.dialog_outlets_layout, null);

        // This local BaseWheelView shadows the timePicker field within the method.
        final BaseWheelView timePicker = dialogOutletsPicker.findViewById(R.id.timepicker);
        List<ValueWheelItem> itemList = buildMileItems();
        timePicker.setItems(itemList);
        // With nothing scrolled yet the wheel starts at index 2; otherwise it starts at the last
        // scrolled value, even one that was never confirmed.
        if(TextUtils.isEmpty(pendingMiles)){
            timePicker.setSeletion(2);
        }else{
            timePicker.setSeletion(pendingMiles);
        }
        timePicker
                .setOnWheelViewListener(new BaseWheelView.OnWheelViewListener() {
                    @Override
                    public void onSelected(int selectedIndex, WheelItem item) {
                        // Records every scroll and keeps it after the dialog closes, including
                        // after cancel.
                        pendingMiles = item.getValue();
                    }
                });
        TextView txtTitle = dialogOutletsPicker.findViewById(R.id.txt_dialogTitle);
        txtTitle.setText("预计里程");
        Button bt = dialogOutletsPicker
                .findViewById(R.id.btn_dialog_sure);
        Button btCancel = dialogOutletsPicker
                .findViewById(R.id.btn_dialog_cancel);
        // Price is the mileage parsed as an int times mileagePrice, e.g. "20" at 2.5 gives "50.0",
        // passed with refresh false so updateTotal applies half price at most once.
        bt.setOnClickListener(v -> {
            //滚轮未滚动过，取当前选中的里程数
            if (TextUtils.isEmpty(pendingMiles)) {
                selectedMiles = timePicker.getSeletedItem().getValue();
                txtMiles.setText(selectedMiles);
                txtMiles.setTextColor(getResources().getColor(R.color.Text_red));
                updateTotal("" + Integer.parseInt(selectedMiles) * mileagePrice, false);
                dialog.dismiss();
            } else {
                // Choosing the same mileage again changes neither the text nor the total.
                if (!pendingMiles.equals(selectedMiles)) {
                    //选择的是不同的里程数
                    selectedMiles = pendingMiles;
                    txtMiles.setText(selectedMiles);
                    txtMiles.setTextColor(getResources().getColor(R.color.Text_red));

                    updateTotal("" + Integer.parseInt(selectedMiles) * mileagePrice, false);
                }
                dialog.dismiss();
            }

        });
        // Cancel keeps pendingMiles, so the next open starts on the last scrolled value.
        btCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(dialogOutletsPicker);
        dialog.show();
    }

    /**
     * 组装里程滚轮数据
     */
    private List<ValueWheelItem> buildMileItems() {
        // Each entry of the miles array becomes a label with "公里" appended and the raw string as
        // value, e.g. "20" gives label "20公里" and value "20". The values must parse as ints for
        // pricing on confirm.
        List<ValueWheelItem> timeItems = new ArrayList<>();
        String[] array = getResources().getStringArray(R.array.miles);
        for (int i = 0; i < array.length; i++) {
            timeItems.add(new ValueWheelItem(array[i]+"公里", array[i]));
        }

        return timeItems;
    }

    @Override
    protected int getLayoutId() {
        // Layout that holds the views bound above.
        return R.layout.activity_yue_call;
    }
}

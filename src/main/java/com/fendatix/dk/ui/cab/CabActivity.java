/*
 * Runs the cab booking screen: the user picks a departure time, start and end addresses and a car
 * type, then submits an order. Addresses come back from SelectAddressActivity through
 * onActivityResult, and the time comes from a bottom dialog built around TimePicker3. The chosen
 * values live in selectedTime, startPoi, endPoi and carType until submit. Submit reads them and
 * passes them to BookingPresenter, and the presenter reports back through the NotifyView
 * callbacks. The city name is loaded at start and shown in txtCity, which is reused both as the
 * address pickers' city and as the order's city.
 */
package com.fendatix.dk.ui.cab;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.presenter.address.BookingPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.TimePicker3;
import com.fendatix.dk.view.address.NotifyView;

import java.util.Calendar;
import java.util.Date;

public class CabActivity extends DkBaseActivity implements View.OnClickListener, NotifyView {
    /**
     * Replaced by a newly inflated picker each time showTimePicker runs, and read by that dialog's
     * listeners and confirm button.
     */
    TimePicker3 timePicker;
    @BindView(R.id.btn_submit)
    Button btnSubmit;   //立即呼叫按钮
    @BindView(R.id.tab_radiogroup)
    RadioGroup m_radioGroup;
    @BindView(R.id.btn_choice_03)
    Button btnChoice_03;
    @BindView(R.id.btn_choice_05)
    Button btnChoice_05;
    @BindView(R.id.btn_choice_07)
    Button btnChoice_07;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    // 时间选择组件
    @BindView(R.id.booking_btn_show_time_picker)
    RelativeLayout layoutTimePickerDefaultLayout;    //默认选择布局
    @BindView(R.id.booking_layout_time_picked)
    LinearLayout layoutTimePickerPickedLayout;   // 已经选择布局
    @BindView(R.id.booking_txt_time_day)
    TextView txtDay;     // 选择的显示日期
    @BindView(R.id.booking_txt_time_date)
    TextView txtDate;    // 选择的显示时间
    @BindView(R.id.booking_txt_time_hour_minute)
    TextView txtHour;     //小时分钟 1：20

    // 起始地址选择组件
    @BindView(R.id.booking_btn_start_address_picker)
    TextView txtStartAddress;   //起始地
    @BindView(R.id.booking_btn_end_address_picker)
    TextView txtEndAddress;    //  终点地

    // 用车性质
    @BindView(R.id.booking_btn_show_profile)
    TextView txtProfile;    // 事由

    // 预订城市
    @BindView(R.id.booking_layout_show_city)
    TextView txtCity;     //城市

    // 时间提示框
    private Dialog dialog;

    // 预约时间
    private Boolean isTimeSelected = false;
    /**
     * Stays null until the dialog's confirm button sets it, so the submit check on null means no
     * time has been confirmed yet.
     */
    private Calendar selectedTime = null;

    // 选择的起点和终点
    private PoiItem startPoi = null;
    /**
     * Set only in onActivityResult. Submit refuses to run while either PoiItem is still null.
     */
    private PoiItem endPoi = null;


    /**
     * 地址选择，车型选择
     */
    private static final int REQUEST_PROFILE = 1000;   //事由
    /**
     * Used both to launch SelectAddressActivity and to tell the returned PoiItem apart in
     * onActivityResult.
     */
    private static final int REQUEST_START_ADDRESS = 1001;   //开始的
    private static final int REQUEST_END_ADDRESS = 1002;    //结束的

    //选择的车型
    private String carType = "1";

    /**
     * Builds the launch intent from the application context held by GlobalContext, so callers do
     * not need an Activity context.
     */
    public static Intent createIntent() {
        return new Intent(GlobalContext.getInstance(), CabActivity.class);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The base class keeps this as presenter. loadCity and submit cast it to BookingPresenter,
        // which createCabPresenter's return type guarantees.
        return createCabPresenter();
    }

    protected BookingPresenter createCabPresenter() {
        return new BookingPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The base init runs first, presumably so the bound views such as mTitle exist before they
        // are configured here.
        super.init(savedInstanceState);
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle(R.string.app_cab);
        // Starts the city lookup. Its result arrives later in showNotifyMessage, so txtCity keeps
        // its layout text until then.
        loadCity();
    }

    @Override
    public void showNotifyMessage(String message) {
        // The presenter's city-name result is written into txtCity. That text is then passed to
        // the address pickers and sent as cityName on submit.
        txtCity.setText(message);
    }

    @Override
    public void showNotifyResult(CommonResultBean bean) {
        // On success this opens MainActivity with createTabOrderIntent(2, 1) and closes this
        // screen. On failure it shows the bean's text. Any exception thrown here is logged as a
        // warning rather than propagated.
        try {
            if (bean.getSuccess()) {
                toastL("特急专送订单提交成功，等待审核");
                startActivity(MainActivity.createTabOrderIntent(2, 1));
                finish();
            } else {
                toastS(bean.getText());
            }
        } catch (Exception e) {
            LogUtils2.warning(e.getMessage());
        }
    }

    private void loadCity() {
        // The token from GlobalContext is sent as the uid, the same way submit does it.
        String uid = GlobalContext.getInstance().getToken();
        ((BookingPresenter) presenter).loadName(uid);
    }

    private void showTimePicker() {
        // Opens at the last confirmed time, or else the default. selectedTime itself is set only on
        // confirm, so a cancelled pick leaves no time to submit.
        Calendar pickerTime = selectedTime;
        if (pickerTime == null) {      // 选择的时间
            // A first pick, with nothing confirmed yet, opens at the earliest selectable time that
            // getFormatCalendar(10) returns.
            pickerTime = DateTimeUtils.getFormatCalendar(10);
        }
        // 弹出框
        dialog = new Dialog(this, R.style.DialogStyleBottom);
        // A new Dialog is built on every call, and the field always refers to the most recent one,
        // which the confirm and cancel buttons dismiss.
        dialog.setTitle("预约时间");
        //dialog绑定layout
        View layout = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.dialog_datetime_layout3, null);
        // 时间选择框布局内的元素
        timePicker = layout.findViewById(R.id.timepicker); //核心
        // Takes the title text view from the inflated layout, not from the activity, since it
        // belongs to the dialog.
        final TextView txtTime = layout.findViewById(R.id.txt_dialogTitle);

        txtTime.setText("预约时间");

        // 初始化时间选择器
        timePicker.setonDateChangeListener(new TimePicker3.DateChangeListener() {
            @Override
            public void onDateChanged() {
                // runOnUiThread runs the block at once when the caller is already on the UI
                // thread, and posts it otherwise, so the wheel views are only touched on the UI
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The picked moment is rebuilt from the date, hour and minute entries as
                        // "date hour:minute" text and parsed by DateTimeUtils.getDateTime.
                        Date date = DateTimeUtils.getDateTime(timePicker.getmDate().value + " " + timePicker.getmHour().value + ":" + timePicker.getmMin().value);
                        Calendar calendar = DateTimeUtils.getFormatCalendar(10);  // 最早可选时间
                        Calendar calendar_ = Calendar.getInstance();
                        calendar_.setTime(date);   //获取选择的时间
                        // The hour and minute lists are first refilled for the picked day, and the
                        // branch below then either keeps that position or moves it to the earliest
                        // allowed time.
                        timePicker.getmWheelHour().setData(timePicker.getHourData(calendar_));
                        timePicker.getmWheelMin().setData(timePicker.getMinuteData(calendar_));

                        // A negative difference means the pick falls before the earliest time. In
                        // that case both wheels are refilled from that earliest time and the
                        // picker is set to it, so a time in the past cannot stay selected.
                        if (DateTimeUtils.getDiff(calendar.getTime(), date, DateTimeUtils.TIME_UNIT.MINS) < 0) {   // 判断选择的时间是否早于最早可选时间
                            timePicker.getmWheelHour().setData(timePicker.getHourData(calendar));  // 刷新小时列表
                            timePicker.getmWheelMin().setData(timePicker.getMinuteData(calendar));  // 刷新分钟列表
                            timePicker.setCalendar(calendar);    // 将选择的时间设置  calendar

                            timePicker.getmLayout().setVisibility(View.INVISIBLE);  // 掩藏 今明天布局
                            timePicker.getmWheelDateSingle().setVisibility(View.VISIBLE);     // 显示单日期滚轮
                            timePicker.getmWheelDateSingle().setDefault(timePicker.getmDate().index);  // 选择日期
                            timePicker.getmWheelHour().setDefault(timePicker.getHourIndex(calendar));
                            timePicker.getmWheelMin().setDefault(timePicker.getMinuteIndex(calendar));
                        } else {     //选择时间合理
                            // The "现在" date entry is shown on the single-date wheel, like the
                            // clamped case. Any other date shows the layout holding the multi-date
                            // wheel, with the single wheel hidden.
                            if (timePicker.getmDate().text.equals("现在")) {
                                timePicker.getmLayout().setVisibility(View.INVISIBLE);
                                timePicker.getmWheelDateSingle().setVisibility(View.VISIBLE);
                                timePicker.getmWheelDateSingle().setDefault(timePicker.getmDate().index);
                                timePicker.getmWheelHour().setDefault(timePicker.getHourIndex(calendar_));
                                timePicker.getmWheelMin().setDefault(timePicker.getMinuteIndex(calendar_));
                            } else {
                                timePicker.getmLayout().setVisibility(View.VISIBLE);
                                timePicker.getmWheelDateSingle().setVisibility(View.INVISIBLE);
                                timePicker.getmWheelDate().setDefault(timePicker.getmDate().index);
                                timePicker.getmWheelHour().setDefault(timePicker.getHourIndex(calendar_));
                                timePicker.getmWheelMin().setDefault(timePicker.getMinuteIndex(calendar_));
                            }
                        }
                    }
                });
            }
        });
        timePicker.setonHourChangeListener(new TimePicker3.HourChangeListener() {
            @Override
            public void onHourChanged() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A change of hour only affects the minute wheel. Its list is built from
                        // the earliest time when the new hour puts the pick before it, and from
                        // the pick itself otherwise.
                        Calendar calendar = DateTimeUtils.getFormatCalendar(10);  // 最早可选时间
                        Date date = DateTimeUtils.getDateTime(timePicker.getmDate().value + " " + timePicker.getmHour().value + ":" + timePicker.getmMin().value);  // 选择的时间  小时 分钟
                        Calendar calendar_ = Calendar.getInstance();
                        calendar_.setTime(date);
                        if (DateTimeUtils.getDiff(calendar.getTime(), date, DateTimeUtils.TIME_UNIT.MINS) < 0) {  // 判断选择的时间是否早于最早可选时间
                            timePicker.getmWheelMin().setData(timePicker.getMinuteData(calendar));
                            timePicker.getmWheelMin().setDefault(timePicker.getMinuteIndex(calendar));
                        } else {
                            timePicker.getmWheelMin().setData(timePicker.getMinuteData(calendar_));
                            timePicker.getmWheelMin().setDefault(timePicker.getMinuteIndex(calendar_));
                        }
                    }
                });
            }
        });

        //为时间选择器赋默认值
        timePicker.getmWheelHour().setData(timePicker.getHourData(pickerTime));
        // The wheels are filled from pickerTime before setCalendar, so the calendar's hour and
        // minute can be found in lists that already exist.
        timePicker.getmWheelMin().setData(timePicker.getMinuteData(pickerTime));
        timePicker.setCalendar(pickerTime);

        //获取自定义布局控件
        Button dlg_btn_sure = layout.findViewById(R.id.btn_dialog_sure);
        Button dlg_btn_cancel = layout.findViewById(R.id.btn_dialog_cancel);

        // 点击了使用时间
        dlg_btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 在选择的时间
                Date date;
                // With "现在" chosen, the wheel values are ignored and the earliest selectable time
                // is taken fresh at the moment of the click.
                if (timePicker.getmDate().text.equals("现在")) {
                    date = DateTimeUtils.getFormatCalendar(10).getTime();
                } else {
                    date = DateTimeUtils.getDateTime(timePicker.getmDate().value + " " + timePicker.getmHour().value + ":" + timePicker.getmMin().value);
                }
                // 将预定时间 赋值给了   selectedTime   预定时间
                selectedTime = Calendar.getInstance();
                // selectedTime has to be set before the message is sent, because handleMessage
                // reads it to fill in the text views.
                selectedTime.setTime(date);

                // 通知主界面更新显示的时间
                Message message = new Message();
                // Only what == 0 is handled. The update runs on a later pass of the handler's
                // looper, after this click handler returns.
                message.what = 0;
                handler.sendMessage(message);

                // Cancel dismisses the dialog without touching selectedTime, so an earlier
                // confirmed time stays valid.
                dialog.dismiss();
            }
        });

        // 取消  关闭对话框
        dlg_btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // 将布局设置给dialog
        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * 更新UI显示
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Swaps the empty time prompt for the filled layout and writes the day label, the date
            // and the hours and minutes of selectedTime.
            if (msg.what == 0) {
                // 切换隐藏
                layoutTimePickerDefaultLayout.setVisibility(View.GONE);
                layoutTimePickerPickedLayout.setVisibility(View.VISIBLE);

                // 实时改变屏幕元素
                Calendar cur = Calendar.getInstance();
                // "Today" is decided by comparing the month and day strings only. For example, a
                // pick of 05月03日 matches when the current date also formats as 05月03日.
                if (DateTimeUtils.formatDate(selectedTime.getTime(), "MM月dd日").equals(DateTimeUtils.formatDate(cur.getTime(), "MM月dd日"))) {
                    // 今天
                    txtDay.setText(DateTimeUtils.formatDate(selectedTime.getTime(), "今  天"));
                } else {
                    // 不是今天
                    txtDay.setText(DateTimeUtils.formatDate(selectedTime.getTime(), "E"));
                }
                // Both text views are formatted from selectedTime, whatever branch set the day
                // label.
                txtDate.setText(DateTimeUtils.formatDate(selectedTime.getTime(), "MM月dd日"));
                txtHour.setText(DateTimeUtils.formatDate(selectedTime.getTime(), "HH:mm"));
            }
            super.handleMessage(msg);
        }
    };

    @Override
    @OnClick({R.id.booking_btn_show_time_picker,
            R.id.booking_btn_start_address_picker,
            R.id.booking_btn_end_address_picker,
            R.id.btn_submit,
            R.id.btn_choice_03,
            R.id.btn_choice_05,
            R.id.btn_choice_07,
            R.id.booking_layout_time_picked,
            R.id.booking_btn_show_profile})
    public void onClick(final View v) {
        // Each id listed in @OnClick reaches this method, and the binder routes every one of those
        // clicks here.
        switch (v.getId()) {
            case R.id.booking_btn_show_time_picker: {  // 如果点击了选择区域
               showTimePicker();
            }
            break;


            case R.id.booking_layout_time_picked:  // 如果点击了 选择过时间的 区域
                showTimePicker();
                break;


            case R.id.booking_btn_start_address_picker:  //如果点击了出发地
                // The current city text is trimmed and handed to the address picker so that its
                // search is scoped to that city.
                startActivityForResult(SelectAddressActivity
                        .newIntentWithTitle("出发地点", "从哪里出发", txtCity.getText().toString().trim()), REQUEST_START_ADDRESS);

                break;


            case R.id.booking_btn_end_address_picker:
                startActivityForResult(SelectAddressActivity
                        .newIntentWithTitle("目的地", "到哪里去", txtCity.getText().toString().trim()), REQUEST_END_ADDRESS);
                break;

            case R.id.btn_choice_03:
                // carType starts as "1", the same value that btn_choice_03 sets, so a user who
                // never taps a car choice submits "1".
                carType = "1";
                break;
            case R.id.btn_choice_05:
                carType = "2";
                break;

            case R.id.btn_choice_07:
                toastS("专业车队正在组建中，敬请期待。");
                // The selection is moved to the group's child at index 1, the second car type, which
                // carType then names too.
                RadioButton rb = (RadioButton) m_radioGroup.getChildAt(1);
                rb.toggle();
                carType = "2";
                break;


            case R.id.btn_submit:  // 点击了提交按钮
                // The checks run in order and stop at the first failure: time, start, end, then
                // whether the time is too far in the past.
                if (selectedTime == null) {
                    toastL("请选择出发时间");
                    return;
                }
                if (startPoi == null) {
                    toastL("请选择从哪里出发");
                    return;
                }
                if (endPoi == null) {
                    toastL("请选择到哪里去");
                    return;
                }
                // Rejected only when selectedTime is more than two minutes before now. For
                // example, a pick of 10:00 fails at 10:03 (−3) and passes at 10:02 (−2).
                if (DateTimeUtils.getDiff(Calendar.getInstance(), selectedTime, DateTimeUtils.TIME_UNIT.MINS) < -2) {
                    toastL("请选择一个当前时间往后的时间");
                    return;
                }

                // 提交创建订单
                String uid = GlobalContext.getInstance().getToken();   //用户id
                // Both startTime and endTime are formatted from the same selectedTime with the
                // same pattern.
                String startTime = DateTimeUtils.formatDate(new Date(selectedTime.getTimeInMillis()), "yyyy-MM-dd HH:mm:ss");  //开始时间
                String endTime = DateTimeUtils.formatDate(new Date(selectedTime.getTimeInMillis()), "yyyy-MM-dd HH:mm:ss");
                // The latitude and longitude doubles become strings by concatenating them with "".
                String startLat = startPoi.getLatLonPoint().getLatitude() + "";
                String startLng = startPoi.getLatLonPoint().getLongitude() + "";
                String endLat = endPoi.getLatLonPoint().getLatitude() + "";  // 目的地
                String endLng = endPoi.getLatLonPoint().getLongitude() + "";
                String startAddress = txtStartAddress.getText().toString();
                String endAddress = txtEndAddress.getText().toString();
                // The reason is this fixed string. txtProfile's text is not used.
                String reason = "机要任务";     // 事由
                String cityName = txtCity.getText().toString();
                String addLat = "1";
                // The presenter reports the outcome through showNotifyResult.
                String addLng = "";
                // 提交表单
                ((BookingPresenter) presenter).submitBooking(uid, startTime, endTime, startLat, startLng, endLat, endLng, startAddress, endAddress, reason, cityName, addLat, addLng, carType);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, are ignored, so any previously chosen
        // address stays in place.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {

                case REQUEST_PROFILE:
                    // Reads the "profileTpye" key exactly as it is spelled, and shows it in
                    // txtProfile.
                    String profile = data.getStringExtra("profileTpye");
                    txtProfile.setText(profile);
                    break;
                case REQUEST_START_ADDRESS:
                    // The PoiItem is stored for submit, and its title is shown as the start
                    // address text.
                    this.startPoi = data.getParcelableExtra("PoiItem");   // 获取 PoiItem对象
                    txtStartAddress.setText(startPoi.getTitle());
                    break;

                case REQUEST_END_ADDRESS:
                    // The end point is handled the same way as the start point, using the same
                    // "PoiItem" extra key.
                    this.endPoi = data.getParcelableExtra("PoiItem");
                    txtEndAddress.setText(endPoi.getTitle());
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id that CabActivity_ViewBinding looks up.
        return R.layout.activity_cab_callcab;
    }
}

/*
 * A compound view for choosing a departure time (today or tomorrow) and a passenger count; it
 * reports both to an OnChooseFinishListener once both are known. A click on the time label builds
 * a fresh DateTimePicker and configures it with a default time from computeDefaultTime. That
 * default comes from the ops configs: the start string opsTime[0], the end string opsTime[1] and a
 * lead time in minutes. The today and tomorrow tab callbacks reset the picker's date and time
 * ranges. onDateTimeSelected stores returnTime and then either opens the passenger popup or
 * reports. onPassengersChosen reports only when a time is already stored, so the listener fires
 * from whichever choice completes the pair.
 */
package com.fendatix.dk.carpool.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.timepicker.DateTimePicker;
import com.fendatix.dk.carpool.timepicker.DimensionUtils;
import com.fendatix.dk.carpool.utils.StringListUtils;
import com.fendatix.dk.carpool.utils.TimeUtils;
import com.fendatix.dk.carpool.view.ChoosePassengersNumberView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 选择出行时间
 */
public class CarPoolPublishTimeView1 extends LinearLayout
        implements DateTimePicker.OnTodaySelectListener,
        DateTimePicker.OnTomorrowSelectListener,
        ChoosePassengersNumberView.PassengersNumberListener {

    /**
     * Set by casting the constructor's context, so this view must be created with an Activity
     * context or construction throws ClassCastException; it is used for window dimming, the toast
     * and dp conversion.
     */
    private Activity activity;
    @BindView(R.id.tvPublishTime)
    TextView tvPublishTime;
    @BindView(R.id.tvPassengerNum)
    TextView tvPassengerNum;
    /**
     * Replaced on every showTimePicker call; onDateTimeSelected dismisses whichever instance is
     * current.
     */
    private DateTimePicker timePicker;
    private OnChooseFinishListener chooseFinishListener;
    /**
     * Seeded only by setInitialPassengerNum and passed to each new passenger popup as its starting
     * value.
     */
    private int passengerCount;
    private TimeSelectorView timeSelectorView;
    private ChoosePassengersNumberView passengerPopup;
    private SimpleDateFormat dateFormat;
    /**
     * Null until a time is picked, then "year-month-day hour:minute" built from the picker's
     * strings as given.
     */
    private String returnTime;
    /**
     * Null until the popup reports a choice; setInitialPassengerNum does not set it, so picking a
     * time alone does not fire the listener.
     */
    private String returnPassengerNum;

    /**
     * When true, confirming a time opens the passenger popup at once instead of reporting.
     */
    private boolean passengerAfterTime = false;

    public CarPoolPublishTimeView1(Context context) {
        this(context, null);
    }

    public CarPoolPublishTimeView1(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        activity = (Activity) context;
        init(context);
    }

    private void init(Context context) {
        // Inflating into this view must come before ButterKnife.bind, because binding looks up
        // tvPublishTime and tvPassengerNum among the inflated children and throws if either is
        // absent.
        LayoutInflater.from(context).inflate(R.layout.carpool_layout_publish_time, this);
        ButterKnife.bind(this);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    @OnClick(R.id.tvPublishTime)
    public void onChooseTimeClick(View view) {

        // A tap on the time label passes false, so choosing a time here does not chain into the
        // passenger popup.
        showTimePicker(false);
    }

    /**
     * Callers that pass true make the time choice lead straight into the passenger popup.
     */
    public void showTimePicker(boolean passengerAfterTime) {

        this.passengerAfterTime = passengerAfterTime;

        timePicker = new DateTimePicker(activity, 3) {

            @Override
            public void initDayTabs(CheckedTextView vTodayOrTomorrow, CheckedTextView vNdaysLater) {
                Date td = TimeUtils.todayAt(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(1));
                int leadMinutes = GlobalContext.getInstance().getOpsConfigs().getPreStartTime();
                Date now = new Date();
                Date nowAdd = DateTimeUtils.addTime(now, leadMinutes, DateTimeUtils.TIME_UNIT.MINS);

                Calendar c = DateTimeUtils.addTime(Calendar.getInstance(), leadMinutes, DateTimeUtils.TIME_UNIT.MINS);

                // If addTime returns null, hour stays 0, so the late-night test short-circuits and
                // c is not read there.
                int hour = 0;
                if (c != null) hour = c.get(Calendar.HOUR_OF_DAY);

                if (td.before(nowAdd)) {
                    vNdaysLater.setChecked(true);
                } else {
                    if (hour == 23 && c.get(Calendar.MINUTE) >= 56) {

                        vNdaysLater.setChecked(true);
                    } else {
                        vTodayOrTomorrow.setChecked(true);
                    }
                }


            }
        };

        // Listeners are attached before configuring and showing, so tab taps on this picker call
        // back into this view.
        timePicker.setOnTomorrowSelectListener((DateTimePicker.OnTomorrowSelectListener) this);
        timePicker.setOnTodaySelectListener((DateTimePicker.OnTodaySelectListener) this);
        // Range and selection must be set before show() so the first frame shows them.
        configureTimePicker(timePicker);
        timePicker.show();
    }

    /**
     * 点击弹出乘车人数选择窗口
     */
    @OnClick(R.id.tvPassengerNum)
    public void onChoosePassenger(View view) {

        showPassengerPicker();
    }

    /**
     * Each call makes a new popup seeded with passengerCount and dims the activity window to alpha
     * 0.5 while it is visible.
     */
    private void showPassengerPicker() {
        passengerPopup = new ChoosePassengersNumberView(getContext(), passengerCount);
        passengerPopup.setOnPassengersListener(CarPoolPublishTimeView1.this);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        passengerPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Restores full opacity on any dismissal, whether or not a number was chosen.
        passengerPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });
    }

    public String getReturnTime() {
        return returnTime;
    }

    @Override
    public void onPassengersChosen(ChoosePassengersNumberView popup) {
        returnPassengerNum = popup.getPassengerNum();
        tvPassengerNum.setText(returnPassengerNum);
        // Reports only if a time was already picked; otherwise onDateTimeSelected reports later.
        if (returnTime != null && !TextUtils.isEmpty(returnTime)) {
            chooseFinishListener.onChooseFinish(returnTime, returnPassengerNum);
        }
        // Dismissing here also runs the dismiss listener, which undims the window.
        popup.dismiss();
    }

    public String getReturnPassengerNum() {
        return returnPassengerNum;
    }

    /**
     * Must be set before the user completes both choices, because both report paths call the
     * listener directly.
     */
    public void setOnChooseFinishClick(OnChooseFinishListener chooseFinishListener) {
        this.chooseFinishListener = chooseFinishListener;
    }

    /**
     * Receives the time in the returnTime format and the passenger text shown by the popup.
     */
    public interface OnChooseFinishListener {
        void onChooseFinish(String time, String passengerNum);
    }

    /**
     * Computes the picker's default. If now lies strictly between today's ops start and end, the
     * default is now plus the lead minutes. That becomes tomorrow at the start time when it passes
     * today's end or lands at 23:56 or later. Before today's start, the default is today at the
     * start; after the window, it is tomorrow at the start. Example: start 07:00, end 22:00, lead
     * 30 and now 06:00 give today 07:00, while now 23:00 gives tomorrow 07:00.
     */
    private Calendar computeDefaultTime() {

        Calendar c = Calendar.getInstance();
        Date now = c.getTime();

        Calendar ret = null;

        if (now.after(TimeUtils.todayAt(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0))) && now.before(TimeUtils.todayAt(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(1)))) {//当前时间为运营时间段内
            Date td = TimeUtils.todayAt(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(1));

            if (td.before(DateTimeUtils.addTime(new Date(), GlobalContext.getInstance().getOpsConfigs().getPreStartTime(), DateTimeUtils.TIME_UNIT.MINS))) {//运营结束小于当前时间
                ret = Calendar.getInstance();
                // The start string is split on colons, and its first two parts are parsed as hour
                // and minute; a non-numeric part throws NumberFormatException.
                ArrayList<String> list = StringListUtils.splitColonList(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0));
                ret.add(Calendar.DATE, 1);
                ret.set(Calendar.HOUR_OF_DAY, Integer.parseInt(list.get(0)));
                ret.set(Calendar.MINUTE, Integer.parseInt(list.get(1)));
                ret.set(Calendar.SECOND, 0);
                c.set(Calendar.MILLISECOND, 0);
            } else {//运营结束大于当前时间
                ret = DateTimeUtils.addTime(c, GlobalContext.getInstance().getOpsConfigs().getPreStartTime(), DateTimeUtils.TIME_UNIT.MINS);
                int hour = ret.get(Calendar.HOUR_OF_DAY);
                int min = ret.get(Calendar.MINUTE);
                // Uses the same 23:56 cutoff as initDayTabs and onTodaySelected.
                if (hour == 23 && min >= 56) {

                    ret = Calendar.getInstance();
                    ArrayList<String> list = StringListUtils.splitColonList(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0));
                    ret.add(Calendar.DATE, 1);
                    ret.set(Calendar.HOUR_OF_DAY, Integer.parseInt(list.get(0)));
                    ret.set(Calendar.MINUTE, Integer.parseInt(list.get(1)));
                    ret.set(Calendar.SECOND, 0);
                } else {
                    // The minute becomes whatever DateTimeUtils.getMinute returns for the shifted
                    // time, truncated to int, with seconds and milliseconds cleared.
                    double m = DateTimeUtils.getMinute(ret.getTime());
                    ret.set(Calendar.MINUTE, (int) m);
                    ret.set(Calendar.SECOND, 0);
                    ret.set(Calendar.MILLISECOND, 0);
                }
            }

        } else {//当前时间不在运营时间段内
            String opsStart = GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0);
            // The start has not yet come today, so the default stays on today at the start time.
            if (now.before(TimeUtils.todayAt(opsStart))) {
                ret = TimeUtils.calendarToday(opsStart);
            } else {
                ret = Calendar.getInstance();
                ArrayList<String> list = StringListUtils.splitColonList(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0));
                ret.add(Calendar.DATE, 1);
                ret.set(Calendar.HOUR_OF_DAY, Integer.parseInt(list.get(0)));
                ret.set(Calendar.MINUTE, Integer.parseInt(list.get(1)));
                ret.set(Calendar.SECOND, 0);
            }

        }

        return ret;
    }

    /**
     * 配置选择时间框：默认显示时间、最小/大时间、文字大小、颜色
     */
    private void configureTimePicker(DateTimePicker timePicker) {

        Calendar defaultTime = computeDefaultTime();

        timePicker.setShowWeek(false);//不显示星期几
        timePicker.setTodayTomorrowMode(true);//今天、明天的显示方式
        timePicker.setShowTimeTogether(false);//是否同时显示时间选择器

        int rYear = defaultTime.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added for the picker's 1 to 12 months.
        int rMonth = defaultTime.get(Calendar.MONTH) + 1;
        int rDay = defaultTime.get(Calendar.DAY_OF_MONTH);

        // The end date is one day after the default, giving the picker a two-day span.
        Calendar nextDay = DateTimeUtils.addTime(defaultTime, 1L, DateTimeUtils.TIME_UNIT.DAYS);
        int nRYear = nextDay.get(Calendar.YEAR);
        int nRMonth = nextDay.get(Calendar.MONTH) + 1;
        int nRDay = nextDay.get(Calendar.DAY_OF_MONTH);

        timePicker.setStartDate(rYear, rMonth, rDay);
        timePicker.setEndDate(nRYear, nRMonth, nRDay);

        timePicker.setTimeRangeStart(TimeUtils.roundUpToHour(defaultTime).get(Calendar.HOUR_OF_DAY), TimeUtils.roundUpToHour(defaultTime).get(Calendar.MINUTE));
        Calendar c = TimeUtils.calendarToday(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(1));
        timePicker.setTimeRangeEnd(c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        timePicker.setTimeLabel("   :   ", null);
        timePicker.setDividerColor(Color.BLACK);
        timePicker.setTextColor(getResources().getColor(R.color.carpool_main_block_color), getResources().getColor(R.color.carpool_text_gray_color));

        //今天明天、日期、时间选择默认显示时间
        timePicker.setSelectedItem(rYear, rMonth, rDay, defaultTime.get(Calendar.HOUR_OF_DAY), defaultTime.get(Calendar.MINUTE));

        timePicker.setFlingEnabled(false);

        timePicker.setOffset(2);
        timePicker.setPickerWidth(DimensionUtils.dp2px(activity, 300.0f));

        timePicker.setLineVisible(false);
        timePicker.setContentPadding(0, DimensionUtils.dp2px(activity, 5.0f));
        timePicker.setTextSize(20);
        timePicker.setLineSpaceMultiplier(1.f);
        timePicker.setBackgroundRes(com.fendatix.dk.R.drawable.carpool_bg_select_passenger);

    }

    /**
     * Only shows the label and seeds the popup's starting count; returnPassengerNum stays unset.
     */
    public void setInitialPassengerNum(String passengerNum, int passengerInt) {
        this.passengerCount = passengerInt;
        this.tvPassengerNum.setText(passengerNum);
    }

    @Override
    public void onDateTimeSelected(String year, String month, String day, String hour, String minute) {

        // TimeUtils.isToday parses this string, so its format must stay in step with that parser.
        returnTime = year + "-" + month + "-" + day + " " + hour + ":" + minute;

        // The label prefix is one of two fixed strings, chosen by isToday; on ParseException the
        // trace is printed and the label keeps its old text.
        try {
            if (TimeUtils.isToday(returnTime)) {
                tvPublishTime.setText(String.format("\u4eca\u5929 %s:%s", hour, minute));
            } else {
                tvPublishTime.setText(String.format("\u660e\u5929 %s:%s", hour, minute));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The picker is dismissed before the passenger popup may open, so the two are never shown
        // at once.
        timePicker.dismiss();

        // When the passenger popup opens here, onPassengersChosen reports the result instead of
        // this method.
        if (passengerAfterTime) {//选择时间后立刻进入选择乘车人
            showPassengerPicker();
        } else if (!TextUtils.isEmpty(returnPassengerNum)) {
            chooseFinishListener.onChooseFinish(returnTime, returnPassengerNum);
        }
    }

    @Override
    public void onTodaySelected(DateTimePicker widget, CheckedTextView vTodayOrTomorrow, CheckedTextView vNdaysLater) {
        Date td = TimeUtils.todayAt(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(1));
        int leadMinutes = GlobalContext.getInstance().getOpsConfigs().getPreStartTime();
        Date now = new Date();
        Date nowAdd = DateTimeUtils.addTime(now, leadMinutes, DateTimeUtils.TIME_UNIT.MINS);

        Calendar c = DateTimeUtils.addTime(Calendar.getInstance(), leadMinutes, DateTimeUtils.TIME_UNIT.MINS);

        if (td.before(nowAdd) || (c.get(Calendar.HOUR_OF_DAY) == 23 && c.get(Calendar.MINUTE) >= 56)) {
            Toast.makeText(activity, "\u4eca\u5929\u8fd0\u8425\u65f6\u95f4\u5df2\u8fc7", Toast.LENGTH_SHORT).show();
        } else {
            vNdaysLater.setChecked(false);
            vTodayOrTomorrow.setChecked(true);
            configureTimePicker(widget);
        }
    }

    @Override
    public void onTomorrowSelected(DateTimePicker widget, CheckedTextView vTodayOrTomorrow, CheckedTextView vNdaysLater) {

        vTodayOrTomorrow.setChecked(false);
        vNdaysLater.setChecked(true);

        int rYear = Calendar.getInstance().get(Calendar.YEAR);
        int rMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int rDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

        // Each field reads a separate Calendar shifted by one day from the current time.
        int nRYear = DateTimeUtils.addTime(Calendar.getInstance(), 1, DateTimeUtils.TIME_UNIT.DAYS).get(Calendar.YEAR);
        int nRMonth = DateTimeUtils.addTime(Calendar.getInstance(), 1, DateTimeUtils.TIME_UNIT.DAYS).get(Calendar.MONTH) + 1;
        int nRDay = DateTimeUtils.addTime(Calendar.getInstance(), 1, DateTimeUtils.TIME_UNIT.DAYS).get(Calendar.DAY_OF_MONTH);

        widget.setStartDate(rYear, rMonth, rDay);
        widget.setEndDate(nRYear, nRMonth, nRDay);
        Calendar start = TimeUtils.calendarToday(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0));
        Calendar end = TimeUtils.calendarToday(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(1));
        widget.setTimeRangeStart(start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
        widget.setTimeRangeEnd(end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
        widget.setSelectedItem(nRYear, nRMonth, nRDay, start.get(Calendar.HOUR_OF_DAY), start.get(Calendar.MINUTE));
    }

}

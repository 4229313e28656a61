/*
 * Compound view that takes the user through picking a departure time and then a passenger count,
 * and reports both to a ChooseFinishListener. Tapping tvChooseTime opens a TimeSelectorView built
 * on first use. onChooseTime pulls the wheel selection back inside the operating window and lead
 * time from GlobalContext's ops configs. onSubmitTime stores the time, labels it today or tomorrow
 * and opens ChoosePassengersNumberView, whose confirm stores the count and calls onFinish with
 * both values.
 */
package com.fendatix.dk.carpool.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.utils.TimeUtils;
import com.fendatix.dk.carpool.view.ChoosePassengersNumberView;
import com.fendatix.dk.ui.widget.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements both listener interfaces so this view receives the callbacks of the time selector and
 * the passenger popup itself.
 */
public class CarPoolPublishTimeView extends LinearLayout implements ChoosePassengersNumberView.PassengersNumberListener,
        TimeSelectorView.OnSelectListener {


    @BindView(R.id.tvPassengerNum)
    TextView tvPassengerNum;
    @BindView(R.id.tvPublishTime)
    TextView tvPublishTime;
    private TimeSelectorView timeSelector;
    private ChoosePassengersNumberView passengerDialog;
    private ChooseFinishListener finishListener;
    private Activity activity;
    private String passengerNum;
    private String returnTime;
    private SimpleDateFormat dateFormat;

    public CarPoolPublishTimeView(Context context) {
        this(context, null);
    }

    /**
     * The cast requires context to be an Activity and throws ClassCastException otherwise; the
     * activity is used only to dim its window.
     */
    public CarPoolPublishTimeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        activity = (Activity) context;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.carpool_layout_publish_time, this);
        ButterKnife.bind(this);
        // Matches the "date HH:mm" strings built from the wheel items in onChooseTime and
        // onSubmitTime.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    }

    @OnClick(R.id.tvChooseTime)
    public void onChooseTimeClick(View v) {
        showTimeSelector();

    }

    public void showTimeSelector() {
        // Built once and kept, so later openings reuse the same selector and listener.
        if (timeSelector == null) {
            timeSelector = new TimeSelectorView.Builder(getContext())
                    .setTitle("选择开始时间")
                    .setSubmitText("确定时间")
                    .create();
            timeSelector.setSelectListener(this);
        }
        timeSelector.show();
    }


    @OnClick(R.id.tvChoosePassenger)
    public void onChoosePassenger(View v) {
        showPassengerPicker();
    }

    private void showPassengerPicker() {
        // A new popup each time, with orderType 1, so it opens at grid position 3 with the
        // car-owner title.
        passengerDialog = new ChoosePassengersNumberView(getContext(), 1);
        passengerDialog.setOnPassengersListener(this);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the activity window to half opacity; the dismiss listener below sets alpha back to
        // 1.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        passengerDialog.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        passengerDialog.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                lp.alpha = 1f;
                activity.getWindow().setAttributes(lp);
            }
        });

    }

    @Override
    public void onChooseTime(TimeSelectorView v, TimePackForCarPool pack) {
        String cmdTime;
        String date = pack.getmDate();
        // The ops time list needs at least two entries, start at index 0 and end at index 1, in a
        // form TimeUtils can turn into today's and tomorrow's times.
        String start = GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0);
        String end = GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(1);
        // The Calendars are the limits handed to the pack to snap the wheels, while the Date
        // values below are used for comparisons.
        Calendar endLimit = TimeUtils.calendarToday(end);
        Calendar startLimit = TimeUtils.calendarToday(start);

        Date nowStart = TimeUtils.todayAt(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0));
        Date nowEnd = TimeUtils.todayAt(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(1));


        WheelView.WheelItem hour = pack.getmHour();
        WheelView.WheelItem min = pack.getmMin();
        // Rebuilt from the wheel texts, for example the chosen date plus " 09:05", so dateFormat
        // can parse it for the window checks.
        cmdTime = date + " " + hour.text + ":" + min.text;

        try {
            // isToday gets only the date part here, whereas onSubmitTime passes the full
            // date-and-time string.
            if (TimeUtils.isToday(date)) {
                //选择的是今天时间
                try {
                    Date cmdDate = dateFormat.parse(cmdTime);
                    // A time strictly inside the window, or exactly at its start, still has to
                    // pass the lead-time check in selectValidTime. A time exactly at the end, or
                    // after the window, snaps to the end limit. A time before the window is
                    // checked as the window start.
                    if (cmdDate.after(nowStart) && cmdDate.before(nowEnd)) {
                        selectValidTime(startLimit, endLimit, nowStart, nowEnd, cmdDate, pack);
                    } else if (cmdDate.getTime() == nowStart.getTime()) {
                        selectValidTime(startLimit, endLimit, nowStart, nowEnd, cmdDate, pack);
                    } else if (cmdDate.getTime() == nowEnd.getTime()) {
                        pack.selectToday(endLimit);
                    } else if (cmdDate.before(nowStart)) {
                        // Passing nowStart as cmdDate gives the start limit when the window start
                        // is already past the lead time, and now plus the lead time otherwise.
                        selectValidTime(startLimit, endLimit, nowStart, nowEnd, nowStart, pack);
                    } else if (cmdDate.after(nowEnd)) {
                        pack.selectToday(endLimit);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                //选择的是明天时间
                Date cmdDate = dateFormat.parse(cmdTime);
                Date tomorrowStart = TimeUtils.tomorrowAt(start);
                Date tomorrowEnd = TimeUtils.tomorrowAt(end);
                // For a later day both window ends are inclusive: at or before the start snaps to
                // the start limit, and at or after the end snaps to the end limit. Anything
                // strictly inside is kept, with no lead-time check.
                if (cmdDate.before(tomorrowStart) || cmdDate.getTime() == tomorrowStart.getTime()) {
                    pack.selectNextDay(startLimit);
                } else if (cmdDate.after(tomorrowEnd) || cmdDate.getTime() == tomorrowEnd.getTime()) {
                    pack.selectNextDay(endLimit);
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubmitTime(TimeSelectorView v, TimePackForCarPool pack) {
        String date = pack.getmDate();
        WheelView.WheelItem hour = pack.getmHour();
        WheelView.WheelItem min = pack.getmMin();
        String cmdTime = date + " " + hour.text + ":" + min.text;
        returnTime = cmdTime;
        v.setChooseTimeText(cmdTime);

        try {
            // Any date that is not today is labelled tomorrow.
            if (TimeUtils.isToday(cmdTime)) {
                tvPublishTime.setText(String.format("今天 %s:%s", hour.text, min.text));
            } else {
                tvPublishTime.setText(String.format("明天 %s:%s", hour.text, min.text));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Submitting always leads straight into the passenger picker.
        v.dismiss();
        showPassengerPicker();
    }

    public String getReturnTime() {
        return returnTime;
    }

    @Override
    public void onPassengersChosen(ChoosePassengersNumberView pickPassengersView) {
        passengerNum = pickPassengersView.getPassengerNum();
        tvPassengerNum.setText(passengerNum);
        // finishListener must be set beforehand. returnTime is null if the passenger picker was
        // opened from tvChoosePassenger before any time was submitted.
        finishListener.onFinish(returnTime, passengerNum);
        pickPassengersView.dismiss();
    }

    public String getReturnPassengerNum() {
        return passengerNum;
    }

    public void setOnChooseFinishClick(ChooseFinishListener listener) {
        this.finishListener = listener;
    }

    public interface ChooseFinishListener {
        void onFinish(String time, String num);
    }


    /**
     * The earliest bookable moment is now plus preStartTime minutes. If today's window ends at or
     * before it, the end limit is chosen. If cmdDate is earlier than it, the wheels snap to that
     * moment. If cmdDate equals the window start, the start limit is chosen; otherwise the
     * selection stands. Example with now 10:07, lead 30 and window 08:00–22:00: 10:15 snaps to
     * 10:37, while 11:00 stays.
     */
    public void selectValidTime(Calendar startLimit, Calendar endLimit, Date nowStart, Date nowEnd, Date cmdDate, TimePackForCarPool pack) {
        //今天的最小时间加提前预约时间
        Date minSelectableTime = DateTimeUtils.addTime(new Date(), GlobalContext.getInstance().getOpsConfigs().getPreStartTime(), DateTimeUtils.TIME_UNIT.MINS);
        if (nowEnd.before(minSelectableTime) || nowEnd.getTime() == minSelectableTime.getTime()) {
            pack.selectToday(endLimit);
        } else if (cmdDate.before(DateTimeUtils.addTime(new Date(), GlobalContext.getInstance().getOpsConfigs().getPreStartTime(), DateTimeUtils.TIME_UNIT.MINS))) {
            Calendar calendar = Calendar.getInstance();
            calendar = DateTimeUtils.addTime(calendar, GlobalContext.getInstance().getOpsConfigs().getPreStartTime(), DateTimeUtils.TIME_UNIT.MINS);
            // The minute is reset from DateTimeUtils.getMinute for the same time, and the finer
            // fields are cleared so the calendar holds a whole minute.
            calendar.set(Calendar.MINUTE, (int) (double) DateTimeUtils.getMinute(calendar != null ? calendar.getTime() : null));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            pack.selectToday(calendar);
        } else if (cmdDate.getTime() == nowStart.getTime()) {
            pack.selectToday(startLimit);
        }
    }

}

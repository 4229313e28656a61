/*
 * Lets the user pick today or the next day and a time on an hour wheel and a minute wheel, keeping
 * the choice in mDate, mHour and mMin. onFinishInflate inflates the layout and sets the initial
 * date from the operations end time. It also wires the day toggles and wheels so each change
 * updates those fields and calls the DateChangeListener. selectToday and selectNextDay fill both
 * wheels and set their defaults from a Calendar, and the today toggle works only after selectToday
 * has stored todayCalendar. The minute wheel has one entry per duration step, and each minute
 * default is computed as minute / getDur() against it.
 */
package com.fendatix.dk.carpool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.ItemDataObject;
import com.fendatix.dk.carpool.utils.StringListUtils;
import com.fendatix.dk.carpool.utils.TimeUtils;
import com.fendatix.dk.ui.widget.WheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePackForCarPool extends LinearLayout {
    private WheelView mWheelHour;// 时(0\1\2\3）
    private WheelView mWheelMin;// 分
    /**
     * Formatted yyyy-MM-dd. It is set on inflate and by the day toggles, but not by selectToday or
     * selectNextDay.
     */
    private String mDate;// 日期
    private WheelView.WheelItem mHour;// 时的哪一个？
    private WheelView.WheelItem mMin;// 分的哪一个？

    private DateChangeListener dateChangeListener;

    private CheckedTextView currentDayView;
    private CheckedTextView nextDayView;

    /**
     * Step of the minute wheel; 20 gives 00, 20 and 40.
     */
    private int duration = 20;// 默认间隔为20分钟

    public String getmDate() {
        return mDate;
    }

    public void setmDate(String date) {
        this.mDate = date;
    }

    public WheelView getmWheelHour() {
        return mWheelHour;
    }

    public void setmWheelHour(WheelView mWheelHour) {
        this.mWheelHour = mWheelHour;
    }

    public WheelView.WheelItem getmHour() {
        return mHour;
    }

    public void setmHour(WheelView.WheelItem mHour) {
        this.mHour = mHour;
    }

    public WheelView getmWheelMin() {
        return mWheelMin;
    }

    public void setmWheelMin(WheelView mWheelMin) {
        this.mWheelMin = mWheelMin;
    }

    public WheelView.WheelItem getmMin() {
        return mMin;
    }

    public void setmMin(WheelView.WheelItem mMin) {
        this.mMin = mMin;
    }

    /**
     * selectToday and selectNextDay fill this when it is still null, as now plus mMaxDay − 1 days.
     */
    private Calendar mMaxTime = null;

    private int mMaxDay = 1;// 结束时间 前 天。

    public void setMaxTime(Calendar maxTime) {
        this.mMaxTime = maxTime;
    }

    public Calendar getmMaxTime() {
        return mMaxTime;
    }

    public void setmMaxTime(Calendar mMaxTime) {
        this.mMaxTime = mMaxTime;
    }

    public int getmMaxDay() {
        return mMaxDay;
    }

    public void setmMaxDay(int mMaxDay) {
        this.mMaxDay = mMaxDay;
    }

    public TimePackForCarPool(Context context) {
        this(context, null);
    }

    public TimePackForCarPool(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called after this view is inflated from XML. The other methods depend on the wheels and
     * toggles looked up here.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflates the picker layout and attaches every listener.
        LayoutInflater.from(getContext()).inflate(R.layout.carpool_time_picker, this);
        mWheelHour = findViewById(R.id.app_hour);
        mWheelMin = findViewById(R.id.app_min);
        currentDayView = findViewById(R.id.tvCurrentDay);
        nextDayView = findViewById(R.id.tvNextDay);

        // 判断是否超过从业人员下班时间 
        String endTime = GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(1);
        // Once now is past the end time, the initial date becomes tomorrow. For example, at 22:00
        // with an end of 21:00, mDate is the next day.
        if (Calendar.getInstance().getTime().after(TimeUtils.todayAt(endTime))) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            setmDate(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
            setmDate(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
        }else {
            setmDate(DateTimeUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
        }
        currentDayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only selectToday sets todayCalendar. Without it, the click shows a toast and
                // changes nothing.
                if (todayCalendar == null) {
                    Toast.makeText(getContext(), "不在运营时间内", Toast.LENGTH_SHORT).show();
                    return;
                }
                //用当前时间动态生成小时数据
                setHourRange(todayCalendar.get(Calendar.HOUR_OF_DAY),24);
                currentDayView.setChecked(true);
                nextDayView.setChecked(false);
                List<String> timeList = StringListUtils.splitColonList(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0));
                // The start hour is made relative to the first listed hour and clamped at 0. With
                // today's hour 9, a start of 10:20 gives index 1 (10), and 07:30 gives 0 (09).
                int hourIndex = Math.max(0, Integer.parseInt(timeList.get(0)) - todayCalendar.get(Calendar.HOUR_OF_DAY));
                getmWheelHour().setDefault(hourIndex);

                setmHour(getmWheelHour().getItemList().get(hourIndex));

                // The start minute is floored to the step: at step 20 both 20 and 30 give index 1,
                // shown as 20. The minute wheel is not rebuilt here, so it must already hold
                // getMinData() from selectToday or selectNextDay.
                int minIndex = Integer.parseInt(timeList.get(1)) / getDur();
                getmWheelMin().setDefault(minIndex);
                setmMin(getmWheelMin().getItemList().get(minIndex));
                // The date resets to the real current day, not to todayCalendar's day.
                setmDate(DateTimeUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd"));
                if (dateChangeListener != null) {
                    dateChangeListener.onDateChanged();
                }
            }
        });
        nextDayView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                currentDayView.setChecked(false);
                nextDayView.setChecked(true);

                //开放整天
                setHourRange(0,24);
                //动态设置时分
                List<String> startTime = StringListUtils.splitColonList(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0));
                // With the full 00–23 list, the index equals the hour. A start of 07:30 selects 07
                // and, at step 20, minute index 1 (20).
                int hourIndex = Integer.parseInt(startTime.get(0));
                getmWheelHour().setDefault(hourIndex);
                setmHour(getmWheelHour().getItemList().get(hourIndex));
                int minIndex = Integer.parseInt(startTime.get(1)) / getDur();
                getmWheelMin().setDefault(minIndex);
                setmMin(getmWheelMin().getItemList().get(minIndex));

                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                setmDate(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"));
                if (dateChangeListener != null) {
                    dateChangeListener.onDateChanged();
                }
            }
        });
        mWheelHour.setOnSelectListener(new WheelView.WheelSelectListener() {
            @Override
            public void onSelected(int index, WheelView.WheelItem item) {
                // Only onSelected updates mHour and notifies; onSelecting does nothing.
                setmHour(item);
                if (dateChangeListener != null) {
                    dateChangeListener.onDateChanged();
                }
            }

            @Override
            public void onSelecting(int index, WheelView.WheelItem item) {

            }
        });
        mWheelMin.setOnSelectListener(new WheelView.WheelSelectListener() {
            @Override
            public void onSelected(int index, WheelView.WheelItem item) {
                setmMin(item);
                if (dateChangeListener != null) {
                    dateChangeListener.onDateChanged();
                }
            }

            @Override
            public void onSelecting(int index, WheelView.WheelItem item) {

            }
        });
    }

    Calendar todayCalendar;
    Calendar nextDayCalendar;
    /**
     * Checks the today toggle, fills the hour wheel with all 24 hours and the minute wheel with
     * getMinData(), then defaults both wheels from calendar. At 14:47 with step 20, this selects
     * 14 and 47/20 = 2, which is 40. The next-day toggle is not unchecked, and mDate is left as it
     * was.
     */
    public void selectToday(Calendar calendar) {
        this.todayCalendar = calendar;
        this.currentDayView.setChecked(true);
        if (mMaxTime == null) {
            Calendar calendar1 = Calendar.getInstance();
            // With the default mMaxDay of 1, this is today.
            calendar1.add(Calendar.DAY_OF_MONTH, mMaxDay - 1);
            mMaxTime = calendar1;
        }
        mWheelHour.setData(buildHourData(calendar));
        mWheelMin.setData(getMinData());
        getmWheelHour().setDefault(findHourIndex(calendar));
        getmWheelMin().setDefault(calendar.get(Calendar.MINUTE) / getDur());
        setmHour(getmWheelHour().getItemList().get(findHourIndex(calendar)));
        setmMin(getmWheelMin().getItemList().get(calendar.get(Calendar.MINUTE) / getDur()));

    }

    /**
     * Works like selectToday but stores nextDayCalendar and checks the next-day toggle. The hour
     * list is still all 24 hours.
     */
    public void selectNextDay(Calendar calendar) {
        this.nextDayCalendar = calendar;
        this.nextDayView.setChecked(true);
        if (mMaxTime == null) {
            Calendar calendar1 = Calendar.getInstance();
            calendar1.add(Calendar.DAY_OF_MONTH, mMaxDay - 1);
            mMaxTime = calendar1;
        }
        mWheelHour.setData(buildHourData(calendar));
        mWheelMin.setData(getMinData());
        getmWheelHour().setDefault(findHourIndex(calendar));
        getmWheelMin().setDefault(calendar.get(Calendar.MINUTE) / getDur());
        setmHour(getmWheelHour().getItemList().get(findHourIndex(calendar)));
        setmMin(getmWheelMin().getItemList().get(calendar.get(Calendar.MINUTE) / getDur()));

    }

    /**
     * The calendar argument is not read; the list is always 00 to 23. Each itemValue equals its
     * two-digit text, which is what findHourIndex matches.
     */
    private ArrayList<ItemDataObject> buildHourData(Calendar calendar) {
        ArrayList<ItemDataObject> data = new ArrayList<>();
        ItemDataObject item = null;
        for (int hour = 0; hour < 24; hour++) {
            item = new ItemDataObject();
            item.isCanSelected = true;
            DecimalFormat df = new DecimalFormat("00");
            item.itemText = df.format(hour);
            item.itemValue = item.itemText;
            data.add(item);
        }
        return data;
    }
    /**
     * Replaces the hour wheel's data with hours begin to end − 1, and begin ≥ end gives an empty
     * list. Callers index the result as hour − begin.
     */
    public void setHourRange(int begin,int end){
        ArrayList<ItemDataObject> data = new ArrayList<>();
        ItemDataObject item = null;
        for (int hour = begin; hour < end; hour++) {
            item = new ItemDataObject();
            item.isCanSelected = true;
            DecimalFormat df = new DecimalFormat("00");
            item.itemText = df.format(hour);
            item.itemValue = item.itemText;
            data.add(item);
        }
        mWheelHour.setData(data);
    }
    private ArrayList<ItemDataObject> getMinData() {
        ArrayList<ItemDataObject> data = new ArrayList<>();
        ItemDataObject item = null;
        // Builds 60 / step entries of min × step. A step of 20 gives 00, 20, 40; 15 gives four
        // entries; 25 gives only 00 and 25. A step of 0 throws ArithmeticException.
        for (int min = 0; min < (60 / getDur()); min++) {
            item = new ItemDataObject();
            item.isCanSelected = true;
            DecimalFormat df = new DecimalFormat("00");
            item.itemText = df.format(min * getDur());
            item.itemValue = item.itemText;
            data.add(item);
        }
        return data;
    }


    /**
     * Matches the calendar's two-digit hour against itemValue and returns 0 when it is absent. For
     * example, 07 after setHourRange(9, 24) yields the first entry, 09.
     */
    public int findHourIndex(Calendar presentTime) {
        for (int i = 0; i < getmWheelHour().getListSize(); i++) {
            if (getmWheelHour().getData().get(i).itemValue.equals(DateTimeUtils.formatDate(presentTime.getTime(), "HH"))) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 分钟刻度的间隔（分钟）
     */
    public int getDur() {
        return duration;
    }

    /**
     * This affects only lists built afterwards. Later minute indexes divide by the new value but
     * still point into the old list, so set it before selectToday or selectNextDay.
     */
    public void setDur(int duration) {
        this.duration = duration;
    }

    /**
     * Called after every day toggle and wheel selection, once the matching field has been updated.
     */
    public void setonDateChangeListener(DateChangeListener dateChangeListener) {
        this.dateChangeListener = dateChangeListener;
    }

    public interface DateChangeListener {
        void onDateChanged();
    }
}

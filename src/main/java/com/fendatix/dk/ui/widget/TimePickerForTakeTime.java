/*
 * A day/hour/minute picker whose lists are bounded by two times: calendar is the earliest choice
 * and maxTime the latest. The day wheel covers every day between them. The hour and minute lists
 * for a chosen time start at calendar's value on its first day or hour and end at maxTime's value
 * on the last. Both bounds must be set, through setCurCalendar and setMaxTime, before resetDate,
 * which fills all three wheels and selects their first entries. Selecting a day only resets the
 * stored hour to position 0. Rebuilding the hour and minute lists for a new choice is done through
 * the public loadHours and loadMinutes. Each wheel has its own change listener.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.ItemDataObject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间选择  精确到分
 */
public class TimePickerForTakeTime extends LinearLayout {

    private WheelView wheelDate;
    private WheelView wheelHour;
    private WheelView wheelMin;
    private WheelView.WheelItem date;
    private WheelView.WheelItem hour;
    private WheelView.WheelItem min;

    /**
     * Minute step. 10 gives "00".."50" for a full hour.
     */
    private int dur = 10;
    /**
     * Latest selectable time. getYearData, getHourData and getMinData all read it without a null
     * check.
     */
    private Calendar maxTime = null;
    /**
     * Earliest selectable time and start of the day list.
     */
    Calendar calendar;//当前时间

    public WheelView getmWheelDate() {
        return wheelDate;
    }

    public void setmWheelDate(WheelView wheelDate) {
        this.wheelDate = wheelDate;
    }

    public WheelView getmWheelHour() {
        return wheelHour;
    }

    public void setmWheelHour(WheelView wheelHour) {
        this.wheelHour = wheelHour;
    }

    public WheelView.WheelItem getmDate() {
        return date;
    }

    public void setmDate(WheelView.WheelItem date) {
        this.date = date;
    }

    public WheelView.WheelItem getmHour() {
        return hour;
    }

    public void setmHour(WheelView.WheelItem hour) {
        this.hour = hour;
    }

    public WheelView getmWheelMin() {
        return wheelMin;
    }

    public void setmWheelMin(WheelView wheelMin) {
        this.wheelMin = wheelMin;
    }

    public WheelView.WheelItem getmMin() {
        return min;
    }

    public void setmMin(WheelView.WheelItem min) {
        this.min = min;
    }

    public void setMaxTime(Calendar calendar) {
        this.maxTime = calendar;
    }

    public Calendar getmMaxTime() {
        return maxTime;
    }

    public void setmMaxTime(Calendar maxTime) {
        this.maxTime = maxTime;
    }

    public TimePickerForTakeTime(Context context) {
        this(context, null);

    }


    public TimePickerForTakeTime(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.time_picker, this);
        wheelDate = ((WheelView) this.findViewById(R.id.app_date));
        wheelHour = ((WheelView) this.findViewById(R.id.app_hour));
        wheelMin = ((WheelView) this.findViewById(R.id.app_min));
        // Unlike the hour and minute wheels, this listener also touches the hour wheel.
        wheelDate.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int position, WheelView.WheelItem item) {
                setmDate(item);
                // Selects position 0 of the hour list already on the wheel and stores that item.
                // The list itself is not rebuilt here.
                getmWheelHour().setDefault(0);
                setmHour(getmWheelHour().getItemList().get(0));
                if (dateChangeListener != null) {
                    dateChangeListener.onChange();
                }

            }

            @Override
            public void onSelecting(int position, WheelView.WheelItem item) {


            }
        });

        wheelHour.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int i, WheelView.WheelItem wheelItem) {
                // Only the hour listener fires here; the date listener is not notified.
                setmHour(wheelItem);
                if (hourChangeListener != null) {
                    hourChangeListener.onChange();
                }
            }

            @Override
            public void onSelecting(int i, WheelView.WheelItem wheelItem) {

            }
        });

        wheelMin.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int i, WheelView.WheelItem wheelItem) {
                setmMin(wheelItem);
                if (minuteChangeListener != null) {
                    minuteChangeListener.onChange();
                }
            }

            @Override
            public void onSelecting(int i, WheelView.WheelItem wheelItem) {

            }
        });
    }


    public Calendar getCurCalendar() {
        return calendar;
    }

    public void setCurCalendar(Calendar curCalendar) {
        this.calendar = curCalendar;
    }

    //加载时间
    public void resetDate(){
        // Order matters: the day list is rebuilt and its first entry chosen, then hours and
        // minutes are built for calendar itself, so every wheel starts at the earliest allowed
        // time.
        wheelDate.setData(getYearData());
        getmWheelDate().setDefault(0);
        setmDate(getmWheelDate().getItemList().get(0));
        loadHours(calendar);
        loadMinutes(calendar);
    }

    public void loadHours(Calendar calendar){
        // Hour list for the day of the given time, bounded as in getHourData, with the first entry
        // selected.
        wheelHour.setData(getHourData(calendar));
        getmWheelHour().setDefault(0);
        setmHour(getmWheelHour().getItemList().get(0));
    }

    public void loadMinutes(Calendar calendar){
        // Minute list for the hour of the given time, bounded as in getMinData, with the first
        // entry selected.
        wheelMin.setData(getMinData(calendar));
        getmWheelMin().setDefault(0);
        setmMin(getmWheelMin().getItemList().get(0));
    }

    private ArrayList<ItemDataObject> getYearData() {

        ArrayList<ItemDataObject> list = new ArrayList<ItemDataObject>();
        Calendar cal = Calendar.getInstance();
        // Entries start at calendar's day rather than now. The first one still uses the fixed
        // first-entry pattern.
        cal.setTimeInMillis(calendar.getTimeInMillis());
        // The same day of month gives one entry. Otherwise the count is calendar days between the
        // two dates plus 1: from 20:00 on the 2nd to 08:00 on the 4th gives 2 + 1 = 3 days.
        int maxDay = 0;
        if (calendar.get(Calendar.DAY_OF_MONTH) == maxTime.get(Calendar.DAY_OF_MONTH))
            maxDay = 1;
        else
            maxDay = (int) Math.round((dayStart(maxTime) - dayStart(calendar)) / (24 * 60 * 60 * 1000.0)) + 1;
        // Adds one day per further entry, so values run consecutively up to maxTime's date.
        for (int i = 0; i < maxDay; i++) {
            if (i > 0) {
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            ItemDataObject item = new ItemDataObject();
            item.isCanSelected = true;
            if (i == 0) {

                item.itemText = DateTimeUtils.formatDate(cal.getTime(), "今  天");
            } else {
                item.itemText = DateTimeUtils.formatDate(cal.getTime(), "MM-dd   E");
            }
            item.itemValue = DateTimeUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
            list.add(item);


        }
        return list;
    }

    /**
     * Works on a clone so the caller's calendar keeps its time. Returns the millis at midnight of
     * that day.
     */
    private static long dayStart(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    public void setHourRange(int temp, int tempMinute) {
        ArrayList<ItemDataObject> list = new ArrayList<ItemDataObject>();
        for (int i = temp; i < tempMinute; i++) {

            ItemDataObject item = new ItemDataObject();
            item.isCanSelected = true;
            item.itemText = new DecimalFormat("00").format(i);
            item.itemValue = item.itemText;
            list.add(item);
        }
        wheelHour.setData(list);
    }


    //获取所选日期可选的小时
    private ArrayList<ItemDataObject> getHourData(Calendar calendar) {
        // calendar1, calendar2 and calendar3 are the start day, the max day and the requested day,
        // each truncated to midnight so that only the dates are compared.
        ArrayList<ItemDataObject> list = new ArrayList<ItemDataObject>();

        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(this.calendar.getTimeInMillis());
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(maxTime.getTimeInMillis());
        calendar2.set(Calendar.HOUR_OF_DAY, 0);
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);

        Calendar calendar3 = Calendar.getInstance();
        calendar3.setTimeInMillis(calendar.getTimeInMillis());
        calendar3.set(Calendar.HOUR_OF_DAY, 0);
        calendar3.set(Calendar.MINUTE, 0);
        calendar3.set(Calendar.SECOND, 0);
        calendar3.set(Calendar.MILLISECOND, 0);

        // This case is tested first because a start day equal to the max day would otherwise match
        // the next branch. With start 14:20 and max 17:05 on one day, it gives "14".."17", four
        // entries.
        if (calendar3.getTimeInMillis() == calendar1.getTimeInMillis() && calendar3.getTimeInMillis() == calendar2.getTimeInMillis()) {
            //取天数的小时
            for (int i = this.calendar.get(Calendar.HOUR_OF_DAY); i <= maxTime.get(Calendar.HOUR_OF_DAY); i++) {

                ItemDataObject item = new ItemDataObject();
                item.isCanSelected = true;
                item.itemText = new DecimalFormat("00").format(i);
                item.itemValue = item.itemText;
                list.add(item);
            }
        } else if (calendar3.getTimeInMillis() == calendar1.getTimeInMillis()) {
            //取天数的小时
            for (int i = this.calendar.get(Calendar.HOUR_OF_DAY); i < 24; i++) {

                ItemDataObject item = new ItemDataObject();
                item.isCanSelected = true;
                item.itemText = new DecimalFormat("00").format(i);
                item.itemValue = item.itemText;
                list.add(item);
            }
        } else if (calendar3.getTimeInMillis() > calendar1.getTimeInMillis() && calendar3.getTimeInMillis() < calendar2.getTimeInMillis()) {
            //取天数的小时
            for (int i = 0; i < 24; i++) {

                ItemDataObject item = new ItemDataObject();
                item.isCanSelected = true;
                item.itemText = new DecimalFormat("00").format(i);
                item.itemValue = item.itemText;
                list.add(item);
            }
        } else if (calendar3.getTimeInMillis() == calendar2.getTimeInMillis()) {
            //取天数的小时
            for (int i = 0; i <= maxTime.get(Calendar.HOUR_OF_DAY); i++) {

                ItemDataObject item = new ItemDataObject();
                item.isCanSelected = true;
                item.itemText = new DecimalFormat("00").format(i);
                item.itemValue = item.itemText;
                list.add(item);
            }
        }

        return list;
    }

    private ArrayList<ItemDataObject> getMinData(Calendar calendar) {
        // Here the three times are truncated to the hour, not the day, so the branches compare
        // date and hour together.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(this.calendar.getTimeInMillis());
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(maxTime.getTimeInMillis());
        calendar2.set(Calendar.MINUTE, 0);
        calendar2.set(Calendar.SECOND, 0);
        calendar2.set(Calendar.MILLISECOND, 0);

        Calendar calendar3 = Calendar.getInstance();
        calendar3.setTimeInMillis(calendar.getTimeInMillis());
        calendar3.set(Calendar.MINUTE, 0);
        calendar3.set(Calendar.SECOND, 0);
        calendar3.set(Calendar.MILLISECOND, 0);
        ArrayList<ItemDataObject> list = new ArrayList<ItemDataObject>();

        if (calendar3.getTimeInMillis() == calendar1.getTimeInMillis() && calendar3.getTimeInMillis() == calendar2.getTimeInMillis()) {
            // Start and max in the same hour: start 14:05 and max 14:40 with dur 10 give "05",
            // "15", "25", "35". Start minutes are not rounded to the step.
            for (int i = this.calendar.get(Calendar.MINUTE); i <= maxTime.get(Calendar.MINUTE); i += getDur()) {
                ItemDataObject item = new ItemDataObject();
                item.isCanSelected = true;
                item.itemText = new DecimalFormat("00").format(i);
                item.itemValue = item.itemText;
                list.add(item);
            }
        } else if (calendar3.getTimeInMillis() == calendar2.getTimeInMillis()) {
            // Max hour only: max 16:25 gives "00", "10", "20".
            for (int i = 0; i <= maxTime.get(Calendar.MINUTE); i += getDur()) {
                ItemDataObject item = new ItemDataObject();
                item.isCanSelected = true;
                item.itemText = new DecimalFormat("00").format(i);
                item.itemValue = item.itemText;
                list.add(item);
            }
        } else if (calendar3.getTimeInMillis() == calendar1.getTimeInMillis()) {
            // Start hour only: 14:05 gives "05", "15" and so on to "55".
            for (int i = this.calendar.get(Calendar.MINUTE); i < 60; i += getDur()) {
                ItemDataObject item = new ItemDataObject();
                item.isCanSelected = true;
                item.itemText = new DecimalFormat("00").format(i);
                item.itemValue = item.itemText;
                list.add(item);
            }
        } else {
            // Every other hour gets the full stepped list, including hours outside the two bounds.
            for (int i = 0; i < 60; i += getDur()) {
                ItemDataObject item = new ItemDataObject();
                item.isCanSelected = true;
                item.itemText = new DecimalFormat("00").format(i);
                item.itemValue = item.itemText;
                list.add(item);
            }
        }

        return list;
    }

    public int findDateIndex(Calendar calendar) {
        // Linear search by yyyy-MM-dd, falling back to 0 when the date is absent.
        int index = 0;
        for (int i = 0; i < getmWheelDate().getListSize(); i++) {
            if (getmWheelDate().getData().get(i).itemValue.equals(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"))) {
                index = i;
                break;
            }
        }
        return index;
    }

    public int findHourIndex(Calendar calendar) {
        // Returns a position in the current hour list. A list starting at "14" with an hour of 16
        // gives 2.
        int index = 0;
        for (int i = 0; i < getmWheelHour().getListSize(); i++) {
            if (getmWheelHour().getData().get(i).itemValue.equals(DateTimeUtils.formatDate(calendar.getTime(), "HH"))) {
                index = i;
                break;
            }
        }
        return index;
    }

    public int getDur() {
        return dur;
    }

    public void setDur(int dur) {
        this.dur = dur;
        // Runs onFinishInflate if the layout is not yet inflated. The minute list changes only on
        // the next loadMinutes.
        if (wheelDate == null) {
            this.onFinishInflate();
        }

    }

    /**
     * Each wheel reports to its own listener, and each listener may be left null.
     */
    private OnDateChangeListener dateChangeListener;
    private OnHourChangeListener hourChangeListener;
    private OnMinuteChangeListener minuteChangeListener;

    public interface OnDateChangeListener {
        void onChange();
    }

    public void setonDateChangeListener(OnDateChangeListener listener) {
        this.dateChangeListener = listener;
    }

    public interface OnHourChangeListener {
        void onChange();
    }

    public void setonHourChangeListener(OnHourChangeListener listener) {
        this.hourChangeListener = listener;
    }

    public interface OnMinuteChangeListener {
        void onChange();
    }

    public void setonMinuteChangeListener(OnMinuteChangeListener listener) {
        this.minuteChangeListener = listener;
    }
}

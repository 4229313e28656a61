/*
 * A three-wheel day/hour/minute picker. onFinishInflate inflates R.layout.time_picker into this
 * view and wires a select listener on each wheel. loadCalendar or loadDateMinute then fills the
 * wheels and selects the entries that match the given time. The day wheel starts from the current
 * day, the hour wheel holds 24 hours and the minute wheel steps by dur. Choosing a day rebuilds
 * the hour wheel and resets the hour to its first entry. Every selection stores the chosen item
 * and notifies the OnDateChangeListener. Both load methods need inflation to have happened first,
 * because they use the wheel fields set there.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.ItemDataObject;
import com.fendatix.dk.log.LogUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 时间选择器
 */
public class TimePicker5 extends LinearLayout {

    private WheelView wheelDate;
    private WheelView wheelHour;
    private WheelView wheelMin;
    private WheelView.WheelItem date;
    private WheelView.WheelItem hour;
    private WheelView.WheelItem min;

    /**
     * Minute step: the minute wheel gets 60 / dur entries, so 20 gives "00", "20" and "40".
     */
    private int dur = 20;
    /**
     * Last day the day wheel may offer. If it is still null when a load method runs, it becomes
     * now plus maxDay - 1 days.
     */
    private Calendar maxTime = null;
    /**
     * Upper bound on the number of day entries, counted from the current day.
     */
    private int maxDay = 1;
    /**
     * Time passed to the last load call. The day listener reads it to decide where the hour list
     * starts.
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

    public int getmMaxDay() {
        return maxDay;
    }

    public void setmMaxDay(int maxDay) {
        this.maxDay = maxDay;
    }

    public TimePicker5(Context context) {
        this(context, null);

    }


    public TimePicker5(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Runs once per inflation. After setDur, wheel data must be reloaded to pick up the new step.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.time_picker, this);
        wheelDate = ((WheelView) this.findViewById(R.id.app_date));
        wheelHour = ((WheelView) this.findViewById(R.id.app_hour));
        wheelMin = ((WheelView) this.findViewById(R.id.app_min));
        // Runs when the day wheel settles on an entry.
        wheelDate.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int position, WheelView.WheelItem item) {
                setmDate(item);
                // Compares the chosen item's id with the string form of calendar's position in the
                // day list. On a match, the hours start at calendar's hour (e.g. 15 gives
                // "15".."23"); any other day gets "00".."23".
                if ((findDateIndex(calendar) + "").equals(getmDate().id)) {
                    int temp = calendar.get(Calendar.HOUR_OF_DAY);
                    if (temp > 40) {
                        setHourRange(calendar.get(Calendar.HOUR_OF_DAY), 24);
                    } else {
                        setHourRange(calendar.get(Calendar.HOUR_OF_DAY), 24);
                    }

                } else {
                    setHourRange(0, 24);
                }
                // The hour list was just replaced, so position 0 is selected and its item stored,
                // keeping getmHour in step with what the wheel shows.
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

        // Stores the hour and reports it through the same date listener as day and minute changes.
        wheelHour.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int i, WheelView.WheelItem wheelItem) {
                setmHour(wheelItem);
                if (dateChangeListener != null) {
                    dateChangeListener.onChange();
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
                if (dateChangeListener != null) {
                    dateChangeListener.onChange();
                }
            }

            @Override
            public void onSelecting(int i, WheelView.WheelItem wheelItem) {

            }
        });
    }

    //加载时间
    public void loadCalendar(Calendar calendar) {
        // Kept so the day listener can later compare the chosen day with this time.
        this.calendar = calendar;
        if (maxTime == null) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, maxDay - 1);
            maxTime = cal;
        }
        // The lists must be set before the index lookups below, since findDateIndex and
        // findHourIndex search the wheels' current data.
        wheelDate.setData(getYearData());
        wheelHour.setData(getHourData(calendar));
        wheelMin.setData(getMinData());
        getmWheelDate().setDefault(findDateIndex(calendar));
        getmWheelHour().setDefault(findHourIndex(calendar));
        // The minute position is minute / dur, capped at the last index. 47 with dur 20 gives 2
        // ("40"); 59 with dur 7 gives 8, capped to 7 because there are 60 / 7 = 8 entries.
        getmWheelMin().setDefault(Math.min(calendar.get(Calendar.MINUTE) / (getDur()), getmWheelMin().getListSize() - 1));
        setmDate(getmWheelDate().getItemList().get(findDateIndex(calendar)));
        setmHour(getmWheelHour().getItemList().get(findHourIndex(calendar)));
        setmMin(getmWheelMin().getItemList().get(Math.min(calendar.get(Calendar.MINUTE) / (getDur()), getmWheelMin().getListSize() - 1)));

    }


    /**
     * Same as loadCalendar, except that an hour list already on the wheel is kept.
     */
    public void loadDateMinute(Calendar calendar){
        this.calendar = calendar;
        if (maxTime == null) {
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DAY_OF_MONTH, maxDay - 1);
            maxTime = cal;
        }
        wheelDate.setData(getYearData());
        // Rebuilds hours only when the wheel is empty, so a range set through setHourRange
        // survives. findHourIndex then searches that list and falls back to position 0 if the hour
        // is absent.
        if (getmWheelHour().getListSize() == 0) {
            wheelHour.setData(getHourData(calendar));
        }
        wheelMin.setData(getMinData());
        getmWheelDate().setDefault(findDateIndex(calendar));
        getmWheelHour().setDefault(findHourIndex(calendar));
        getmWheelMin().setDefault(Math.min(calendar.get(Calendar.MINUTE) / (getDur()), getmWheelMin().getListSize() - 1));
        setmDate(getmWheelDate().getItemList().get(findDateIndex(calendar)));
        setmHour(getmWheelHour().getItemList().get(findHourIndex(calendar)));
        setmMin(getmWheelMin().getItemList().get(Math.min(calendar.get(Calendar.MINUTE) / (getDur()), getmWheelMin().getListSize() - 1)));
    }


    /**
     * Builds day entries starting from now, not from calendar. It stops after maxDay entries or
     * right after the entry whose date equals maxTime's date, whichever comes first. With maxDay 7
     * and maxTime two days ahead, this gives 3 entries.
     */
    private ArrayList<ItemDataObject> getYearData() {

        ArrayList<ItemDataObject> list = new ArrayList<ItemDataObject>();
        Calendar cal = Calendar.getInstance();
        for (int i = 0; i < maxDay; i++) {
            if (i > 0) {
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
            ItemDataObject item = new ItemDataObject();
            item.isCanSelected = true;
            // The first entry uses a fixed text pattern; later ones show month, day and weekday.
            if (i == 0) {
                item.itemText = DateTimeUtils.formatDate(cal.getTime(), "今  天");
            } else {
                item.itemText = DateTimeUtils.formatDate(cal.getTime(), "MM-dd   E");
            }
            // yyyy-MM-dd is the key that findDateIndex matches against.
            item.itemValue = DateTimeUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
            list.add(item);
            if (DateTimeUtils.formatDate(cal.getTime(), "yyyy-MM-dd").equals(DateTimeUtils.formatDate(maxTime.getTime(), "yyyy-MM-dd"))) {
                LogUtils2.debug("break");
                break;
            }

        }
        return list;
    }

    //确认，获取24小时内的时间
    private ArrayList<ItemDataObject> getHourData(Calendar calendar) {
        ArrayList<ItemDataObject> list = new ArrayList<ItemDataObject>();
        int index = findDateIndex(calendar);//获取下标
        //取天数的小时
        for (int i = 0; i < 24; i++) {

            ItemDataObject item = new ItemDataObject();
            item.isCanSelected = true;
            item.itemText = new DecimalFormat("00").format(i);
            item.itemValue = item.itemText;
            list.add(item);
        }

        return list;
    }

    /**
     * Replaces the hour wheel with hours from temp inclusive to tempMinute exclusive. (15, 24)
     * gives "15".."23", nine entries. temp >= tempMinute gives an empty list.
     */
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

    /**
     * Returns the multiples of dur below 60, two-digit formatted. dur 7 gives 8 entries
     * "00".."49", and dur 0 throws ArithmeticException on the division.
     */
    private ArrayList<ItemDataObject> getMinData() {
        ArrayList<ItemDataObject> list = new ArrayList<ItemDataObject>();
        //按间隔设置分钟
        for (int i = 0; i < (60 / getDur()); i++) {
            ItemDataObject item = new ItemDataObject();
            item.isCanSelected = true;
            item.itemText = new DecimalFormat("00").format(i * getDur());
            item.itemValue = item.itemText;
            list.add(item);
        }

        return list;
    }

    /**
     * 查找日期下标
     */
    public int findDateIndex(Calendar calendar) {
        int index = 0;
        for (int i = 0; i < getmWheelDate().getListSize(); i++) {
            if (getmWheelDate().getData().get(i).itemValue.equals(DateTimeUtils.formatDate(calendar.getTime(), "yyyy-MM-dd"))) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 查找小时下标
     */
    public int findHourIndex(Calendar calendar) {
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

    }

    private OnDateChangeListener dateChangeListener;

    /**
     * Single callback for day, hour and minute selections.
     */
    public interface OnDateChangeListener {
        void onChange();
    }

    public void setonDateChangeListener(OnDateChangeListener listener) {
        this.dateChangeListener = listener;
    }

}

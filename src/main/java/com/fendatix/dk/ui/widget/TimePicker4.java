/*
 * Inflates a date, hour and minute wheel picker. The earliest selectable day, hour and minute come
 * from the calendar returned by DateTimeUtils.getFormatCalendar(120,10). onFinishInflate builds
 * the date list, then the hour list using the date lookup, then the minute list using the hour
 * lookup. It then attaches select handlers that store each chosen item, and date and hour picks
 * also fire their callbacks. updateDate moves the wheels to a given time and stores the matching
 * items, without rebuilding any list.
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
 * Same picker without the "现在" entry or a single-date wheel. The date list is the earliest allowed
 * day plus the next two days. That day's lower bounds for hours and minutes come from the calendar
 * field set in onFinishInflate.
 */
public class TimePicker4 extends LinearLayout {

    private WheelView dateWheel;
    private WheelView.WheelItem selectedDate;

    private WheelView hourWheel;
    private WheelView.WheelItem selectedHour;

    private WheelView minWheel;
    private WheelView.WheelItem selectedMin;

    private DateChangeListener dateListener;
    private HourChangeListener hourListener;
    private LinearLayout layout;

    /**
     * Null until onFinishInflate. getDateData falls back to the current time while it is null, but
     * getHourItems and getMinuteItems dereference it directly.
     */
    private Calendar calendar = null;

    public TimePicker4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePicker4(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater.from(getContext()).inflate(R.layout.time_picker4, this);

        // Only exposed through getmLayout; this class never changes its visibility.
        layout = findViewById(R.id.layout_common);
        dateWheel = findViewById(R.id.app_date);
        hourWheel = findViewById(R.id.app_hour);
        minWheel = findViewById(R.id.app_min);

        // This must be assigned before getHourItems and getMinuteItems run. They read this field,
        // not their argument, for today's starting hour and minute.
        calendar = DateTimeUtils.getFormatCalendar(120,10);

        // Date data must come before getHourItems, and hour data before getMinuteItems, because
        // their index lookups read those wheels.
        dateWheel.setData(getDateData());
        hourWheel.setData(getHourItems(calendar));
        minWheel.setData(getMinuteItems(calendar));

        dateWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int id, WheelView.WheelItem item) {

                // The item is stored before the callback, so listeners that call getmDate see the
                // new item.
                setmDate(item);
                if (dateListener != null) {
                    dateListener.onDateChanged();
                }
            }

            @Override
            public void onSelecting(int id, WheelView.WheelItem item) {
            }
        });

        hourWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int id, WheelView.WheelItem item) {
                // Same order for hours. Neither a date pick nor an hour pick rebuilds the lists in
                // this class.
                setmHour(item);
                if (hourListener != null) {
                    hourListener.onHourChanged();
                }
            }

            @Override
            public void onSelecting(int id, WheelView.WheelItem item) {
            }
        });

        minWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int id, WheelView.WheelItem item) {
                // Minute picks are stored without any callback.
                setmMin(item);
            }

            @Override
            public void onSelecting(int id, WheelView.WheelItem item) {

            }
        });

    }

    /**
     * Lookups use the lists built at inflation. A date, hour or minute that is not present
     * resolves to index 0, the earliest entry on that wheel.
     */
    public void updateDate(Calendar c) {
        Calendar currentCalendar = Calendar.getInstance();
        int day = findDateIndex(c);
        long min = DateTimeUtils.getDiff(currentCalendar, c, DateTimeUtils.TIME_UNIT.MINS);
        if (day == 0) {
            getmWheelDate().setDefault(day);
        } else {
            getmWheelDate().setDefault(day);
        }
        int hour = getHourIndex(c);
        int min1 = getMinuteIndex(c);
        getmWheelHour().setDefault(hour);
        getmWheelMin().setDefault(min1);
        // get(index) needs non-empty lists. Each builder adds at least one item because its
        // starting hour is at most 23 and its starting minute tens at most 5.
        setmDate(getmWheelDate().getItemList().get(day));
        setmHour(getmWheelHour().getItemList().get(hour));
        setmMin(getmWheelMin().getItemList().get(min1));
        return;
    }

    /**
     * No match returns 0, which is the first date entry.
     */
    public int findDateIndex(Calendar c) {
        int index = 0;
        for (int i = 0; i < getmWheelDate().getListSize(); i++) {
            ItemDataObject itemDataObject = getmWheelDate().getData().get(i);
            String str = DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd");
            if (itemDataObject.itemValue.equals(str)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Returns the first entry equal to c's two-digit hour. The first date's list starts late, so
     * an earlier hour of c is absent and gives 0.
     */
    public int getHourIndex(Calendar c) {
        int index = 0;
        for (int i = 0; i < getmWheelHour().getListSize(); i++) {
            ItemDataObject itemDataObject = getmWheelHour().getData().get(i);
            String str = DateTimeUtils.formatDate(c.getTime(), "HH");
            if (itemDataObject.itemValue.equals(str)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Matches c's "mm" text exactly, so only minutes that are multiples of ten find their entry.
     * For example, 37 falls back to index 0.
     */
    public int getMinuteIndex(Calendar c) {
        int index = 0;
        for (int i = 0; i < getmWheelMin().getListSize(); i++) {
            ItemDataObject itemDataObject = getmWheelMin().getData().get(i);
            String str = DateTimeUtils.formatDate(c.getTime(), "mm");
            if (itemDataObject.itemValue.equals(str)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Builds the calendar field's day (today if unset), then the next two days. c moves forward one
     * day on every pass after the first.
     */
    public ArrayList<ItemDataObject> getDateData() {
        ArrayList<ItemDataObject> list = new ArrayList<>();
        // The clone keeps the add calls below from advancing the calendar field, which the hour
        // and minute builders later read as the first day's limits.
        Calendar c = calendar != null ? (Calendar) calendar.clone() : Calendar.getInstance();
        // Labels are compared with the real current date, so the first entry reads "今  天" only
        // when the calendar field still falls on today. If it falls on tomorrow, every entry gets
        // month-day and weekday.
        String today = DateTimeUtils.formatDate(Calendar.getInstance().getTime(), "yyyy-MM-dd");

        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                c.add(Calendar.DATE, 1);
            }
            ItemDataObject itemDate = new ItemDataObject();
            itemDate.isCanSelected = true;
            if (today.equals(DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd"))) {
                itemDate.itemText = DateTimeUtils.formatDate(c.getTime(), "今  天");
            } else {
                itemDate.itemText = DateTimeUtils.formatDate(c.getTime(), "MM-dd   E");
            }
            itemDate.itemValue = DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd");
            list.add(itemDate);
        }
        return list;
    }

    /**
     * Index 0 is the first date entry, where hours start at the calendar field's hour, e.g. 9 gives 09..23,
     * fifteen items. Any later day gets all 24 hours.
     */
    public ArrayList<ItemDataObject> getHourItems(Calendar c) {
        ArrayList<ItemDataObject> list = new ArrayList<>();
        int day = findDateIndex(c);
        if (day > 0) {
            for (int i = 0; i < 24; i++) {
                ItemDataObject itemHour = new ItemDataObject();
                itemHour.isCanSelected = true;
                DecimalFormat df = new DecimalFormat("00");
                itemHour.itemText = df.format(i);
                itemHour.itemValue = itemHour.itemText;
                list.add(itemHour);
            }
        } else {
            // Reads the field, not c. A c whose date is not in the list also reaches this branch,
            // because the lookup returns 0.
            for (int i = calendar.get(Calendar.HOUR_OF_DAY); i < 24; i++) {
                ItemDataObject itemHour = new ItemDataObject();
                itemHour.isCanSelected = true;
                DecimalFormat df = new DecimalFormat("00");
                itemHour.itemText = df.format(i);
                itemHour.itemValue = itemHour.itemText;
                list.add(itemHour);
            }
        }
        return list;
    }

    /**
     * For the first date with c's hour first in the hour list (or not found), minutes start at the tens of
     * the calendar field's minute. For example, 37 gives 30, 40, 50. MINUTE/10 is at most 5, so at
     * least one entry is always built.
     */
    public ArrayList<ItemDataObject> getMinuteItems(Calendar c) {
        ArrayList<ItemDataObject> list = new ArrayList<>();
        int day = findDateIndex(c);
        int hourIndex = getHourIndex(c);
        if (day == 0 && hourIndex == 0) {
            // Tens of the field's minute; a minute from 0 to 9 gives all six entries 00..50.
            for (int i = calendar.get(Calendar.MINUTE) / 10; i < 6; i++) {
                ItemDataObject itemMin = new ItemDataObject();
                itemMin.isCanSelected = true;
                DecimalFormat df = new DecimalFormat("00");
                itemMin.itemText = df.format(i * 10);
                itemMin.itemValue = itemMin.itemText;
                list.add(itemMin);
            }
        } else {
            for (int i = 0; i < 6; i++) {
                ItemDataObject itemMin = new ItemDataObject();
                itemMin.isCanSelected = true;
                DecimalFormat df = new DecimalFormat("00");
                itemMin.itemText = df.format(i * 10);
                itemMin.itemValue = itemMin.itemText;
                list.add(itemMin);
            }
        }
        return list;
    }

    /**
     * Accessors return the live views and items. A wheel set through a setter lacks the select
     * listener from onFinishInflate, while updateDate and the lookups use the new wheel.
     */
    public WheelView getmWheelDate() {
        return dateWheel;
    }

    public void setmWheelDate(WheelView mWheelDate) {
        this.dateWheel = mWheelDate;
    }

    public void setonDateChangeListener(DateChangeListener dateListener) {
        this.dateListener = dateListener;
    }

    public void setonHourChangeListener(HourChangeListener hourListener) {
        this.hourListener = hourListener;
    }

    public WheelView getmWheelHour() {
        return hourWheel;
    }

    public void setmWheelHour(WheelView mWheelHour) {
        this.hourWheel = mWheelHour;
    }

    public WheelView.WheelItem getmDate() {
        return selectedDate;
    }

    public void setmDate(WheelView.WheelItem mDate) {
        this.selectedDate = mDate;
    }

    public WheelView.WheelItem getmHour() {
        return selectedHour;
    }

    public void setmHour(WheelView.WheelItem mHour) {
        this.selectedHour = mHour;
    }

    public WheelView getmWheelMin() {
        return minWheel;
    }

    public void setmWheelMin(WheelView mWheelMin) {
        this.minWheel = mWheelMin;
    }

    public WheelView.WheelItem getmMin() {
        return selectedMin;
    }

    public void setmMin(WheelView.WheelItem mMin) {
        this.selectedMin = mMin;
    }

    public LinearLayout getmLayout() {
        return layout;
    }

    /**
     * Fires without arguments after the date wheel's pick is stored. Read it through getmDate.
     */
    public interface DateChangeListener {
        void onDateChanged();

    }

    /**
     * Fires after the hour wheel's pick is stored. Read it through getmHour.
     */
    public interface HourChangeListener {
        void onHourChanged();

    }
}

/*
 * Inflates a picker with a date wheel, an hour wheel in whole hours and a minute wheel in steps of
 * ten, plus a second date wheel that gets its own copy of the date list, and keeps the item last
 * chosen on each wheel. The lists are built once, each from the wheel before it. Selecting on a
 * wheel stores the item and then fires the date or hour callback. setCalendar moves every wheel to
 * a given time and stores the matching items. Every index lookup compares a formatted string with
 * item values and falls back to index 0.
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

public class TimePicker3 extends LinearLayout {

    private WheelView dateWheel;
    /**
     * Last item chosen on either date wheel, or set by setCalendar; null until one of those runs.
     */
    private WheelView.WheelItem selectedDate;

    private WheelView hourWheel;
    private WheelView.WheelItem selectedHour;

    private WheelView minWheel;
    private WheelView.WheelItem selectedMin;

    /**
     * Holds the same date values as dateWheel. For a date at index 0, setCalendar puts it one
     * index lower than dateWheel, and both else branches hide it.
     */
    private WheelView dateSingleWheel;

    private DateChangeListener dateListener;
    private HourChangeListener hourListener;
    private LinearLayout layout;

    /**
     * Only used inside onFinishInflate to choose the hour and minute branches through the date and
     * hour lookups. The lower bounds themselves come from a fresh
     * DateTimeUtils.getFormatCalendar(10).
     */
    private Calendar calendar = null;

    public TimePicker3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimePicker3(Context context) {
        this(context, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The wheels are only looked up here, so they stay null until inflation finishes. setCalendar
        // and the find/build methods depend on them and cannot run before this point.
        LayoutInflater.from(getContext()).inflate(R.layout.time_picker3, this);

        layout = findViewById(R.id.layout_common);
        dateWheel = findViewById(R.id.app_date);
        hourWheel = findViewById(R.id.app_hour);
        minWheel = findViewById(R.id.app_min);
        dateSingleWheel = findViewById(R.id.app_dateSingle);

        calendar = DateTimeUtils.getFormatCalendar(10);

        // Order matters here. getHourData reads the date wheel's data through findDateIndex, and
        // getMinuteData reads the hour wheel's data through getHourIndex. Each wheel must get its
        // data before the next list is built.
        dateWheel.setData(getDateData());
        dateSingleWheel.setData(getDateData());
        hourWheel.setData(getHourData(calendar));
        minWheel.setData(getMinuteData(calendar));

        dateWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int id, WheelView.WheelItem item) {

                // The item is stored before the callback, so a listener that calls getmDate sees
                // the new item.
                setmDate(item);
                if (dateListener != null) {
                    dateListener.onDateChanged();
                }
            }

            @Override
            public void onSelecting(int id, WheelView.WheelItem item) {
            }
        });

        dateSingleWheel.setOnSelectListener(new WheelView.OnWheelSelectListener() {
            @Override
            public void onSelected(int id, WheelView.WheelItem item) {

                // Both date wheels write to the one shared selectedDate.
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
                // The hour is stored before hourListener fires. This handler does not rebuild the
                // minute list.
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
                // Minute picks are only stored. No listener interface exists for minutes.
                setmMin(item);
            }

            @Override
            public void onSelecting(int id, WheelView.WheelItem item) {

            }
        });

    }

    /**
     * Lookups search only the lists built at inflation and do not rebuild them for c's date. Any
     * value not present resolves to index 0, so the get(0) calls below rely on each list having at
     * least one item. The builders guarantee this because the start hour is at most 23 and the
     * start minute tens at most 5.
     */
    public void setCalendar(Calendar c) {
        Calendar currentCalendar = Calendar.getInstance();
        int day = findDateIndex(c);
        // Minutes between now and c from DateTimeUtils.getDiff. It is only consulted when c
        // resolves to index 0.
        long min = DateTimeUtils.getDiff(currentCalendar, c, DateTimeUtils.TIME_UNIT.MINS);
        // today and less than 10 minutes ahead: layout visibility is left unchanged
        if (day == 0 && min < 10) {
            // dateWheel shows index 1 here while day stays 0, so the stored date below is the
            // index 0 item.
            getmWheelDate().setDefault(day + 1);
            getmWheelDateSingle().setDefault(day);
        } else {
            // c resolves to index 0 but is not within the first branch. The layout is shown and
            // the single wheel hidden. day moves to 1, so dateWheel and the stored date both use
            // the second entry that carries today's value.
            if (day == 0) {
                layout.setVisibility(VISIBLE);
                dateSingleWheel.setVisibility(INVISIBLE);
                getmWheelDate().setDefault(day + 1);
                getmWheelDateSingle().setDefault(day);
                day = day + 1;
            } else {
                layout.setVisibility(VISIBLE);
                dateSingleWheel.setVisibility(INVISIBLE);
                getmWheelDate().setDefault(day);
                getmWheelDateSingle().setDefault(day);
            }
        }
        // An hour before the today list's first hour, or a minute that is not a multiple of ten,
        // is not found and gives index 0.
        int hour = getHourIndex(c);
        int min1 = getMinuteIndex(c);
        getmWheelHour().setDefault(hour);
        getmWheelMin().setDefault(min1);
        setmDate(getmWheelDate().getItemList().get(day));
        setmHour(getmWheelHour().getItemList().get(hour));
        setmMin(getmWheelMin().getItemList().get(min1));
        return;
    }

    /**
     * Returns the first entry whose value equals c's yyyy-MM-dd. Entries 0 and 1 both hold today's
     * date, so today always gives 0. A date outside the four entries also gives 0.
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
     * Builds four selectable entries. Index 0 and index 1 both carry today's date as their value,
     * with the "现在" and "今  天" labels. The next two entries are tomorrow and the day after,
     * labelled with month-day and weekday. c advances only from the second loop pass, so the first
     * loop entry stays on today.
     */
    public ArrayList<ItemDataObject> getDateData() {
        ArrayList<ItemDataObject> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();

        ItemDataObject itemDate0 = new ItemDataObject();
        itemDate0.isCanSelected = true;
        itemDate0.itemText = DateTimeUtils.formatDate(c.getTime(), "现在");
        itemDate0.itemValue = DateTimeUtils.formatDate(c.getTime(), "yyyy-MM-dd");
        list.add(itemDate0);

        for (int i = 0; i < 3; i++) {
            if (i > 0) {
                c.add(Calendar.DATE, 1);
            }
            ItemDataObject itemDate = new ItemDataObject();
            itemDate.isCanSelected = true;
            if (i == 0) {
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
     * Today's entries (index 0 or 1), and any date not in the list, start at the hour of a fresh
     * getFormatCalendar(10). Indexes 2 and 3 get 00..23. Text and value are two digits, e.g. 7
     * gives "07", to match the "HH" lookup.
     */
    public ArrayList<ItemDataObject> getHourData(Calendar c) {
        ArrayList<ItemDataObject> list = new ArrayList<>();
        int day = findDateIndex(c);
        if (day > 1) {
            for (int i = 0; i < 24; i++) {
                ItemDataObject itemHour = new ItemDataObject();
                itemHour.isCanSelected = true;
                DecimalFormat df = new DecimalFormat("00");
                itemHour.itemText = df.format(i);
                itemHour.itemValue = itemHour.itemText;
                list.add(itemHour);
            }
        } else {
            Calendar calendar = DateTimeUtils.getFormatCalendar(10);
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
     * If c is on a today entry and its hour is first in the hour list or missing from it, minutes
     * start at the tens of a fresh getFormatCalendar(10). For example, minute 5 gives tens 0 and
     * all six entries 00..50. Otherwise the list is always 00..50.
     */
    public ArrayList<ItemDataObject> getMinuteData(Calendar c) {
        ArrayList<ItemDataObject> list = new ArrayList<>();
        int day = findDateIndex(c);
        int hourIndex = getHourIndex(c);
        if (day <= 1 && hourIndex == 0) {
            Calendar calendar = DateTimeUtils.getFormatCalendar(10);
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
     * Accessors return the live views and selected items. A wheel replaced through a setter lacks
     * the select listener attached in onFinishInflate, while setCalendar and the lookups read the
     * new wheel.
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

    public WheelView getmWheelDateSingle() {
        return dateSingleWheel;
    }

    public void setmWheelDateSingle(WheelView mWheelDateSingle) {
        this.dateSingleWheel = mWheelDateSingle;
    }

    public LinearLayout getmLayout() {
        return layout;
    }

    /**
     * Fires without arguments after either date wheel's pick is stored. Read the pick through
     * getmDate.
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

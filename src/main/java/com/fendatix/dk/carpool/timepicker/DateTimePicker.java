/*
 * Builds its view tree in createContent, which lays out the day tabs, the hour and minute wheels
 * and the buttons. fillWheels then labels the tabs and fills the hours, and fillMinutes rebuilds
 * the minute list whenever the hour changes. Configuration lives in fields that are read only when
 * views are created or wheels refilled, so setters called after the content exists take effect
 * only on the next createContent or refill. Wheel values are two-digit strings that are parsed
 * back with Integer.parseInt. The confirmed result is delivered through the today listener.
 */
package com.fendatix.dk.carpool.timepicker;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.dk.ui.widget.BaseWheelView;
import com.fendatix.dk.ui.widget.ValueWheelItem;
import com.fendatix.dk.ui.widget.WheelItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Bottom sheet for a day and a time: two day tabs, an hour wheel and a minute wheel bounded by the
 * time range, and a confirm button that reports the checked day and the wheels' time.
 * In today/tomorrow mode the tabs are today and tomorrow; otherwise the start and end dates. Tapping
 * a tab only calls its listener, which checks the tabs and may reconfigure the picker.
 */
public class DateTimePicker extends BottomDialog<View> {

    /**
     * This listener also receives the confirmed result through onDateTimeSelected. If it is not
     * set, the confirm button reports nothing.
     */
    private OnTodaySelectListener todaySelectListener;
    private OnTomorrowSelectListener tomorrowSelectListener;
    /**
     * Tab dates used outside today/tomorrow mode. Both default to the moment the picker object was
     * created.
     */
    private Calendar startDate = Calendar.getInstance();
    private Calendar endDate = Calendar.getInstance();
    /**
     * Compared only by calendar day in initDayTabs; its time of day is never read.
     */
    private Calendar selectedDay = Calendar.getInstance();
    /**
     * The time range. The hour wheel runs from startHour to endHour, and the minute bounds apply
     * only in the first and last hour. The defaults cover a whole day, 00:00 to 23:59.
     */
    private int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
    /**
     * Initial wheel position, which defaults to 00:00.
     */
    private int selectedHour, selectedMinute;
    /**
     * showTimeTogether, on by default, puts the tabs in a column beside the wheels.
     * todayTomorrowMode, off by default, makes the tabs count from the current date instead of
     * from startDate and endDate.
     */
    private boolean showWeek = true, todayTomorrowMode, showTimeTogether = true;
    /**
     * The default hourLabel ":" sits between the wheels. minuteLabel starts null, so nothing
     * follows the minute wheel.
     */
    private String hourLabel = ":", minuteLabel;
    private int dividerColor = Color.LTGRAY, selectedTextColor = Color.BLACK, normalTextColor = Color.GRAY;
    private boolean lineVisible = true, flingEnabled = true;
    private int textSize = 16, offset = 2;
    private float lineSpaceMultiplier = 1.5f;
    /**
     * pickerWidth sizes only the wheel row. A backgroundRes of 0 leaves the root without a
     * background.
     */
    private int pickerWidth = WRAP_CONTENT, paddingHorizontal, paddingVertical, backgroundRes;
    /**
     * These stay null until createContent runs. A null hourWheel is how setSelectedItem tells that
     * the content is not built yet.
     */
    private CheckedTextView firstTab, secondTab;
    private BaseWheelView hourWheel, minuteWheel;

    /**
     * timeMode: the app only asks for the 24-hour clock (3), the one this picker draws.
     */
    public DateTimePicker(Activity activity, int timeMode) {
        super(activity);
    }

    @Override
    protected View createContent() {
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding and background are read here, so setContentPadding and setBackgroundRes only
        // count if called before the content is created.
        root.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        if (backgroundRes != 0) {
            root.setBackgroundResource(backgroundRes);
        }
        LinearLayout tabs = new LinearLayout(activity);
        // In together mode the tabs stack vertically at full width. Otherwise they share one row,
        // each with zero width and weight 1, so they split it evenly.
        tabs.setOrientation(showTimeTogether ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        firstTab = createTab();
        secondTab = createTab();
        tabs.addView(firstTab, new LinearLayout.LayoutParams(showTimeTogether ? MATCH_PARENT : 0, WRAP_CONTENT, 1));
        tabs.addView(secondTab, new LinearLayout.LayoutParams(showTimeTogether ? MATCH_PARENT : 0, WRAP_CONTENT, 1));
        // With no listener set, a tap leaves both tabs as they were.
        firstTab.setOnClickListener(v -> {
            if (todaySelectListener != null) {
                todaySelectListener.onTodaySelected(this, firstTab, secondTab);
            }
        });
        secondTab.setOnClickListener(v -> {
            if (tomorrowSelectListener != null) {
                tomorrowSelectListener.onTomorrowSelected(this, firstTab, secondTab);
            }
        });

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        hourWheel = createWheel();
        minuteWheel = createWheel();
        wheels.addView(hourWheel, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        wheels.addView(createLabel(hourLabel));
        wheels.addView(minuteWheel, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        if (minuteLabel != null) {
            wheels.addView(createLabel(minuteLabel));
        }
        // The wheel row goes into root first, so the index-0 inserts below place the tabs before
        // it in either layout.
        root.addView(wheels, new LinearLayout.LayoutParams(pickerWidth, WRAP_CONTENT));
        // Together: the tabs stand as a column left of the wheels; otherwise as a row above them.
        if (showTimeTogether) {
            wheels.addView(tabs, 0, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        } else {
            root.addView(tabs, 0);
        }
        // Changing the hour rebuilds the minute list for that hour's bounds while trying to keep
        // the current minute. For example, with a range of 08:30 to 18:15, moving to 08 leaves
        // 30..59, moving to 18 leaves 00..15, and any other hour gives 00..59.
        hourWheel.setOnWheelViewListener((index, item) -> {
            WheelItem minute = minuteWheel.getSeletedItem();
            // The minute's value is a two-digit string, so "07" parses to 7. With no minute
            // selected, 0 is kept.
            fillMinutes(minute == null ? 0 : Integer.parseInt(minute.getValue()));
        });

        LinearLayout buttons = new LinearLayout(activity);
        TextView cancel = createLabel("取消");
        TextView confirm = createLabel("确定");
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, WRAP_CONTENT, 1));
        // Cancel only dismisses. onConfirm itself does not dismiss the dialog.
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> onConfirm());
        root.addView(buttons, new LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT));

        // The wheels must exist before they are filled, and the tabs are checked after their
        // labels are set, so these two calls stay last.
        fillWheels();
        initDayTabs(firstTab, secondTab);
        return root;
    }

    /**
     * Checks the tab whose day is the selected one. Subclasses decide otherwise.
     */
    public void initDayTabs(CheckedTextView vTodayOrTomorrow, CheckedTextView vNdaysLater) {
        // Only yyyy-MM-dd strings are compared. If selectedDay falls on the second tab's day, the
        // second tab is checked; any other day, even one that matches neither tab, checks the
        // first. For example, in today/tomorrow mode with tomorrow's date selected, the second tab
        // is checked.
        boolean later = dayText(tabDate(1)).equals(dayText(selectedDay));
        vTodayOrTomorrow.setChecked(!later);
        vNdaysLater.setChecked(later);
    }

    private void onConfirm() {
        WheelItem hour = hourWheel.getSeletedItem();
        WheelItem minute = minuteWheel.getSeletedItem();
        // Reports nothing when the today listener is missing or when either wheel has no selected
        // item.
        if (todaySelectListener == null || hour == null || minute == null) {
            return;
        }
        // The reported day comes from whichever tab is checked, not from selectedDay. A tab
        // listener that checks a tab therefore also decides the date that confirm sends.
        Calendar day = tabDate(secondTab.isChecked() ? 1 : 0);
        // Calendar months are zero-based, hence the +1. Month and day are padded, so 5 March gives
        // "03" and "05". Hour and minute pass through as the wheels' own two-digit values.
        todaySelectListener.onDateTimeSelected(String.valueOf(day.get(Calendar.YEAR)), twoDigits(day.get(Calendar.MONTH) + 1),
                twoDigits(day.get(Calendar.DAY_OF_MONTH)), hour.getValue(), minute.getValue());
    }

    /**
     * Tab 0 or 1 maps to startDate or endDate, returning the stored Calendar itself rather than a
     * copy. In today/tomorrow mode it maps instead to now plus 0 or 1 days, computed fresh on each
     * call, so it follows the current date.
     */
    private Calendar tabDate(int tab) {
        if (!todayTomorrowMode) {
            return tab == 0 ? startDate : endDate;
        }
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, tab);
        return day;
    }

    private static String dayText(Calendar day) {
        // Reduces a Calendar to its day so that two Calendars can be compared regardless of time
        // of day. A new formatter is built on each call.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
    }

    private static String twoDigits(int number) {
        // Locale.US keeps ASCII digits whatever the device locale. For example, 7 gives "07" and
        // 12 gives "12".
        return String.format(Locale.US, "%02d", number);
    }

    /**
     * Labels the tabs and fills the hours of the time range, keeping the selected hour and minute
     * where the range has them.
     */
    private void fillWheels() {
        CheckedTextView[] tabs = {firstTab, secondTab};
        for (int i = 0; i < tabs.length; i++) {
            // Tab text is the fixed 今天 or 明天 in today/tomorrow mode; otherwise it is a
            // month-and-day date in the M月d日 pattern. With showWeek on, a space and the
            // Locale.CHINA short weekday name are appended.
            String name = todayTomorrowMode ? (i == 0 ? "今天" : "明天") : new SimpleDateFormat("M月d日", Locale.CHINA).format(tabDate(i).getTime());
            tabs[i].setText(showWeek ? name + new SimpleDateFormat(" E", Locale.CHINA).format(tabDate(i).getTime()) : name);
        }
        List<ValueWheelItem> hours = new ArrayList<>();
        // One item per hour, both ends included, with value and label as the same two-digit
        // string. For example, the range 08..18 gives 11 items, "08" to "18". If startHour is
        // greater than endHour, the list is empty.
        for (int hour = startHour; hour <= endHour; hour++) {
            hours.add(new ValueWheelItem(twoDigits(hour), twoDigits(hour)));
        }
        hourWheel.setItems(hours);
        // Selection goes by value string, so selectedHour only lands when it lies inside the
        // range.
        hourWheel.setSeletion(twoDigits(selectedHour));
        // The hour must be positioned first, because fillMinutes reads the selected hour to choose
        // its minute bounds.
        fillMinutes(selectedMinute);
    }

    /**
     * Minutes of the selected hour: from startMinute in the first hour of the range, up to
     * endMinute in its last.
     */
    private void fillMinutes(int keepMinute) {
        WheelItem hourItem = hourWheel.getSeletedItem();
        // With no hour selected, the bounds for startHour are used.
        int hour = hourItem == null ? startHour : Integer.parseInt(hourItem.getValue());
        List<ValueWheelItem> minutes = new ArrayList<>();
        // The start bound applies only in startHour and the end bound only in endHour. When both
        // are the same hour, say 09:10 to 09:40, the list is 10..40. Every other hour gets 00..59.
        for (int minute = hour == startHour ? startMinute : 0; minute <= (hour == endHour ? endMinute : 59); minute++) {
            minutes.add(new ValueWheelItem(twoDigits(minute), twoDigits(minute)));
        }
        minuteWheel.setItems(minutes);
        // keepMinute is the previous minute after an hour change, or selectedMinute on a full
        // refill.
        minuteWheel.setSeletion(twoDigits(keepMinute));
    }

    private CheckedTextView createTab() {
        CheckedTextView tab = new CheckedTextView(activity);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(textSize);
        tab.setPadding(0, paddingVertical, 0, paddingVertical);
        // The checked state maps to selectedTextColor, and the empty state set catches every other
        // state with normalTextColor. ColorStateList takes the first match, so this order matters.
        tab.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}}, new int[]{selectedTextColor, normalTextColor}));
        return tab;
    }

    private BaseWheelView createWheel() {
        BaseWheelView wheel = new BaseWheelView(activity);
        wheel.setOffset(offset);
        wheel.setTextSize(textSize);
        wheel.setLineSpaceMultiplier(lineSpaceMultiplier);
        wheel.setTextColor(selectedTextColor, normalTextColor);
        // A colour of 0 is fully transparent, which is how hidden lines are expressed.
        wheel.setLineColor(lineVisible ? dividerColor : 0);
        wheel.setFlingEnabled(flingEnabled);
        return wheel;
    }

    private TextView createLabel(String text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextSize(textSize);
        label.setTextColor(selectedTextColor);
        label.setGravity(Gravity.CENTER);
        label.setPadding(0, paddingVertical, 0, paddingVertical);
        return label;
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The month comes in 1-based and is shifted for Calendar, so month 3 becomes index 2. The
        // time of day stays at the moment of the call.
        calendar.set(year, month - 1, day);
        return calendar;
    }

    /** month 1 to 12 */
    public void setStartDate(int year, int month, int day) {
        startDate = date(year, month, day);
    }

    /** month 1 to 12 */
    public void setEndDate(int year, int month, int day) {
        endDate = date(year, month, day);
    }

    /**
     * Read on the next fillWheels or fillMinutes, so a change made after the picker is shown
     * appears only at the next refill, such as one triggered by setSelectedItem.
     */
    public void setTimeRangeStart(int hour, int minute) {
        startHour = hour;
        startMinute = minute;
    }

    public void setTimeRangeEnd(int hour, int minute) {
        endHour = hour;
        endMinute = minute;
    }

    /**
     * month 1 to 12. Once shown, the wheels are refilled from the current range.
     */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        // The fields are stored before the refill so that fillWheels sees them. Before the content
        // exists, only the fields change, and createContent picks them up later.
        selectedDay = date(year, month, day);
        selectedHour = hour;
        selectedMinute = minute;
        if (hourWheel != null) {
            fillWheels();
        }
    }

    public void setOnTodaySelectListener(OnTodaySelectListener listener) {
        this.todaySelectListener = listener;
    }

    public void setOnTomorrowSelectListener(OnTomorrowSelectListener listener) {
        this.tomorrowSelectListener = listener;
    }

    public void setShowWeek(boolean showWeek) {
        this.showWeek = showWeek;
    }

    /**
     * Changes how tabDate resolves tabs 0 and 1, which affects both the tab labels and the
     * confirmed date.
     */
    public void setTodayTomorrowMode(boolean todayTomorrowMode) {
        this.todayTomorrowMode = todayTomorrowMode;
    }

    public void setShowTimeTogether(boolean showTimeTogether) {
        this.showTimeTogether = showTimeTogether;
    }

    /**
     * Text after the hour wheel and after the minute wheel; null shows none.
     */
    public void setTimeLabel(String hourLabel, String minuteLabel) {
        this.hourLabel = hourLabel;
        this.minuteLabel = minuteLabel;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setTextColor(int selectedTextColor, int normalTextColor) {
        this.selectedTextColor = selectedTextColor;
        this.normalTextColor = normalTextColor;
    }

    public void setFlingEnabled(boolean flingEnabled) {
        this.flingEnabled = flingEnabled;
    }

    /**
     * Rows shown above and below the selected one.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPickerWidth(int pickerWidth) {
        // Applies to the wheel row only, and is WRAP_CONTENT by default.
        this.pickerWidth = pickerWidth;
    }

    public void setLineVisible(boolean lineVisible) {
        this.lineVisible = lineVisible;
    }

    /**
     * Vertical padding also pads each tab and label. Both values are pixels, as passed to
     * setPadding.
     */
    public void setContentPadding(int horizontal, int vertical) {
        this.paddingHorizontal = horizontal;
        this.paddingVertical = vertical;
    }

    /** sp */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setLineSpaceMultiplier(float lineSpaceMultiplier) {
        this.lineSpaceMultiplier = lineSpaceMultiplier;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    public interface OnTodaySelectListener {
        /** The today tab was tapped. */
        void onTodaySelected(DateTimePicker picker, CheckedTextView vTodayOrTomorrow, CheckedTextView vNdaysLater);

        /** Confirmed: year, two-digit month, day, hour and minute. */
        void onDateTimeSelected(String year, String month, String day, String hour, String minute);
    }

    public interface OnTomorrowSelectListener {
        /** The tomorrow tab was tapped. */
        void onTomorrowSelected(DateTimePicker picker, CheckedTextView vTodayOrTomorrow, CheckedTextView vNdaysLater);
    }
}

/*
 * A three-wheel date, hour and minute picker inflated from a layout, whose wheels are filled by
 * one of the initData methods and then optionally positioned with setSelectedTime. Each init
 * method fills the date wheel first, then the hour wheel, then the minute wheel, because the hour
 * and minute lists look up the chosen time's index in the wheels already filled. On the first date
 * entry, the hour and minute lists start at the current formatted hour and minute instead of zero.
 * Each wheel's final selection is stored in a field and announced through its own change listener.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.api.AppConstants;
import com.fendatix.dk.bean.ItemDataObject;
import com.fendatix.dk.log.LogUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Description : 时间选择控制器控件
 */
public class DateTimePicker extends LinearLayout {
	
	private OnDateChangeListener dateListener;
	
	private OnHourChangeListener hourListener;
	
	private WheelView wheelDate, wheelHour;
	
	/**
	 * Last selected item of each wheel. These are set by the wheel callbacks and by
	 * setSelectedTime, and stay null until one of those runs.
	 */
	private WheelView.WheelItem date, hour;
	
	private OnMinChangeListener minListener;
	
	private WheelView wheelMin;
	
	private WheelView.WheelItem min;
	
	/**
	 * Date-range bounds. When left null, the init methods fill them in, and maxTime ends the date
	 * list early once its day is reached.
	 */
	private Calendar minTime = null;
	private Calendar maxTime = null;
	
	/**
	 * Set only at the end of an init method. setSelectedTime refuses to run until then.
	 */
	private boolean initialized = false;
	
	
	public DateTimePicker(Context context) {
		this(context, null);
	}
	
	public DateTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Wheels exist only after this inflate, so init methods called before onFinishInflate
		// would find null wheels.
		LayoutInflater.from(getContext()).inflate(R.layout.time_picker2, this);
		wheelDate = findViewById(R.id.app_date);
		wheelHour = findViewById(R.id.app_hour);
		wheelMin = findViewById(R.id.app_min);
		
		// Only the settled selection matters. onSelecting is ignored, and onSelected stores the
		// item before notifying, so a listener can read it through getmDate.
		wheelDate.setOnSelectListener(new WheelView.WheelSelectListener() {
			@Override
			public void onSelecting(int index, WheelView.WheelItem item) {
			}
			
			@Override
			public void onSelected(int index, WheelView.WheelItem item) {
				setmDate(item);
				if (dateListener != null) {
					dateListener.onChanged();
				}
			}
		});
		wheelHour.setOnSelectListener(new WheelView.WheelSelectListener() {
			@Override
			public void onSelecting(int index, WheelView.WheelItem item) {
			}
			
			@Override
			public void onSelected(int index, WheelView.WheelItem item) {
				setmHour(item);
				if (hourListener != null) {
					hourListener.onChanged();
				}
			}
		});
		wheelMin.setOnSelectListener(new WheelView.WheelSelectListener() {
			@Override
			public void onSelecting(int index, WheelView.WheelItem item) {
				
			}
			
			@Override
			public void onSelected(int index, WheelView.WheelItem item) {
				setmMin(item);
				if (minListener != null)
					minListener.onChanged();
			}
		});
	}
	
	public void setMinTime(Calendar minTime) {
		this.minTime = minTime;
	}
	
	public void setMaxTime(Calendar maxTime) {
		this.maxTime = maxTime;
	}
	
	/**
	 * Shifts "now" back by offset milliseconds for both the default bounds and the lists. An
	 * offset of 3,600,000 moves the whole picker one hour earlier.
	 */
	public void initDataWithOffset(long offset) {
		if (minTime == null) {
			minTime = DateTimeUtils.getFormatCalendar(AppConstants.APP_TIMER_SEPARATOR);
			minTime.setTimeInMillis(minTime.getTimeInMillis() - offset);
		}
		if (maxTime == null) {
			Calendar temp = Calendar.getInstance();
			temp.add(Calendar.DATE, 6); // 和今日相差的天数 为6天
			temp.setTimeInMillis(temp.getTimeInMillis() - offset);
			maxTime = temp;
		}
		
		Calendar min = Calendar.getInstance();
		min.setTimeInMillis(min.getTimeInMillis() - offset);
		
		// Passes a clone because getDateList advances its calendar day by day. Without it, min
		// would point at the last listed day, and the hour and minute lookups below would see the
		// wrong date.
		wheelDate.setData(getDateList((Calendar) min.clone()));
		
		wheelHour.setData(getHourData(min, 24));
		
		wheelMin.setData(getMinData(min));
		initialized = true;
	}
	
	/**
	 * The field takes the argument as given, even null. Only the local parameter is replaced by
	 * the formatted current time for building the hour and minute lists.
	 */
	public void initData2(Calendar min) {
		minTime = min;
		// 只替换参数，字段保持传入的值
		if (min == null) {
			min = DateTimeUtils.getFormatCalendar(AppConstants.APP_TIMER_SEPARATOR);
		}
		if (maxTime == null) {
			Calendar temp = Calendar.getInstance();
			temp.add(Calendar.DATE, 6); // 和今日相差的天数 为6天
			maxTime = temp;
		}
		
		// With maxTime six days ahead, getDateData stops after seven entries, today plus six.
		wheelDate.setData(getDateData());
		
		wheelHour.setData(getHourData(min, 24));
		
		wheelMin.setData(getMinData(min));
		
		initialized = true;
	}
	
	/**
	 * Unlike initData2, this keeps an already-set minTime and uses a 14-day default, so the date
	 * list reaches its full 15 entries.
	 */
	public void initData3() {
		if (minTime == null) {
			minTime = DateTimeUtils.getFormatCalendar(AppConstants.APP_TIMER_SEPARATOR);
		}
		if (maxTime == null) {
			Calendar temp = Calendar.getInstance();
			temp.add(Calendar.DATE, 14); // 和今日相差的天数 为14天
			maxTime = temp;
		}
		
		wheelDate.setData(getDateData());
		
		wheelHour.setData(getHourData(minTime, 24));
		wheelMin.setData(getMinData(minTime));
		
		initialized = true;
	}

	
	/**
	 * Each index falls back to 0 when no entry matches, so a time outside the lists selects the
	 * first entry of each wheel. The items are also stored directly, so getmDate, getmHour and
	 * getmMin reflect the selection without waiting for a wheel callback.
	 */
	public void setSelectedTime(Calendar defaultTime) {
		if (!initialized) {
			throw new NullPointerException("Error , do you execute 'initData()' method ? ");
		}
		int dateIndex = getDateIndex(defaultTime);
		int hourIndex = getHourIndex(defaultTime);
		int minIndex = getMinIndex(defaultTime);
		
		getmWheelDate().setDefault(dateIndex);
		getmWheelHour().setDefault(hourIndex);
		getmWheelMin().setDefault(minIndex);
		
		setmDate(getmWheelDate().getItemList().get(dateIndex));
		setmHour(getmWheelHour().getItemList().get(hourIndex));
		setmMin(getmWheelMin().getItemList().get(minIndex));
	}
	
	/**
	 * Matches by the "yyyy-MM-dd" item value rather than by position. It returns 0 for both the
	 * first entry and no match, which callers treat as "today".
	 */
	public int getDateIndex(Calendar defaultTime) {
		int result = 0;
		for (int i = 0; i < getmWheelDate().getListSize(); i++) {
			String value = getmWheelDate().getData().get(i).itemValue;
			if (value.equals(DateTimeUtils.formatDate(defaultTime.getTime(), "yyyy-MM-dd"))) {
				result = i;
				break;
			}
		}
		return result;
	}
	
	public int getHourIndex(Calendar defaultTime) {
		int result = 0;
		for (int i = 0; i < getmWheelHour().getListSize(); i++) {
			String value = getmWheelHour().getData().get(i).itemValue;
			if (value.equals(DateTimeUtils.formatDate(defaultTime.getTime(), "HH"))) {
				result = i;
				break;
			}
		}
		return result;
	}
	
	public int getMinIndex(Calendar defaultTime) {
		int result = 0;
		for (int i = 0; i < getmWheelMin().getListSize(); i++) {
			String value = getmWheelMin().getData().get(i).itemValue;
			if (value.equals(DateTimeUtils.formatDate(defaultTime.getTime(), "mm"))) {
				result = i;
				break;
			}
		}
		return result;
	}

	/**
	 * Builds up to 15 consecutive days from the current day. The loop breaks after adding the day
	 * whose date equals maxTime's date. If maxTime is before today or more than 14 days ahead, no
	 * entry matches and all 15 days are listed. maxTime must be non-null.
	 */
	public ArrayList<ItemDataObject> getDateData() { // 15天
		final ArrayList<ItemDataObject> mList = new ArrayList<>();
		Calendar temp;
		temp = Calendar.getInstance();
		for (int i = 0; i < 15; i++) {
			if (i > 0) {
				temp.add(Calendar.DAY_OF_MONTH, 1);
			}
			ItemDataObject data = new ItemDataObject();
			data.isCanSelected = true;
			if (i == 0) {
				data.itemText = DateTimeUtils.formatDate(temp.getTime(), "今  天");
			} else {
				data.itemText = DateTimeUtils.formatDate(temp.getTime(), "MM-dd   E");
			}
			data.itemValue = DateTimeUtils.formatDate(temp.getTime(), "yyyy-MM-dd");
			mList.add(data);
			
			if (DateTimeUtils.formatDate(temp.getTime(), "yyyy-MM-dd").equals(DateTimeUtils.formatDate(maxTime.getTime(), "yyyy-MM-dd"))) {
				LogUtils2.warning("break");
				break;
			}
		}
		return mList;
	}
	
	/**
	 * Same as getDateData but capped at 7 days, and it starts from, and mutates, the supplied
	 * calendar.
	 */
	public ArrayList<ItemDataObject> getDateList(Calendar temp) {
		final ArrayList<ItemDataObject> mList = new ArrayList<>();
		for (int i = 0; i < 7; i++) {
			if (i > 0) {
				temp.add(Calendar.DAY_OF_MONTH, 1);
			}
			ItemDataObject data = new ItemDataObject();
			data.isCanSelected = true;
			if (i == 0) {
				data.itemText = DateTimeUtils.formatDate(temp.getTime(), "今  天");
			} else {
				data.itemText = DateTimeUtils.formatDate(temp.getTime(), "MM-dd   E");
			}
			data.itemValue = DateTimeUtils.formatDate(temp.getTime(), "yyyy-MM-dd");
			mList.add(data);
			
			if (DateTimeUtils.formatDate(temp.getTime(), "yyyy-MM-dd").equals(DateTimeUtils.formatDate(maxTime.getTime(), "yyyy-MM-dd"))) {
				LogUtils2.warning("break");
				break;
			}
		}
		return mList;
	}
	
	/**
	 * A date index above 0 means a later day, which gets the full 0..max-1 range. Otherwise the
	 * list starts at the current formatted hour: if that hour is 20 and max is 24, the entries are
	 * 20, 21, 22 and 23. The values are two-digit strings, as getHourIndex expects.
	 */
	public ArrayList<ItemDataObject> getHourData(Calendar time, int max) {
		final ArrayList<ItemDataObject> mList = new ArrayList<>();
		if (getDateIndex(time) > 0) {
			for (int i = 0; i < max; i++) {
				ItemDataObject data = new ItemDataObject();
				data.isCanSelected = true;
				data.itemText = new DecimalFormat("00").format(i);
				data.itemValue = data.itemText;
				mList.add(data);
			}
		} else {
			int index = DateTimeUtils.getFormatCalendar(AppConstants.APP_TIMER_SEPARATOR).get(Calendar.HOUR_OF_DAY);
			for (int i = index; i < max; i++) {
				ItemDataObject data = new ItemDataObject();
				data.isCanSelected = true;
				data.itemText = new DecimalFormat("00").format(i);
				data.itemValue = data.itemText;
				mList.add(data);
			}
		}
		return mList;
	}
	
	/**
	 * Reads the already-filled date and hour wheels. The reduced list is used only when both
	 * indices are 0, that is the first day and the first listed hour. Because the first hour on
	 * the first day is the current hour, the list then starts at the current minute's step, and
	 * otherwise it covers the whole hour.
	 */
	public ArrayList<ItemDataObject> getMinData(Calendar defaultTime) {
		final ArrayList<ItemDataObject> mList = new ArrayList<>();
		int dateIndex = getDateIndex(defaultTime);
		int hourIndex = getHourIndex(defaultTime);
		if (dateIndex > 0 || hourIndex != 0) {
			// Lists 60 divided by the separator entries. Each entry's label and value are the step
			// index times the separator, formatted to two digits so they match the "mm" lookup in
			// getMinIndex.
			for (int i = 0; i < (60 / AppConstants.APP_TIMER_SEPARATOR); i++) {
				ItemDataObject data = new ItemDataObject();
				data.isCanSelected = true;
				data.itemText = new DecimalFormat("00").format(i * AppConstants.APP_TIMER_SEPARATOR);
				data.itemValue = data.itemText;
				mList.add(data);
			}
		} else { // 当前的日期和小时
			// Integer division rounds the current minute down to the start of its step, so the
			// list begins at the step that contains the current minute.
			int min = (DateTimeUtils.getFormatCalendar(AppConstants.APP_TIMER_SEPARATOR).get(Calendar.MINUTE) / AppConstants.APP_TIMER_SEPARATOR);
			for (int i = min; i < (60 / AppConstants.APP_TIMER_SEPARATOR); i++) {
				ItemDataObject data = new ItemDataObject();
				data.isCanSelected = true;
				data.itemText = new DecimalFormat("00").format(i * AppConstants.APP_TIMER_SEPARATOR);
				data.itemValue = data.itemText;
				mList.add(data);
			}
		}
		return mList;
	}
	
	public void setonDateChangeListener(OnDateChangeListener dateListener) {
		this.dateListener = dateListener;
	}
	
	public void setonHourChangeListener(OnHourChangeListener hourListener) {
		this.hourListener = hourListener;
	}
	
	public void setonMinChangeListener(OnMinChangeListener minListener) {
		this.minListener = minListener;
	}
	
	public WheelView getmWheelDate() {
		return wheelDate;
	}
	
	/**
	 * Replacing a wheel here does not attach the selection listener set up in onFinishInflate, so
	 * the new wheel's selections do not update the stored item.
	 */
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
	
	/**
	 * Each callback carries no arguments. A listener reads the new selection through the matching
	 * getter.
	 */
	public interface OnDateChangeListener {
		 void onChanged();
	}
	
	public interface OnHourChangeListener {
		 void onChanged();
	}
	
	public interface OnMinChangeListener {
		 void onChanged();
	}
	
	
}

/*
 * Shows a bottom sheet holding a TimePackForCarPool picker, and preselects a start time from the
 * operating hours and lead time in GlobalContext's ops config. The title and submit texts can be
 * given through Builder or the setters before show. They are kept in fields and copied onto the
 * views once onCreate has inflated the layout. Each picker date change is posted and reported
 * through onChooseTime. The submit text reports onSubmitTime. Both callbacks hand over the picker,
 * so the caller reads the chosen time from it.
 */
package com.fendatix.dk.carpool.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.utils.StringListUtils;
import com.fendatix.dk.carpool.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TimeSelectorView extends Dialog {

    /**
     * This field holds the text until onCreate, when submitView exists; title works the same way.
     */
    private CharSequence submitText;

    private CharSequence title;
    private OnSelectListener onSelectListener;
    private TextView titleView;
    private TextView submitView;
    /**
     * ButterKnife.bind in onCreate assigns these three fields, so they are null before it runs.
     * They are package-private so that the generated binding class can write them.
     */
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvChooseTime)
    TextView tvChooseTime;
    @BindView(R.id.timePicker)
    TimePackForCarPool timePicker;

    public TimeSelectorView(Context context) {
        super(context, R.style.DialogStyleBottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_popup_time_selector);
        submitView = findViewById(R.id.tvSubmit);
        titleView = findViewById(R.id.titleText);
        // Binding has to come after setContentView, because the binding looks up the ids in the
        // window's decor view.
        ButterKnife.bind(this);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.carpool_bg_select_passenger);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            wl.gravity = Gravity.BOTTOM;
            window.setAttributes(wl);
        }

        titleView.setText(title);
        submitView.setText(submitText);
        ivClose.setOnClickListener(v -> dismiss());
        timePicker.setmMaxDay(2);
        timePicker.setDur(1);
        // The change listener is attached only after this preselection, so changes made by
        // initTimePickerTime are not reported through it.
        initTimePickerTime();
        // Posting runs dateChangeRunnable on a later pass of the UI thread's message queue, not
        // inside the picker's change callback.
        timePicker.setonDateChangeListener(() -> timePicker.post(dateChangeRunnable));
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onSelectListener != null) {
                    onSelectListener.onSubmitTime(TimeSelectorView.this, timePicker);
                }
            }
        });
    }

    /**
     * Element 0 of opsTime is the daily start and element 1 the end, both as hour:minute strings.
     * For 07:00–22:00 with a 30-minute lead time, the choice goes like this. At 10:05 the picker
     * gets today near 10:35. At 21:50 the lead time lands past 22:00, so it gets 22:00 today. At
     * 06:00 it gets 07:00 today. At 23:00 it gets 07:00 tomorrow.
     */
    private void initTimePickerTime() {
        Calendar nowCalendar = Calendar.getInstance();
        Date now = nowCalendar.getTime();
        if (now.after(TimeUtils.todayAt(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0)))
                && now.before(TimeUtils.todayAt(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(1)))) {
            Date lastStartTime = TimeUtils.todayAt(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(1));
            Date safeStartTime = DateTimeUtils.addTime(new Date(), GlobalContext.getInstance().getOpsConfigs().getPreStartTime(), DateTimeUtils.TIME_UNIT.MINS);
            //预留出发时间晚于运营结束时间时，选择运营结束时间
            if (lastStartTime.before(safeStartTime)) {
                Calendar lastStartCalendar = TimeUtils.calendarToday(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(1));
                timePicker.selectToday(lastStartCalendar);
            } else {
                Calendar preStartCalendar = DateTimeUtils.addTime(nowCalendar, GlobalContext.getInstance().getOpsConfigs().getPreStartTime(), DateTimeUtils.TIME_UNIT.MINS);
                // The minute from DateTimeUtils.getMinute is converted to int. Seconds and
                // milliseconds are then zeroed, so the picker receives a whole minute.
                preStartCalendar.set(Calendar.MINUTE, (int) (double) DateTimeUtils.getMinute(preStartCalendar.getTime()));
                preStartCalendar.set(Calendar.SECOND, 0);
                preStartCalendar.set(Calendar.MILLISECOND, 0);
                timePicker.selectToday(preStartCalendar);
            }
        } else {
            // This starts as the current moment, and only the next-day branch below changes it.
            Calendar todayStart = Calendar.getInstance();
            String opsStart = GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0);
            if (now.before(TimeUtils.todayAt(opsStart))) {
                Calendar startCalendar = TimeUtils.calendarToday(opsStart);
                timePicker.selectToday(startCalendar);
            } else {
                ArrayList<String> opsStartTime = StringListUtils.splitColonList(GlobalContext.getInstance().getOpsConfigs().getOpsTime().get(0));
                // One day is added before the hour and minute are set, which gives tomorrow at the
                // opening time.
                todayStart.add(Calendar.DAY_OF_MONTH, 1);
                todayStart.set(Calendar.HOUR_OF_DAY, Integer.parseInt(opsStartTime.get(0)));
                todayStart.set(Calendar.MINUTE, Integer.parseInt(opsStartTime.get(1)));
                todayStart.set(Calendar.SECOND, 0);
                timePicker.selectNextDay(todayStart);
            }
        }
    }

    /**
     * A field initializer, so the runnable exists before onCreate posts it. The null check lets a
     * date change pass when no listener is set.
     */
    private Runnable dateChangeRunnable = new Runnable() {

        @Override
        public void run() {
            if (onSelectListener != null) {
                onSelectListener.onChooseTime(TimeSelectorView.this, timePicker);
            }
        }
    };

    /**
     * Works before and after onCreate. The field covers a layout that is not yet inflated, and the
     * view update covers a dialog that is already showing.
     */
    public void setTitleText(CharSequence text) {
        this.title = text;
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Unlike the title and submit texts, this text is not stored, so a call before onCreate, while
     * tvChooseTime is null, has no effect.
     */
    public void setChooseTimeText(CharSequence text) {
        if (tvChooseTime != null) {
            tvChooseTime.setText(text);
        }
    }


    public void setSubmitText(CharSequence submitText) {
        this.submitText = submitText;
        if (submitView != null) {
            submitView.setText(submitText);
        }
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.onSelectListener = selectListener;
    }

    public interface OnSelectListener {
        void onSubmitTime(TimeSelectorView selectorView, TimePackForCarPool timePicker);

        void onChooseTime(TimeSelectorView selectorView, TimePackForCarPool timePicker);
    }

    public static class Builder {
        private CharSequence title;
        private CharSequence submitText;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setSubmitText(CharSequence submitText) {
            this.submitText = submitText;
            return this;
        }

        /**
         * This only builds the dialog. The texts sit in the dialog's fields until show triggers
         * onCreate, which applies them.
         */
        public TimeSelectorView create() {
            TimeSelectorView timeSelectorView = new TimeSelectorView(context);
            timeSelectorView.setTitleText(title);
            timeSelectorView.setSubmitText(submitText);
            return timeSelectorView;
        }
    }
}

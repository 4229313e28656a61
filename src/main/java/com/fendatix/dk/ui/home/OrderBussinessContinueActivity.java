/*
 * Lets the user extend an order's return time and submits the new time. `init` takes the
 * `UnitOrderBean` from saved state or the intent, and `showOrderInfo` fills in the order details.
 * It defaults the new return time to the original finish plus 60 minutes, and wires up the radio
 * presets, the time-picker dialog and the confirm dialog. These all share `finishCalendar`, which
 * holds the chosen time, while the `tvFinishTime` text is what actually gets submitted, so every
 * path updates both. `minFinishCalendar`, the original finish plus 20 minutes, is the floor the
 * pickers snap back to. Confirming calls one of two `OrderTimePresenter` requests chosen by order
 * state, and the `ConfirmView` callbacks close the screen with `RESULT_OK` on success.
 */
package com.fendatix.dk.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.api.AppConstants;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitOrderBean;
import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.presenter.order2.OrderTimePresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.DateTimePicker;
import com.fendatix.dk.ui.widget.TimePicker5;
import com.fendatix.dk.view.violation.ConfirmView;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class OrderBussinessContinueActivity extends DkBaseActivity implements ConfirmView {

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.carId)
    TextView tvCarId;

    @BindView(R.id.carType)
    TextView tvCarType;

    @BindView(R.id.useDuration)
    TextView tvUserDuration;

    @BindView(R.id.startTime)
    TextView tvStartTime;

    @BindView(R.id.endTime)
    TextView tvEndTime;

    @BindView(R.id.finishTime)
    TextView tvFinishTime;

    @BindView(R.id.btn_continue)
    Button btnContinue;

    @BindView(R.id.hour_radiogroup)
    RadioGroup hourGroup;


    /**
     * Replaced each time `showFinishTimePicker` opens a dialog; its listeners and confirm button
     * read the wheel values from it.
     */
    private TimePicker5 finishTimePicker;

    /**
     * Must be set before `showOrderInfo` runs, since nearly every method here dereferences it
     * without a null check.
     */
    private UnitOrderBean unitOrder;

    /**
     * The currently chosen return time: the radio listener replaces the object, while both picker
     * confirm buttons mutate it in place.
     */
    private Calendar finishCalendar;

    /**
     * Original finish plus 20 minutes; the pickers reset to this when a selection falls too early.
     */
    private Calendar minFinishCalendar;

    /**
     * Used together with `dateTimePicker` only inside `showReturnTimeDialog`.
     */
    private Dialog returnTimeDialog;

    DateTimePicker dateTimePicker;


    /**
     * The bean goes in under `"unitOrderBean"`, the same key `init`, `onSaveInstanceState` and the
     * success result use.
     */
    public static Intent createIntent(UnitOrderBean bean) {
        Intent intent = new Intent(GlobalContext.getInstance(), OrderBussinessContinueActivity.class);
        intent.putExtra("unitOrderBean", bean);
        return intent;
    }

    /**
     * 构建Presenter
     */
    protected OrderTimePresenter buildPresenter() {
        // The submit methods cast `presenter` to `OrderTimePresenter`, so an override must still
        // return that type or a subclass.
        return new OrderTimePresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return buildPresenter();
    }


    /**
     * 初始化设置
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // Saved state wins so the order survives activity recreation, as written by
        // `onSaveInstanceState`.
        if (savedInstanceState != null) {
            unitOrder = savedInstanceState.getParcelable("unitOrderBean");
        } else {
            unitOrder = getIntent().getParcelableExtra("unitOrderBean");
        }

        //设置标题
        mTitle.setLeftButton(R.mipmap.chevron_back_red, (CustomTitleView.LeftClickListener) view -> finish());
        // Both right-side title controls are removed, leaving only the back button.
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("订单续订");


        // Must follow the `unitOrder` assignment above.
        showOrderInfo();


    }

    @Override
    public void showConfirmResult(CommonResultBean commonResultBean) {
        // Only the success case is handled; a false flag leaves the screen open with no message,
        // and no updated bean is returned.
        if (commonResultBean.getSuccess()) {
            toastL("订单续订成功");
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void showConfirmFailure(CommonResultBean commonResultBean) {
        try {
            if (commonResultBean.getSuccess()) {
                toastL("订单续订成功");
                // Parses the submitted `tvFinishTime` text back into millis so the caller receives
                // the bean with its new finish time; a parse or null failure drops to the catch
                // and only logs.
                unitOrder.setFinishTime(DateTimeUtils.getDateTime(tvFinishTime.getText().toString()).getTime());
                Intent intent = new Intent();
                intent.putExtra("unitOrderBean", unitOrder);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                toastS(commonResultBean.getText());
            }
        } catch (Exception e) {
            LogUtils2.warning(e.getMessage());
        }

    }

    private void showOrderInfo() {

        // Appending `""` turns the numeric id into text.
        tvCarId.setText(unitOrder.getOrderId() + "");

        tvCarType.setText(unitOrder.getCarmodelname() + "\t|\t" + unitOrder.getCarno());

        // Shows the span between the order's original start and finish.
        tvUserDuration.setText(DateTimeUtils.getTimeDesc(new Date(unitOrder.getStartTime()), new Date(unitOrder.getFinishTime())));

        tvStartTime.setText(DateTimeUtils.formatDate(new Date(unitOrder.getStartTime()), "yyyy-MM-dd HH:mm"));

        tvEndTime.setText(DateTimeUtils.formatDate(new Date(unitOrder.getFinishTime()), "yyyy-MM-dd HH:mm"));

        //下单给出的还车时间
        finishCalendar = Calendar.getInstance();
        // The original finish from the order, copied before the default extension is added.
        finishCalendar.setTimeInMillis(unitOrder.getFinishTime());
        //最小还车时间
        minFinishCalendar = Calendar.getInstance();
        // 1200000 ms is 20 minutes, e.g. a finish at 10:00 gives a floor of 10:20.
        minFinishCalendar.setTimeInMillis(unitOrder.getFinishTime() + 1200000L);
        // The default extension of 60 minutes, e.g. 10:00 becomes 11:00, which matches the third
        // radio child checked next.
        finishCalendar = DateTimeUtils.addTime(finishCalendar, 60L, DateTimeUtils.TIME_UNIT.MINS);

        ((RadioButton) hourGroup.getChildAt(2)).setChecked(true);

        // The radio child was checked before the change listener is attached below, so that check
        // does not fire it; the default text is set here instead.
        tvFinishTime.setText(DateTimeUtils.formatDate(finishCalendar.getTime(), "yyyy-MM-dd HH:mm"));

        //设置还车时间
        tvFinishTime.setOnClickListener(v -> {
            showFinishTimePicker();

        });

        //订单续订
        btnContinue.setOnClickListener(v -> showConfirmDialog());


        // Fires only when the checked button changes, so re-tapping the already checked preset
        // recomputes nothing.
        hourGroup.setOnCheckedChangeListener((radioGroup, i) -> {

            // This local shadows the field and always starts from the original finish, so presets
            // never stack, e.g. 10:00 with `radio_40m` gives 10:40 even after `radio_2h` was
            // picked.
            Calendar finishCalendar = Calendar.getInstance();
            finishCalendar.setTimeInMillis(unitOrder.getFinishTime());

            // Any other checked id leaves `finishCalendar` and the text as they were, so a custom
            // picked time is kept.
            switch (i) {
                case R.id.radio_20m:
                    OrderBussinessContinueActivity.this.finishCalendar = DateTimeUtils.addTime(finishCalendar, 20L, DateTimeUtils.TIME_UNIT.MINS);
                    tvFinishTime.setText(DateTimeUtils.formatDate(OrderBussinessContinueActivity.this.finishCalendar.getTime(), "yyyy-MM-dd HH:mm"));
                    break;
                case R.id.radio_40m:
                    OrderBussinessContinueActivity.this.finishCalendar = DateTimeUtils.addTime(finishCalendar, 40L, DateTimeUtils.TIME_UNIT.MINS);
                    tvFinishTime.setText(DateTimeUtils.formatDate(OrderBussinessContinueActivity.this.finishCalendar.getTime(), "yyyy-MM-dd HH:mm"));
                    break;
                case R.id.radio_1h:
                    OrderBussinessContinueActivity.this.finishCalendar = DateTimeUtils.addTime(finishCalendar, 60L, DateTimeUtils.TIME_UNIT.MINS);
                    tvFinishTime.setText(DateTimeUtils.formatDate(OrderBussinessContinueActivity.this.finishCalendar.getTime(), "yyyy-MM-dd HH:mm"));
                    break;
                case R.id.radio_2h:
                    OrderBussinessContinueActivity.this.finishCalendar = DateTimeUtils.addTime(finishCalendar, 120L, DateTimeUtils.TIME_UNIT.MINS);
                    tvFinishTime.setText(DateTimeUtils.formatDate(OrderBussinessContinueActivity.this.finishCalendar.getTime(), "yyyy-MM-dd HH:mm"));
                    break;

            }
        });
    }


    private void showConfirmDialog() {
        // Built fresh on every tap, so repeated taps create independent dialogs.
        final Dialog dialog = new Dialog(OrderBussinessContinueActivity.this, R.style.DialogStyleBottom);
        View inflate = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.include_public_alert_dialog, null);


        TextView txtContent = inflate.findViewById(R.id.dialog_content);


        // Shows `finishCalendar` while submission reads `tvFinishTime`; every path that sets one
        // also sets the other.
        txtContent.setText("订单将续订到" + DateTimeUtils.formatDate(finishCalendar.getTime(), "MM月dd日HH时mm分"));

        //确定按钮
        Button btnAgree = inflate.findViewById(R.id.btn_agree);
        //取消按钮
        Button btnDisagree = inflate.findViewById(R.id.btn_disagree);
        btnAgree.setText("确定");
        btnDisagree.setText("取消");

        btnAgree.setOnClickListener(v -> {

                    // State 0 submits by order id through `changeFinishDate`; any other state
                    // submits by record id through `extendOrder`.
                    if (unitOrder.getState() == 0) {
                        submitContinueByOrderId();
                    } else {
                        submitContinueById();
                    }

                    dialog.dismiss();
                }

        );

        //取消
        btnDisagree.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.setContentView(inflate);

        dialog.show();

        // A second `show` in case the first did not leave the dialog visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }


    /**
     * Bottom dialog with date, hour and minute wheels seeded from `finishCalendar`, whose wheel
     * listeners keep the selection at or after `minFinishCalendar`.
     */
    private void showReturnTimeDialog() {

        returnTimeDialog = new Dialog(OrderBussinessContinueActivity.this, R.style.DialogStyleBottom);

        returnTimeDialog.setTitle("还车时间");
        View inflate = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.dialog_datetime_layout, null);
        dateTimePicker = inflate.findViewById(R.id.timepicker);

        TextView txtTitle = inflate.findViewById(R.id.txt_dialogTitle);

        txtTitle.setText("还车时间");

        dateTimePicker.initData3();

        //初始化
        dateTimePicker.getmWheelHour().setData(dateTimePicker.getHourData(finishCalendar, 24));
        dateTimePicker.getmWheelMin().setData(dateTimePicker.getMinData(finishCalendar));

        dateTimePicker.setSelectedTime(finishCalendar);

        Button btnSure = inflate.findViewById(R.id.btn_dialog_sure);
        Button btnCancel = inflate.findViewById(R.id.btn_dialog_cancel);

        dateTimePicker.setonDateChangeListener(() -> runOnUiThread(() -> {
            // Builds a `"date hour:min"` string from the three wheel values so `getDateTime` can
            // parse the current selection.
            String mDate = dateTimePicker.getmDate().value + " " + dateTimePicker.getmHour().value + ":" + dateTimePicker.getmMin().value;
            Date selectDate = DateTimeUtils.getDateTime(mDate);

            Calendar _calendar = Calendar.getInstance();
            _calendar.setTime(selectDate);

            // Difference reported between the floor and the selection, in minutes.
            double diff = DateTimeUtils.getDiff(minFinishCalendar.getTime(), selectDate, DateTimeUtils.TIME_UNIT.MINS);

            // Too early: the hour and minute wheels are rebuilt and selected around the floor
            // instead of the selection.
            if (diff < 20L) {
                dateTimePicker.getmWheelHour().setData(dateTimePicker.getHourData(minFinishCalendar, 24));
                dateTimePicker.getmWheelMin().setData(dateTimePicker.getMinData(minFinishCalendar));
                dateTimePicker.setSelectedTime(minFinishCalendar);

                //设置还车小时下标
                dateTimePicker.getmWheelHour().setDefault(dateTimePicker.getHourIndex(minFinishCalendar));
                //设置还车分钟下标
                dateTimePicker.getmWheelMin().setDefault(dateTimePicker.getMinIndex(minFinishCalendar));
            } else {
                dateTimePicker.getmWheelHour().setData(dateTimePicker.getHourData(_calendar, 24));
                dateTimePicker.getmWheelMin().setData(dateTimePicker.getMinData(_calendar));

                // Keeps the date wheel on the chosen date while the hour and minute data are
                // rebuilt for it.
                dateTimePicker.getmWheelDate().setDefault(dateTimePicker.getmDate().index);

                //设置还车小时下标
                dateTimePicker.getmWheelHour().setDefault(dateTimePicker.getHourIndex(_calendar));
                //设置还车分钟下标
                dateTimePicker.getmWheelMin().setDefault(dateTimePicker.getMinIndex(_calendar));
            }
        }));


        dateTimePicker.setonHourChangeListener(() -> runOnUiThread(() -> {
            String mDate = dateTimePicker.getmDate().value + " " + dateTimePicker.getmHour().value + ":" + dateTimePicker.getmMin().value;
            Date selectDate = DateTimeUtils.getDateTime(mDate);

            Calendar _calendar = Calendar.getInstance();
            _calendar.setTime(selectDate);

            double diff = DateTimeUtils.getDiff(minFinishCalendar.getTime(), selectDate, DateTimeUtils.TIME_UNIT.MINS);

            // Same floor check for an hour change; only the minute wheel is rebuilt, since the
            // hour wheel already holds the new value.
            if (diff < 20L) {
                dateTimePicker.getmWheelMin().setData(dateTimePicker.getMinData(minFinishCalendar));

                dateTimePicker.getmWheelMin().setDefault(dateTimePicker.getMinIndex(minFinishCalendar));

                dateTimePicker.setSelectedTime(minFinishCalendar);
            } else {

                dateTimePicker.getmWheelMin().setData(dateTimePicker.getMinData(_calendar));

                dateTimePicker.getmWheelMin().setDefault(dateTimePicker.getMinIndex(_calendar));

            }
        }));


        dateTimePicker.setonMinChangeListener(() -> runOnUiThread(() -> {
            String mDate = dateTimePicker.getmDate().value + " " + dateTimePicker.getmHour().value + ":" + dateTimePicker.getmMin().value;
            Date selectDate = DateTimeUtils.getDateTime(mDate);

            Calendar _calendar = Calendar.getInstance();
            _calendar.setTime(selectDate);


            double diff = DateTimeUtils.getDiff(minFinishCalendar.getTime(), selectDate, DateTimeUtils.TIME_UNIT.MINS);

            // A minute change needs no rebuild; only a too-early selection is reset to the floor.
            if (diff < 20L) {
                dateTimePicker.setSelectedTime(minFinishCalendar);
            }


        }));

        btnSure.setOnClickListener(v -> {
                    DecimalFormat decimalFormat = new DecimalFormat("00");


                    String data = dateTimePicker.getmDate().value + " " + dateTimePicker.getmHour().value + ":" + dateTimePicker.getmMin().value;


                    Date selectDate = DateTimeUtils.getDateTime(data);

                    // Mutates the shared calendar in place, so the confirm dialog text follows the
                    // new choice.
                    finishCalendar.setTime(selectDate);
                    tvFinishTime.setText(DateTimeUtils.formatDate(finishCalendar.getTime(), "yyyy-MM-dd HH:mm"));
                    returnTimeDialog.dismiss();

                    // The minute difference from the original finish is truncated to a whole
                    // number before matching presets.
                    long diffM = (int) DateTimeUtils.getDiff(new Date(unitOrder.getFinishTime()), finishCalendar.getTime(), DateTimeUtils.TIME_UNIT.MINS);

                    // Checks the radio child matching the offset: 20, 40, 60 and 120 minutes map
                    // to children 0 to 3, and anything else maps to child 4, e.g. 10:00 picked as
                    // 11:15 selects child 4.
                    if (diffM == 20L)
                        ((RadioButton) hourGroup.getChildAt(0)).setChecked(true);
                    else if (diffM == 40L)
                        ((RadioButton) hourGroup.getChildAt(1)).setChecked(true);
                    else if (diffM == 60L)
                        ((RadioButton) hourGroup.getChildAt(2)).setChecked(true);
                    else if (diffM == 120L)
                        ((RadioButton) hourGroup.getChildAt(3)).setChecked(true);
                    else
                        ((RadioButton) hourGroup.getChildAt(4)).setChecked(true);


                }

        );

        //取消
        btnCancel.setOnClickListener(v -> {
            returnTimeDialog.dismiss();
        });

        returnTimeDialog.setContentView(inflate);
        returnTimeDialog.show();

    }


    /**
     * Bottom dialog with a wheel picker limited to 7 days, opened on the current `finishCalendar`,
     * that writes the confirmed time back to both `finishCalendar` and `tvFinishTime`.
     */
    private void showFinishTimePicker() {
        final Dialog dialog = new Dialog(this, R.style.DialogStyleBottomMargin);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_datetime_layout, null);
        dialog.setContentView(inflate);
        finishTimePicker = inflate.findViewById(R.id.timepicker);
        TextView txtTitle = inflate.findViewById(R.id.txt_dialogTitle);

        txtTitle.setText("还车时间");

        //初始化
        finishTimePicker.setmMaxDay(7);
        finishTimePicker.setDur(AppConstants.APP_TIMER_SEPARATOR);

        // Starts the wheels at the current choice rather than the floor.
        finishTimePicker.loadCalendar(finishCalendar);

        Button btnSure = inflate.findViewById(R.id.btn_dialog_sure);
        Button btnCancel = inflate.findViewById(R.id.btn_dialog_cancel);

        // Updates go through `runOnUiThread` because the picker's callback thread is not
        // guaranteed here.
        finishTimePicker.setonDateChangeListener(() -> getRxContext().runOnUiThread(() -> {
            String mDate = finishTimePicker.getmDate().value + " " + finishTimePicker.getmHour().value + ":" + finishTimePicker.getmMin().value;
            Date selectDate = DateTimeUtils.getDateTime(mDate);
            // Minutes from the floor, rounded down, so any part-minute before the floor counts as
            // negative.
            final double dur = Math.floor(DateTimeUtils.getDiff(minFinishCalendar.getTime(), selectDate, DateTimeUtils.TIME_UNIT.MINS));

            // A selection earlier than original finish plus 20 minutes shows the minimum-extension
            // message and reloads the picker at the floor.
            if ((int) dur < 0) {
                getRxContext().toastS("最短续订时间为：20分钟");
                finishTimePicker.loadCalendar(minFinishCalendar);
            }

        }));

        btnSure.setOnClickListener(v -> {
                    DecimalFormat decimalFormat = new DecimalFormat("00");


                    // Same `"date hour:min"` string format as the wheel listeners, parsed into the
                    // confirmed time.
                    String data = finishTimePicker.getmDate().value + " " + finishTimePicker.getmHour().value + ":" + finishTimePicker.getmMin().value;


                    Date selectDate = DateTimeUtils.getDateTime(data);

                    finishCalendar.setTime(selectDate);
                    tvFinishTime.setText(DateTimeUtils.formatDate(finishCalendar.getTime(), "yyyy-MM-dd HH:mm"));
                    dialog.dismiss();

                    // Whole minutes past the original finish decide which preset child to check
                    // below.
                    long diffM = (int) DateTimeUtils.getDiff(new Date(unitOrder.getFinishTime()), finishCalendar.getTime(), DateTimeUtils.TIME_UNIT.MINS);

                    // Checking children 0 to 3 fires the radio listener, which recomputes the same
                    // offset from the original finish, so the picked time is unchanged.
                    if (diffM == 20L)
                        ((RadioButton) hourGroup.getChildAt(0)).setChecked(true);
                    else if (diffM == 40L)
                        ((RadioButton) hourGroup.getChildAt(1)).setChecked(true);
                    else if (diffM == 60L)
                        ((RadioButton) hourGroup.getChildAt(2)).setChecked(true);
                    else if (diffM == 120L)
                        ((RadioButton) hourGroup.getChildAt(3)).setChecked(true);
                    else
                        ((RadioButton) hourGroup.getChildAt(4)).setChecked(true);


                }

        );

        //取消
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
    }


    /**
     * Appending `":00"` turns the displayed `yyyy-MM-dd HH:mm` into a seconds-bearing timestamp,
     * e.g. `2024-05-01 11:00:00`.
     */
    private void submitContinueByOrderId() {
        ((OrderTimePresenter) presenter).changeFinishDate(GlobalContext.getInstance().getToken(), unitOrder.getOrderId() + "", tvFinishTime.getText().toString() + ":00");
    }

    /**
     * Same timestamp format as above, but sent with the record id to `extendOrder`.
     */
    private void submitContinueById() {
        String token = GlobalContext.getInstance().getToken();
        ((OrderTimePresenter) presenter).extendOrder(token, unitOrder.getId() + "", tvFinishTime.getText().toString() + ":00");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written under the key `init` reads, so a recreated activity restores the order.
        outState.putParcelable("unitOrderBean", unitOrder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bussiness_continue;
    }


}

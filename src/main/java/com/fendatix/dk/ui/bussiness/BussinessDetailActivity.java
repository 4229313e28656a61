/*
 * Shows one car's details and a seven-day booking timeline for it. The car and the chosen booking
 * time arrive as parcelable extras built by createIntent, or from the saved bundle after
 * recreation. init fills the car panel, labels the seven date buttons from today onward and
 * selects the button for the booking's start day. selectDay gives TimeProgress a draw callback
 * that clips restriction periods, existing orders and the current booking to that calendar day and
 * paints them as hour-scaled lines. The date group's listener calls selectDay whenever another day
 * is checked, and the bound buttons go to onClick.
 */
package com.fendatix.dk.ui.bussiness;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.OrderTimeBean;
import com.fendatix.dk.bean.OrderTimeLineBean;
import com.fendatix.dk.bean.RestrictedTimeLineBean;
import com.fendatix.dk.bean.UnitCarsBean;
import com.fendatix.dk.util.BeanFormatUtils;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.SlideShowView;
import com.fendatix.dk.ui.widget.TimeProgress;

import java.util.Calendar;
import java.util.Date;

/**
 * Implements View.OnClickListener so that the binding class can forward the three bound buttons to
 * onClick.
 */
public class BussinessDetailActivity extends DkBaseActivity implements View.OnClickListener {


    @BindView(R.id.left_btn)
    Button left_btn;
    @BindView(R.id.btn_config)
    ImageButton imageButtonConfig;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.bussiness_electric_detail)
    LinearLayout layoutElectric;
    @BindView(R.id.detail_carno)
    TextView detailCarno;
    @BindView(R.id.detail_carcolor)
    TextView detailCarcolor;
    @BindView(R.id.detail_cartype)
    TextView detailCartype;
    @BindView(R.id.detail_carevBattery)
    TextView detailCarbattery;
    @BindView(R.id.detail_carcharging)
    TextView detailCarcharging;
    @BindView(R.id.detail_carevEndurance)
    TextView detailCarendurance;
    @BindView(R.id.bussiness_oil_detail)
    LinearLayout layoutOil;
    @BindView(R.id.detail_oil)
    TextView detailOil;
    @BindView(R.id.detail_carno_oil)
    TextView detailCarnoOil;
    @BindView(R.id.detail_carcolor_oil)
    TextView detailCarcolorOil;
    @BindView(R.id.detail_cartype_oil)
    TextView detailCartypeOil;
    @BindView(R.id.slide)
    SlideShowView slideview;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.timeProgress)
    TimeProgress timeProgress;
    @BindView(R.id.date_group)
    RadioGroup dateGroup;

    /**
     * Holds the dialog last built by showConfigDialog or showDateDialog, so that the button
     * listeners inside it can dismiss it.
     */
    private Dialog dialog;
    /**
     * The car being shown; its model, restriction periods and orders feed both the info panel and
     * the timeline.
     */
    private UnitCarsBean carBean;
    /**
     * The booking time being chosen; its start picks the initial day, and its span is drawn as the
     * current selection.
     */
    private OrderTimeBean timeBean;

    /**
     * The extra keys must match the keys read back in init and written in onSaveInstanceState.
     */
    public static Intent createIntent(UnitCarsBean car, OrderTimeBean orderTime) {
        Intent intent = new Intent(GlobalContext.getContext(), BussinessDetailActivity.class);
        intent.putExtra("unitCarsBean", car);
        intent.putExtra("timeBean", orderTime);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bussiness_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Saves both beans under the same keys as the intent extras, so that init can restore them
     * after recreation instead of reading the intent again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("unitCarsBean", carBean);
        outState.putParcelable("timeBean", timeBean);
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // A saved bundle takes precedence over the launching intent.
        if (savedInstanceState != null) {
            carBean = savedInstanceState.getParcelable("unitCarsBean");
            timeBean = savedInstanceState.getParcelable("timeBean");
        } else {
            Intent intent = getIntent();
            carBean = intent.getParcelableExtra("unitCarsBean");
            timeBean = intent.getParcelableExtra("timeBean");
        }
        // Called only after both beans are set, because it reads carBean directly.
        refreshCarInfo();

        // 填充日期按钮内容
        Calendar calendar = Calendar.getInstance();
        // Treats the group's first seven children as RadioButtons in day order. Child i is
        // labelled with the date i days from today, and selectDay and dateCheckListener use the
        // same index.
        for (int i = 0; i < 7; i++) {
            RadioButton btn = (RadioButton) dateGroup.getChildAt(i);
            // The quoted newline in the pattern puts month and day on one line and the weekday on
            // the next.
            btn.setText(DateTimeUtils.formatDate(calendar.getTime(), "MM月dd'\n'E"));
            calendar.add(Calendar.DATE, 1);
        }
        // 设置默认选中日期
        Calendar now = Calendar.getInstance();
        // Counts from the start of today rather than from now, so the result depends on the
        // booking's calendar day and not on the current time of day.
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        long diff = DateTimeUtils.getDiff(now.getTime(), new Date(timeBean.getStart()), DateTimeUtils.TIME_UNIT.DAYS);
        selectDay((int) diff);
        // Attached after the initial selectDay, so the programmatic toggle above does not also
        // fire the listener and build the callback twice.
        dateGroup.setOnCheckedChangeListener(dateCheckListener);
    }

    /**
     * Checks the button at index day (0 is today) and replaces the timeline's draw callback with
     * one for that day. The callback captures day and recomputes the window on every draw. Calling
     * toggle on a RadioButton that is already checked does nothing, so a call from
     * dateCheckListener does not loop.
     */
    public void selectDay(final int day) {
        ((RadioButton) dateGroup.getChildAt(day)).toggle();
        if (timeProgress.getmCallBack() != null) {
            timeProgress.setProgress(null);
            timeProgress.invalidate();
        }

        // Draws three layers in order: restrictions, then existing orders, then the current
        // booking. Later colours paint over earlier ones where spans overlap.
        timeProgress.setProgress(new TimeProgress.DrawCallback() {
            @Override
            public void draw(Canvas canvas, float unitWidth, int y, Paint paint) {
                // 获取到当天的Start和Finish
                Calendar begin = Calendar.getInstance();
                // Builds the selected day's window from local midnight to the next midnight. Every
                // span below is clipped to this window.
                begin.add(Calendar.DATE, day);
                begin.set(Calendar.HOUR_OF_DAY, 0);
                begin.set(Calendar.MINUTE, 0);
                begin.set(Calendar.SECOND, 0);
                begin.set(Calendar.MILLISECOND, 0);
                Date startDay = begin.getTime();
                begin.add(Calendar.DATE, 1);
                Date finishDay = begin.getTime();

                if (!carBean.getRestrs().isEmpty()) {
                    for (RestrictedTimeLineBean restBean : carBean.getRestrs()) {
                        Date start = new Date(restBean.getStart());
                        Date finish = new Date(restBean.getFinish());
                        // Clipping example: a restriction from 22:00 on the previous day to 02:00
                        // becomes midnight to 02:00, giving mins = 120 and left = 0. Spans whose
                        // clipped length is not positive are skipped by the check below.
                        if (start.before(startDay)) start = startDay;
                        if (finish.after(finishDay)) finish = finishDay;
                        long mins = DateTimeUtils.getDiff(start, finish, DateTimeUtils.TIME_UNIT.MINS);
                        if (mins > 0) {
                            // left is the offset from midnight in hours, and unitWidth is applied
                            // per hour. A start at 09:30 gives left = 570 / 60 = 9.5, and a
                            // 90-minute span then runs from 9.5 to 11 units.
                            float left = DateTimeUtils.getDiff(startDay, start, DateTimeUtils.TIME_UNIT.MINS) * 1f / 60;
                            paint.setColor(getResources().getColor(R.color.time_progress_restricted));
                            canvas.drawLine(unitWidth * left, y, unitWidth * (left + mins * 1f / 60), y, paint);
                        }
                    }
                }
                // Uses the same clipping and hour scaling as the restrictions, in the order
                // colour.
                if (!carBean.getOrders().isEmpty()) { // 用于渲染已经被绑定的时间
                    for (OrderTimeLineBean order : carBean.getOrders()) {
                        Date start = new Date(order.getStart());
                        Date finish = new Date(order.getFinish());
                        if (start.before(startDay)) start = startDay;
                        if (finish.after(finishDay)) finish = finishDay;
                        long mins = DateTimeUtils.getDiff(start, finish, DateTimeUtils.TIME_UNIT.MINS);
                        if (mins > 0) {
                            float left = DateTimeUtils.getDiff(startDay, start, DateTimeUtils.TIME_UNIT.MINS) * 1f / 60;
                            paint.setColor(getResources().getColor(R.color.time_progress_time));
                            canvas.drawLine(unitWidth * left, y, unitWidth * (left + mins * 1f / 60), y, paint);
                        }
                    }
                }
                // 用于渲染当前操作选中的时间
                Date start = new Date(timeBean.getStart());
                // The current booking is clipped the same way and drawn last in its own colour,
                // over any restriction or order it overlaps.
                Date finish = new Date(timeBean.getFinish());
                if (start.before(startDay)) start = startDay;
                if (finish.after(finishDay)) finish = finishDay;
                long mins = DateTimeUtils.getDiff(start, finish, DateTimeUtils.TIME_UNIT.MINS);
                if (mins > 0) {
                    float left = DateTimeUtils.getDiff(startDay, start, DateTimeUtils.TIME_UNIT.MINS) * 1f / 60;
                    paint.setColor(getResources().getColor(R.color.time_progress_current));
                    canvas.drawLine(unitWidth * left, y, unitWidth * (left + mins * 1f / 60), y, paint);
                }
            }
        });
    }

    // 查看配置参数,只负责查看车辆配置.
    private void showConfigDialog() {
        // Inflates the configuration layout, fills it from carBean and its model, and shows it as
        // a bottom-styled dialog stored in the dialog field.
        dialog = new Dialog(this, R.style.DialogStyleBottom);
        dialog.setTitle("请选择日期");
        View configView = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.dialog_config_layout, null);
        TextView endurance = configView.findViewById(R.id.config_endurance);
        TextView volume = configView.findViewById(R.id.config_volume);
        TextView type = configView.findViewById(R.id.config_type);
        TextView seatcount = configView.findViewById(R.id.config_seat);
        TextView color = configView.findViewById(R.id.config_color);

        String enduranceText = BeanFormatUtils.getEnduranceText(carBean);  // 续航里程

        String volumeText = carBean.getCarmodel().getVolume();  // 排量配置

        String typeText = BeanFormatUtils.getCarTypeName(carBean.getCarmodel().getType());
        // The seat count gets the seat unit as a suffix, and the colour name is wrapped in
        // parentheses.
        String seatcountText = carBean.getCarmodel().getSeatCount() + "座";
        String colorText = "(" + BeanFormatUtils.getCarColorName(carBean) + ")";
        endurance.setText(enduranceText);
        volume.setText(volumeText);
        type.setText(typeText);
        seatcount.setText(seatcountText);
        color.setText(colorText);

        TextView title = configView.findViewById(R.id.txt_dialogTitle);
        title.setText("车辆配置");
        Button sure = configView.findViewById(R.id.btn_dialog_sure);
        Button cancel = configView.findViewById(R.id.btn_dialog_cancel);
        // Only the cancel button acts. INVISIBLE hides the confirm button but, unlike GONE, keeps
        // its layout space.
        sure.setVisibility(View.INVISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(configView);
        dialog.show();
    }

    /**
     * Builds a bottom-styled dialog from the date-time layout in which both buttons only dismiss
     * it; no value is read from the layout.
     */
    private void showDateDialog() {
        dialog = new Dialog(this, R.style.DialogStyleBottom);
        dialog.setTitle("请选择日期");
        View timeView = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.dialog_datetime_layout, null);
        Button sure = timeView.findViewById(R.id.btn_dialog_sure);
        Button cancel = timeView.findViewById(R.id.btn_dialog_cancel);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(timeView);
        dialog.show();
    }

    /**
     * Shows exactly one of the electric and fuel panels, depending on the car model, and fills
     * only that panel's fields. The other panel is set GONE so it takes no space.
     */
    private void refreshCarInfo() {
        if (BeanFormatUtils.isElectricModel(carBean.getCarmodel())) { // 电动车
            layoutElectric.setVisibility(View.VISIBLE);
            layoutOil.setVisibility(View.GONE);
            detailCarbattery.setText(BeanFormatUtils.getEvBatteryText(carBean));   // 剩余电量
            detailCarcharging.setText(BeanFormatUtils.getChargingText(carBean));     // 车辆状态
            detailCarendurance.setText(BeanFormatUtils.getEnduranceText(carBean));     // 续航能力
            detailCarno.setText(carBean.getCarno());
            detailCarcolor.setText(BeanFormatUtils.getCarColorName(carBean));
            detailCartype.setText(carBean.getCarmodel().getName());
        } else {
            layoutOil.setVisibility(View.VISIBLE);
            layoutElectric.setVisibility(View.GONE);
            // The fuel text is shown with a percent sign appended.
            detailOil.setText(BeanFormatUtils.getOilText(carBean) + "%");
            detailCarnoOil.setText(carBean.getCarno());
            detailCarcolorOil.setText(BeanFormatUtils.getCarColorName(carBean));
            detailCartypeOil.setText(carBean.getCarmodel().getName());
        }

        // The image view is hidden when carBean reports a non-empty images string; otherwise its
        // visibility stays as the layout sets it.
        if (carBean.getImages() != null && carBean.getImages().length() > 0) {
            image.setVisibility(View.GONE);
        }
    }

    // 日期选择事件
    public RadioGroup.OnCheckedChangeListener dateCheckListener = new RadioGroup.OnCheckedChangeListener() {
        // Maps each of the seven date button ids to its index 0-6, which must agree with the child
        // order that init labels. Any other id does nothing.
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            switch (checkedId) {
                case R.id.date_group_button0:
                    selectDay(0);
                    break;
                case R.id.date_group_button1:
                    selectDay(1);
                    break;
                case R.id.date_group_button2:
                    selectDay(2);
                    break;
                case R.id.date_group_button3:
                    selectDay(3);
                    break;
                case R.id.date_group_button4:
                    selectDay(4);
                    break;
                case R.id.date_group_button5:
                    selectDay(5);
                    break;
                case R.id.date_group_button6:
                    selectDay(6);
                    break;
            }
        }
    };

    /**
     * Receives clicks for the three bound buttons: back finishes the activity, and the config
     * button opens the configuration dialog.
     */
    @OnClick({R.id.left_btn, R.id.btn_config, R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                finish();
                break;
            case R.id.btn_config:
                showConfigDialog();
                break;
            case R.id.btn_submit:
                break;
        }
    }
}

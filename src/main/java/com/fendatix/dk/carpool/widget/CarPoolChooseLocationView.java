/*
 * Compound LinearLayout that shows a start point, an end point and a distance, inflated from
 * carpool_layout_choose_location. Taps on the start or end text go to separately registered
 * listeners. The setters write text, color and visibility straight into the three child views.
 */
package com.fendatix.dk.carpool.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.dk.R;

public class CarPoolChooseLocationView extends LinearLayout {
    private Context context;
    private TextView startPointView;
    private TextView endPointView;
    private TextView distanceView;

    private StartPointClickListener startPointListener;
    private EndPointClickListener endPointListener;

    public CarPoolChooseLocationView(Context context) {
        // Passes null attributes so both constructors share the inflation in initViews.
        this(context, null);
    }

    public CarPoolChooseLocationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children to this view, which is what
        // lets the findViewById calls below find them.
        inflate(context, R.layout.carpool_layout_choose_location, this);
        distanceView = findViewById(R.id.tvDistance);
        startPointView = findViewById(R.id.tvStartPoint);
        endPointView = findViewById(R.id.tvEndPoint);
        // The listener field is read at tap time, so it can be set after construction; until then
        // taps do nothing.
        startPointView.setOnClickListener(view -> {
            if (startPointListener != null) {
                startPointListener.onClick();
            }
        });
        endPointView.setOnClickListener(view -> {
            if (endPointListener != null) {
                endPointListener.onClick();
            }
        });
    }

    /**
     * 设置顶部出发地文字
     *
     * @param formatToPoint 出发地
     */
    public void setEtStartPointText(CharSequence formatToPoint) {
        // Null or empty text is ignored and the previous start text stays; setEtEndPoint has no
        // such guard.
        if (TextUtils.isEmpty(formatToPoint)) {
            return;
        }
        startPointView.setText(formatToPoint);
    }

    /**
     * 设置底部目的地文字
     *
     * @param formatToPoint 目的地
     */
    public void setEtEndPoint(CharSequence formatToPoint) {
        endPointView.setText(formatToPoint);
    }

    /**
     * 设置底部目的地文字颜色
     *
     * @param color 颜色
     */
    public void setEtEndPointTextColor(int color) {
        endPointView.setTextColor(color);
    }

    /**
     * 设置中间出行总里程
     *
     * @param format 里程
     */
    public void setTvDistance(String format) {
        // Each call makes the distance visible, and nothing in this class hides it again.
        distanceView.setVisibility(VISIBLE);
        distanceView.setText(format);
    }

    public void setOnStartPointClickListener(StartPointClickListener listener) {
        this.startPointListener = listener;
    }

    public void setOnEndPointClickListener(EndPointClickListener listener) {
        this.endPointListener = listener;
    }

    public interface StartPointClickListener {
        void onClick();
    }

    public interface EndPointClickListener {
        void onClick();
    }

}

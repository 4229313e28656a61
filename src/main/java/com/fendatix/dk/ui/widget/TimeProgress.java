/*
 * A horizontal time scale. init fixes the range at 0 to 24 in 8 segments. onDraw paints a
 * background line near the top, then the labels 0, 3, ..., 24 spaced evenly across the width. The
 * DrawCallback passed to setProgress is then given the canvas, pixels per unit, half the line
 * width and the shared paint, and draws the filled part itself. setProgress also triggers a
 * redraw.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.R;

/**
 * 时间刻度条
 */

public class TimeProgress extends View {
    public TimeProgress(Context context) {
        super(context);
        init();
    }

    public TimeProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    // 最小时间
    private int minValue;

    // 最大时间
    private int maxValue;

    // 背景色
    private int bgColor;

    // 粗线条颜色
    private int trackColor;

    // 线宽
    private int lineWidth;

    // 灰色格子的宽
    private int barWidth;

    // 字体颜色
    private int textColor;

    //字体大小
    private int textSize;

    // 刻度分段数
    private int segmentCount;

    private Canvas canvas;

    private Paint paint;

    private void init() {

        minValue = 0;
        // Range width of 24; 24 / segmentCount sets the label step.
        maxValue = 4 * 6;
        bgColor = getResources().getColor(R.color.time_progress_bg);
        trackColor = getResources().getColor(R.color.time_progress_bg);
        lineWidth = DimensUtils.dp2px(getContext(), 5.0F);
        barWidth = DimensUtils.dp2px(getContext(), 9.0F);
        textColor = getResources().getColor(R.color.Text_text);
        // Passed directly to Paint.setTextSize, so it is in pixels. It also serves as the left
        // shift of the last label.
        textSize = 22;
        segmentCount = 8;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(lineWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int timeBarLength = getWidth();
        int viewHeight = getHeight();
        this.canvas = canvas;
        drawBackGround();
        paintSolidPart();
        // The callback draws nothing while unset. percentWidth is pixels per unit: a 480 px wide
        // view gives 480 / 24 = 20.
        if (callback != null)
            callback.draw(this.canvas, timeBarLength * 1.0f / (maxValue - minValue), lineWidth / 2, paint);
    }

    private void drawBackGround() {
        int width = getWidth();

        paint.setColor(bgColor);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        // The line's y is barWidth / 2 - 2, using integer division.
        canvas.drawLine(0, barWidth / 2 - 2, getWidth(), barWidth / 2 - 2, paint);
        paint.setColor(textColor);

        for (int i = 0; i < segmentCount + 1; i++) {
            // Integer division: (24 - 0) / 8 = 3, so labels read 0, 3, ..., 24.
            int curVal = (maxValue - minValue) / segmentCount * i;
            int offset = 0;
            // The last label would start at the right edge, so it is moved left by textSize pixels
            // to stay inside the view.
            if (i == segmentCount)
                offset = textSize;
            int textHeight = DimensUtils.dp2px(getContext(), 20.0F);
            // x is width / segmentCount * i in integer pixels; labels sit 20 dp below the line
            // width.
            canvas.drawText("" + curVal, width / segmentCount * i - offset, lineWidth + textHeight, paint);
        }
    }

    /**
     * The callback receives the paint with this stroke width and the text color that
     * drawBackGround set last.
     */
    private void paintSolidPart() {
        paint.setStrokeWidth(barWidth);
    }

    private DrawCallback callback;

    public void setProgress(DrawCallback callback) {
        this.callback = callback;
        invalidate();
    }

    public DrawCallback getmCallBack() {
        return callback;
    }

    public interface DrawCallback {
        void draw(Canvas canvas, float percentWidth, int height, Paint paint);
    }
}

package com.fendatix.dk.carpool.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class DashedLineView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    private int measuredWidth;

    public DashedLineView(Context context) {
        super(context);
    }

    public DashedLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DashedLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the size part of the width spec, which is the exact or maximum width the parent
        // offers, rather than getMeasuredWidth.
        measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        path.moveTo(0, 5);
        path.lineTo(measuredWidth, 5);
        // Intervals alternate 5 px on and 10 px off with phase 0, so a 30 px line has dashes at
        // 0–5 and 15–20.
        DashPathEffect pathEffect = new DashPathEffect(new float[]{5, 10, 5, 10}, 0);
        paint.setPathEffect(pathEffect);
        canvas.drawPath(path, paint);
    }
}

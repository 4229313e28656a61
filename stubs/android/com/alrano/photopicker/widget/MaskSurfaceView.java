// Stand-in for the photo picker's camera preview with a framing mask (the picker library is not
// served). The camera is a device: there are no camera frames to show, so the view draws the
// mask alone (the frame a card is to fit in, the rest dimmed) and opens CameraHelper's preview
// while it is on screen.
package com.alrano.photopicker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;

import com.alrano.photopicker.CameraHelper;

public class MaskSurfaceView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int maskWidth;
    private int maskHeight;

    public MaskSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * A size of 0 leaves the whole preview unmasked. The image source picks the outline art of
     * the real mask, which the stand-in does not draw.
     */
    public void setMaskSize(int width, int height, int imgSource) {
        maskWidth = width;
        maskHeight = height;
        invalidate();
    }

    public int getMaskWidth() {
        return maskWidth;
    }

    public int getMaskHeight() {
        return maskHeight;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CameraHelper.getInstance().open(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        CameraHelper.getInstance().close(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.DKGRAY);
        if (maskWidth <= 0 || maskHeight <= 0) {
            return;
        }
        int left = (getWidth() - maskWidth) / 2;
        int top = (getHeight() - maskHeight) / 2;
        canvas.save();
        canvas.clipRect(left, top, left + maskWidth, top + maskHeight, Region.Op.DIFFERENCE);
        canvas.drawColor(0x99000000);
        canvas.restore();
        canvas.drawRect(left, top, left + maskWidth, top + maskHeight, framePaint);
    }
}

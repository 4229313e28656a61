/*
 * Draws a half-disc menu whose size comes from the screen width, and reports which part of it a
 * touch lands on. onDraw builds three 60° sectors across the top half of a circle centred on the
 * bottom edge, plus a small half-circle at that centre. It stores each shape as a Region and draws
 * white arcs, labels and bitmaps over them. onTouchEvent tests a touch-down point against those
 * regions and passes a region name to the RegionClickListener. Every drawing step shares one Paint
 * and changes its style, colour and text size, so the call order in onDraw decides what each draw
 * uses.
 */
package com.fendatix.dk.carpool.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.fendatix.dk.R;
import com.fendatix.dk.util.DensityUtils;

public class IndexBottomView extends View {
    /**
     * Each section method leaves this as a white stroke with 15sp text. Bitmaps drawn with it take
     * its alpha, so a transparent colour left here would hide them.
     */
    private Paint paint;

    public IndexBottomView(Context context) {
        super(context);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }


    public IndexBottomView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        this.context = context;
    }

    private Context context;
    private int defaultSize = 300;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The parent's measure specs are ignored: width is the screen width in pixels and height
        // is half of it, so 1080 gives 1080×540. Because the height is half the width, the
        // 0,0,width,2×height rectangle used for the sectors is a square. The sectors are therefore
        // circular, with radius width/2 and centre at the middle of the bottom edge.
        setMeasuredDimension(getScreeWidth(), getScreeWidth() / 2);
    }

    private Object sentinel;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Sectors go first so their transparent fills lie beneath the arcs, text and bitmaps that
        // follow. Each call also rebuilds its Region from the current size.
        drawLeftSection(canvas);
        drawMiddleSection(canvas);
        drawRightSection(canvas);


        //绘图：竖着的金钱线条
        Bitmap couponMoneyBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_coupon_money);

        canvas.save();
        // Rotates by -60° about (width/4, height/2), which is (270, 270) for 1080×540, with the
        // bitmap's top-left at (135, 180). The save/restore pair keeps the rotation off later
        // draws.
        canvas.rotate(-60, getMeasuredWidth() / 4, getMeasuredHeight() * 2 / 4);
        canvas.drawBitmap(couponMoneyBitmap, getMeasuredWidth() / 8, getMeasuredHeight() * 2 / 6, paint);
        canvas.restore();


        //绘图：阴影图标元
        Bitmap couponBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_coupon);
        // Drawn unrotated at one fifth of the height from the top, shifted left of the centre by
        // half of couponMoneyBitmap's width.
        canvas.drawBitmap(couponBitmap, getMeasuredWidth() / 2 - couponMoneyBitmap.getWidth() / 2, getMeasuredHeight() * 2 / 10, paint);
        // This save stays open here. The first restore in drawCenterArc pops it, which undoes the
        // +60° rotation before the centre arc and the logo are drawn.
        canvas.save();

        // Mirrors the left bitmap: +60° about (3×width/4, height/2), with the bitmap at
        // (5×width/6, height/3).
        canvas.rotate(60, getMeasuredWidth() / 4 * 3, getMeasuredHeight() * 2 / 4);
        canvas.drawBitmap(couponBitmap, getMeasuredWidth() / 6 * 5, getMeasuredHeight() * 2 / 6, paint);


        drawCenterArc(canvas);

        //中间logo图标
        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
        // The logo sits on the bottom edge, centred horizontally, over the centre half-circle.
        canvas.drawBitmap(logoBitmap, getMeasuredWidth() / 2 - logoBitmap.getWidth() / 2, getMeasuredHeight() - logoBitmap.getHeight(), paint);
    }

    /**
     * Assigned in drawCenterArc and tested first in onTouchEvent, so it wins wherever it overlaps
     * the lower parts of the three sectors.
     */
    private Region bottomRegion;

    /**
     * Builds the centre hit area as the upper half (-180° sweeping 180°) of the oval bounded by
     * width/3, 2h/3, 2w/3 and 4h/3. That oval has centre (w/2, h) and radius w/6, which is 180 px
     * for a 1080-wide view. Filling the open arc closes it along its chord, so the Region is a
     * half-disc. The six-float addArc overload needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void drawCenterArc(Canvas canvas) {

        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(Color.TRANSPARENT);
        // This closes the save opened in onDraw, so it must run before anything is drawn here.
        canvas.restore();
        bottomRegion = new Region();

        Path path = new Path();
        path.addArc(getMeasuredWidth() / 6 * 2, getMeasuredHeight() * 2 / 6 * 2, getMeasuredWidth() / 6 * 4, getMeasuredHeight() * 2 / 6 * 4, -180, 180);
        RectF rectF = new RectF();
        // Region.setPath keeps only the part of the path inside this clip, so exact bounds let the
        // whole shape count.
        path.computeBounds(rectF, true);
        //绑定Region路径
        bottomRegion.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        //渲染路径
        canvas.drawPath(path, paint);
        // White is restored so the logo drawn next in onDraw is not hidden by a transparent alpha.
        // The style stays FILL_AND_STROKE.
        paint.setColor(Color.WHITE);

    }

    //region绑定的Region
    private Region rightRegion;

    /**
     * Right sector, from -60° to 0°, beside the right edge. Its guide arc and label use the inner
     * oval from w/6 to 5w/6 by 2h/6 to 10h/6, which is a circle of radius w/3 (360 px at 1080
     * wide).
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void drawRightSection(Canvas canvas) {
        rightRegion = new Region();
        //接着绘制右部分扇体
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
        Path path = new Path();
        //路径是闭合的，否则不能填充Path内容
        path.moveTo(getMeasuredWidth() / 2, getMeasuredHeight() * 2 / 2);
        path.lineTo(0, getMeasuredHeight() * 2 / 2);
        //绘制扇体
        RectF rectFSector = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight() * 2);
        // addArc starts its own contour, so the fillable shape is this arc plus the line back to
        // the centre (width/2, height), closed to the arc's start. For 1080×540 that is a 60°
        // slice of radius 540.
        path.addArc(rectFSector, -60, 60);
        path.lineTo(getMeasuredWidth() / 2, getMeasuredHeight() * 2 / 2);
        //计算路径边界，获得最小矩形
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        //绑定Region路径
        rightRegion.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        // The transparent fill paints nothing visible. The Region above is what makes the slice
        // clickable.
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        Path path1 = new Path();
        path1.addArc(getMeasuredWidth() / 6, getMeasuredHeight() * 2 / 6, getMeasuredWidth() / 6 * 5, getMeasuredHeight() * 2 / 6 * 5, -60, 60);
        canvas.drawPath(path1, paint);

        //绘制路径文本
        paint.setTextSize(DensityUtils.sp2px(getContext(), 15));
        // The label starts 120 px along the arc and sits 60 px off it. The arc runs clockwise and
        // a positive vOffset places text below the path, so the label ends up toward the centre.
        canvas.drawTextOnPath("订单审批", path1, 120, 60, paint);

    }

    //region绑定的Region
    private Region middleRegion;

    /**
     * Middle sector, from -120° to -60°, directly above the centre. It is built like the left and
     * right sectors with a different start angle, and its label starts 110 px along the arc.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void drawMiddleSection(Canvas canvas) {
        middleRegion = new Region();
        //接着绘制中间部分扇体
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
        Path path = new Path();
        //路径是闭合的，否则不能填充Path内容
        path.moveTo(getMeasuredWidth() / 2, getMeasuredHeight() * 2 / 2);
        path.lineTo(0, getMeasuredHeight() * 2 / 2);
        //绘制扇体
        RectF rectFSector = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight() * 2);
        path.addArc(rectFSector, -120, 60);
        path.lineTo(getMeasuredWidth() / 2, getMeasuredHeight() * 2 / 2);
        //计算路径边界，获得最小矩形
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        //绑定Region路径
        middleRegion.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        canvas.drawPath(path, paint);

        //2.绘制中间路径
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        Path pathMiddle = new Path();
        pathMiddle.addArc(getMeasuredWidth() / 6, getMeasuredHeight() * 2 / 6, getMeasuredWidth() / 6 * 5, getMeasuredHeight() * 2 / 6 * 5, -120, 60);
        canvas.drawPath(pathMiddle, paint);

        //绘制中部扇形路径文本
        paint.setTextSize(DensityUtils.sp2px(getContext(), 15));
        canvas.drawTextOnPath("分时租赁", pathMiddle, 110, 60, paint);
    }

    //左侧window区域
    private Region leftRegion;

    /**
     * Left sector, from -180° to -120°, starting on the bottom edge at x = 0. It is drawn first in
     * onDraw.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void drawLeftSection(Canvas canvas) {
        leftRegion = new Region();
        //1.先绘制最外层的扇形填充区域(注意该扇形需要放在最底层绘制)
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.TRANSPARENT);
        Path path = new Path();
        //路径是闭合的，否则不能填充Path内容
        path.moveTo(getMeasuredWidth() / 2, getMeasuredHeight() * 2 / 2);
        path.lineTo(0, getMeasuredHeight() * 2 / 2);
        //绘制扇体
        RectF rectFSector = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight() * 2);
        // For 1080×540 this arc runs from (0, 540) up to about (270, 72) on the radius-540 circle.
        path.addArc(rectFSector, -180, 60);
        path.lineTo(getMeasuredWidth() / 2, getMeasuredHeight() * 2 / 2);
        //计算路径边界，获得最小矩形
        RectF rectF = new RectF();
        path.computeBounds(rectF, true);
        //绑定Region路径
        leftRegion.setPath(path, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
        canvas.drawPath(path, paint);
        //2.绘制外层弧线（没有填充颜色）
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        //创建扇形弧度绘制路径
        Path path1 = new Path();
        // The inner guide arc spans the same 60° as the sector, and the label follows it.
        path1.addArc(getMeasuredWidth() / 6, getMeasuredHeight() * 2 / 6, getMeasuredWidth() / 6 * 5, getMeasuredHeight() * 2 / 6 * 5, -180, 60);
        canvas.drawPath(path1, paint);
        //绘制扇形路径文本
        paint.setTextSize(DensityUtils.sp2px(getContext(), 15));
        //drawTextOnPath（text，path，hOffset，vOffset，paint）
        canvas.drawTextOnPath("特急专送", path1, 120, 60, paint);
    }

    /**
     * Returns the default display's width in pixels, not the space the parent offers. onMeasure
     * derives both dimensions from it.
     */
    public int getScreeWidth() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is acted on, and every event returns true so the view keeps receiving
        // the rest of the gesture. This relies on onDraw having built the four regions and on a
        // RegionClickListener having been set.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Because of this order, a point in the centre half-circle reports regionBottom
                // even though it also lies in a sector. A point outside all four regions reports
                // nothing.
                if (bottomRegion.contains(x, y)) {
                    listener.onRegionClick(this, "regionBottom");
                } else if (leftRegion.contains(x, y)) {
                    listener.onRegionClick(this, "regionLeft");
                    return true;
                } else if (middleRegion.contains(x, y)) {
                    listener.onRegionClick(this, "regionMiddle");
                    return true;
                } else if (rightRegion.contains(x, y)) {
                    listener.onRegionClick(this, "regionRight");
                    return true;
                }
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Receives regionBottom, regionLeft, regionMiddle or regionRight.
     */
    private RegionClickListener listener;

    /**
     * 点击区域监听事件
     */
    public interface RegionClickListener {
        public void onRegionClick(View view, String clickRegionStr);
    }

    /**
     * The parameter type differs from View's own setOnClickListener, so this is an overload and
     * plain View click listeners are untouched.
     */
    public void setOnClickListener(RegionClickListener listener) {
        this.listener = listener;
    }
}

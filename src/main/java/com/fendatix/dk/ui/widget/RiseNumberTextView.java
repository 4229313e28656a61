/*
 * A TextView that animates its text from a computed start value up to a target number. Callers set
 * the target with one of the to overloads, optionally set a duration and an end listener, and then
 * call start. The int path shows whole numbers, while the float path formats with two decimals.
 * Both animations reset the running state and notify the listener on the frame whose fraction
 * reaches 1.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

import java.text.DecimalFormat;

public class RiseNumberTextView extends TextView implements RiseNumberApi {

    private static final int STATE_IDLE = 0x00;
    private static final int STATE_RUNNING = 0x01;

    private long duration = 1500;
    private float startValue;
    private float endValue;
    private int state = STATE_IDLE;
    private DecimalFormat format;
    /**
     * 0x01 selects the integer animation and 0x02, the default, selects the float one; each to
     * overload sets it.
     */
    private int mode = 0x02;
    private AnimationEndListener endListener = null;

    public interface AnimationEndListener{
        void onAnimationEnd();
    }

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isRunning() {
        return state == STATE_RUNNING;
    }

    private void startFloatAnimation() {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{startValue, endValue});
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is turned back into a float and formatted by format, which
                // only onFinishInflate creates; for example, 1134.5 shows as 1134.50.
                setText(format.format(Float.parseFloat(animation.getAnimatedValue().toString())));
                if (animation.getAnimatedFraction() >= 1) {
                    state = STATE_IDLE;
                    if(endListener!=null){
                        endListener.onAnimationEnd();
                    }
                }
            }
        });
        animator.start();
    }

    private void startIntAnimation() {
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{(int)startValue, (int)endValue});
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setText(animation.getAnimatedValue().toString());
                if (animation.getAnimatedFraction() >= 1) {
                    state = STATE_IDLE;
                    if(endListener!=null){
                        endListener.onAnimationEnd();
                    }
                }
            }
        });
        animator.start();
    }

    /**
     * digitCount finds the first threshold not below the number, so 1234 stops at 9999 and returns
     * 4. Zero and negatives return 1, and Integer.MAX_VALUE stops at the last entry and returns
     * 10.
     */
    final static int[] THRESHOLDS = new int[]{9, 99, 999, 9999, 99999, 999999, 9999999, 99999999, 999999999, Integer.MAX_VALUE};

    static int digitCount(int number) {
        int i;
        for (i = 0; number > THRESHOLDS[i]; i++) ;
        return i + 1;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        format = new DecimalFormat("##0.00");
    }

    @Override
    public void start() {
        // A start while an animation runs is ignored; the running animator keeps the values it was
        // built with.
        if (!isRunning()) {
            state = STATE_RUNNING;
            if (mode == 0x01) {
                startIntAnimation();
            } else {
                startFloatAnimation();
            }
        }
    }

    @Override
    public RiseNumberTextView to(int value) {
        endValue = value;
        mode = 0x01;
        // Large values start one digit-place below the leading pair: 1234 has 4 digits, so it
        // starts at 1234 - 10^2 = 1134. Values up to 1000 start at half, using integer division,
        // so 501 starts at 250.
        if (value > 1000) {
            startValue = value - (float) Math.pow(10, digitCount(value) - 2);
        } else {
            startValue = value / 2;
        }
        return this;
    }

    @Override
    public RiseNumberTextView to(float value) {
        endValue = value;
        mode = 0x02;
        if (value > 1000) {
            // The float is truncated only for the digit count, so 1234.5 starts at 1134.5.
            startValue = value - (float) Math.pow(10, digitCount((int) value) - 2);
        } else {
            startValue = value / 2;
        }
        return this;
    }

    @Override
    public RiseNumberTextView duration(long duration) {
        this.duration = duration;
        return this;
    }

    /**
     * 设置动画执行完成监听
     */
    @Override
    public void setOnEnd(AnimationEndListener listener){
        endListener = listener;
    }

}

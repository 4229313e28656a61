/*
 * An EditText whose left compound drawable is a bitmap combining a text label with an icon, and
 * whose right drawable is a tap target that switches the field between plain text and password
 * input. The label comes from the content description and the icon from the XML left drawable or a
 * setter. The right drawable becomes clearDrawable. onTouchEvent checks whether a finger lifted
 * inside its bounds, then flips the input type and swaps the icon. The first touch listener is
 * installed on the base view. Later ones are stored and called through it.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.fendatix.common.utils.android.BitmapUtils;
import com.fendatix.common.utils.android.ViewTextUtils;
import com.fendatix.dk.R;

public class CustomPwdEditText extends EditText {
    /**
     * The right-hand icon; its intrinsic size defines the tap area in onTouchEvent, and it is
     * replaced by a new drawable on every toggle. While null, taps never toggle the input type.
     */
    private Drawable clearDrawable;
    /**
     * Holds only the icon, without the rendered label, so setEditName can draw a new label next to
     * it without stacking the old one; null when the last applied bitmap was null.
     */
    private Drawable leftDrawable;
    private OnTouchListener userTouchListener;
    /**
     * True only between the start of initialize and its own setOnTouchListener call, so exactly
     * that first call reaches the base class and every later call is stored instead.
     */
    private boolean initializing;
    private int drawablePadding = 10;

    public CustomPwdEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public CustomPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public CustomPwdEditText(Context context) {
        super(context);
        initialize();
    }

    /**
     * initializing must be set before setOnTouchListener runs, or the forwarding listener would be
     * stored as a user listener and never installed. Index 0 of the compound drawables is the left
     * slot and index 2 the right, as declared in XML.
     */
    private void initialize() {
        initializing = true;
        setOnTouchListener(new NoOpTouchListener());

        Drawable[] originalCompoundDrawables = getCompoundDrawables();
        applyLeftDrawable((String) getContentDescription(), BitmapUtils.drawableToBitmap(originalCompoundDrawables[0]));
        setRightDrawable(originalCompoundDrawables[2]);
    }

    private Bitmap combineBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        int wildth = bitmap1.getWidth() + drawablePadding + bitmap2.getWidth();
        int height = Math.max(bitmap1.getHeight(), bitmap2.getHeight());
        Log.i("TAG", "" + wildth + height);
        Bitmap bitmap = Bitmap.createBitmap(wildth, height, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setAntiAlias(true);
        Canvas cv = new Canvas(bitmap);
        cv.drawBitmap(bitmap1, 0, 0, p);
        cv.drawBitmap(bitmap2, bitmap1.getWidth() + drawablePadding, 0, p);
        return bitmap;
    }

    /**
     * When the name is empty and the bitmap null, nothing changes: the shown left drawable and the
     * leftDrawable field both keep their previous values. Otherwise the label is drawn with the
     * field's current text color and size, and the top, right and bottom slots are carried over.
     */
    private void applyLeftDrawable(String iconName, Bitmap iconBitmap) {
        if (!TextUtils.isEmpty(iconName) || iconBitmap != null) {
            BitmapFactory bitmapFactory = new BitmapFactory();
            Drawable[] originalCompoundDrawables = getCompoundDrawables();
            Drawable drawable = new BitmapDrawable(getContext().getResources(),
                    ViewTextUtils.getTextBitmap(getContext(), iconName, getCurrentTextColor(), getTextSize(), iconBitmap));
            leftDrawable = iconBitmap == null ? null : new BitmapDrawable(getContext().getResources(), iconBitmap);
            setCompoundDrawablesWithIntrinsicBounds(drawable,
                    originalCompoundDrawables[1],
                    originalCompoundDrawables[2],
                    originalCompoundDrawables[3]);
        }
    }

    /**
     * The field is assigned even for null, which stops the toggle but leaves whatever right
     * drawable is already displayed.
     */
    private void setRightDrawable(Drawable right) {
        this.clearDrawable = right;
        if (this.clearDrawable != null) {
            Drawable[] originalCompoundDrawables = getCompoundDrawables();
            setCompoundDrawablesWithIntrinsicBounds(originalCompoundDrawables[0],
                    originalCompoundDrawables[1],
                    right,
                    originalCompoundDrawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.i("TAG", "点击的x" + event.getX() + "点击的y" + event.getY());
        // The listener installed through setOnTouchListener runs before this method; if the stored
        // user listener returns true, Android skips onTouchEvent and no toggle happens.
        if (event.getAction() == MotionEvent.ACTION_UP && clearDrawable != null) {
            float xX = event.getX();
            float yY = event.getY();
            // The tap box is the icon's intrinsic size, right-aligned inside the right padding and
            // vertically centred. Example: width 600, paddingRight 20, icon 48x48, height 100
            // gives x 532..580 and y 26..74.
            int visibleLeft = getWidth() - clearDrawable.getIntrinsicWidth() - getPaddingRight();// 最左边
            int visibleRight = getWidth() - getPaddingRight();//最右边
            int visibleTop = (getHeight() - clearDrawable.getIntrinsicHeight()) / 2;//最上边
            int visibleBottom = (getHeight() - clearDrawable.getIntrinsicHeight()) / 2 + clearDrawable.getIntrinsicHeight();//最下面
            Log.i("TAG", "visibleLeft" + visibleLeft + "visibleRight" + visibleRight + "top" + visibleTop + "bottom" + visibleBottom);
            if (xX >= visibleLeft && xX <= visibleRight && yY >= visibleTop && yY <= visibleBottom) {
                Log.i("TAG", "点击了visible");
                // Only an exact TYPE_CLASS_TEXT value counts as visible text; any other value,
                // including text with extra flags, takes the else branch and becomes plain text.
                if (getInputType() == InputType.TYPE_CLASS_TEXT) {
                    setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    clearDrawable = getResources().getDrawable(R.mipmap.icon_logodark);
                    Drawable[] originalCompoundDrawables = getCompoundDrawables();
                    setCompoundDrawablesWithIntrinsicBounds(originalCompoundDrawables[0],
                            originalCompoundDrawables[1],
                            clearDrawable,
                            originalCompoundDrawables[3]);
                } else {
                    setInputType(InputType.TYPE_CLASS_TEXT);
                    clearDrawable = getResources().getDrawable(R.mipmap.iconlogolightup);
                    Drawable[] originalCompoundDrawables = getCompoundDrawables();
                    setCompoundDrawablesWithIntrinsicBounds(originalCompoundDrawables[0],
                            originalCompoundDrawables[1],
                            clearDrawable,
                            originalCompoundDrawables[3]);
                }
                // Moves the cursor to the end of the existing text once the input type and icon
                // have changed.
                setSelection(getText().length());
            }
        }
        // The event always reaches the base EditText, so focus and cursor handling still happen
        // for taps on the icon.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        // After initialization, passing null only drops forwarding; the inner listener stays
        // installed on the base view.
        if (initializing) {
            super.setOnTouchListener(onTouchListener);
            initializing = false;
        } else {
            this.userTouchListener = onTouchListener;
        }
    }

    /**
     * Installed on super during initialization; listeners set afterwards
     * are stored and receive events through this one.
     */
    private class NoOpTouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false when no user listener is set lets the event continue to
            // onTouchEvent.
            if (userTouchListener != null) {
                return userTouchListener.onTouch(v, event);
            }
            return false;
        }
    }

    /**
     * The icon is the last one applied, without any previously rendered name.
     */
    public void setEditName(String IconName) {
        // With an empty name and no stored icon, applyLeftDrawable does nothing and the old label
        // remains.
        applyLeftDrawable(IconName, BitmapUtils.drawableToBitmap(leftDrawable));
    }

    public void setLeftDrawableBitmap(Bitmap iconBitmap) {
        applyLeftDrawable((String) getContentDescription(), iconBitmap);
    }

    public void setLeftDrawableResId(int resId) {
        // decodeResource returns null for resources it cannot decode as a bitmap; then only the
        // label is drawn, or nothing changes if there is no label.
        applyLeftDrawable((String) getContentDescription(), BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setLeftDrawable(Drawable drawable) {
        applyLeftDrawable((String) getContentDescription(), BitmapUtils.drawableToBitmap(drawable));
    }

    public void setClearDrawable(Drawable drawableResId) {
        // Replaces the toggle icon; a null argument disables toggling but keeps the displayed
        // icon.
        setRightDrawable(drawableResId);
    }
}

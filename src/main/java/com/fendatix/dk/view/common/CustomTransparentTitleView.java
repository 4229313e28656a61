/*
 * A title bar with a left button, a title text, a right text button and a right image button, all
 * inflated from a layout and hidden until a setter shows them. Clicks from all three buttons
 * arrive at this view's one onClick, which routes them by view id to two listener fields. The
 * right text button and the right image button share one RightClickListener, so setting either one
 * replaces the listener of the other. A listener left null makes its click do nothing.
 */
package com.fendatix.dk.view.common;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.dk.R;

/**
 * <h1>无背景颜色的自定义标题</h1>
 */
public class CustomTransparentTitleView extends FrameLayout implements View.OnClickListener {
    private final LinearLayout parentLayout;
    private final Button leftButton;
    private final Button rightButton;
    private final ImageButton rightImageButton;
    private final TextView titleText;
    /**
     * Null until a left-button setter runs; clearLeftButton sets it back to null.
     */
    private LeftClickListener leftClickListener;
    /**
     * Shared by rightButton and rightImageButton; the last right-side setter that takes a listener
     * wins.
     */
    private RightClickListener rightClickListener;

    public void setLeftButton(String title, LeftClickListener clickListener) {
        leftButton.setText(title);
        leftButton.setVisibility(VISIBLE);
        leftClickListener = clickListener;
    }

    public void setLeftButtonTextColor(int color) {
        leftButton.setTextColor(color);
    }

    /**
     * setCompoundDrawables draws using the drawable's own bounds, so they are set to its minimum
     * size first or the icon would not show.
     */
    public void setLeftButtonWithIcon(String title, @DrawableRes int icon, LeftClickListener clickListener) {
        leftButton.setText(title);
        leftButton.setVisibility(VISIBLE);
        Drawable d = getResources().getDrawable(icon);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        leftButton.setCompoundDrawables(d, null, null, null);
        leftClickListener = clickListener;
    }

    public void setLeftButtonIcon(@DrawableRes int icon, LeftClickListener clickListener) {
        // Text is emptied so only the icon shows; the drawable stays on the button through later
        // setLeftButton calls, which never clear it.
        leftButton.setText("");
        leftButton.setVisibility(VISIBLE);
        Drawable d = getResources().getDrawable(icon);
        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
        leftButton.setCompoundDrawables(d, null, null, null);
        leftClickListener = clickListener;
    }

    public void setLeftButtonText(int title, LeftClickListener clickListener) {
        leftButton.setText(title);
        leftButton.setVisibility(VISIBLE);
        leftClickListener = clickListener;
    }

    /**
     * Unlike hideLeftButton, this also drops the text and listener; INVISIBLE still keeps the
     * button's layout space.
     */
    public void clearLeftButton() {
        leftButton.setText("");
        leftButton.setVisibility(INVISIBLE);
        leftClickListener = null;
    }

    public void hideLeftButton() {
        leftButton.setVisibility(INVISIBLE);
    }

    public void showLeftButton() {
        leftButton.setVisibility(VISIBLE);
    }

    public void setRightButton(String title, RightClickListener clickListener) {
        rightButton.setText(title);
        rightButton.setVisibility(VISIBLE);
        rightClickListener = clickListener;
    }

    /**
     * Keeps whatever rightClickListener was set before.
     */
    public void setRightButtonTxt(String title) {
        rightButton.setText(title);
        rightButton.setVisibility(VISIBLE);
    }

    /**
     * 获取右上角按钮的字符串，如果有
     *
     * @return 返回右上角按钮的字符串，可能返回null
     */
    public String getRightButtongTxt() {
        // Reads the text even while the button is hidden.
        if (rightButton != null) {
            return rightButton.getText() == null ? null : rightButton.getText().toString();
        }
        return null;
    }

    public void setRightButtonTextColor(@ColorInt int color) {
        rightButton.setTextColor(color);
    }

    public void setRightButtonText(int title, RightClickListener clickListener) {
        rightButton.setText(title);
        rightButton.setVisibility(VISIBLE);
        rightClickListener = clickListener;
    }

    /**
     * Replaces any listener set through setRightButton, because both right buttons report to the
     * same field.
     */
    public void setRightImageButton(@DrawableRes int icon, RightClickListener clickListener) {
        rightImageButton.setVisibility(VISIBLE);
        rightImageButton.setImageResource(icon);
        rightClickListener = clickListener;
    }

    /**
     * The text button becomes GONE and gives up its space, while the image button becomes
     * INVISIBLE and keeps its space.
     */
    public void hideRightButtons() {
        rightButton.setVisibility(GONE);
        rightImageButton.setVisibility(INVISIBLE);
    }

    public void goneRightImageButton() {
        rightImageButton.setVisibility(GONE);
    }

    public void hideRightButton() {
        rightButton.setVisibility(INVISIBLE);
    }

    /**
     * Has the same effect as goneRightImageButton.
     */
    public void goneRightImageButtonAgain() {
        rightImageButton.setVisibility(GONE);
    }

    public CustomTransparentTitleView(Context context) {
        this(context, null);
    }

    public CustomTransparentTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTransparentTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this view as the root adds the layout's views as children, so the
        // findViewById calls below must come after this line.
        inflate(context, R.layout.layout_transparent_title_view, this);
        parentLayout = findViewById(R.id.ll_parent);
        leftButton = findViewById(R.id.left_btn);
        leftButton.setVisibility(INVISIBLE);
        leftButton.setOnClickListener(this);
        rightButton = findViewById(R.id.right_btn);
        rightButton.setVisibility(INVISIBLE);
        rightButton.setOnClickListener(this);
        rightImageButton = findViewById(R.id.right_img_btn);
        rightImageButton.setVisibility(INVISIBLE);
        rightImageButton.setOnClickListener(this);
        titleText = findViewById(R.id.title_text);
        // Sets 17sp in code, which overrides any text size in the layout.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setVisibility(INVISIBLE);
    }

    public void setTitle(String title) {
        titleText.setVisibility(VISIBLE);
        titleText.setText(title);
    }

    public void setTitle(@StringRes int title) {
        titleText.setVisibility(VISIBLE);
        titleText.setText(title);
    }

    /**
     * Shows the title even if no text has been set yet; setTitleStyle does the same.
     */
    public void setTitleColor(@ColorInt int color) {
        titleText.setVisibility(VISIBLE);
        titleText.setTextColor(color);
    }

    public void setTitleStyle(Typeface typeface) {
        titleText.setVisibility(VISIBLE);
        titleText.setTypeface(typeface);
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three buttons are ignored; right_btn falls through to right_img_btn
        // so that both reach the shared right listener.
        switch (v.getId()) {
            case R.id.left_btn:
                if (leftClickListener != null) {
                    leftClickListener.onLeftClick(v);
                }
                break;
            case R.id.right_btn:
            case R.id.right_img_btn:
                if (rightClickListener != null) {
                    rightClickListener.onRightClick(v);
                }
                break;
        }
    }

    public void setLeftButtonMargins(int left, int top, int right, int bottom) {
        // The cast requires the button's parent to be a LinearLayout, otherwise it throws
        // ClassCastException. The margins are in pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftButton.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        // The params are set again so that the margin change is applied to the layout.
        leftButton.setLayoutParams(params);
    }

    public void setRightButtonMargins(int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightButton.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        rightButton.setLayoutParams(params);
    }

    public interface LeftClickListener {
        void onLeftClick(View v);
    }

    public interface RightClickListener {
        void onRightClick(View v);
    }
}

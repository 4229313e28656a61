/*
 * A title bar that inflates a fixed layout holding a left button, a right text button, a right
 * image button and a title. All four start hidden, and each setter shows the view it fills. Clicks
 * from the three buttons go to this class's onClick, which dispatches by view id to one left or
 * one right callback. The two right buttons share a single callback slot, so whichever setter ran
 * last decides what both of them do.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.dk.R;

public class CustomTitleView extends FrameLayout implements View.OnClickListener {

    private LeftClickListener leftClickListener;
    /**
     * Shared by rightButton and rightImageButton; each right-side setter overwrites it for both.
     */
    private RightClickListener rightClickListener;

    private final LinearLayout titleLayout;
    private final Button rightButton;
    private final ImageButton rightImageButton;
    private final TextView titleText;
    private final Button leftButton;

    public CustomTitleView(Context context) {
        this(context, null);
    }

    public CustomTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化当触发左按钮的时候运行leftClickListener.onLeftClick(v);
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public CustomTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //获取布局
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this FrameLayout is what lets the findViewById calls below find the
        // inflated children. The layout must contain every id looked up here.
        layoutInflater.inflate(R.layout.custom_title_view_layout, this, true);
        //控件初始化
        titleLayout = findViewById(R.id.layout_title_view);
        leftButton = findViewById(R.id.left_btn);
        // INVISIBLE rather than GONE keeps each hidden view's space, so the title does not shift
        // when buttons appear.
        leftButton.setVisibility(View.INVISIBLE);
        leftButton.setOnClickListener(this);
        rightButton = findViewById(R.id.right_btn);
        rightButton.setVisibility(View.INVISIBLE);
        rightButton.setOnClickListener(this);
        rightImageButton = findViewById(R.id.right_img_btn);
        rightImageButton.setVisibility(View.INVISIBLE);
        rightImageButton.setOnClickListener(this);
        titleText = findViewById(R.id.title_text);
        titleText.setVisibility(View.INVISIBLE);
    }

    /**
     * 设置标题栏背景颜色
     *
     * @param resource
     */
    public void setTitleViewBackground(int resource) {
        titleLayout.setBackgroundResource(resource);

    }

    /**
     * 设置左按钮
     *
     * @param string             按钮文案
     * @param leftClickListener- 监听器
     */
    public void setLeftButton(String string, LeftClickListener leftClickListener) {
        leftButton.setText(string);
        leftButton.setVisibility(View.VISIBLE);//这里设置为可见
        // A null listener is allowed; onClick then ignores taps on the button.
        this.leftClickListener = leftClickListener;

    }

    /**
     * 设置左侧按钮
     *
     * @param str
     * @param resId
     * @param leftClickListener
     */
    public void setLeftButton(String str, int resId, LeftClickListener leftClickListener) {
        // The text-only overloads leave any icon set earlier by this method or setLeftImageButton in
        // place.
        leftButton.setText(str);
        leftButton.setVisibility(View.VISIBLE);//这里设置为可见
        Drawable drawable = getResources().getDrawable(resId);
        // setCompoundDrawables uses the drawable's own bounds, and a drawable with empty bounds
        // draws nothing, so the bounds are set from its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftButton.setCompoundDrawables(drawable, null, null, null);
        this.leftClickListener = leftClickListener;
    }


    public void setLeftImageButton(int resId, LeftClickListener leftClickListener) {
        // Clearing the text leaves the icon as the button's only content.
        leftButton.setText("");
        leftButton.setVisibility(View.VISIBLE);//这里设置为可见
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        leftButton.setCompoundDrawables(drawable, null, null, null);
        this.leftClickListener = leftClickListener;
    }


    /**
     * Every caller passes the back icon here.
     */
    public void setLeftButton(int destId, LeftClickListener leftClickListener) {
        // Unlike setRightButton(int, ...), the int here is a drawable resource, not a string
        // resource.
        setLeftImageButton(destId, leftClickListener);
    }

    /**
     * Clears text and callback but keeps any compound drawable on the button.
     */
    public void resetLeftButton() {
        leftButton.setText("");
        leftButton.setVisibility(View.INVISIBLE);
        leftClickListener = null;
    }

    /**
     * Hiding and showing keep the text, icon and callback, so showLeftButton restores the same
     * behaviour.
     */
    public void hideLeftButton() {
        leftButton.setVisibility(INVISIBLE);
    }

    public void showLeftButton() {
        leftButton.setVisibility(VISIBLE);
    }

    /**
     * 设置中间右按钮
     *
     * @param string              按钮文案
     * @param rightClickListener- 监听器
     */
    public void setRightButton(String string, RightClickListener rightClickListener) {
        rightButton.setText(string);
        // Also replaces the callback used by the right image button.
        rightButton.setVisibility(View.VISIBLE);
        this.rightClickListener = rightClickListener;

    }


    public void setRightButtonTextColor(int color) {
        rightButton.setTextColor(color);
    }

    /**
     * 设置中间右按钮
     *
     * @param destId              文案资源ID
     * @param rightClickListener- 监听器
     */
    public void setRightButton(int destId, RightClickListener rightClickListener) {
        // destId is a string resource id, resolved by setText(int).
        rightButton.setText(destId);
        rightButton.setVisibility(View.VISIBLE);
        this.rightClickListener = rightClickListener;
    }

    /**
     * 设置最右按钮
     *
     * @param drawableid         资源文件iD
     * @param rightClickListener- 监听器
     */
    public void setRightImageButton(int drawableid, RightClickListener rightClickListener) {
        rightImageButton.setVisibility(View.VISIBLE);
        rightImageButton.setImageResource(drawableid);
        this.rightClickListener = rightClickListener;
    }

    public void hideRightButtons() {
        // The text button becomes GONE and gives up its space, while the image button only becomes
        // INVISIBLE and keeps it; the shared callback is left set.
        rightButton.setVisibility(GONE);
        rightImageButton.setVisibility(INVISIBLE);
    }

    public void hideRightImageButton(){
        // Same effect as removeRightImageButton.
        rightImageButton.setVisibility(GONE);
    }

    public void hideRightButton() {
        // INVISIBLE keeps the button's space, unlike hideRightButtons.
        rightButton.setVisibility(INVISIBLE);
    }

    public void removeRightImageButton() {
        rightImageButton.setVisibility(GONE);
    }

    /**
     * 设置标题左按钮监听器
     */
    public interface LeftClickListener {
        void onLeftClick(View v);
    }

    /**
     * 设置标题右按钮监听器
     */
    public interface RightClickListener {
        void onRightClick(View v);
    }


    public void setTitle(String string) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(string);
    }

    public void setTitle(int resId) {
        titleText.setVisibility(View.VISIBLE);
        titleText.setText(resId);
    }

    public void setTitleColor(int resId) {
        titleText.setVisibility(View.VISIBLE);
        // The value goes to setTextColor, so it is read as a color value. The title is made
        // visible even if no text has been set.
        titleText.setTextColor(resId);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both right-side ids fall through to the same callback, so the listener can tell them
        // apart only by the view it receives.
        switch (id) {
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

            default:
                break;
        }
    }
}

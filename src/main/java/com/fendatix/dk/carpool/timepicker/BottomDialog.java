/*
 * An abstract bottom-anchored dialog that wraps a Dialog around a FrameLayout and sizes it from
 * the screen metrics read at construction. show() is a template: on the first call it runs
 * onBeforeShow, builds the view with createContent, attaches it and calls onContentAttached, and
 * later calls only show the window again. The class registers itself as key and dismiss listener,
 * and the public listener setters wrap that handling instead of replacing it, so the back key and
 * every dismissal still go through dismiss().
 */
package com.fendatix.dk.carpool.timepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.StyleRes;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.fendatix.dk.carpool.utils.ScreenUtils;

/**
 * 底部弹框
 */
public abstract class BottomDialog<V extends View> implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener {

    /**
     * These equal the ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT values.
     */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
    /** 屏幕宽度 */
    protected int screenWidth;
    /** 屏幕高度 */
    protected int screenHeight;
    /** 对话框 */
    private Dialog dialog;
    /** 上下文 */
    protected Activity activity;
    /** 内容 */
    private FrameLayout contentLayout;
    /** 内容是否已创建 */
    private boolean shown = false;

    /**
     * The screen size is read once here, so later size calculations use these values even if the
     * display changes.
     */
    public BottomDialog(Activity activity) {
        this.activity = activity;
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics((Context) activity);
        this.screenWidth = metrics.widthPixels;
        this.screenHeight = metrics.heightPixels;
        initDialog();
    }

    private void initDialog() {
        this.contentLayout = new FrameLayout(activity);
        this.contentLayout.setLayoutParams(new ViewGroup.LayoutParams(WRAP_CONTENT, WRAP_CONTENT));
        this.contentLayout.setFocusable(true);
        this.contentLayout.setFocusableInTouchMode(true);
        this.dialog = new Dialog(activity);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.setCancelable(true);
        this.dialog.setOnKeyListener(BottomDialog.this);
        this.dialog.setOnDismissListener(BottomDialog.this);
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // 清除默认背景
            window.setBackgroundDrawable(new ColorDrawable(0));
            // Android requires requestFeature to be called before content is set, so this line
            // must stay ahead of setContentView.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setContentView(this.contentLayout);
        }
        // The default size is the full screen width with a height that wraps the content.
        setSize(screenWidth, WRAP_CONTENT);
    }

    public int getWidth() {
        return screenWidth;
    }

    public int getHeight() {
        return screenHeight;
    }

    /**
     * The flag only switches the resize on or off; false leaves the size untouched. With a screen
     * height of 2000px the height becomes 1700px.
     */
    public void setTallHeight(boolean fullWidth) {
        if (!fullWidth) {
            return;
        }
        setSize(screenWidth, (int) (screenHeight * 0.85f));
    }

    public void setHalfHeight(boolean fullWidth) {
        if (!fullWidth) {
            return;
        }
        setSize(screenWidth, screenHeight / 2);
    }

    public void setGravity(int gravity) {
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setGravity(gravity);
        }
        // A centered dialog is narrowed to 70 percent of the screen, for example 756px on a
        // 1080px-wide screen. setWidth also resets the height to WRAP_CONTENT.
        if (gravity == Gravity.CENTER) {
            setWidth((int) (screenWidth * 0.7f));
        }
    }

    public void setContentView(View view) {
        // The layout always holds a single child, so getContentChild can read index 0.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    public void setFitsSystemWindows(boolean fitsSystemWindows) {
        contentLayout.setFitsSystemWindows(fitsSystemWindows);
    }

    public void setWindowAnimations(@StyleRes int resId) {
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setWindowAnimations(resId);
        }
    }

    public void setCanceledOnTouchOutside(boolean cancel) {
        this.dialog.setCanceledOnTouchOutside(cancel);
    }

    public void setCancelable(boolean flag) {
        this.dialog.setCancelable(flag);
    }

    public void setOnDismissListener(final DialogInterface.OnDismissListener listener) {
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The dialog keeps only one dismiss listener, so the built-in handling is called
                // first here to keep it from being lost.
                BottomDialog.this.onDismiss(dialog);
                listener.onDismiss(dialog);
            }
        });
    }

    public void setOnKeyListener(final DialogInterface.OnKeyListener listener) {
        this.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The built-in back-key handling runs first, but the value returned to the dialog
                // comes from the caller's listener.
                BottomDialog.this.onKey(dialog, keyCode, event);
                return listener.onKey(dialog, keyCode, event);
            }
        });
    }

    /**
     * Zero means the default for that dimension: a width of 0 or MATCH_PARENT becomes the stored
     * screen width, and a height of 0 becomes WRAP_CONTENT. A height of MATCH_PARENT is passed
     * through unchanged.
     */
    public void setSize(int width, int height) {
        if (width == MATCH_PARENT) {
            width = screenWidth;
        }
        if (width == 0 && height == 0) {
            width = screenWidth;
            height = WRAP_CONTENT;
        } else if (width == 0) {
            width = screenWidth;
        } else if (height == 0) {
            height = WRAP_CONTENT;
        }
        ViewGroup.LayoutParams params = this.contentLayout.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        this.contentLayout.setLayoutParams(params);
    }

    public void setWidth(int width) {
        // The height is always reset to WRAP_CONTENT here; for example setWidth(500) gives 500 by
        // WRAP_CONTENT.
        setSize(width, 0);
    }

    public void setHeight(int height) {
        // The width is always reset to the full screen width here.
        setSize(0, height);
    }

    /**
     * Setting this to false makes the next show() rebuild the content through createContent.
     */
    public void setShown(boolean shown) {
        this.shown = shown;
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public final void show() {
        // Once the content exists, only the window is shown again and createContent is not called.
        if (this.shown) {
            dialog.show();
            onShown();
        } else {
            onBeforeShow();
            V view = createContent();
            setContentView(view);
            onContentAttached(view);
            this.shown = true;
            dialog.show();
            onShown();
        }
    }

    public void dismiss() {
        dismissDialog();
    }

    /**
     * This is final so that subclasses which override dismiss() can still close the window.
     */
    protected final void dismissDialog() {
        dialog.dismiss();
    }

    public boolean onBackPressed() {
        dismiss();
        return false;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only ACTION_DOWN of the back key is handled, so the matching ACTION_UP does not trigger
        // it a second time; returning false leaves the event to the dialog's own handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    onBackPressed();
                    break;
            }
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Routing through dismiss() means an override of it also runs when the dialog closes by
        // touching outside or by cancelling.
        dismiss();
    }

    public Context getContext(){
        return this.dialog.getContext();
    }

    public Window getWindow(){
        return this.dialog.getWindow();
    }

    public View getContentChild(){
        // This is null until the first show() has attached the content.
        return this.contentLayout.getChildAt(0);
    }

    public ViewGroup getContentLayout(){
        return this.contentLayout;
    }

    protected abstract V createContent();

    protected void onBeforeShow() {}

    protected void onContentAttached(V contentView) {}

    protected void onShown() {}

}

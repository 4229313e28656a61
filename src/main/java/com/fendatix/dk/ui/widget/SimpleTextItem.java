/*
 * A horizontal row inflated from layout_text_item that holds a primary and a secondary TextView,
 * with setters for both texts and getters for both views. Its enabled state decides whether a
 * right-arrow icon appears after the secondary text.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatix.dk.R;

/**
 * 用于展示主要文本和次要文本的自定义View
 */

public class SimpleTextItem extends LinearLayout {

    private TextView primaryView;
    private TextView secondaryView;

    public SimpleTextItem(Context context) {
        this(context, null);
    }

    public SimpleTextItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleTextItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors end here, so both text views exist before any setter or
        // setEnabled call made after construction.
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        // inflate attaches the layout's views directly under this LinearLayout, so findViewById
        // finds them.
        inflate(context, R.layout.layout_text_item, this);
        primaryView = findViewById(R.id.tv_primary);
        secondaryView = findViewById(R.id.tv_secondary);
    }

    /**
     * 设置文本内容
     *
     * 这个view右半部分是可以点击，比如跳转到其它界面。在这种情况就会有右箭头图标显示，
     * 表示这部分可以点击。不能点击就没有图标显示。
     * 控制图标有无只通过设置这个view的enabled为true或false
     */
    public void setText(Pair<CharSequence,CharSequence> pairs) {
        primaryView.setText(pairs.first);
        secondaryView.setText(pairs.second);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The arrow is the end (right) compound drawable of the secondary view, drawn at its
        // intrinsic size; passing 0 for every slot removes it.
        if (enabled) {
            secondaryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.map_ic_deal_arrow_right, 0);
        } else {
            secondaryView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setPrimaryText(CharSequence primaryText) {
        primaryView.setText(primaryText);
    }

    public void setSecondaryText(CharSequence text) {
        secondaryView.setText(text);
    }

    public TextView getPrimaryView() {
        return primaryView;
    }

    public TextView getSecondaryView() {
        return secondaryView;
    }
}

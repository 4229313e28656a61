/*
 * Inflates a list-row layout holding two text views and an optional third view, and wraps it in a
 * holder whose setters return the holder so calls can be chained. Callers get a holder from
 * create, set the two texts and the third view's visibility, then call getView to place the row in
 * their own container.
 */
package com.fendatix.dk.util;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendatix.dk.R;

/**
 * Package:com.fendatix.dk.util
 * <p>
 * 制作两个文本的ListItem布局
 */
public class TextItemBuilder {

    public static class TextItemHolder {

        public static TextItemHolder create(Context context, @Nullable ViewGroup root) {
            return new TextItemHolder(context, root);
        }

        private Context context;
        private View rootView;
        private TextView primaryText;
        private TextView secondaryText;
        private final View thirdView;

        private TextItemHolder(Context context, ViewGroup root) {
            this.context = context;
            // Because attachToRoot is false, root only supplies layout parameters for the inflated
            // row. The row is not added to root, so the caller must add getView() itself; a null
            // root is allowed, as create's annotation marks.
            rootView = LayoutInflater.from(context).inflate(R.layout.layout_text_item_identify, root, false);
            primaryText = rootView.findViewById(R.id.primary);
            secondaryText = rootView.findViewById(R.id.secondary);
            thirdView = rootView.findViewById(R.id.third);
        }

        public TextItemHolder setPrimaryText(CharSequence value) {
            primaryText.setText(value);
            return this;
        }

        public TextItemHolder setSecondaryText(CharSequence value) {
            secondaryText.setText(value);
            return this;
        }

        /**
         * Uses GONE rather than INVISIBLE, so a hidden third view takes no space in the row.
         */
        public TextItemHolder setThirdVisible(boolean isShowRightText) {
            if (isShowRightText) {
                thirdView.setVisibility(View.VISIBLE);
            } else {
                thirdView.setVisibility(View.GONE);
            }
            return this;
        }

        public View getView() {
            return rootView;
        }
    }
}

/*
 * Binds a single-choice list of named options and highlights the row whose name equals
 * selectedName. The first time a row's background is replaced, the original is stored in a view
 * tag, so a recycled row can be restored when it is no longer selected. setSelectedName does not
 * refresh rows, so the caller must notify the adapter to move the highlight.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.CommonSelectBean;

import java.util.List;

public class CommonSelectAdapter extends SuperAdapter<CommonSelectBean> {

    public CommonSelectAdapter(Context context, List<CommonSelectBean> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, CommonSelectBean item) {
        holder.setText(R.id.list_identity_item_text, item.getName());
        LinearLayout identityLayout = holder.getView(R.id.list_identity_item);
        // Selection is matched by name. A null selectedName matches no row, and getName() must not
        // be null.
        // Padding is captured before the background change so it can be restored afterwards.
        int bottom = identityLayout.getPaddingBottom();
        int top = identityLayout.getPaddingTop();
        int right = identityLayout.getPaddingRight();
        int left = identityLayout.getPaddingLeft();
        // The tag, keyed by the layout's own id, holds a one-element Drawable array with the
        // background seen before the first highlight; null means this view was never highlighted.
        Object originalBackground = identityLayout.getTag(R.id.list_identity_item);
        if(item.getName().equals(getSelectedName())){
            if (originalBackground == null) {
                // The array wrapper lets a null original background still be stored as a non-null
                // tag, so the null check above keeps telling highlighted views apart.
                identityLayout.setTag(R.id.list_identity_item, new Drawable[]{identityLayout.getBackground()});
            }
            identityLayout.setBackgroundResource(R.drawable.selector_identity_type_item_selected);
            identityLayout.setPadding(left,top,right,bottom);//padding is lost after setBackgroundResource
        } else if (originalBackground != null) {
            identityLayout.setBackground(((Drawable[]) originalBackground)[0]);
            identityLayout.setPadding(left,top,right,bottom);
        }
    }

    private String selectedName;

    public String getSelectedName() {
        return selectedName;
    }

    /**
     * Stores only the name; rows already on screen keep their look until the adapter is notified.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }
}

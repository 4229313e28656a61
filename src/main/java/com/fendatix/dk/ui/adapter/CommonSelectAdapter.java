package com.fendatix.dk.ui.adapter;

import android.content.Context;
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
        if(item.getName().equals(getSelectedName())){
            // Padding is captured before the background change so it can be restored afterwards.
            int bottom = identityLayout.getPaddingBottom();
            int top = identityLayout.getPaddingTop();
            int right = identityLayout.getPaddingRight();
            int left = identityLayout.getPaddingLeft();
            identityLayout.setBackgroundResource(R.drawable.selector_identity_type_item_selected);
            identityLayout.setPadding(left,top,right,bottom);//padding is lost after setBackgroundResource
        }
    }

    /**
     * Changing the selected name does not refresh rows by itself.
     */
    private String selectedName;

    public String getSelectedName() {
        return selectedName;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }
}

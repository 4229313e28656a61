/*
 * Binds selectable address rows and marks the selected one with a background color and red text.
 * Selection is held as a bean: setSelectedPosition looks it up in beans, and onBind compares that
 * bean's id with the id of the bean at the row's position. textSize is applied to every row in sp,
 * so it should be set before rows are bound.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.YueAddressBean;

import java.util.List;

public class YueAddressAdapter extends SuperAdapter<YueAddressBean> {

    private int normalBackgroundColor;
    private int selectedBackgroundColor;
    private Context context;
    /**
     * The same list handed to the superclass in the second constructor; onBind reads ids from it
     * by layout position.
     */
    private List<YueAddressBean> beans;

    /**
     * This constructor leaves beans and both colors unset. With beans null, beanId stays
     * -1 and selectedBean stays null, so no row is marked selected.
     */
    public YueAddressAdapter(Context context, List<YueAddressBean> items, int layoutId) {
        super(context, items, layoutId);
        this.context = context;
    }

    public YueAddressAdapter(Context context, List<YueAddressBean> items, int layoutId, int normalBackgroundColor,
                             int selectedBackgroundColor) {
        super(context, items, layoutId);
        this.context = context;
        this.beans = items;
        this.selectedBackgroundColor = selectedBackgroundColor;
        this.normalBackgroundColor = normalBackgroundColor;
    }


    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, YueAddressBean item) {
        TextView view = holder.getView(R.id.txt_view);
        // Example: with a selectedBean whose id is 7, the row whose bean has id 7 is highlighted;
        // a row past the end of beans keeps beanId -1 and matches only a selected bean whose id is
        // -1.
        int beanId = -1;
        if (beans != null && layoutPosition < beans.size()) {
            beanId = beans.get(layoutPosition).getId();
        }
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        //设置选中的背景色和字体
        if (selectedBean != null && selectedBean.getId() == beanId) {
            view.setBackgroundColor(selectedBackgroundColor);
            view.setTextColor(context.getResources().getColor(R.color.Text_red));
        } else {
            //非选中的背景色
            view.setBackgroundColor(normalBackgroundColor);
        }
        view.setText(item.getName());
        // 16dp is converted to pixels and used as left and right padding on every bind.
        int dp16 = DimensUtils.dp2px(context, 16);
        view.setPadding(dp16, 0, dp16, 0);
    }

    private float textSize;

    public void setTextSize(float size) {
        this.textSize = size;
    }

    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }

    private OnItemClickListener2 onItemClickListener;
    /**
     * Stored by setSelectedPosition, but onBind decides the highlight from selectedBean, not from
     * this value.
     */
    private int selectedPosition = -1;

    public void setOnItemClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private YueAddressBean selectedBean;

    /**
     * Does not refresh rows. A position at or past the end of beans still updates selectedPosition
     * but leaves the previous selectedBean in place.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        if (beans != null && position < beans.size()) {
            selectedBean = beans.get(position);
        }
    }
}

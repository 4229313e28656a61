/*
 * Lists units as text rows with one highlighted selection. The selection is a UnitBean, matched by
 * unitId against the unit at each row's position. The selected row gets the selected background
 * and red text. Other rows get the normal background and the text colors captured from the first
 * bound view. Highlighting only works when the five-argument constructor supplies the list and the
 * colors.
 */
package com.fendatix.dk.ui.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.bean.UnitBean;

import java.util.List;

public class UnitAdapter extends SuperAdapter {

    private List<UnitBean> units;
    private Context context;
    /**
     * Stored as given. Highlighting relies on selectedUnit, not on this index.
     */
    private int selectedIndex = -1;
    private float textSize;
    /**
     * Matching by unitId rather than by position keeps the highlight on the same unit if the list
     * is reordered.
     */
    private UnitBean selectedUnit;
    private int normalBackgroundColor;
    private int selectedBackgroundColor;
    private ColorStateList normalTextColors;

    /**
     * Only the five-argument constructor sets the list and colors that bindItem uses.
     */
    public UnitAdapter(Context context, List units, int layoutResId) {
        super(context, units, layoutResId);
        this.context = context;
    }

    public UnitAdapter(Context context, List<UnitBean> units, int layoutResId, int normalBackground, int selectedBackgroud) {
        super(context, units, layoutResId);
        this.context = context;
        this.units = units;
        this.normalBackgroundColor = normalBackground;
        this.selectedBackgroundColor = selectedBackgroud;
    }

    /**
     * A null list or an out-of-range index leaves selectedUnit unchanged. For example,
     * setSelectedIndex(-1) keeps the previous highlight.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (units != null && selectedIndex >= 0 && selectedIndex < units.size())
            selectedUnit = units.get(selectedIndex);
    }

    /**
     * Applied in sp on every bind. It stays 0 until set, so it should be called before rows are
     * bound.
     */
    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    @Override
    public void onBind(Object holder, int viewType, int layoutPosition, Object item) {
        bindItem((SuperViewHolder) holder, viewType, layoutPosition, (UnitBean) item);
    }

    public void bindItem(SuperViewHolder holder, int viewType, int layoutPosition, UnitBean item) {

        TextView txtView = (TextView) holder.getView(R.id.txt_view);
        // -1 is used when there is no list or the position is past its end. Because selectedUnit
        // is never set without a list, such rows stay unhighlighted.
        int unitId = units != null && layoutPosition < units.size() ? units.get(layoutPosition).getUnitId() : -1;
        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // The layout's original colors are captured once, before any row turns red, so unselected
        // rows can be reset to them.
        if (normalTextColors == null)
            normalTextColors = txtView.getTextColors();
        if (selectedUnit != null && selectedUnit.getUnitId() == unitId) {
            txtView.setBackgroundColor(selectedBackgroundColor);
            txtView.setTextColor(context.getResources().getColor(R.color.Text_red));
        } else {
            txtView.setBackgroundColor(normalBackgroundColor);
            txtView.setTextColor(normalTextColors);
        }
        txtView.setText(item.getUnitName());
        // 16 dp of horizontal padding is converted to pixels and reapplied on each bind.
        int px = DimensUtils.dp2px(context, 16);
        txtView.setPadding(px, 0, px, 0);
    }

    private OnItemClickListener2 listener;

    public void setOnItemClickListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }


    public interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
}

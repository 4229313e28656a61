/*
 * Lets the user give a work unit and department either by picking them or by typing them. The view
 * starts in pick mode, and a click on the no-unit text hides the pick row and shows the two text
 * fields instead. Callers set a click listener on the pick row, push the chosen beans back with
 * setSelectedBean, and then call isSelectMode to learn whether getSelectBean or getUnitInput holds
 * the answer. disableSelection locks both modes.
 */
package com.fendatix.dk.ui.user.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fendatix.dk.R;
import com.fendatix.dk.bean.DepartmentBean;
import com.fendatix.dk.bean.UnitBean;
import com.fendatix.dk.ui.widget.SimpleTextItem;

public class JobInputView extends FrameLayout {

    @BindView(R.id.mode_input)
    View inputMode;

    @BindView(R.id.et_unit_name)
    EditText etUnitName;

    @BindView(R.id.et_dept_name)
    EditText etDeptName;

    @BindView(R.id.mode_select)
    View selectMode;

    @BindView(R.id.sti_select_unit)
    SimpleTextItem selectUnitView;

    @BindView(R.id.tv_no_unit)
    View tvNoUnitView;

    /**
     * Only stored here to be handed back by getSelectBean; either may be null.
     */
    private UnitBean selectedUnit;
    private DepartmentBean selectedDepartment;

    public JobInputView(Context context) {
        this(context, null);
    }

    public JobInputView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JobInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating into this view makes it the parent of the layout, so bind must come after
        // inflate or the id lookups find nothing.
        LayoutInflater.from(context).inflate(R.layout.layout_job_input, this);
        ButterKnife.bind(this);

        // 设置默认的mode为选择模式

        inputMode.setVisibility(View.GONE);
        selectMode.setVisibility(View.VISIBLE);

        selectUnitView.setPrimaryText(context.getString(R.string.user_job_approve_unit_label));
        selectUnitView.getSecondaryView().setHintTextColor(0xff333333);
        selectUnitView.getSecondaryView().setHint(R.string.user_job_approve_select_unit);
    }

    public void setSelectedBean(UnitBean unitBean, DepartmentBean unitDepartment) {
        this.selectedUnit = unitBean;
        this.selectedDepartment = unitDepartment;

        // Shown as unit name, a hyphen, then department name, e.g. "Head Office-Finance".
        selectUnitView.setSecondaryText((unitBean == null ? null : unitBean.getUnitName()) + '-'
                + (unitDepartment == null ? null : unitDepartment.getName()));
    }

    public void setOnUnitSelectClickListener(OnClickListener listener) {
        selectUnitView.setOnClickListener(listener);
    }

    @OnClick(R.id.tv_no_unit)
    public void onNoUnitClick(View v) {
        // 切换
        inputMode.setVisibility(View.VISIBLE);
        selectMode.setVisibility(View.GONE);
        // Focus moves to the unit-name field, so typing starts there once the input fields appear.
        etUnitName.requestFocus();
    }

    /**
     * Hides the switch to input mode and disables every editable control, so neither mode can
     * change its values; nothing in this class re-enables them.
     */
    public void disableSelection() {
        tvNoUnitView.setVisibility(GONE);
        tvNoUnitView.setEnabled(false);
        selectUnitView.setEnabled(false);
        etUnitName.setEnabled(false);
        etDeptName.setEnabled(false);
    }

    /**
     * The mode is read back from visibility rather than kept in a field, so it always matches what
     * initView and onNoUnitClick last set.
     */
    public boolean isSelectMode() {
        return selectMode.getVisibility() == VISIBLE;
    }

    public Pair<UnitBean, DepartmentBean> getSelectBean() {
        return Pair.create(selectedUnit, selectedDepartment);
    }

    /**
     * Both values are trimmed; an empty field yields an empty string, not null.
     */
    public Pair<String, String> getUnitInput() {
        String unitName = etUnitName.getText().toString().trim();
        String deptName = etDeptName.getText().toString().trim();
        return Pair.create(unitName, deptName);
    }
}

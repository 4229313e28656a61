/*
 * The same two-column picker as ExpandView, but for areas and their units. They are fetched from
 * AccountApi.getAreas with no token. On the main thread the response is split into area names and
 * per-index unit lists, and only then are the layout and adapters built. Tapping an area refills
 * the right list from the stored units. Tapping a unit sends the selected area's name and that
 * unit to the OnUnitSelectListener.
 */
package com.fendatix.dk.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fendatix.common.api.ManagerFactory;
import com.fendatix.dk.R;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.bean.AreaBean;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitBean;
import com.fendatix.dk.ui.adapter.OptionArrayAdapter;
import com.fendatix.dk.ui.adapter.UnitAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observer;

public class ExpandViewForUserCard extends LinearLayout {
    private ListView leftListView, rightListView;
    private ArrayList<String> areaNames = new ArrayList<>();
    /**
     * Mirrors the units shown on the right; unit clicks index into it by position.
     */
    private LinkedList<UnitBean> currentUnits = new LinkedList<>();
    /**
     * Keys run 0..n-1 in response order, so the position < size() checks find an entry for every
     * valid area.
     */
    private SparseArray<LinkedList<UnitBean>> unitsByArea = new SparseArray<>();
    private UnitAdapter unitAdapter;
    private OptionArrayAdapter areaNameAdapter;
    private int leftSelection = 0;
    private int rightSelection = 0;
    private UnitBean selectedUnit;

    public ExpandViewForUserCard(Context context) {
        super(context);
        loadAreas(context);
    }

    public ExpandViewForUserCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAreas(context);
    }

    /**
     * A failed request reaches the empty onError, so no child views are ever created.
     */
    private void loadAreas(Context context) {
        ManagerFactory.getFactory().getManager(AccountApi.class)
                .getAreas()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object localItem) {
                        parseAreas((CommonResultBean) localItem);
                    }

                    public void parseAreas(CommonResultBean<List<AreaBean>> areas) {
                        // Each area's unit list is copied into a new LinkedList stored under the
                        // loop index, matching its position in areaNames.
                        List<AreaBean> areaList = areas.getData().get("list");
                        for (int index = 0; index < areaList.size(); index++) {
                            areaNames.add(areaList.get(index).getAreaName());
                            LinkedList<UnitBean> units = new LinkedList<>();
                            for (UnitBean unit : areaList.get(index).getUnitList()) {
                                units.add(unit);
                            }
                            unitsByArea.put(index, units);
                        }
                        setupViews(context);
                    }
                });
    }

    private void setupViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.custom_expand_view, this, true);

        leftListView = findViewById(R.id.listView);
        rightListView = findViewById(R.id.listView2);

        areaNameAdapter = new OptionArrayAdapter(context, areaNames, getResources().getColor(R.color.black4), getResources().getColor(R.color.white));
        areaNameAdapter.setTextSize(17.0F);//设置列表字体大小
        // Selects the first area without triggering the callback below.
        areaNameAdapter.setSelectedIndexSilently(leftSelection);//设置第几个选项被选择（不用触发点击事件）
        leftListView.setAdapter(areaNameAdapter);
        areaNameAdapter.setCallback((view, position) -> {
            // Clears and refills currentUnits, then hands it to the adapter so clicks and display
            // agree.
            if (position < unitsByArea.size()) {
                currentUnits.clear();
                currentUnits.addAll(unitsByArea.get(position));
                unitAdapter.replaceAll(currentUnits);
            }
        });

        // Filled before UnitAdapter is created so the right list starts with the units of area
        // leftSelection.
        if (leftSelection < unitsByArea.size()) {
            currentUnits.addAll(unitsByArea.get(leftSelection));
        }

        unitAdapter = new UnitAdapter(context, currentUnits, R.layout.custom_expand_view_item, getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        unitAdapter.setTextSize(15.0F);//设置item字体大小
        unitAdapter.setSelectedIndex(rightSelection);
        rightListView.setAdapter(unitAdapter);
        rightListView.setOnItemClickListener((parent, view, position, id) -> {
            selectedUnit = currentUnits.get(position);
            if (selectListener != null) {
                // The area name comes from the adapter's selected index, which tracks the user's
                // last area tap.
                selectListener.onSelect(areaNames.get(areaNameAdapter.getSelectedIndex()), selectedUnit);
            }
        });

        // Default selection; stays null when the first area has no units.
        if (rightSelection < currentUnits.size()) {
            selectedUnit = currentUnits.get(rightSelection);
        }

        restoreSelection();
    }

    /**
     * Needs setupViews to have run, because both list views are null before the data arrives.
     */
    public void restoreSelection() {
        leftListView.setSelection(leftSelection);
        rightListView.setSelection(rightSelection);
    }

    private OnUnitSelectListener selectListener;

    public void setOnSelectListener(OnUnitSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnUnitSelectListener {
        void onSelect(String areaName, UnitBean unitBean);
    }
}

/*
 * A two-column picker that loads areas and their addresses from OrderApi when constructed, using
 * the session token. It builds its child views only after the response arrives. The response is
 * split into area names and per-index address lists. setupViews then inflates the layout and wires
 * an area list on the left to an address list on the right. Tapping an area refills the right list
 * from the stored lists. Tapping an address reports the current area name and that address to the
 * OnSelectListener.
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
import com.fendatix.dk.api.OrderApi;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.YueAddressAreaBean;
import com.fendatix.dk.bean.YueAddressBean;
import com.fendatix.dk.ui.adapter.YueAddressAdapter;
import com.fendatix.dk.ui.adapter.OptionArrayAdapter2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.Observer;

public class ExpandView extends LinearLayout {
    private ListView leftListView, rightListView;
    /**
     * Position i here names the area whose addresses are stored under key i in addressesByArea.
     */
    private ArrayList<String> areaNames = new ArrayList<>();
    /**
     * Mirrors what the right list shows, since address clicks index into it by position.
     */
    private LinkedList<YueAddressBean> currentAddresses = new LinkedList<>();
    /**
     * Keys run 0..n-1 in response order, so size() equals the area count and a position below
     * size() always has an entry.
     */
    private SparseArray<LinkedList<YueAddressBean>> addressesByArea = new SparseArray<>();
    private YueAddressAdapter addressAdapter;
    private OptionArrayAdapter2 areaListAdapter;
    /**
     * Initial selections applied in setupViews and restoreSelection; both start at the first item.
     */
    private int leftSelection = 0;
    private int rightSelection = 0;
    private YueAddressBean selectedAddress;

    public ExpandView(Context context) {
        super(context);
        loadAreas(context);
    }

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAreas(context);
    }

    /**
     * Work runs on an IO thread and results arrive on the main thread, so parsing and inflating
     * happen on the UI thread. onError is empty, so a failed request leaves the view with no
     * children.
     */
    private void loadAreas(Context context) {
        String token = GlobalContext.getInstance().getToken();
        ManagerFactory.getFactory().getManager(OrderApi.class)
                .getRentGoalAddress(token)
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

                    public void parseAreas(CommonResultBean<List<YueAddressAreaBean>> areas) {
                        // Areas are read from the "list" entry of the response data; each loop
                        // index becomes the key for that area's addresses.
                        List<YueAddressAreaBean> areaList = areas.getData().get("list");
                        for (int index = 0; index < areaList.size(); index++) {
                            areaNames.add(areaList.get(index).getName());
                            LinkedList<YueAddressBean> addresses = new LinkedList<>();
                            for (YueAddressBean address : areaList.get(index).getAddress()) {
                                addresses.add(address);
                            }
                            addressesByArea.put(index, addresses);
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

        areaListAdapter = new OptionArrayAdapter2(context, areaNames,
                getResources().getColor(R.color.black4), getResources().getColor(R.color.white));
        areaListAdapter.setTextSize(17.0F);//设置列表字体大小
        // Marks the initial area without firing the click callback.
        areaListAdapter.setSelectionSilently(leftSelection);//设置第几个选项被选择（不用触发点击事件）
        leftListView.setAdapter(areaListAdapter);
        areaListAdapter.setOnItemClickListener((view, position) -> {
            // Only positions that have stored addresses swap the right list; the list is cleared
            // and refilled before the adapter is told to replace its items.
            if (position < addressesByArea.size()) {
                currentAddresses.clear();
                currentAddresses.addAll(addressesByArea.get(position));
                addressAdapter.replaceAll(currentAddresses);
            }
        });

        // Filled before the adapter is built so the right list opens on the addresses of area
        // leftSelection.
        if (leftSelection < addressesByArea.size()) {
            currentAddresses.addAll(addressesByArea.get(leftSelection));
        }

        addressAdapter = new YueAddressAdapter(context, currentAddresses, R.layout.custom_expand_view_item,
                getResources().getColor(R.color.white), getResources().getColor(R.color.white));
        addressAdapter.setTextSize(15.0F);//设置item字体大小
        addressAdapter.setSelectedPosition(rightSelection);
        rightListView.setAdapter(addressAdapter);
        rightListView.setOnItemClickListener((parent, view, position, id) -> {
            selectedAddress = currentAddresses.get(position);
            if (selectListener != null) {
                // The area name comes from the adapter's current selection, not from
                // leftSelection, so it follows the area the user last tapped.
                selectListener.onSelect(areaNames.get(areaListAdapter.getSelectedPosition()), selectedAddress);
            }
        });

        // Gives selectedAddress a default before any tap; it stays null if the first area has no
        // addresses.
        if (rightSelection < currentAddresses.size()) {
            selectedAddress = currentAddresses.get(rightSelection);
        }

        restoreSelection();
    }

    /**
     * The list views are assigned only in setupViews, so this needs the data to have arrived
     * first; it scrolls both lists to the stored positions.
     */
    public void restoreSelection() {
        leftListView.setSelection(leftSelection);
        rightListView.setSelection(rightSelection);
    }

    private OnSelectListener selectListener;

    public void setOnSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface OnSelectListener {
        void onSelect(String areaName, YueAddressBean unitBean);
    }
}

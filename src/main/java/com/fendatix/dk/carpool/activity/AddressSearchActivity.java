/*
 * Address search screen for carpool pickup and drop-off points. While the user types, a POI search
 * limited to the current city runs after a 300 ms pause; empty input shows saved search history
 * instead. The city comes from the route argument, the located city, or LocationMgr, and can be
 * changed through ChooseCityActivity (request 1003), which reruns the current query. Tapping a
 * result inside the operating area returns its coordinates and address parts as the activity
 * result and records it in SearchHistoryMgr.
 */
package com.fendatix.dk.carpool.activity;

import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.widget.ListViewCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.ViewUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.adapter.PoiSearchAdapter;
import com.fendatix.dk.carpool.bean.LatLonBean;
import com.fendatix.dk.carpool.bean.PoiSearchItem;
import com.fendatix.dk.carpool.filter.InputCharFilter;
import com.fendatix.dk.carpool.mgr.HostCityInfoBean;
import com.fendatix.dk.carpool.mgr.LocationMgr;
import com.fendatix.dk.carpool.mgr.SearchHistoryMgr;
import com.fendatix.dk.carpool.utils.CollectionUtils2;
import com.fendatix.dk.carpool.utils.LocationUtils;
import com.fendatix.dk.carpool.utils.StringListUtils;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 搜索
 */
@Route(path = "/carpool/address_search")
public class AddressSearchActivity extends DkBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * City passed to every POI query; it changes only through setCity.
     */
    private String city;
    private PoiSearchAdapter adapter;
    /**
     * At most one search is pending at a time: it is cancelled before each new search, when the
     * input becomes empty, and in onDestroy.
     */
    private Subscription subscription;
    /**
     * Created lazily on the first query, then reused by replacing its query.
     */
    private PoiSearch poiSearch;
    @BindView(R.id.tvCity)    TextView tvCity;
    @BindView(R.id.etInput)   EditText etInput;
    @BindView(R.id.tvCancel)  TextView tvCancel;
    @BindView(R.id.mListView) ListViewCompat mListView;
    @BindView(R.id.emptyView) TextView emptyView;

    @Autowired String cityName;
    @Autowired String fromText;

    /**
     * Carries no extras, so cityName and fromText stay null and the city falls back to the located
     * city.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), AddressSearchActivity.class);
    }

    @Override protected BasePresenter createPresenter() {
        return null;
    }

    @Override protected void init(Bundle savedInstanceState) {
        // Injection comes first so cityName and fromText are set before initViews and
        // setupInitialCity read them.
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).transparentStatusBar().init();
        initViews();
        setupInitialCity();
    }

    /**
     * Priority order: the routed cityName as given, then the located city with its suffix removed,
     * then LocationMgr's city. This replaces the text initViews put into tvCity.
     */
    private void setupInitialCity() {
        if (!TextUtils.isEmpty(cityName)) {
            setCity(cityName);
        } else if (!TextUtils.isEmpty(GlobalContext.getInstance().getLocationCity())) {
            setCity(StringListUtils.removeCitySuffix(GlobalContext.getInstance().getLocationCity()));
        } else {
            setCity(StringListUtils.removeCitySuffix(LocationMgr.get().getCity().getCityName()));
        }
    }

    /**
     * Returns true only when the stored city actually changes. Null is rejected, and a name equal
     * to the current one returns false, so onActivityResult skips the repeat search.
     */
    private boolean setCity(String city) {
        if (city == null) return false;
        if (!TextUtils.isEmpty(this.city) && TextUtils.equals(this.city, city)) return false;
        this.city = city;
        tvCity.setText(this.city);
        return true;
    }

    private void initViews() {
        //弹出键盘，聚焦输入框
        ViewUtils.sofeInput(etInput);

        // Provisional label; setupInitialCity sets the final city right after initViews.
        tvCity.setText(StringListUtils.removeCitySuffix(GlobalContext.getInstance().getLocationCity()));
        //限制最大输入长度为50个字符汉字符算一个
        etInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(50),
                new InputCharFilter()
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Input is trimmed, so whitespace-only text counts as empty: the pending search is
            // cancelled and history is shown.
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString().trim();
                if (!TextUtils.isEmpty(input)) {
                    search(input);
                } else {
                    unsubscribeAll(subscription);
                    showHistory();
                }
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });

        adapter = new PoiSearchAdapter(this, null);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override public void onChanged() {
                // The empty view appears only for zero rows while text is entered. Empty input
                // with no history shows an empty list instead of the "no result" view.
                boolean empty = adapter.getCount() == 0 && etInput.length() > 0;
                mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
                emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            }
        });
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        showHistory();
        if (!TextUtils.isEmpty(fromText)) {
            etInput.setHint(fromText);
        }
    }

    /**
     * Each keystroke cancels the previous delayed search, so only text left unchanged for 300 ms
     * reaches queryPoi. RxJava's delay moves the mapping, and so the blocking POI query, onto its
     * computation scheduler.
     */
    private void search(String query) {
        unsubscribeAll(subscription);
        subscription = Observable.just(query)
                .delay(300L, TimeUnit.MILLISECONDS)
                .map(s -> {
                    List<PoiSearchItem> searchItems = new ArrayList<>();
                    PoiResult poiResult = queryPoi(query);
                    List<PoiItem> items = poiResult == null ? null : poiResult.getPois();
                    List<PoiSearchItem> list = CollectionUtils2.map(items, PoiSearchItem::from);
                    sortHistoryFirst(list == null ? null : new ArrayList<>(list));
                    // A failed or empty search yields an empty list. With text entered, the
                    // adapter then shows the empty view.
                    if (!CollectionUtils2.isEmpty(list)) searchItems.addAll(list);
                    return searchItems;
                })
                .compose(new ResponseTransformer<>())
                .subscribe(list -> adapter.setData(list, 1), t -> {
                });
    }

    /**
     * The header string is added only when history exists. It is a String, so onItemClick ignores
     * taps on it.
     */
    private void showHistory() {
        List<Object> list = new ArrayList<>();
        ArrayList<Object> addresses = SearchHistoryMgr.getInstance().getHistories();
        if (addresses.size() != 0) list.add("历史选择");
        list.addAll(addresses);

        adapter.setData(list, 2);
    }

    /**
     * Moves entries already in history to the front by swapping them with a moving slot. Example:
     * [a,H1,b,H2] becomes [H1,a,b,H2] at i=1, then [H1,H2,b,a] at i=3, so non-history items can
     * change order. A null list is a no-op.
     */
    private void sortHistoryFirst(ArrayList<PoiSearchItem> listIn) {
        int size = listIn == null ? 0 : listIn.size();
        int position = 0;
        for (int i = 0; i < size; i++) {
            PoiSearchItem address = listIn.get(i);
            if (SearchHistoryMgr.getInstance().contain(address)) {
                Collections.swap(listIn, position++, i);
            }
        }
    }

    /**
     * Accepts any number of subscriptions and skips null ones, so it is safe to call before the
     * first search.
     */
    public static void unsubscribeAll(Subscription... subscriptions) {
        for (Subscription subscription : subscriptions) {
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }

    /**
     * The query uses an empty type and is limited to the city, with page size 10, so only the
     * first 10 matches come back. AMapException becomes null, which search turns into an empty
     * list.
     */
    private PoiResult queryPoi(String query) {
        PoiSearch.Query queryObj = new PoiSearch.Query(query, "", city);
        queryObj.setCityLimit(true);
        queryObj.setPageSize(10);

        if (poiSearch == null) {
            poiSearch = new PoiSearch(this, queryObj);
        } else {
            poiSearch.setQuery(queryObj);
        }

        try {
            return poiSearch.searchPOI();
        } catch (AMapException e) {
            return null;
        }
    }

    @Override protected int getLayoutId() {
        return R.layout.carpool_activity_address_search;
    }

    /**
     * Only PoiSearchItem rows act. A row without coordinates, or outside the operating area, shows
     * a toast and keeps the screen open.
     */
    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object o = parent.getItemAtPosition(position);
        if (o instanceof PoiSearchItem) {
            PoiSearchItem poi = (PoiSearchItem) o;
            if (poi == null || poi.getLatLonPoint() == null) {
                toastL("数据为空");
                return;
            }
            LatLonBean point = poi.getLatLonPoint();
            LatLng latLng = new LatLng(point.getLat(), point.getLon());
            if (!LocationUtils.isInOpsArea(latLng)) {
                toastL("不在运营区域内");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("poi", PoiSearchItem.to(poi.getLatLonPoint()));
            intent.putExtra("formatAddress", poi.getTitle());
            intent.putExtra("cityName", poi.getCityName());
            // "district" is province, city and area names joined with no separator.
            intent.putExtra("district", poi.getProvinceName() + poi.getCityName() + poi.getAdName());
            setResult(RESULT_OK, intent);
            finish();
            hideKeyboard(etInput);

            // History is recorded only for a selection that was actually returned to the caller.
            SearchHistoryMgr.getInstance().addAddress(poi);
        }
    }

    private void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override protected void onDestroy() {
        // Cancelling here stops a delayed search from updating the adapter after the screen is
        // gone.
        super.onDestroy();
        unsubscribeAll(subscription);
    }

    @OnClick({R.id.tvCity, R.id.tvCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvCity:
                // Request code 1003 is the one onActivityResult checks for the chosen city.
                startActivityForResult(ChooseCityActivity.createIntent(LocationMgr.get().getAllCity()), 1003);
                break;
            case R.id.tvCancel:
                finish();
                break;
            default:
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed city choice is handled. If it differs from the current city and the
        // input is not blank, the same query is rerun in the new city.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            HostCityInfoBean bean = data.getParcelableExtra("selectHost");
            if (setCity(bean.getCityName())) {
                String query = etInput.getText().toString().trim();
                if (!TextUtils.isEmpty(query)) {
                    search(query);
                }
            }
        }
    }
}

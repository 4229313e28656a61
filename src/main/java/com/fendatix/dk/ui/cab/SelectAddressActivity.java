/*
 * Address picker that returns one place to its caller as a PoiItem under "PoiItem" with RESULT_OK.
 * With an empty search box it shows the user's address history from Realm, headed by a
 * current-location row and followed by a clear-history footer. Typing switches to a live AMap POI
 * search. A choice can come from a search hit, a history row, a one-shot GPS fix, the favourites
 * screen or the map screen. Search hits are also saved to history through AddressHistoryStore. The
 * Realm instance is opened in init and closed, along with the location client, in onDestroy.
 */
package com.fendatix.dk.ui.cab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.AddressHistoryBean;
import com.fendatix.dk.database.AddressHistoryStore;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.adapter.AddressHistoryAdapter;
import com.fendatix.dk.ui.adapter.PoiAdapter;
import com.fendatix.dk.ui.widget.CustomCenterTextView;
import com.fendatix.dk.ui.widget.CustomTitleView;

import io.realm.Sort;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;
import java.util.List;

public class SelectAddressActivity extends DkBaseActivity
        implements  TextWatcher, View.OnClickListener, AMapLocationListener, PoiSearch.OnPoiSearchListener {
    /**
     * The title doubles as a mode flag: when it equals the cab_fav_add string, the favourites
     * entry is hidden.
     */
    private String title = "", hint = "", city = "";
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SelectAddressActivity.class);
    }

    /**
     * The title must be non-null, because init calls equals on it.
     */
    public static Intent newIntentWithTitle(String title, String hint, String city) {
        Intent intent = newIntent();
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("city", city);
        return intent;
    }

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.edit_searchWord)
    TextView txt_searchWord;
    @BindView(R.id.history_result_list_view)
    ListView mLvResult;
    @BindView(R.id.search_result_list_view)
    ListView mLvResultSearch;
    @BindView(R.id.search_load_layout)
    RelativeLayout loadLayout;
    @BindView(R.id.search_noresult_layout)
    RelativeLayout noResultLayout;
    @BindView(R.id.location_from_fav)
    CustomCenterTextView locationFromFav;
    @BindView(R.id.location_dur)
    View locationDurView;
    @BindView(R.id.layout_history)
    LinearLayout layoutHistory;
    @BindView(R.id.layout_search)
    LinearLayout layoutSearch;

    /**
     * Created on each tap of the current-location header and destroyed in stopLocation.
     */
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult searchResult; 				//POI搜索返回的结果
    /**
     * Request codes for the map and favourites screens; onActivityResult forwards the results of
     * both unchanged.
     */
    private static final int REQUEST_CODE_MAP = 1000;
    private static final int REQUEST_CODE_FAV = 1001;
    /**
     * Owned by this activity; it serves the history query and is closed in onDestroy.
     */
    Realm realm;
    AddressHistoryAdapter historyAdapter;
    private View footerView;
    /**
     * Always reset to 0, so only the first page of results is requested.
     */
    private int pageNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cab_address_select;
    }

    @Override
    @OnClick({R.id.location_from_map, R.id.location_from_fav})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location_from_fav:
                // The favourites screen gets the city, so an address it adds is searched in the
                // same city.
                startActivityForResult(FavAddressActivity.newIntentForCity(city), REQUEST_CODE_FAV);
                break;
            case R.id.location_from_map:
                startActivityForResult(SelectAddressFromMapActivity.createIntent(), REQUEST_CODE_MAP);
                break;
            default:
                break;
        }
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Opened before setupHistoryList, which queries it.
        realm = Realm.getDefaultInstance();
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        hint = intent.getStringExtra("hint");
        city = intent.getStringExtra("city");
        // A missing "title" extra, as with newIntent() alone, makes this throw.
        if (title.equals(getResources().getString(R.string.cab_fav_add))) {
            locationDurView.setVisibility(View.GONE);
            locationFromFav.setVisibility(View.GONE);
        }
        txt_searchWord.setHint(hint);
        txt_searchWord.setFocusable(true);
        txt_searchWord.addTextChangedListener(this);
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, view -> finish());
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle(title);
        // A search hit is recorded as an active (status 1) history entry for the current user,
        // with add and modify times set to now and coordinates stored as strings, before the
        // PoiItem is returned as is.
        mLvResultSearch.setOnItemClickListener((parent, view, position, id) -> {
            PoiItem mPoiItem = (PoiItem) parent.getAdapter().getItem(position);
            Intent intent1 = new Intent();
            AddressHistoryBean addressHistoryBean = new AddressHistoryBean();
            addressHistoryBean.setAddress(mPoiItem.getTitle());
            addressHistoryBean.setAddtime(new Date().getTime());
            addressHistoryBean.setDescription(mPoiItem.getSnippet());
            addressHistoryBean.setLat(mPoiItem.getLatLonPoint().getLatitude() + "");
            addressHistoryBean.setLon(mPoiItem.getLatLonPoint().getLongitude() + "");

            // Throws if the uid is null or not numeric; setupHistoryList parses it the same way.
            addressHistoryBean.setMember(Long.parseLong(GlobalContext.getInstance().getUid()));
            addressHistoryBean.setModtime(new Date().getTime());
            addressHistoryBean.setStatus(1);
            AddressHistoryStore.save(addressHistoryBean);
            intent1.putExtra("PoiItem", mPoiItem);
            setResult(Activity.RESULT_OK, intent1);
            finish();
        });

        // The list's adapter wraps the history adapter with the header and footer, so positions
        // include them; getItem returns null for those rows, which the null check skips.
        mLvResult.setOnItemClickListener((parent, view, position, id) -> {
            AddressHistoryBean selectedDate = (AddressHistoryBean) parent.getAdapter().getItem(position);
            if (selectedDate == null) return;
            Intent intent12 = new Intent();
            LatLonPoint point = new LatLonPoint(Double.valueOf(selectedDate.getLat()), Double.valueOf(selectedDate.getLon()));
            intent12.putExtra("PoiItem", new PoiItem("1", point, selectedDate.getAddress(), selectedDate.getDescription()));
            setResult(Activity.RESULT_OK, intent12);
            finish();
        });
        setupHistoryList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without data, leave the picker open.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_MAP:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
                case REQUEST_CODE_FAV:
                    setResult(Activity.RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    private void setupHistoryList() {
        // Inflated on every call but attached only when there is history to clear.
        footerView = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.activity_cab_select_footview_item, null);
        // The header-count check keeps a second call from adding a duplicate current-location
        // header.
        if (mLvResult.getHeaderViewsCount() == 0) {
            View headView = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.activity_cab_search_poi_list_item2, null);
            ((TextView) headView.findViewById(R.id.poi_name)).setTextColor(getResources().getColor(R.color.Text_red));
            mLvResult.addHeaderView(headView);
            // A header tap shows a modal loader and asks for one fix; onLocationChanged closes the
            // loader.
            headView.setOnClickListener(view -> {
                showModalLoading();
                startLocation();
            });
        }
        // Active entries of the current user only, newest first by addtime.
        RealmResults<AddressHistoryBean> addressHistoryBeans = realm.where(AddressHistoryBean.class).equalTo("status", 1).equalTo("member", Long.parseLong(GlobalContext.getInstance().getUid())).findAll().sort("addtime", Sort.DESCENDING);
        if (addressHistoryBeans.size() > 0) {
            mLvResult.addFooterView(footerView);
            // The footer clears stored and displayed history, then removes itself.
            footerView.setOnClickListener((view) -> {
                AddressHistoryStore.clear();
                historyAdapter.clear();
                mLvResult.removeFooterView(footerView);
            });
        }
        // copyFromRealm gives the adapter unmanaged copies, so its items do not change with the
        // Realm results.
        historyAdapter = new AddressHistoryAdapter(this, realm.copyFromRealm((Iterable<AddressHistoryBean>) addressHistoryBeans), new AddressHistoryAdapter.AddressHistoryViewType());
        mLvResult.setAdapter(historyAdapter);
    }

    private void startLocation() {
        locationClient = new AMapLocationClient(this);
        locationOption = new AMapLocationClientOption();
        // One fix, with address fields, in high-accuracy mode, with a 15 * 1000 = 15000 ms HTTP
        // timeout.
        locationOption.setOnceLocation(true);
        locationOption.setNeedAddress(true);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        locationOption.setHttpTimeOut(15 * 1000);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    protected void searchPoi() {
        String searcheWord = txt_searchWord.getText().toString().trim();
        // An empty box shows the history pane; otherwise the search pane opens with only the
        // loader visible.
        if (TextUtils.isEmpty(searcheWord)) {
            layoutHistory.setVisibility(View.VISIBLE);
            layoutSearch.setVisibility(View.GONE);
        } else {
            layoutHistory.setVisibility(View.GONE);
            layoutSearch.setVisibility(View.VISIBLE);
            loadLayout.setVisibility(View.VISIBLE);
            mLvResultSearch.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.GONE);


            pageNum = 0;
            // Unlike SearchAddressActivity, no category is used, and an empty box starts no search
            // at all.
            query = new PoiSearch.Query(searcheWord, "", city);
            query.setPageSize(10);
            query.setPageNum(pageNum);
            poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The loader is hidden for every response code.
        loadLayout.setVisibility(View.GONE);
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                // Replies for a query other than the current one are skipped.
                if (result.getQuery().equals(query)) {
                    searchResult = result;
                    List<PoiItem> poiItems = searchResult.getPois();

                    if (poiItems != null && poiItems.size() > 0) {
                        mLvResultSearch.setAdapter(new PoiAdapter(this, poiItems, new PoiAdapter.PoiItemViewTypeProvider()));
                        mLvResultSearch.setVisibility(View.VISIBLE);
                    } else {
                        noResultLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // A null result, or one without its query, counts as no results.
                noResultLayout.setVisibility(View.VISIBLE);
            }
        } else if (rCode == 27) {
            // Code 27 gets the network-invalid message, and any other failure code is shown as the
            // raw number.
            toastS(R.string.app_network_invalid);
        } else {
            toastS(rCode + "");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Every change to the text starts a new search or switches back to the history pane.
        searchPoi();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(android.text.Editable s) {

    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The loader opened by the header tap is closed whatever the outcome.
        closeModalLoading();
        // A null or failed location leaves the screen open and shows a GPS hint.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            Double geoLat = amapLocation.getLatitude();
            Double geoLng = amapLocation.getLongitude();
            Intent intent = new Intent();
            LatLonPoint point = new LatLonPoint(geoLat, geoLng);
            // The title is the POI name; the description joins road, street and POI name in that
            // order.
            intent.putExtra("PoiItem", new PoiItem("1", point, amapLocation.getPoiName(), amapLocation.getRoad() + amapLocation.getStreet() + amapLocation.getPoiName()));
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            toastS("定位失败，请打开GPS后重新定位！");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any pending location client is destroyed before the Realm instance is closed.
        stopLocation();
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Does nothing if no location was ever requested.
     */
    private void stopLocation() {
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}

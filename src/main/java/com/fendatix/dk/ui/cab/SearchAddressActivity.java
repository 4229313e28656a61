/*
 * Live point-of-interest search built on the AMap PoiSearch API. Each text change starts a new
 * asynchronous query in the given city, and onPoiSearched fills the list with a PoiAdapter. A
 * tapped PoiItem goes back to the caller unchanged under "PoiItem" with RESULT_OK. The loader,
 * result list and no-result layout act as three display states: searchPoi shows only the loader,
 * and the callback then reveals one of the other two. The hint and city survive activity
 * recreation through the saved instance state.
 */
package com.fendatix.dk.ui.cab;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.adapter.PoiAdapter;

import java.util.List;

public class SearchAddressActivity extends DkBaseActivity
        implements TextWatcher, View.OnClickListener, PoiSearch.OnPoiSearchListener {

    /**
     * init reads these from the saved state when one exists, and from the intent otherwise.
     */
    private String city, hint;
    @BindView(R.id.edit_searchWord)
    TextView txt_searcheWord;
    @BindView(R.id.cab_searchBack)
    ImageButton btn_back;
    @BindView(R.id.search_result_list_view)
    ListView mLvResult;
    @BindView(R.id.search_load_layout)
    RelativeLayout loadLayout;
    @BindView(R.id.search_noresult_layout)
    RelativeLayout noresultLayout;
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SearchAddressActivity.class);
    }

    public static Intent newIntentWithHint(String hint, String city) {
        Intent intent = newIntent();
        intent.putExtra("hint", hint);
        intent.putExtra("city", city);
        return intent;
    }




    /**
     * The latest query issued; onPoiSearched compares each response with it so that replies to
     * older keystrokes are dropped.
     */
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    private PoiResult searchResult; 				//POI搜索返回的结果

    /**
     * Always reset to 0 before a search, so only the first page is ever requested.
     */
    private int pageNum = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cab_search_address;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if(savedInstanceState != null){
            hint = savedInstanceState.getString("hint");
            city = savedInstanceState.getString("city");
        }else {
            Intent intent = getIntent();
            hint = intent.getStringExtra("hint");
            city = intent.getStringExtra("city");
        }
        txt_searcheWord.setHint(hint);
        txt_searcheWord.setFocusable(true);

        txt_searcheWord.addTextChangedListener(this);



        // The PoiItem from the adapter goes back unchanged, so the caller gets the search result
        // exactly as AMap returned it.
        mLvResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
                PoiItem selectedDate = (PoiItem) parent.getAdapter().getItem(position);
                Intent intent = new Intent();
                intent.putExtra("PoiItem", selectedDate);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });


        // Runs once at start with an empty box, which takes the category branch in searchPoi.
        searchPoi();

    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("hint", hint);
        outState.putString("city", city);
    }

    @Override
    @OnClick(R.id.cab_searchBack)
    public void onClick(View view) {
        // The back button is the only id handled; it is wired here both by the binding's click
        // listener and by the interface.
        switch (view.getId()) {
            case R.id.cab_searchBack:
                finish();
                break;

        }
    }

    protected void searchPoi() {
        // Before every search only the loader is visible; the callback later shows the list or the
        // no-result layout.
        loadLayout.setVisibility(View.VISIBLE);
        mLvResult.setVisibility(View.GONE);
        noresultLayout.setVisibility(View.GONE);


        pageNum = 0;
        String searcheWord = txt_searcheWord.getText().toString().trim();
        // An empty keyword searches the fixed category instead; a non-empty one searches the
        // keyword with no category.
        if (TextUtils.isEmpty(searcheWord)) {

            query = new PoiSearch.Query(searcheWord, "风景名胜", city);
        }else{
            query = new PoiSearch.Query(searcheWord, "", city);
        }
        // At most 10 results from page 0.
        query.setPageSize(10);
        query.setPageNum(pageNum);
        poiSearch = new PoiSearch(this, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();

    }


    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // The loader is hidden for every response code.
        loadLayout.setVisibility(View.GONE);
        // Code 1000 is handled as success; 27 is reported with the network-invalid message.
        if (rCode == 1000) {
            if (result != null && result.getQuery() != null) {
                // Replies for a query other than the current one are skipped.
                if (result.getQuery().equals(query)) {
                    searchResult = result;
                    List<PoiItem> poiItems = searchResult.getPois();
                    List<SuggestionCity> suggestionCities = searchResult.getSearchSuggestionCitys();

                    if (poiItems != null && poiItems.size() > 0) {
                        mLvResult.setAdapter(new PoiAdapter(this,poiItems,new PoiAdapter.PoiItemViewTypeProvider()));
                        mLvResult.setVisibility(View.VISIBLE);
                    }
                    else {
                        noresultLayout.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                // A null result, or one without its query, counts as no results.
                noresultLayout.setVisibility(View.VISIBLE);
            }
        } else if (rCode == 27) {
            toastS(R.string.app_network_invalid);
        } else {
            // Any other code is shown to the user as the raw number.
            toastS(rCode+"");
        }

    }

    private void formatSuggestionCities(List<SuggestionCity> cities) {
        String infomation = "推荐城市\n";
        for (int i = 0; i < cities.size(); i++) {
            infomation += "城市名称:" + cities.get(i).getCityName() + "城市区号:"
                    + cities.get(i).getCityCode() + "城市编码:"
                    + cities.get(i).getAdCode() + "\n";
        }

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }




    /**
     * Every change, including each typed character, starts a fresh search and replaces the
     * previous query.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        searchPoi();

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(android.text.Editable s) {

    }

}

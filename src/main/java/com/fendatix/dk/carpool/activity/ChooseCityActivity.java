/*
 * Lets the user pick a host city from a grouped list. createIntent serializes an AllCityBean to
 * JSON, and init parses it back and flattens its map of group key to city list into one list, with
 * each city's top title set to its group key. The currently located city, cached in GlobalContext,
 * is shown with its suffix removed. Tapping a row returns that city in the "selectHost" extra with
 * RESULT_OK and finishes, so callers should start this screen for a result.
 */
package com.fendatix.dk.carpool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.GsonHolder;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.adapter.HostCityAdapter;
import com.fendatix.dk.carpool.bean.AllCityBean;
import com.fendatix.dk.carpool.mgr.HostCityInfoBean;
import com.fendatix.dk.carpool.utils.StringListUtils;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseCityActivity extends DkBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.tvSelectCity)
    TextView tvSelectCity;

    private HostCityAdapter adapter;
    /**
     * The flattened city list; the same instance backs the adapter and is indexed by the tapped
     * position.
     */
    private List<HostCityInfoBean> cities;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carpool_activity_choose_city;
    }


    public static Intent createIntent(AllCityBean allCityBean) {
        Intent intent = new Intent(GlobalContext.getInstance(), ChooseCityActivity.class);
        // Sent as a JSON string under "hostCityInfoBeans", which init reads back with the same
        // Gson instance.
        intent.putExtra("hostCityInfoBeans", GsonHolder.get().toJson(allCityBean));
        return intent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.setTitle("选择城市");
        mTitle.setLeftButton(R.mipmap.carpool_icon_gray_arrow_left, (CustomTitleView.LeftClickListener) view -> {
            finish();
        });
        cities = new ArrayList<>();
        String citiesJson = getIntent().getStringExtra("hostCityInfoBeans");
        AllCityBean allCityBean = GsonHolder.get().fromJson(citiesJson, AllCityBean.class);
        // The list follows the entry order of the map from getAll. For example, key "A" holding
        // two cities adds both, each with top title "A"; null or empty lists add nothing.
        for (Map.Entry<String, List<HostCityInfoBean>> entry : allCityBean.getAll().entrySet()) {
            String key = entry.getKey();
            List<HostCityInfoBean> cityList = entry.getValue();
            if (cityList != null && cityList.size() > 0) {
                for (int i = 0; i < cityList.size(); i++) {
                    HostCityInfoBean cityInfoBean = cityList.get(i);
                    cityInfoBean.setTopTitle(key);
                    this.cities.add(cityInfoBean);
                }
            }
        }
        // The located city comes from the value cached when CarPoolMainActivity's location request
        // succeeds.
        tvSelectCity.setText(StringListUtils.removeCitySuffix(GlobalContext.getInstance().getLocationCity()));
        setupList();
    }


    private void setupList() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new HostCityAdapter(this, cities, R.layout.carpool_chosse_city_item);
        mRecyclerView.setAdapter(adapter);
        // position indexes cities, the same list handed to the adapter, so the returned city
        // matches the tapped row.
        adapter.setOnItemClickListener((itemView, viewType, position) -> {
            Intent intent = new Intent();
            intent.putExtra("selectHost", cities.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
    }


}

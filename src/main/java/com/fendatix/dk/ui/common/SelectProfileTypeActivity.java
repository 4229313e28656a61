/*
 * Lets the user pick a car-use requirement type from a list, and returns the chosen name as the
 * profileTpye extra with RESULT_OK. init sets up the title bar, restores the current type from
 * saved state or the intent, and asks the presenter to load the options with the user's token. The
 * presenter delivers them through onDataLoaded, which builds the adapter and marks the current
 * type. Until that adapter is set the list has no rows, so taps can only happen after the data
 * arrives.
 */
package com.fendatix.dk.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonSelectBean;
import com.fendatix.dk.presenter.record.ConsumerRecordDetailPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.adapter.CommonSelectAdapter;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.common.ResultMapView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择用车需求类型
 */
public class SelectProfileTypeActivity extends DkBaseActivity implements
        ResultMapView {

    @Override
    protected BasePresenter createPresenter() {
        // The presenter comes from newPresenter(), so that one method decides its class.
        return newPresenter();
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(),
                SelectProfileTypeActivity.class);
    }

    public static Intent newIntentWithType(String type) {
        Intent intent = newIntent();
        // The key is spelled "profileTpye" in the intent, the saved state and the result, so
        // callers must read and write it with that exact spelling.
        intent.putExtra("profileTpye", type);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_public_select_type;
    }

    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.listview_selectIdentityType)
    ListView listView;
    private CommonSelectAdapter adapter;
    private String profileType;

    protected ConsumerRecordDetailPresenter newPresenter() {
        return new ConsumerRecordDetailPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mTitle.showLeftButton();
        mTitle.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("用车需求");

        // Saved state wins over the intent, so a type saved before recreation is kept.
        if (savedInstanceState != null) {
            profileType = savedInstanceState
                    .getString("profileTpye");
        } else {
            profileType = getIntent().getStringExtra("profileTpye");
        }

        ((ConsumerRecordDetailPresenter) presenter).loadRecordDetail(GlobalContext.getInstance().getToken());

        // init casts presenter to ConsumerRecordDetailPresenter, so a newPresenter() override must
        // return that type or a subclass of it.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Only the tapped item's name is returned, not its id.
                CommonSelectBean itemBean = adapter
                        .getItem(position);
                Intent intent = new Intent();
                intent.putExtra("profileTpye", itemBean.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current type under the same key that init reads back.
        outState.putString("profileTpye", profileType);
    }

    @Override
    public void onDataLoaded(HashMap<String, String> profileMap) {
        // Rows follow the HashMap's iteration order, so their order is not fixed.
        Object[] keys = profileMap.keySet().toArray();
        List<CommonSelectBean> profileList = new ArrayList<CommonSelectBean>();
        for (int i = 0; i < keys.length; i++) {
            CommonSelectBean record = new CommonSelectBean();
            // Each key must be a decimal number; a non-numeric key makes Long.parseLong throw
            // NumberFormatException.
            record.setId(Long.parseLong(keys[i].toString()));
            record.setName(profileMap.get(keys[i]));
            profileList.add(record);
        }
        adapter = new CommonSelectAdapter(this, profileList,
                R.layout.list_identity_type_item);
        // The current type is matched by name, so the row whose name equals profileType is the one
        // marked.
        adapter.setSelectedName(profileType);
        listView.setAdapter(adapter);
    }


}

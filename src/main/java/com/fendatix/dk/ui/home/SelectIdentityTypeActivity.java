/*
 * Presents a fixed list of three identity document types and returns the one the user taps. The
 * caller may pass the name of the current type, which the adapter marks as selected, and that name
 * survives activity recreation through the saved state. Tapping an item puts the chosen
 * CommonSelectBean in the result Intent with RESULT_OK and closes the screen. The back button
 * closes the screen without setting a result.
 */
package com.fendatix.dk.ui.home;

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
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.adapter.CommonSelectAdapter;
import com.fendatix.dk.ui.widget.CustomTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 证件类型
 * <p>
 * Use Case:证件类型列表
 */

public class SelectIdentityTypeActivity extends DkBaseActivity {

    @BindView(R.id.listview_selectIdentityType)
    ListView listView;

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    private CommonSelectAdapter adapter;
    //传过来的证件类型,默认选中
    private String identityType;

    public static Intent createIntent() {
        return new Intent(GlobalContext.getInstance(), SelectIdentityTypeActivity.class);
    }

    /**
     * The name is stored under the key "identityTpye". init and onSaveInstanceState read and write
     * that same spelling, so all three places must stay in step.
     */
    public static Intent createIntent(String identityType) {
        Intent intent = createIntent();
        intent.putExtra("identityTpye",identityType);
        return intent;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.showLeftButton();
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
               @Override
               public void onLeftClick(View v) {
                   finish();
               }
           }
        );
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("证件类型");
        adapter = new CommonSelectAdapter(this,buildIdentityTypes(),R.layout.list_identity_type_item);
        // After recreation, the saved value takes priority over the Intent. If neither holds a
        // value, identityType is null.
        if (savedInstanceState != null) {
           identityType= savedInstanceState.getString("identityTpye");
        } else {
            identityType=getIntent().getStringExtra("identityTpye");
        }
        adapter.setSelectedName(identityType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result extra uses the key "identityType", which differs from the input key,
                // and it holds the whole bean with both its id and its name.
                CommonSelectBean bean= adapter.getItem(position);
                Intent intent=new Intent();
                intent.putExtra("identityType",bean);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the input key so that init finds it the next time the activity is created.
        outState.putString("identityTpye", identityType);
    }

    /**
     * 构建证件类型
     * 1.公务员证
     * 2.居民身份证
     * 3.港澳台通行证
     */
    private List<CommonSelectBean> buildIdentityTypes(){
        // Each call builds fresh beans with ids 1, 2 and 3 in display order. A caller reading the
        // result can match on either the id or the name.
        List<CommonSelectBean> identityTypes=new ArrayList<>();
        CommonSelectBean identityType=new CommonSelectBean();
        identityType.setId(1L);
        identityType.setName("公务员证");
        identityTypes.add(identityType);
        CommonSelectBean identityType1=new CommonSelectBean();
        identityType1.setId(2L);
        identityType1.setName("居民身份证");
        identityTypes.add(identityType1);
        CommonSelectBean identityType2=new CommonSelectBean();
        identityType2.setId(3L);
        identityType2.setName("港澳台通行证");
        identityTypes.add(identityType2);
        return identityTypes;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is needed: the screen loads nothing and only returns a choice.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_public_select_type;
    }


}

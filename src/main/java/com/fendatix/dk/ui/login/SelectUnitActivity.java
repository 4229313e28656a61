/*
 * Screen where the user searches for a unit by name and then picks one of its departments. A
 * search tap sends the query to UnitListPresenter, which returns matching units through
 * showUnitList. Tapping a unit opens one shared SelectDeptDialog. Choosing a department returns
 * both beans to the caller as the activity result and posts an EventBus notification as the screen
 * closes.
 */
package com.fendatix.dk.ui.login;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.adapter.SuperAdapter;
import com.fendatix.common.adapter.internal.SuperViewHolder;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.support.EventBusHelper;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.UnitBean;
import com.fendatix.dk.presenter.UnitListPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.view.login.UnitListView;

import java.util.List;

/**
 * 单位选择
 */
public class SelectUnitActivity extends DkBaseActivity implements UnitListView {

    /**
     * Created on the first unit tap and reused for later taps, so its listener is set only once.
     */
    private SelectDeptDialog deptDialog;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.linear_search_result_head)
    LinearLayout mLinearSearchResultHead;

    public static Intent createIntent() {
        return new Intent(GlobalContext.getInstance(), SelectUnitActivity.class);
    }

    public static Intent createIntentWithUnit(UnitBean unitBean) {
        Intent intent = new Intent(GlobalContext.getInstance(), SelectUnitActivity.class);
        intent.putExtra("unitBean", unitBean);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_unit;
    }

    /**
     * goSearch casts presenter to UnitListPresenter, so any override must still return that type.
     */
    protected UnitListPresenter newPresenter() {
        return new UnitListPresenter();
    }

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    @OnClick(R.id.left_btn)
    protected void goBack() {
        finish();
    }

    /**
     * 开始查询
     */
    @OnClick(R.id.tv_ok_search)
    protected void goSearch() {
        // An empty search box does nothing: no request is sent and the previous results stay.
        if (!TextUtils.isEmpty(mEtSearch.getText())) {
            ((UnitListPresenter) presenter).loadUnits(mEtSearch.getText().toString());
        }
    }

    @Override
    public void showUnitList(List<UnitBean> list) {
        mLinearSearchResultHead.setVisibility(View.VISIBLE);
        // Each call replaces the previous results with a new adapter, and each click indexes into
        // the same list that adapter shows.
        UnitAdapter adapter = new UnitAdapter(this, list, R.layout.custom_expand_view_item);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((itemView, viewType, position) -> {
            UnitBean unitBean = list.get(position);
            showDeptDialog(unitBean);
        });
    }

    private void showDeptDialog(UnitBean unitBean) {
        if (deptDialog == null) {
            deptDialog = new SelectDeptDialog(this);
            // The result is set before finishing, so the caller receives RESULT_OK with both the
            // unit and the department extras.
            deptDialog.setSelectListener((unit, dept) -> {
                Intent intent = new Intent();
                intent.putExtra("unitBean", unit);
                intent.putExtra("departmentBean", dept);
                setResult(RESULT_OK, intent);
                finish();
                // The event is posted after finish, which only schedules the close, so the post
                // still runs in this call.
                EventBusHelper.post("SelectDepartmentActivity");
            });
        }
        deptDialog.open(unitBean);
    }

    private class UnitAdapter extends SuperAdapter<UnitBean> {

        public UnitAdapter(Context context, List<UnitBean> data, int layoutResId) {
            super(context, data, layoutResId);
        }

        @Override
        public void onBind(SuperViewHolder holder, int viewType, int position, UnitBean item) {
            holder.setText(R.id.txt_view, item.getUnitName());
        }
    }
}

/*
 * Bottom-styled dialog that lists the departments of one unit and reports the picked unit and
 * department to a callback set by the caller. A caller calls open with a unit. That shows the
 * dialog (building its views on the first show), clears the old rows, sets the title and fetches
 * departments through AccountApi's getUnitGroup, with a progress bar in place of the list until a
 * reply or error arrives. Loading and onStop share one subscription field, so at most one request
 * is live and none outlives the dialog's visibility. A row click hands the current unitBean and
 * the clicked department to the listener, and the dialog does not dismiss itself.
 */
package com.fendatix.dk.ui.login;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fendatix.common.adapter.list.BaseViewHolder;
import com.fendatix.common.adapter.list.SuperAdapter;
import com.fendatix.common.api.ManagerFactory;
import com.fendatix.common.api.ResponseTransformer;
import com.fendatix.common.support.RxHelper;
import com.fendatix.dk.R;
import com.fendatix.dk.api.AccountApi;
import com.fendatix.dk.bean.DepartmentBean;
import com.fendatix.dk.bean.UnitBean;
import com.fendatix.dk.ui.widget.CustomTitleView;

import java.util.List;

import rx.Subscription;

public class SelectDeptDialog extends Dialog implements AdapterView.OnItemClickListener {

    @BindView(R.id.title_bar)
    CustomTitleView titleBar;
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    private DepartmentAdapter adapter;
    /**
     * Unit from the latest open call; it is used for the title and passed back on selection.
     */
    private UnitBean unitBean;
    private SelectCallback<UnitBean, DepartmentBean> selectListener;
    /**
     * Handle of the in-flight department request; each load replaces it and onStop cancels it.
     */
    private Subscription subscription;

    public SelectDeptDialog(@NonNull Context context) {
        this(context, R.style.DialogStyleBottom);
    }

    public SelectDeptDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_dept);
        ButterKnife.bind(this);
        titleBar.setLeftButton("", R.mipmap.chevron_back_red, view -> dismiss());
        // On the first open, show runs before bindUnit, so unitBean is still null here and the
        // title starts empty until bindUnit sets it.
        titleBar.setTitle(unitBean != null ? unitBean.getUnitName() : "");
        adapter = new DepartmentAdapter(getContext(), null, R.layout.custom_expand_view_item);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void bindUnit(UnitBean unit) {
        this.unitBean = unit;
        // titleBar stays null until onCreate has bound the views; before that, the stored unit
        // reaches the title through onCreate instead.
        if (titleBar != null) {
            titleBar.setTitle(unit.getUnitName());
        }
    }

    public void open(UnitBean unit) {
        // show must come first: on the first call it runs onCreate, which creates adapter and
        // binds the views, and clear would otherwise hit a null adapter.
        show();
        // Clearing first keeps the previous unit's departments from showing while the new ones
        // load.
        adapter.clear();
        bindUnit(unit);
        loadDepartments(unit.getUnitId());
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here drops a pending reply, so it cannot toggle views or show a toast after
        // the dialog is hidden.
        RxHelper.unsubscribeIfNotNull(subscription);
    }

    public void setSelectListener(SelectCallback<UnitBean, DepartmentBean> callback) {
        this.selectListener = callback;
    }

    private void loadDepartments(int unitId) {
        // Drops any earlier request, so a slow reply for a unit opened before cannot overwrite
        // this unit's list.
        RxHelper.unsubscribeIfNotNull(subscription);
        showLoading();
        subscription = ManagerFactory.getFactory().getManager(AccountApi.class)
                .getUnitGroup(unitId)
                .compose(new ResponseTransformer<>())
                .subscribe(
                        apiData -> {
                            // Both branches restore the list view, so the progress bar never stays
                            // up after a reply or a failure.
                            hideLoading();
                            if (apiData.getSuccess()) {
                                showDepartments(apiData.getData().getList());
                            } else {
                                showMessage(apiData.getText());
                            }
                        },
                        error -> {
                            hideLoading();
                            // Any error from the chain, including transport failures, is shown as
                            // one fixed network-error toast.
                            showMessage("网络错误");
                        }
                );
    }

    private void showDepartments(List<DepartmentBean> departments) {
        adapter.replaceAll(departments);
    }

    private void showMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    private void showLoading() {
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        listView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectListener != null) {
            // The row object is taken from the adapter through the parent, so it matches the list
            // that is currently shown.
            DepartmentBean departmentBean = (DepartmentBean) parent.getItemAtPosition(position);
            selectListener.onSelected(unitBean, departmentBean);
        }
    }

    public interface SelectCallback<T, R> {
        void onSelected(T t, R r);
    }

    private static class DepartmentAdapter extends SuperAdapter<DepartmentBean> {
        public DepartmentAdapter(Context context, List<DepartmentBean> data, int layoutResId) {
            super(context, data, layoutResId);
        }

        @Override
        protected void onBind(int position, BaseViewHolder holder, int viewType, DepartmentBean item) {
            ((TextView) holder.getView(R.id.txt_view)).setText(item.getName());
        }
    }
}

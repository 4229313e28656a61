/*
 * Trip cancellation screen. After route injection it sets the title and a prompt chosen by
 * userType, and asks CancelListPresenter for the cancel reasons for that user type. When the
 * reasons arrive, the first one is preselected. Submitting sends the selected reason, the optional
 * remark and the routed ids through the presenter; success returns RESULT_OK and closes the
 * screen, and failure shows a toast.
 */
package com.fendatix.dk.carpool.activity;

import android.os.Bundle;
import android.support.v7.widget.ListViewCompat;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.DimensUtils;
import com.fendatix.common.utils.android.ToastUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.carpool.adapter.CancelReasonAdapter;
import com.fendatix.dk.carpool.bean.CancelListBean;
import com.fendatix.dk.carpool.presenter.CancelListPresenter;
import com.fendatix.dk.carpool.view.CancelListView;
import com.fendatix.dk.carpool.view.ResultCallback;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.view.common.CustomTransparentTitleView;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;

/**
 * 取消行程页面
 */
@Route(path = "/carpool/cancel_travel")
public class CancelTravelActivity extends DkBaseActivity implements CancelListView, ResultCallback {

    /**
     * userType picks the prompt text and reason list and is also sent on submit. The other three
     * values are only forwarded in the submission map.
     */
    @Autowired int userType;
    @Autowired int cancelType;
    @Autowired int journeyId;
    @Autowired long orderId;
    //取消行程原因listview
    @BindView(R.id.listView)
    ListViewCompat listView;

    @BindView(R.id.tvPrompting)
    TextView tvPrompting;

    //取消行程提交按钮
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    //输入框
    @BindView(R.id.etDivide)
    EditText etDivide;
    @BindView(R.id.ctTitleView)
    CustomTransparentTitleView ctTitleView;


    //adapter
    private CancelReasonAdapter adapter;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    protected CancelListPresenter newPresenter() {
        return new CancelListPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Injection runs before super.init so userType is set before the prompt and the reason
        // request read it.
        ARouter.getInstance().inject(this);
        super.init(savedInstanceState);
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(false).transparentStatusBar().init();
        //标题
        ctTitleView.setLeftButtonWithIcon(null, R.mipmap.carpool_icon_gray_arrow_left, v -> finish());
        ctTitleView.setLeftButtonMargins(DimensUtils.dp2px(this, 5.0F), 0, 0, 0);

        ctTitleView.setTitle("取消行程");

        //adapter
        adapter = new CancelReasonAdapter(this);

        //设置标题颜色
        ctTitleView.setTitleColor(getResources().getColor(R.color.carpool_main_block_color));

        //设置提示文本
        if (userType == 1) {

            tvPrompting.setText("请选择一项原因，便于我们更好的改进。");
        } else if (userType == 2) {
            tvPrompting.setText("行程取消后费用将退还至您的余额账户。请选择一项原因，便于我们更好的改进。");
        }

        loadCancelList();

        listView.setAdapter(adapter);
    }

    /**
     * Sends the current access token with the user type; the result comes back through
     * onCancelList.
     */
    private void loadCancelList() {
        ((CancelListPresenter) this.presenter).loadCancelList(GlobalContext.getInstance().getToken(), userType);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.carpool_activity_cancel_travel;
    }

    @OnClick(R.id.tvSubmit)
    public void OnClick() {
        //获取选中的原因，获取输入的内容，提交


        //获取要传送给后台的数据
        CancelListBean.CancelReasonBean cancelListBean = adapter.getSelectedReason();
        // The remark is trimmed, so whitespace-only input counts as no remark and is left out of
        // the map.
        String cancelRemark = etDivide.getText().toString().trim();

        HashMap<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(cancelRemark))
            map.put("cancelRemark", cancelRemark);
        // The keys below form the cancel request. cancelReason and tagId come from the reason
        // selected in the adapter.
        map.put("access_token", GlobalContext.getInstance().getToken());
        map.put("cancelReason", cancelListBean.getComment());
        map.put("cancelType", cancelType);
        map.put("journeyId", journeyId);
        map.put("orderId", orderId);
        map.put("tagId", cancelListBean.getTagId());
        map.put("userType", userType);
        // The modal loading indicator is closed in onResult for both outcomes.
        showModalLoading();
        ((CancelListPresenter) presenter).submitWithView(map, this, this);
    }

    @Override
    public void onResult(boolean success, Object promptData) {
        closeModalLoading();
        if (success) {
            setResult(RESULT_OK);
            finish();
        } else {
            ToastUtils.showToastL(this, "取消失败");
        }
    }

    @Override
    public void onCancelList(CancelListBean result) {
        if (result.getCancelList() != null && result.getCancelList().size() != 0) {
            adapter.setReasons(result.getCancelList());
            adapter.setSelected(0);
        }
    }
}

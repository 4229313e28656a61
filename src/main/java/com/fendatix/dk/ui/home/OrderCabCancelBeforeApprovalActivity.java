/*
 * Shows a special order that is still awaiting approval, with its start time, addresses and car
 * model, and lets the user withdraw it. init() loads the order and fills the text views. Tapping
 * btn_submit opens a confirm dialog whose accept button sends a cancel through
 * ForceCancelPresenter. showSimpleResult closes the screen with RESULT_OK when the result reports
 * success.
 */
package com.fendatix.dk.ui.home;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.java.DateTimeUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.SpecialsOrderBean;
import com.fendatix.dk.log.LogUtils2;
import com.fendatix.dk.presenter.order2.ForceCancelPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.util.BeanFormatUtils;
import com.fendatix.dk.view.violation.SimpleResultView;

import java.util.Date;

/**
 * Implements SimpleResultView so that the presenter can report the cancel outcome to
 * showSimpleResult.
 */
public class OrderCabCancelBeforeApprovalActivity extends DkBaseActivity implements View.OnClickListener, SimpleResultView {

    /**
     * 从前一个页面传递而来的特专订单实体
     */
    SpecialsOrderBean specialsOrder;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.cab_startTime)
    TextView cabStartTime;
    @BindView(R.id.cab_from)
    TextView cabFrom;
    @BindView(R.id.cab_to)
    TextView cabTo;
    @BindView(R.id.cab_type)
    TextView cabType;
    @BindView(R.id.layout_cab)
    LinearLayout layoutCab;

    private Dialog cancelDialog;

    /**
     * The presenter comes from newPresenter(). The dialog casts it to ForceCancelPresenter, so an
     * override must return that type or a subclass.
     */
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static Intent createIntent(SpecialsOrderBean specialsOrderBean) {
        Intent result = new Intent(GlobalContext.getInstance(), OrderCabCancelBeforeApprovalActivity.class);
        result.putExtra("specialsOrderBean", specialsOrderBean);
        return result;
    }

    protected ForceCancelPresenter newPresenter() {
        return new ForceCancelPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_order_cab_cancel_before_approval;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        //顶部布局
        //title
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, (CustomTitleView.LeftClickListener) view -> finish());
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("待审批");
        //接受转递过来的参数
        if (savedInstanceState != null) {
            specialsOrder = savedInstanceState.getParcelable("specialsOrderBean");
        }
        if (specialsOrder == null) {
            specialsOrder = getIntent().getParcelableExtra("specialsOrderBean");
        }
        // specialsOrder must be non-null by this point, because every text view below reads from
        // it.
        cabFrom.setText(specialsOrder.getFromAddr());
        //显示出发时间
        cabStartTime.setText(DateTimeUtils.formatDate(new Date(specialsOrder.getStartTime()), "yyyy-MM-dd HH:mm"));
        //显示目的地
        cabTo.setText(specialsOrder.getToAddr());
        //显示用车车型
        cabType.setText(BeanFormatUtils.getSpecialOrderCarModelText(specialsOrder));

    }

    @Override
    public void showSimpleResult(CommonResultBean data) {
        try {
            // Success returns RESULT_OK to the caller and closes the screen. Failure shows the
            // result's text and keeps the screen open. Exceptions, such as one from a null data,
            // are only logged.
            if (data.getSuccess()) {
                toastS("取消成功！");
                setResult(RESULT_OK);
                finish();
            } else {
                toastS(data.getText());
            }
        } catch (Exception e) {
            LogUtils2.warning(e.getMessage());
        }
    }

    /**
     * 取消提示框
     */
    private void showCancelDialog() {
        if (cancelDialog == null) {
            cancelDialog = new Dialog(this, R.style.DialogStyleBottom);
            LayoutInflater inflater = LayoutInflater.from(GlobalContext.getInstance());
            View view = inflater.inflate(R.layout.include_public_alert_dialog, null);
            TextView title = view.findViewById(R.id.dialog_content);
            // Uses the same shared dialog layout as the map screen, with the message set directly
            // as a string.
            title.setText("您确认取消本次特急专送服务申请吗？");
            Button allow = view.findViewById(R.id.btn_agree);
            Button disallow = view.findViewById(R.id.btn_disagree);
            // The cancel request carries the order id as a decimal string plus fixed remaining
            // arguments. The dialog closes immediately, and the outcome arrives later in
            // showSimpleResult.
            allow.setOnClickListener(v -> {
                // 强制取消申请
                String token = GlobalContext.getInstance().getToken();
                String specId = "" + specialsOrder.getSpecialId();
                ((ForceCancelPresenter) presenter).submitCancel(token, specId, true, "58", "");
                cancelDialog.dismiss();
            });
            disallow.setOnClickListener(v -> cancelDialog.dismiss());
            cancelDialog.setContentView(view);
            cancelDialog.show();
        }
        // Reuses the built dialog and shows it again only when it is hidden, so repeated taps
        // never open more than one.
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    /**
     * Bound to btn_submit by the OnClick annotation. The id check keeps any other view that shares
     * this listener from opening the dialog.
     */
    @Override
    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            showCancelDialog();
        }
    }
}

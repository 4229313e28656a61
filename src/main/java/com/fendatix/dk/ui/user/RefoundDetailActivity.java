/*
 * Shows the times of a refund request passed in through createIntent and lets the user cancel the
 * request or dial a contact number. init reads the RefoundBean from the intent extras and fills in
 * the times only when it is present; otherwise tempView keeps its layout visibility. The cancel
 * button opens a confirm dialog, which on agreement starts a request through OrderDetailPresenter
 * with the token. The result arrives in showCommitResult, which on success sets RESULT_OK and
 * closes the screen.
 */
package com.fendatix.dk.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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
import com.fendatix.dk.bean.RefoundBean;
import com.fendatix.dk.presenter.order3.OrderDetailPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.order.OrderCommitView;

import java.util.Date;

/**
 * 退款详情
 */

public class RefoundDetailActivity extends DkBaseActivity implements View.OnClickListener,OrderCommitView {
    /**
     * Null when the intent carries no "refound" extra.
     */
    private RefoundBean refound;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.temp_view)
    LinearLayout tempView;
    @BindView(R.id.add_time)
    TextView addTime;
    @BindView(R.id.finish_time)
    TextView finishTime;

    /**
     * Created on the first cancel tap and reused for later taps.
     */
    private Dialog cancelDialog;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    public static Intent createIntent(RefoundBean refoundBean) {
        Intent intent = new Intent(GlobalContext.getInstance(), RefoundDetailActivity.class);
        // The RefoundBean is passed as a Parcelable extra under the key "refound", which init
        // reads back.
        intent.putExtra("refound", refoundBean);
        return intent;
    }

    protected OrderDetailPresenter newPresenter() {
        return new OrderDetailPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mTitle.setLeftButton(R.mipmap.chevron_back_red,
                (CustomTitleView.LeftClickListener) view -> {
                    // RESULT_OK is set before finish so the caller receives it when this screen
                    // closes.
                    setResult(Activity.RESULT_OK);
                    this.finish();
                });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("退款申请");

        refound = this.getIntent().getParcelableExtra("refound");
        if (refound != null) {
            // Both times are turned into Date values, so getAddTime and getBackTime are read as
            // epoch milliseconds, then shown as year-month-day hour:minute.
            addTime.setText(DateTimeUtils.formatDate(new Date(refound.getAddTime()), "yyyy-MM-dd HH:mm"));
            // The formatted back time is inserted into the refound_finish_time string resource as
            // its format argument.
            finishTime.setText(String.format(getResources().getString(R.string.refound_finish_time), DateTimeUtils.formatDate(new Date(refound.getBackTime()), "yyyy-MM-dd HH:mm")));
            tempView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCommitResult(CommonResultBean bean) {
        // A failed result does nothing, so the screen stays open with no message.
        if (bean.getSuccess()) {
            toastS("取消退款申请成功");
            setResult(Activity.RESULT_OK);
            this.finish();
        }
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, UserMoneyActivity is started and this activity is
        // finished.
        super.onBackPressed();
        startActivity(UserMoneyActivity.newIntent());
        finish();
    }

    @Override
    @OnClick({R.id.btn_cancel, R.id.contact})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                showCancelDialog();
                break;
            case R.id.contact:
                // ACTION_DIAL opens the dialer with the number from the app_mobile resource URI,
                // without placing the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getResources().getString(R.string.app_mobile)));
                startActivity(intent);
                break;
        }
    }

    /**
     * 取消退款申请对话框
     */
    private void showCancelDialog() {
        // On the first tap the dialog is built and shown here; the check below then finds it
        // showing and skips a second show.
        if (cancelDialog == null) {
            cancelDialog = new Dialog(this, R.style.DialogStyleBottom);
            View layoutView = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.include_public_alert_dialog, null);
            TextView content = layoutView.findViewById(R.id.dialog_content);
            content.setText("取消退款申请后，如需再次提交退款申请，\n需要重新计算退款周期。\n您确认取消退款申请吗？");
            Button btnAgree = layoutView.findViewById(R.id.btn_agree);
            Button btnDisagree = layoutView.findViewById(R.id.btn_disagree);
            btnAgree.setText("确认取消");
            btnDisagree.setText("暂不取消");
            // Agreeing starts the presenter request and dismisses the dialog; the outcome comes
            // back later through showCommitResult.
            btnAgree.setOnClickListener(v -> {
                ((OrderDetailPresenter) presenter).loadDetail(GlobalContext.getInstance().getToken());
                cancelDialog.dismiss();
            });
            // Declining only dismisses, and the dialog object is kept for the next tap.
            btnDisagree.setOnClickListener(v -> cancelDialog.dismiss());
            cancelDialog.setContentView(layoutView);
            cancelDialog.show();
        }
        // On later taps a dismissed dialog is shown again with the same content.
        if (!cancelDialog.isShowing()) {
            cancelDialog.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_refound_detail;
    }

}

/*
 * Shows the result screen after a payment or a car return, and collects two star ratings plus
 * optional text as feedback for the order. createIntent packs the order ID, and optionally the
 * order type, into the launch Intent. init reads them back and picks the title and message to
 * show. The confirm button checks both ratings and passes them, with the trimmed text and the
 * order ID, to the FeedbackPresenter that createPresenter supplies. The title bar's right button,
 * the back key and refreshData all exit through navigateToMain, which opens the main screen and
 * finishes this one.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.presenter.order2.FeedbackPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.activity.MainActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.view.violation.RefreshView;

/**
 * 支付成功界面
 */
public class PaySuccessActivity extends DkBaseActivity implements RefreshView {
    @BindView(R.id.view_title)
    CustomTitleView titleView;
    @BindView(R.id.rb_performance)
    RatingBar rbPerformance;
    @BindView(R.id.rb_neat)
    RatingBar rbNeat;
    @BindView(R.id.et_content)
    EditText editText;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_pay_success_official)
    TextView tvOfficial;
    @BindView(R.id.tv_pay_success_result)
    TextView tvOfficialResult;

    /**
     * Read from the launch Intent in init and sent along with the feedback. It is null when the
     * Intent carried no order ID.
     */
    private String orderId;
    //订单类型（1：还车成功）
    private int orderType;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 初始化跳转值
     *
     * @param orderId 订单ID
     * @return 跳转对象
     */
    public static Intent createIntent(String orderId) {
        Intent intent = new Intent(GlobalContext.getInstance(), PaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        return intent;
    }

    /**
     * Overload that also sets the order type. The one-argument form leaves it out, so init falls
     * back to 0 and shows the payment wording.
     */
    public static Intent createIntent(String orderId, int orderType) {
        Intent intent = new Intent(GlobalContext.getInstance(), PaySuccessActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("orderType", orderType);
        return intent;
    }

    protected FeedbackPresenter newPresenter() {
        return new FeedbackPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // The right button does not simply go back. It goes to the main screen, the same path the
        // back key takes. The color is an opaque ARGB value, the same one PromotionPickActivity
        // uses for its tab labels.
        titleView.setRightButton("回到首页", (CustomTitleView.RightClickListener) view -> navigateToMain());
        titleView.setRightButtonTextColor(0xffb6312f);
        orderId = getIntent().getStringExtra("orderId");
        orderType = getIntent().getIntExtra("orderType", 0);
        //关于支付完成的界面
        if (1 == orderType) {
            titleView.setTitle("还车成功");
            tvOfficial.setVisibility(View.VISIBLE);
            tvOfficialResult.setText("恭喜您，还车成功！");
        } else {
            titleView.setTitle("支付成功");
            tvOfficial.setVisibility(View.GONE);
            tvOfficialResult.setText("恭喜您，支付成功！");
        }
    }

    @OnClick(R.id.btn_confirm)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                submitEvaluation();
                break;
            default:
        }
    }

    private void submitEvaluation() {
        float performanceRating = rbPerformance.getRating();
        float neatRating = rbNeat.getRating();
        // Both bars must be rated. A zero on either one stops submission with a toast, and nothing
        // is sent.
        if (performanceRating <= 0 || neatRating <= 0) {
            Toast.makeText(this, "请至少为车辆进\ufa08打分", Toast.LENGTH_SHORT).show();
            return;
        }
        // Ratings are cast to int before being sent as strings, so a 3.5 rating goes out as "3".
        // The neat rating is passed before the performance rating, so keep that order when
        // touching this call.
        String content = editText.getText().toString().trim();
        ((FeedbackPresenter) getPresenter()).submitFeedback(GlobalContext.getInstance().getToken(),
                "1", "4", "" + content, orderId, String.valueOf((int) neatRating), String.valueOf(((int) performanceRating)));

    }

    /**
     * Required by RefreshView. It ends this screen the same way the back key does.
     */
    @Override
    public void refreshData() {
        navigateToMain();
    }

    /**
     * Back does not return to the previous screen. It replaces this screen with the main screen.
     */
    @Override
    public void onBackPressed() {
        navigateToMain();
    }

    public void navigateToMain() {
        startActivity(MainActivity.createIntent());
        finish();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }
}

/*
 * Shows the member's four verification statuses and opens the matching screen for each one. The
 * items are filled first from the member held in GlobalContext. On every onResume the presenter
 * refreshes them and calls back showMemberInfo, and statusText maps each status code to a label. A
 * help line ends in a clickable service number that opens the dialer. Both the title-bar back
 * button and the system back set RESULT_OK before finishing.
 */
package com.fendatix.dk.ui.user;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import app.util.SpanBuilder;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.presenter2.MemberInfoPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.login.IdentifyDriverActivity;
import com.fendatix.dk.ui.login.IdentifyUserCardActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.SimpleTextItem;
import com.fendatix.dk.view.member.MemberInfoView;

public class AuthStatusActivity extends DkBaseActivity implements MemberInfoView {

    public static final String SERVICE_PHONE = "4000000000";

    @BindView(R.id.title_bar)
    CustomTitleView titleBar;
    @BindView(R.id.sti_id_card)
    SimpleTextItem idCardItem;
    @BindView(R.id.sti_drive_card)
    SimpleTextItem driveCardItem;
    @BindView(R.id.sti_job_prove)
    SimpleTextItem jobProveItem;
    @BindView(R.id.sti_offline_prove)
    SimpleTextItem offlineProveItem;
    @BindView(R.id.tv_help)
    TextView tvHelpView;

    @Override
    protected BasePresenter createPresenter() {
        return createAuthStatusPresenter();
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, AuthStatusActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        //初始化标题栏
        titleBar.setLeftButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        titleBar.setTitle(R.string.title_certification);

        idCardItem.setPrimaryText("身份证认证");
        driveCardItem.setPrimaryText("驾驶证认证");
        jobProveItem.setPrimaryText("工作证明");
        offlineProveItem.setPrimaryText("线下认证");
        //联系我们
        tvHelpView.setMovementMethod(LinkMovementMethod.getInstance());
        tvHelpView.setText(new SpanBuilder()
                .append(getString(R.string.user_certification_help))
                .appendWithSpans(SERVICE_PHONE, new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // If no app can handle the dial intent, startActivity throws; the
                        // exception is caught and a toast is shown instead.
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel://" + SERVICE_PHONE));
                            startActivity(intent);
                        } catch (Exception e) {
                            Toast.makeText(AuthStatusActivity.this, "没有发现电话应用", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // Only the color is set and super is not called, so the number is drawn
                        // without the default underline and link color.
                        ds.setColor(0xffb6312f);
                    }
                }));
        // The cached member is used so statuses appear before the network refresh in onResume; a
        // null member leaves the items unchanged.
        showMemberInfo2(GlobalContext.getInstance().getMember());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_certification_status_list;
    }

    protected MemberInfoPresenter createAuthStatusPresenter() {
        return new MemberInfoPresenter();
    }

    /**
     * The identity, driver and job screens are started for result with request code 1, and the
     * offline screen is started without a result. On return, the onResume refresh updates the
     * statuses either way.
     */
    @OnClick({R.id.sti_id_card, R.id.sti_drive_card, R.id.sti_job_prove, R.id.sti_offline_prove})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sti_id_card:
                //身份证认证
                startActivityForResult(IdentifyUserCardActivity.newIntent(), 1);
                break;
            case R.id.sti_drive_card:
                //驾驶证认证
                startActivityForResult(IdentifyDriverActivity.newIntent(), 1);
                break;
            case R.id.sti_job_prove:
                //工作证明
                startActivityForResult(JobApproveActivity.newIntent(view.getContext()), 1);
                break;
            case R.id.sti_offline_prove:
                //线下认证
                startActivity(IdentifyActivity.newIntent());
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing for a null member; otherwise each item's secondary text comes from its own
     * status field.
     */
    public void showMemberInfo2(MemberInfoBean infoBean) {
        if (infoBean == null) return;

        idCardItem.setSecondaryText(statusText(infoBean.getVreal()));
        driveCardItem.setSecondaryText(statusText(infoBean.getVdrive()));
        jobProveItem.setSecondaryText(statusText(infoBean.getVwork()));
        offlineProveItem.setSecondaryText(statusText(infoBean.getVoffline()));
    }

    /**
     * Codes 0, 2 and 3 return a label spanned in the accent color, code 1 returns a plain label,
     * and any other value returns the fallback label. For example, status 3 gives 认证失败 in color
     * 0xffb6312f.
     */
    private CharSequence statusText(final int status) {
        switch (status) {
            case 0:
                return new SpanBuilder().appendWithSpans("未认证", new ForegroundColorSpan(0xffb6312f));
            case 1:
                return "已认证";
            case 2:
                return new SpanBuilder().appendWithSpans("等待认证", new ForegroundColorSpan(0xffb6312f));
            case 3:
                return new SpanBuilder().appendWithSpans("认证失败", new ForegroundColorSpan(0xffb6312f));
            default:
                return "未知";
        }
    }

    @Override
    public void showMemberInfo(MemberInfoBean info) {
        showMemberInfo2(info);
    }

    @Override
    protected void onResume() {
        // Reloading on every resume also picks up changes made in the verification screens opened
        // from here.
        super.onResume();
        ((MemberInfoPresenter) presenter).loadAndSaveMemberInfo(GlobalContext.getInstance().getToken());
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

}

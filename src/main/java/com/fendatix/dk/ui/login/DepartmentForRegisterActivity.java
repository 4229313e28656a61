/*
 * Collects the registration form (real name, sex, a unit picked on another screen and a typed unit
 * name) and submits it through RealNameAuthPresenter. The user confirms in a dialog first, and the
 * result comes back asynchronously in showCommonResult. On success the app moves on to
 * IdentifyUserCardActivity. A chosen unit can arrive in two ways: as an event-bus UnitBean, or as
 * the "unitBean" extra returned from SelectDepartmentActivity. Both the back key and the title
 * chevron go through an exit prompt instead of closing the screen directly.
 */
package com.fendatix.dk.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitBean;
import com.fendatix.dk.presenter.RealNameAuthPresenter;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.view.login.CommonResultView;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * 企业信息
 */
public class DepartmentForRegisterActivity extends DkBaseActivity implements View.OnClickListener, CommonResultView {
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.et_real_name)
    EditText mEtRealName;
    @BindView(R.id.tv_area_unit)
    TextView mTvAreaUnit;
    @BindView(R.id.et_user_unitName)
    EditText mEtUserUnitName;
    @BindView(R.id.rg_sex)
    RadioGroup mRgSex;
    /**
     * The confirm dialog is built on the first confirm and then reused. Its button listener reads
     * the form fields at click time, so edits made after the dialog first appeared are still
     * submitted.
     */
    private Dialog alertDialog;//确认信息弹出框

    /**
     * Set by sexChangeListener: 1 for rb_man and 0 for rb_woman. It starts at 1, so a group the
     * user never touches submits 1.
     */
    private int sex = 1;
    /**
     * Written by both finishThisActivity and onActivityResult, whichever runs last. It stays null
     * until a unit arrives and is handed to submitRealName as is.
     */
    private UnitBean selectedUnit=null;
    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }
    //接收消息总线
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishThisActivity(UnitBean unitBean) {
        if (unitBean!=null){
            selectedUnit = unitBean;
            mTvAreaUnit.setText(unitBean.getUnitName());
        }
    }
    /**
     * 创建Intent
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), DepartmentForRegisterActivity.class);
    }

    protected RealNameAuthPresenter newPresenter() {
        return new RealNameAuthPresenter();
    }
    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // The back chevron goes through the same exit prompt as the system back key.
        mTitle.setLeftButton(R.mipmap.chevron_back_red, view -> showExitDialog());
        mTitle.setTitle("注册信息");
        mRgSex.setOnCheckedChangeListener(sexChangeListener);
    }

    @Override
    public void onBackPressed() {
        // The back key never finishes the screen by itself; only the "退出" button in the exit
        // dialog calls finish.
        showExitDialog();
    }

    //确认信息弹出框
    private void showConfirmDialog() {
        // Building the dialog and its first show happen together inside this block. Later calls
        // skip the block and only reshow the cached dialog.
        if (alertDialog == null) {
            alertDialog = new Dialog(this, R.style.DialogStyleBottom);
            View view = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.include_public_alert_dialog, null);
            TextView tv = view.findViewById(R.id.dialog_content);
            tv.setText("请注册信息，注册后无法更改。如有问题，请联系客服！");
            Button btnSure = view.findViewById(R.id.btn_agree);
            Button btnCancel = view.findViewById(R.id.btn_disagree);
            btnSure.setText("确定");
            btnCancel.setText("取消");

            btnSure.setOnClickListener(view1 -> {
                ((RealNameAuthPresenter) presenter).submitRealName(
                        SharedPrefs.get(DepartmentForRegisterActivity.this, "userName", "").toString(),
                        mEtRealName.getText().toString(),
                        sex, selectedUnit,mEtUserUnitName.getText().toString());
                // The dialog closes right after the submit call, without waiting for the
                // presenter's answer.
                alertDialog.dismiss();
            });
            btnCancel.setOnClickListener(view1 -> alertDialog.dismiss());
            alertDialog.setContentView(view);
            alertDialog.show();
        }
        // On the first call the dialog was already shown above, so isShowing is true and this is
        // skipped. On later calls it reopens the cached dialog.
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }

    }
    //退出弹出框
    private void showExitDialog() {
        // Unlike the confirm dialog, a fresh exit dialog is inflated on every call.
        Dialog exitDialog = new Dialog(this, R.style.DialogStyleBottom);
        View view = LayoutInflater.from(GlobalContext.getInstance()).inflate(R.layout.include_public_alert_dialog, null);
        TextView tv = view.findViewById(R.id.dialog_content);
        tv.setText("您的手机号已注册，若现在退出，请登录后完善信息 ！");
        Button btnSure = view.findViewById(R.id.btn_agree);
        Button btnCancel = view.findViewById(R.id.btn_disagree);
        btnSure.setText("继续注册");
        btnCancel.setText("退出");

        btnSure.setOnClickListener(view1 -> {
            exitDialog.dismiss();
        });
        btnCancel.setOnClickListener(view1 -> {
            exitDialog.dismiss();
            finish();
        });
        exitDialog.setContentView(view);
        exitDialog.show();
        if (!exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    public void showCommonResult(CommonResultBean bean) {
        // A failed result does nothing here. On success the real name goes on with the flag true,
        // and this screen finishes so back does not return to it.
        if (bean.getSuccess()){
            startActivity(IdentifyUserCardActivity.newIntentWithRealName(true,mEtRealName.getText().toString()));
            finish();
        }
    }

    @OnClick({R.id.tv_area_unit, R.id.btn_nextStep})
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_area_unit) {
            // Request code 101 is sent, but onActivityResult checks only RESULT_OK and never the
            // request code.
            startActivityForResult(SelectDepartmentActivity.newIntent(), 101);
        } else if (id == R.id.btn_nextStep) {
            showConfirmDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            selectedUnit = data.getParcelableExtra("unitBean");
            if (selectedUnit==null){
                return;
            }
            mTvAreaUnit.setText(selectedUnit.getUnitName());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_department_for_register;
    }

    public RadioGroup.OnCheckedChangeListener sexChangeListener = (radioGroup, i) -> {
        // Any other checked id leaves sex unchanged.
        switch (i) {
            case R.id.rb_man:
                sex = 1;
                break;
            case R.id.rb_woman:
                sex = 0;
                break;
        }
    };
}

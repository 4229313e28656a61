/*
 * Lets the user pick a unit and a department and returns the choice to the caller as a result.
 * Choosing a unit in the expandable list records its area text and opens a department dialog. The
 * dialog's callback puts the area text, unit and department into the result intent and finishes.
 * Focusing the search field opens SelectUnitActivity with the result forwarded instead, and an
 * EventBus string equal to FINISH_EVENT_TAG closes this screen.
 */
package com.fendatix.dk.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.DepartmentBean;
import com.fendatix.dk.bean.UnitBean;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.ExpandViewForUserCard;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SelectDepartmentActivity extends DkBaseActivity {

    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.tv_ok_search)
    TextView mTvOkSearch;
    @BindView(R.id.expandtab_view)
    ExpandViewForUserCard mExpandView;
    /**
     * Event text that closes this screen when it is posted as a String on EventBus.
     */
    public static final String FINISH_EVENT_TAG = "SelectDepartmentActivity";
    private SelectDeptDialog deptDialog;
    /**
     * Set on each list selection; the dialog callback reads the latest value when it fires.
     */
    private String areaText; // 选择的区域对应的文本

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishThisActivity(String eventTag) {
        // Other String events are ignored.
        if (eventTag.equals(FINISH_EVENT_TAG)) {
            finish();
        }
    }

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), SelectDepartmentActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_department;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen makes no requests of its own.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        // The search confirm button is hidden, because searching happens on the next screen.
        mTvOkSearch.setVisibility(View.GONE);
        // 搜索框获得焦点时跳转到查询单位界面
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    Intent intent = SelectUnitActivity.createIntent();
                    // FORWARD_RESULT passes this activity's result target on, so
                    // SelectUnitActivity's result goes straight to whoever started this screen.
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                }
            }
        });
        mExpandView.setOnSelectListener(new ExpandViewForUserCard.OnUnitSelectListener() {
            @Override
            public void onSelect(String proText, UnitBean unitBean) {
                areaText = proText;
                showDeptDialog(unitBean);
            }
        });
    }


    /**
     * @param unitBean 选中的单位
     */
    private void showDeptDialog(UnitBean unitBean) {
        // The dialog and its listener are created once and reused; each later selection only
        // reopens it with the new unit.
        if (deptDialog == null) {
            deptDialog = new SelectDeptDialog(this);
            deptDialog.setSelectListener((justIdCard, departmentBean) -> setResultAndFinish(areaText, justIdCard, departmentBean));

        }
        deptDialog.open(unitBean);
    }

    @OnClick(R.id.left_btn)
    protected void goBack() {
        finish();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Focus is cleared on return so that a new focus change on the search box can open the
        // search screen again.
        mEtSearch.clearFocus();
    }

    private void setResultAndFinish(String areaText, UnitBean justIdCard, DepartmentBean departmentBean) {

        // The caller receives the area text, unit and department under these keys, with RESULT_OK
        // set before finish so the result is delivered.
        Intent data = new Intent();
        data.putExtra("areaText", areaText);
        data.putExtra("unitBean", justIdCard);
        data.putExtra("departmentBean", departmentBean);
        setResult(RESULT_OK, data);
        finish();
    }

}

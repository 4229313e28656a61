/*
 * Shows a destination picker and returns the user's choice to the caller as an activity result.
 * The back button just finishes. A selection in the expand view is packed into a result intent
 * with RESULT_OK, and the activity then finishes.
 */
package com.fendatix.dk.ui.yue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.YueAddressBean;
import com.fendatix.dk.rxapp.DkBaseActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;
import com.fendatix.dk.ui.widget.ExpandView;

public class YueEndAddressActivity extends DkBaseActivity {
    @BindView(R.id.expandtab_view)
    ExpandView mExpandView;
    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), YueEndAddressActivity.class);
    }

    /**
     * Builds on newIntent and adds the title, hint and city strings as extras under those keys.
     */
    public static Intent newIntentWithExtras(String title, String hint, String city) {
        Intent intent = YueEndAddressActivity.newIntent();
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("city", city);
        return intent;
    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yue_end_adress;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, (CustomTitleView.LeftClickListener) view -> finish());
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("到哪里去");
        // Each selection ends the screen, so at most one choice is ever returned.
        mExpandView.setOnSelectListener((areaText, address) -> {
            returnSelectedArea(areaText, address);
        });
    }

    private void returnSelectedArea(String areaText, YueAddressBean address) {
        Intent data = new Intent();
        data.putExtra("areaText", areaText);
        // The chosen address goes under "showItem" and its text under "areaText"; the caller has
        // to read these same keys.
        data.putExtra("showItem", address);
        setResult(RESULT_OK, data);
        finish();
    }
}

/*
 * Shows approval orders in three tabs, pending, passed and unpassed, using a TabLayout linked to a
 * ViewPager. init sets up the title bar, builds the tab titles and one fragment per tab, and hands
 * both lists to TabPagerAdapter. Each fragment getter reuses a fragment already registered under
 * its class name before creating a new one. The activity has no presenter, and its back button
 * finishes with RESULT_OK.
 */
package com.fendatix.dk.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.fragment.ApprovalPassedFragment;
import com.fendatix.dk.fragment.TabPagerAdapter;
import com.fendatix.dk.fragment.ApprovalPendingFragment;
import com.fendatix.dk.fragment.ApprovalPendingFragment2;
import com.fendatix.dk.rxapp.DkBaseFragmentActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;

import java.util.ArrayList;
import java.util.List;

public class ApprovalListActivity extends DkBaseFragmentActivity {

    /**
     * These indexes match the order in which init adds titles and fragments.
     */
    public static final int TAB_PENDING = 0;
    public static final int TAB_PASSED = 1;
    public static final int TAB_UNPASSED = 2;

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_approval_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returns null because this screen has no presenter; the tab fragments load their own
        // lists.
        return null;
    }


    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), ApprovalListActivity.class);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.showLeftButton();
        mTitle.setLeftButton(R.mipmap.chevron_back_red,
                view -> {
                    setResult(Activity.RESULT_OK);
                    finish();
                });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("我来审批");

        List<String> titleList = new ArrayList<>();
        titleList.add(getString(R.string.approval_pending_title));
        titleList.add(getString(R.string.approval_passed_title));
        titleList.add(getString(R.string.approval_unpassed_title));
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles shown come from
        // titleList as passed to TabPagerAdapter.
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(2)));

        // The order here must match both titleList and the TAB_ constants, for example index 2 is
        // the unpassed tab.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(pendingFragment());
        fragmentList.add(passedFragment());
        fragmentList.add(unpassedFragment());
        TabPagerAdapter mAdapter = new TabPagerAdapter(
                getSupportFragmentManager(),
                fragmentList,
                titleList);
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(mAdapter);
    }

    public RadioGroup.OnCheckedChangeListener checkedListener = (group, checkedId) -> {
    };

    private void attachFragment(FragmentTransaction ft, Fragment fragment) {
    }

    /**
     * Looks up an existing fragment by its class-name tag, for example after recreation, and
     * creates a new instance only when none is found.
     */
    public ApprovalPendingFragment pendingFragment() {
        ApprovalPendingFragment fm =
                (ApprovalPendingFragment) getSupportFragmentManager()
                .findFragmentByTag(ApprovalPendingFragment.class.getName());

        return fm == null ? ApprovalPendingFragment.newInstance() : fm;
    }

    public ApprovalPassedFragment passedFragment() {
        ApprovalPassedFragment fm =
                (ApprovalPassedFragment) getSupportFragmentManager()
                .findFragmentByTag(ApprovalPassedFragment.class.getName());

        return fm == null ? ApprovalPassedFragment.newInstance() : fm;
    }

    /**
     * The unpassed tab is served by ApprovalPendingFragment2.
     */
    public ApprovalPendingFragment2 unpassedFragment() {
        ApprovalPendingFragment2 fm =
                (ApprovalPendingFragment2) getSupportFragmentManager()
                .findFragmentByTag(ApprovalPendingFragment2.class.getName());
        return fm == null ? ApprovalPendingFragment2.newInstance() : fm;
    }

    public void selectTab(int index) {
    }
}

/*
 * Lists the user's orders in two swipeable tabs, business orders first and booked rides second.
 * init sets up the title bar, builds a title list and a fragment list in matching order, and gives
 * both to TabPagerAdapter behind a ViewPager linked to the TabLayout. Each fragment getter reuses
 * an instance the fragment manager already holds under its class name, or makes a new one. There
 * is no presenter.
 */
package com.fendatix.dk.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.fragment.OrderBussinessFragment;
import com.fendatix.dk.fragment.OrderCabListFragment;
import com.fendatix.dk.fragment.TabPagerAdapter;
import com.fendatix.dk.rxapp.DkBaseFragmentActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 订单列表
 */
public class OrderListActivity extends DkBaseFragmentActivity {
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.view_title)
    CustomTitleView mTitle;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    public static Intent newIntent(){
        return new Intent(GlobalContext.getInstance(), OrderListActivity.class);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; all data loading is left to the two fragments.
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_order_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);

        mTitle.showLeftButton();
        mTitle.setLeftImageButton(R.mipmap.chevron_back_red, new CustomTitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {

            }
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("我的订单");

        //***   初始化viewpager   ***
        //初始化数据源
        List<String> titleList = new ArrayList<>();//页卡标题集合
        titleList.add(getString(R.string.bussiness_order_title));
        titleList.add(getString(R.string.app_yue));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titleList.get(1)));
        List<Fragment> fragmentList = new ArrayList<>();//页卡视图集合
        fragmentList.add(getBusinessFragment());
        fragmentList.add(getSecondFragment());
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mViewPager.setAdapter(adapter);
        // Links both ways: swiping changes the selected tab, and tapping a tab changes the page.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
    }

    public RadioGroup.OnCheckedChangeListener checkedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        }
    };
    /**
     * Match the fragment order built in init, business orders at 0 and booked rides at 1.
     */
    public static final int TAB_FIRST = 0;
    public static final int TAB_SECOND = 1;

    public void onTabChanged(int tabId) {
    }

    /**
     * A held fragment is reused as is; only a new one reads the "type" extra, so an intent without
     * it gives newInstanceWithType(1).
     */
    public OrderBussinessFragment getBusinessFragment() {
        OrderBussinessFragment fragment = (OrderBussinessFragment) getSupportFragmentManager().findFragmentByTag(
                OrderBussinessFragment.class.getName());
        return fragment == null ? OrderBussinessFragment.newInstanceWithType(getIntent().getIntExtra("type", 1)) : fragment;
    }

    /**
     * Reuses the fragment held under the class-name tag, else makes a new one.
     */
    public OrderCabListFragment getSecondFragment() {
        OrderCabListFragment fragment = (OrderCabListFragment) getSupportFragmentManager().findFragmentByTag(
                OrderCabListFragment.class.getName());
        return fragment == null ? OrderCabListFragment.newInstance() : fragment;
    }

    private void attachFragment(FragmentTransaction ft, Fragment detachIt) {
    }
}

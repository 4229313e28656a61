/*
 * Shows a three-tab message screen: a title bar with a back button, a TabLayout, and a ViewPager
 * whose pages are the approval list, system messages and broadcast messages, in that order. init
 * builds the tab titles and the fragments in matching order, hands both to a TabPagerAdapter,
 * links the tabs to the pager, and then selects the page named by the "currentItem" extra that
 * newIntentForItem sets. Each fragment getter reuses a fragment already registered under its
 * class-name tag before creating a new one. No presenter is created for this screen.
 */
package com.fendatix.dk.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.fendatix.common.base.BasePresenter;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.fragment.MessageBroadcastFragment;
import com.fendatix.dk.fragment.MessageListFragment;
import com.fendatix.dk.fragment.SystemMessageFragment;
import com.fendatix.dk.fragment.TabPagerAdapter;
import com.fendatix.dk.rxapp.DkBaseFragmentActivity;
import com.fendatix.dk.ui.widget.CustomTitleView;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends DkBaseFragmentActivity {
    /**
     * Page indexes follow the order in which init adds titles and fragments. Pass one of them to
     * newIntentForItem to open on that tab.
     */
    public static final int TAB_APPROVAL = 0;
    public static final int TAB_SYSTEM = 1;
    public static final int TAB_BROADCAST = 2;

    /**
     * Sets no "currentItem" extra, so init falls back to page 0, the approval tab.
     */
    public static Intent newIntent() {
        return new Intent(GlobalContext.getInstance(), MessageListActivity.class);
    }

    /**
     * ***********
     * view
     * ************
     */
    @BindView(R.id.view_title)
    CustomTitleView mTitle;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_message_list;
    }

    @Override
    protected BasePresenter createPresenter() {
        // A null presenter means this screen runs without one.
        return null;
    }

    public static Intent newIntentForItem(int currentItem) {
        Intent intent = new Intent(GlobalContext.getInstance(), MessageListActivity.class);
        intent.putExtra("currentItem", currentItem);
        // The copy constructor carries over the component and the "currentItem" extra, so the
        // returned Intent behaves like the one built above.
        return new Intent(intent);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mTitle.showLeftButton();
        // Before closing, sends RESULT_OK with an empty Intent back to whichever caller started
        // this screen for a result.
        mTitle.setLeftButton(R.mipmap.chevron_back_red, (CustomTitleView.LeftClickListener) (v) -> {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        });
        mTitle.hideRightButton();
        mTitle.removeRightImageButton();
        mTitle.setTitle("我的消息");

        /*************** tab bar setting *********************/
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.message_approval_title));
        titles.add(getString(R.string.message_system_title));
        titles.add(getString(R.string.message_broadcast_title));

        // setupWithViewPager below fills the tabs again from the adapter's page titles. Either way
        // the labels come from the same titles list.
        mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(0)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(1)));
        mTabLayout.addTab(mTabLayout.newTab().setText(titles.get(2)));

        // The order here must match titles and the TAB_ constants: index 0 is approval, 1 is
        // system, 2 is broadcast.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(getApprovalFragment());
        fragments.add(getSystemFragment());
        fragments.add(getBroadcastFragment());

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.setTabsFromPagerAdapter(adapter);
        // Defaults to 0 when the extra is absent. For example, newIntentForItem(TAB_BROADCAST)
        // stores 2, which opens the broadcast page.
        mViewPager.setCurrentItem(getIntent().getIntExtra("currentItem", 0));
    }

    public MessageListFragment getApprovalFragment() {
        // Returns the instance already added under the fully qualified class name as tag if there
        // is one, otherwise a fresh one from newInstance. This avoids a duplicate fragment when
        // the activity is recreated.
        MessageListFragment approvalFragment = (MessageListFragment) getSupportFragmentManager().findFragmentByTag(MessageListFragment.class.getName());
        if (approvalFragment == null) {
            approvalFragment = MessageListFragment.newInstance();
        }

        return approvalFragment;
    }

    public SystemMessageFragment getSystemFragment() {
        SystemMessageFragment systemFragment = (SystemMessageFragment) getSupportFragmentManager().findFragmentByTag(SystemMessageFragment.class.getName());
        if (systemFragment == null) {
            systemFragment = SystemMessageFragment.newInstance();
        }

        return systemFragment;
    }

    public MessageBroadcastFragment getBroadcastFragment() {
        MessageBroadcastFragment broadcastFragment = (MessageBroadcastFragment) getSupportFragmentManager().findFragmentByTag(MessageBroadcastFragment.class.getName());
        if (broadcastFragment == null) {
            broadcastFragment = MessageBroadcastFragment.newInstance();
        }

        return broadcastFragment;
    }

    private void addFragment(FragmentTransaction transaction, Fragment fragment) {
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        }
    };
}

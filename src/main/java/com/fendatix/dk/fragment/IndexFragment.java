/*
 * Runs the home screen: a banner slideshow, a list of top tips, and a bottom view with clickable
 * regions that lead to carpool, business and message or approval pages. The first time the
 * fragment is both prepared and visible, init builds the tip list, asks HomePresenter for member
 * info and tips, wires the region clicks and then shows or fetches banners. Later visibility
 * refreshes member info and tips, and every onResume reloads tips. The presenter answers through
 * the HomeView callbacks, which cache member info and banners in GlobalContext and set the flags
 * that the region clicks read.
 */
package com.fendatix.dk.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fendatix.common.base.BasePresenter;
import com.fendatix.common.utils.android.ToastUtils;
import com.fendatix.dk.R;
import com.fendatix.dk.app.GlobalContext;
import com.fendatix.dk.bean.BannerImageBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.TopTipBean;
import com.fendatix.dk.carpool.widget.IndexBottomView;
import com.fendatix.dk.presenter3.HomePresenter;
import com.fendatix.dk.rxapp.RxBaseFragment2;
import com.fendatix.dk.ui.adapter.TopTipAdapter;
import com.fendatix.dk.ui.bussiness.BussinessDkListActivity;
import com.fendatix.dk.ui.home.ApprovalListActivity;
import com.fendatix.dk.ui.home.BusinessOrderPayActivity;
import com.fendatix.dk.ui.home.MessageListActivity;
import com.fendatix.dk.ui.home.PaySuccessActivity;
import com.fendatix.dk.ui.user.AuthStatusActivity;
import com.fendatix.dk.ui.widget.SlideShowView;
import com.fendatix.dk.util.SharedPrefs;
import com.fendatix.dk.view.HomeView;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends RxBaseFragment2 implements HomeView {

    @BindView(R.id.slide)
    SlideShowView slideView;
    @BindView(R.id.recycler_tip)
    RecyclerView topTipRecycler;

    @BindView(R.id.bottomView)
    IndexBottomView bottomView;
    @BindView(R.id.img_bg)
    ImageView img;

    private TopTipAdapter adapter;
    private boolean csupEnabled = false;
    private boolean rentEnabled = false;
    /**
     * Set from the member's check flag in showMemberInfo; it decides whether the right region
     * opens the approval list or the message list, and stays false until member info arrives.
     */
    private boolean checkEnabled = false;

    @Override
    protected BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * The arguments Bundle is empty; the fragment needs no parameters.
     */
    public static IndexFragment newInstance() {
        IndexFragment fragment = new IndexFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomePresenter) presenter).loadTopTips();
    }

    /**
     * isPrepared, isVisible and isFirstLoad are base-class flags. Full setup happens once, and
     * later visibility only refreshes. The empty toast string means showMemberInfo shows no toast
     * on these refreshes.
     */
    @Override
    protected void onVisible() {
        if (isPrepared && isVisible) {
            if (isFirstLoad) {
                isFirstLoad = false;

                init();
            } else {
                ((HomePresenter) presenter).loadMemberInfo(GlobalContext.getInstance().getToken(), "");
                ((HomePresenter) presenter).loadTopTips();
            }
        }
    }

    @Override
    protected void init() {
        super.init();

        topTipRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with an empty list; showTopTips fills it once the presenter answers.
        adapter = new TopTipAdapter(getActivity(), new ArrayList<>(), R.layout.item_top_tip_layout);
        adapter.setOnItemClickListener((view, viewType, position) -> {
            TopTipBean topTipBean = adapter.getTip(position);
            handleTopTipClick(topTipBean);
        });

        topTipRecycler.setAdapter(adapter);

        ((HomePresenter) presenter).loadMemberInfo(GlobalContext.getInstance().getToken(), "");
        ((HomePresenter) presenter).loadTopTips();

        // Regions are matched by exact string. "regionBottom" and any unknown region do nothing.
        bottomView.setOnClickListener(new IndexBottomView.RegionClickListener() {
            @Override
            public void onRegionClick(View view, String region) {
                if (region.equals("regionBottom")) {

                } else if (region.equals("regionLeft")) {//carpool
                    // The stored "OPSLIMIT_TAG1" value defaults to false, which opens carpool
                    // directly. A null ops config returns early in both cases, so no carpool
                    // navigation happens before configs are loaded.
                    boolean isClick = (boolean) SharedPrefs.get(getActivity(), "OPSLIMIT_TAG1", false);
                    if (GlobalContext.getInstance().getOpsConfigs() == null) {
                        return;
                    }
                    if (isClick) {
                        // An IsRequestWhiteUser of 0 means the whitelist has not been asked for
                        // yet, so loadWhiteList runs and its answer comes back through
                        // setRefreshing. Any other value reuses the cached isWhiteUser.
                        if (GlobalContext.getInstance().getOpsConfigs().getIsRequestWhiteUser() != 0) {
                            if (GlobalContext.getInstance().getOpsConfigs().isWhiteUser()) {
                                ARouter.getInstance().build("/carpool/main").navigation();

                            } else {
                                ToastUtils.showToastL(getActivity(), "正在内测，敬请期待");
                            }
                        } else {
                            ((HomePresenter) presenter).loadWhiteList();
                        }
                    } else {
                        ARouter.getInstance().build("/carpool/main").navigation();
                    }
                } else if (region.equals("regionMiddle")) {//business
                    // Member info must be cached first. A Vstatus of 1 opens the business list and
                    // any other value opens the auth status page. With no member, a reload is
                    // started whose toast text is shown when the data arrives, so the user knows
                    // to tap again.
                    MemberInfoBean bean = GlobalContext.getInstance().getMember();
                    if (bean != null) {
                        if (bean.getVstatus() == 1) {
                            startActivity(BussinessDkListActivity.createIntent());
                        } else {
                            startActivity(AuthStatusActivity.newIntent(getActivity()));
                        }
                    } else {
                        ToastUtils.showToastL(getActivity(), "正在加载，请稍后...");
                        ((HomePresenter) presenter).loadMemberInfo(GlobalContext.getInstance().getToken(), "加载完成，请重试");
                    }
                } else if (region.equals("regionRight")) {//message-notice
                    if (checkEnabled) {
                        startActivity(ApprovalListActivity.newIntent());
                    } else {
                        startActivity(MessageListActivity.newIntent());
                    }
                }
            }
        });

        // Runs last so the banners are set up once the rest of the screen is wired.
        showEmpty();
    }

    /**
     * tip点击处理
     */
    private void handleTopTipClick(TopTipBean bean) {
        // Type 0 opens authentication. Type 1 opens the order pay page for the tip's object id
        // with mode 0. Type 2 opens pay success with mode 1. Any other type is ignored.
        switch (bean.getType()) {
            case 0:     //注册认证
                startActivity(AuthStatusActivity.newIntent(getActivity()));
                break;
            case 1:
                startActivity(BusinessOrderPayActivity.newIntent(String.valueOf(bean.getObjectId()), 0));
                break;
            case 2:
                startActivity(PaySuccessActivity.createIntent(String.valueOf(bean.getObjectId()), 1));
                break;
            default:
                break;
        }
    }

    protected HomePresenter newPresenter() {
        return new HomePresenter();
    }

    @Override
    public void showTopTips(List<TopTipBean> bean) {
        adapter.replaceAll(bean);
        // The recycler is hidden when the new list is empty and shown again on the next non-empty
        // result.
        if (adapter.getItemCount() == 0) {
            topTipRecycler.setVisibility(View.GONE);
        } else {
            topTipRecycler.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showMemberInfo(MemberInfoBean data, String toastStr) {
        // A null result leaves the cached member and all three flags at their previous values.
        if (data != null) {
            GlobalContext.getInstance().setMember(data);
            if (!TextUtils.isEmpty(toastStr)) {
                ToastUtils.showToastL(getActivity(), toastStr);
            }

            checkEnabled = data.getCheckflag() == 1;
            csupEnabled = data.getCsupflag() == 1;
            // rentEnabled is a substring test on the rent flag: "1,2" gives true, "1" or a null
            // flag gives false.
            rentEnabled = data.getRentflag() != null && data.getRentflag().contains("2");
        }
    }


    @Override
    public void showEmpty() {
        // Cached banners are shown without a request. Only a missing or empty cache triggers
        // loadBanners, whose result lands in showBanners.
        if (GlobalContext.getInstance().getBanners() != null && GlobalContext.getInstance().getBanners().size() > 0) {
            slideView.setBanners(getViewContext(), GlobalContext.getInstance().getBanners(), true);
        } else {
            ((HomePresenter) presenter).loadBanners(GlobalContext.getInstance().getToken());
        }
    }

    @Override
    public void showBanners(List<BannerImageBean> data) {
        // An empty result is not cached, so the next showEmpty fetches again, but it is still
        // passed to the slide view.
        if (data.size() > 0) {
            GlobalContext.getInstance().setBanners(data);
        }
        slideView.setBanners(getViewContext(), data, true);
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Carries the whitelist answer: true marks the user as white and opens carpool, false
        // shows the internal-testing toast. Storing 1 or 2 in IsRequestWhiteUser makes later
        // carpool taps skip the request and use the cached answer. It dereferences the ops config
        // without a null check; the carpool tap that triggers the request has already checked it.
        GlobalContext.getInstance().getOpsConfigs().setWhiteUser(refreshing);
        if (refreshing) {
            GlobalContext.getInstance().getOpsConfigs().setIsRequestWhiteUser(1);
            ARouter.getInstance().build("/carpool/main").navigation();
        } else {
            GlobalContext.getInstance().getOpsConfigs().setIsRequestWhiteUser(2);
            ToastUtils.showToastL(getActivity(), "正在内测，敬请期待");
        }
    }

}

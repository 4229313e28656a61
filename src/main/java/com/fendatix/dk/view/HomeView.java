/*
 * Declares the home screen's display callbacks: member info paired with a separate string value, a
 * list of top tips, an empty state, a list of banner images, and the refresh indicator.
 */
package com.fendatix.dk.view;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.BannerImageBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.TopTipBean;

import java.util.List;

public interface HomeView extends RxBaseView {

    /**
     * 会员信息展示
     */
    void showMemberInfo(MemberInfoBean info,String value);

    /**
     *顶部提示
     */
    void showTopTips(List<TopTipBean>topTipBeans);
    /**
     *空状态展示
     */
    void showEmpty();
    /**
     * 轮播图展示
     */
    void showBanners(List<BannerImageBean> banners);
    /**
     * Passing true turns the refresh indicator on and false turns it off.
     */
    void setRefreshing(boolean isRefreshing);

}

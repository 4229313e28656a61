package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.MemberInfoBean;

/**
 * <h1>会员信息</h1>
 */
public interface MemberInfoView extends RxBaseView {
    /**
     * 展示会员
     *
     * @param info 会员信息
     */
    void showMemberInfo(MemberInfoBean info);
}

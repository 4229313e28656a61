package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.RefoundBean;

import java.util.HashMap;

/**
 * <h1>返回{@link HashMap}数据以及退款结果</h1>
 */
public interface MemberRefundView extends RxBaseView{
    /**
     * 显示返回的用户信息
     * @param result 需要显示的用户信息
     */
    void showMemberResult(CommonResultBean<MemberInfoBean> result);


    /**
     * 显示退款信息
     * @param result 需要显示的退款信息
     */
    void showRefundBean(RefoundBean result);

    /**
     * 显示退款表单参数
     * @param result 需要显示的参数
     */
    void showParams(HashMap<String, String> result);

    /**
     * 显示返回的退款结果信息
     * @param result 需要显示的返回结果
     */
    void showRefundResult(CommonResultBean<RefoundBean> result);
}

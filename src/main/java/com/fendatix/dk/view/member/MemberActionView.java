package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.MemberInfoBean;

/**
 * <h1>动作结果</h1>
 */
public interface MemberActionView extends RxBaseView{
    /**
     * 展示查询结果
     *
     * */
    void showMemberInfo(MemberInfoBean data);

    /**
     * 动作执行结果
     *
     * @param result 结果
     */
    void showActionResult(CommonResultBean result);

    /**
     * 修改个人信息的结果
     *
     * @param result 结果
     */
    void showUpdateResult(CommonResultBean result);
}

package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

/**
 * <h1>更新用户数据</h1>
  */
public interface MemberUpdateView extends RxBaseView{

    /**
     * 修改成功
     *
     * @param result 结果
     */
    void showUpdateResult(CommonResultBean result);

    /**
     * 显示信息提示
     * @param msg 信息
     */
    void showMessage(String msg);
    
    /**
     * 删除成功
     *
     * @param result 结果
     */
    void showDeleteResult(CommonResultBean result);

    /**
     * 显示错误信息
     * @param msg 信息
     */
    void showErrorMessage(String msg);
}

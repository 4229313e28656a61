package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

/**
 * <h1>退款结果</h1>
 */
public interface RefundResultView extends RxBaseView{
    /**
     * 显示退款结果
     *
     * @param result 数据
     */
    void showRefundResult(CommonResultBean result);
}

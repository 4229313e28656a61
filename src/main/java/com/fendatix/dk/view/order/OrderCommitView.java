package com.fendatix.dk.view.order;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

/**
 * <h1>提交结果接口</h1>
 */
public interface OrderCommitView extends RxBaseView {
    /**
     * 显示提交表单的结果
     *
     * @param result 提交结果
     */
    void showCommitResult(CommonResultBean result);
}

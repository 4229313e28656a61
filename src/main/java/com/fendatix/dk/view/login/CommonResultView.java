package com.fendatix.dk.view.login;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

/**
 * <h1>公共的结果接口，返回最简单的{@link CommonResultBean}格式数据</h1>
 */
public interface CommonResultView extends RxBaseView {
    /**
     * 显示返回的{@link CommonResultBean}格式数据
     *
     * @param result 返回的数据
     */
    void showCommonResult(CommonResultBean result);
}

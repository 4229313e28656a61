package com.fendatix.dk.view.login;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

import java.util.HashMap;

/**
 * <h1>公共的结果接口,返回{@link CommonResultBean}信息以及参数</h1>
 */
public interface CommonParamsView extends RxBaseView {

    /**
     * 显示获取{@link CommonResultBean}结果
     *
     * @param result 返回结果
     */
    void showCommonResult(CommonResultBean result);

    /**
     * 显示返回的参数
     *
     * @param params 返回数据
     */
    void showParams(HashMap<String, String> params);
}

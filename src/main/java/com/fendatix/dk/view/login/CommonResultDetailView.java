package com.fendatix.dk.view.login;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

/**
 * <h1>公共的结果接口，返回{@link CommonResultBean}格式数据以及相应的msg字符串</h1>
  */
public interface CommonResultDetailView extends RxBaseView{

    /**
     * 显示返回的{@link CommonResultBean}格式的数据
     * @param result 返回的数据
     */
    void showCommonResult(CommonResultBean result);

    /**
     * 返回的msg字符串
     * @param result 返回的数据
     * @param msg 返回的信息
     */
    void showCommonResultMessage(CommonResultBean result,String msg);


}

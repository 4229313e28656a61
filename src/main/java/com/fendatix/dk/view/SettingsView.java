package com.fendatix.dk.view;

import android.support.v4.app.FragmentTransaction;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.AgreementInfoBean;
import com.fendatix.dk.bean.AppVersonBean;
import com.fendatix.dk.bean.BaseResult;
import com.fendatix.dk.bean.CommonResultBean;
import com.fendatix.dk.bean.UnitOrdersListResultBean;
import com.fendatix.dk.carpool.bean.OpsConfigsBean;

import java.util.List;

/**
 * The settings screen's callbacks. showAgreements gets the whole BaseResult wrapper, not the list,
 * so the implementer checks the result before reading the list. showOrderList also receives a
 * FragmentTransaction to use.
 */
public interface SettingsView extends RxBaseView {

    /**
     * 展示加载进度控件
     * @param show  用于是否显示进度
     */
    void setProgressVisible(boolean show);

    /**
     * 服务协议
     * @param result  服务器结果,包装类型
     */
    void showAgreements(BaseResult<List<AgreementInfoBean>> result);

    /**
     * 版本号
     * @param appVervion  更新版本号
     */
    void showAppVersion(AppVersonBean appVervion);

    /**
     * 订单列表
     * @param trans  fragment事务
     * @param result  结果
     */
    void showOrderList(FragmentTransaction trans, UnitOrdersListResultBean result);

    /**
     * 通用的信息
     * @param recognitionBean  返回结果
     */
    void showCommonResult(CommonResultBean recognitionBean);

    /**
     * 开关配置
     * @param opsConfigsBean  返回结果
     */
    void showOpsConfigs(OpsConfigsBean opsConfigsBean);
}

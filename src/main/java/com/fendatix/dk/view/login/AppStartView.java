package com.fendatix.dk.view.login;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.AppVersonBean;
import com.fendatix.dk.bean.UserLoginMessageBean;

/**
 * <h1>启动页视图</h1>
  */
public interface AppStartView extends RxBaseView{
    /**
     * 显示版本信息
     *
     * @param bean 版本数据
     */
    void showAppVersion(AppVersonBean bean);

    /**
     * 登录消息
     *
     * @param bean 数据
     */
    void showLoginMessage(UserLoginMessageBean bean);

    /**
     * 状态变更
     *
     * @param isOnline 新的状态
     */
    void onStatusChanged(boolean isOnline);

}

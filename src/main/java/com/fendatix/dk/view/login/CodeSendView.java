package com.fendatix.dk.view.login;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.CommonResultBean;

/**
 * <h1>验证码发送视图</h1>
  */
public interface CodeSendView extends RxBaseView{

    /**
     * 显示获取验证码结果
     * @param result 获取验证码的返回信息
     * @param smsParam 短信参数
     */
     void showCodeSent(CommonResultBean result, String smsParam);
    /**
     * 可以进行重发
     */
     void enableResend();

    /**
     * 禁止重发
     */
    void disableResend();

}

/*
 * Gives the wallet screens their own names for three MemberRefundPresenter calls. Each method
 * passes the access token unchanged to one inherited method and adds no state or logic of its own.
 */
package com.fendatix.dk.presenter.wallet;

import com.fendatix.dk.presenter2.MemberRefundPresenter;

/**
 * 我的钱包: 会员信息、退款查询与申请、使用帮助 (即 MemberRefundPresenter)
 */
public class UserMoneyPresenter extends MemberRefundPresenter {

    public void queryRefund(String accessToken) {
        loadRefund(accessToken);
    }

    public void applyRefund(String accessToken) {
        submitRefund(accessToken);
    }

    public void loadHelpInfo(String accessToken) {
        loadCoinHelp(accessToken);
    }
}

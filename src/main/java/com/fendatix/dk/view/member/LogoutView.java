/*
 * View callback notified through onLogout, with no payload.
 */
package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;

public interface LogoutView extends RxBaseView{
    /**
     * 登出
     */
    void onLogout();
}

/*
 * View callback that receives a single message string to show.
 */
package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;

public interface MessageView extends RxBaseView{
    /**
     * 显示消息
     *
     * @param msg 信息
     */
    void showMessage(String msg);
}

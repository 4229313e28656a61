/*
 * Declares three separate result callbacks, each with its own bean type: a message list result,
 * member info, and a unit-order list result.
 */
package com.fendatix.dk.view.violation;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.MemberInfoBean;
import com.fendatix.dk.bean.MessageListResultBean;
import com.fendatix.dk.bean.UnitOrdersListResultBean;

public interface MemberMessageView extends RxBaseView {

    public void showMessageList(MessageListResultBean result);

    public void showMemberDetail(MemberInfoBean memberInfo);

    public void showUnitOrdersList(UnitOrdersListResultBean result);

}

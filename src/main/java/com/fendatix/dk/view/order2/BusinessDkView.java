/*
 * One callback that receives a BussinessDkContentBean and, as a separate argument, a car number
 * string.
 */
package com.fendatix.dk.view.order2;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.BussinessDkContentBean;

public interface BusinessDkView extends RxBaseView {

    void showBusinessDkContent(BussinessDkContentBean result,String carNbr);
}

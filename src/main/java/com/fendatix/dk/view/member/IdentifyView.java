package com.fendatix.dk.view.member;

import com.fendatix.common.base.lcee.RxLceeView;
import com.fendatix.dk.bean.IdentifyBean;

/**
 * <h1>认证</h1>
 */
public interface IdentifyView  extends RxLceeView<IdentifyBean>{
}

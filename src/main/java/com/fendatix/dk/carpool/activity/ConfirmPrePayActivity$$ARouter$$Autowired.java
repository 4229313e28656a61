/*
 * Copies the orderId and prepayMoney extras from the activity's launching Intent into its fields;
 * ConfirmPrePayActivity.init runs this before reading them.
 */
package com.fendatix.dk.carpool.activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;

public class ConfirmPrePayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ConfirmPrePayActivity substitute = (ConfirmPrePayActivity)target;
    // The current field value is the default, so a missing extra leaves the field unchanged.
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    substitute.prepayMoney = substitute.getIntent().getDoubleExtra("prepayMoney", substitute.prepayMoney);
  }
}

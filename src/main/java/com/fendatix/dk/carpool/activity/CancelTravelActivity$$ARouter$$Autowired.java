/*
 * Copies the route arguments userType, cancelType, journeyId and orderId from the launching Intent
 * into CancelTravelActivity during ARouter injection.
 */
package com.fendatix.dk.carpool.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CancelTravelActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CancelTravelActivity substitute = (CancelTravelActivity)target;
    // Each extra falls back to the field's current value when absent. orderId is read as a long;
    // the other three are read as ints.
    substitute.userType = substitute.getIntent().getIntExtra("userType", substitute.userType);
    substitute.cancelType = substitute.getIntent().getIntExtra("cancelType", substitute.cancelType);
    substitute.journeyId = substitute.getIntent().getIntExtra("journeyId", substitute.journeyId);
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
  }
}

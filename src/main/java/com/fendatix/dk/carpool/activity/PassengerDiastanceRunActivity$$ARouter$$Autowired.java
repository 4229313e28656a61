/*
 * Copies the "orderId", "orderType" and "passengerJourneyId" extras from the target's launch
 * intent into its fields, keeping each field's current value when an extra is absent. The target
 * must be a PassengerDiastanceRunActivity, or the cast fails.
 */
package com.fendatix.dk.carpool.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PassengerDiastanceRunActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PassengerDiastanceRunActivity substitute = (PassengerDiastanceRunActivity)target;
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);
    substitute.orderType = substitute.getIntent().getIntExtra("orderType", substitute.orderType);
    substitute.passengerJourneyId = substitute.getIntent().getIntExtra("passengerJourneyId", substitute.passengerJourneyId);
  }
}

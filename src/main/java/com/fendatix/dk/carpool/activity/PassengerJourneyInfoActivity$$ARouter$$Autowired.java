/*
 * Copies the driverJourneyId and passengerJourneyId long extras from the target activity's launch
 * intent into its fields, keeping each field's current value when an extra is absent.
 */
package com.fendatix.dk.carpool.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PassengerJourneyInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a PassengerJourneyInfoActivity, or the cast throws ClassCastException.
    PassengerJourneyInfoActivity substitute = (PassengerJourneyInfoActivity)target;
    substitute.driverJourneyId = substitute.getIntent().getLongExtra("driverJourneyId", substitute.driverJourneyId);
    substitute.passengerJourneyId = substitute.getIntent().getLongExtra("passengerJourneyId", substitute.passengerJourneyId);
  }
}

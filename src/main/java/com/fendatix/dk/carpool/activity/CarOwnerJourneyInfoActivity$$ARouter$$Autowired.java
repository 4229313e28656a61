/*
 * Copies the driverJourneyId and passengerJourneyId extras from the launching Intent into the
 * CarOwnerJourneyInfoActivity passed to inject.
 */
package com.fendatix.dk.carpool.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarOwnerJourneyInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarOwnerJourneyInfoActivity substitute = (CarOwnerJourneyInfoActivity)target;
    // The field's current value is the default, so a missing extra leaves that id unchanged (0 on
    // a fresh activity).
    substitute.driverJourneyId = substitute.getIntent().getLongExtra("driverJourneyId", substitute.driverJourneyId);
    substitute.passengerJourneyId = substitute.getIntent().getLongExtra("passengerJourneyId", substitute.passengerJourneyId);
  }
}

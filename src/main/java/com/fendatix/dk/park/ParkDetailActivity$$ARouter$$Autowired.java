/*
 * Copies the intent extra "json" into ParkDetailActivity.parkJson when ARouter injection runs; the
 * activity triggers this through ARouter's inject before it reads the field.
 */
package com.fendatix.dk.park;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ParkDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ParkDetailActivity substitute = (ParkDetailActivity)target;
    substitute.parkJson = substitute.getIntent().getStringExtra("json");

  }
}

/*
 * When ARouter injects a CarPoolMainActivity, reads the int extra "tag" from its launching intent
 * into tabIndex. If the extra is absent, the field keeps its current value, which starts at 0.
 */
package com.fendatix.dk.carpool.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarPoolMainActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarPoolMainActivity substitute = (CarPoolMainActivity)target;
    substitute.tabIndex = substitute.getIntent().getIntExtra("tag", substitute.tabIndex);

  }
}

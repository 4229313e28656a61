/*
 * Sets the activity's orderId from the launching intent's long extra "orderId", keeping the
 * field's current value (0 unless already set) when the extra is absent.
 */
package com.fendatix.dk.ui.bussiness;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarChangeRecordActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CarChangeRecordActivity substitute = (CarChangeRecordActivity)target;
    substitute.orderId = substitute.getIntent().getLongExtra("orderId", substitute.orderId);

  }
}

/*
 * Reads the int extra "tag" into ParkListActivity.listType during ARouter injection. The field's
 * current value is passed as the default, so a missing extra leaves listType at its initializer of
 * 0.
 */
package com.fendatix.dk.park;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ParkListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ParkListActivity substitute = (ParkListActivity)target;
    substitute.listType = substitute.getIntent().getIntExtra("tag", substitute.listType);

  }
}

/*
 * Reads the string extras "title" and "content" into ParkWebActivity's fields during ARouter
 * injection. Either field stays null when its extra is missing, since getStringExtra returns null
 * in that case.
 */
package com.fendatix.dk.park;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ParkWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ParkWebActivity substitute = (ParkWebActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.content = substitute.getIntent().getStringExtra("content");

  }
}

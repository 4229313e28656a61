/*
 * Copies the string route arguments "cityName" and "fromText" into AddressSearchActivity during
 * ARouter injection.
 */
package com.fendatix.dk.carpool.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddressSearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressSearchActivity substitute = (AddressSearchActivity)target;
    // No default is given, so an absent extra sets the field to null. The activity treats null or
    // empty as not supplied.
    substitute.cityName = substitute.getIntent().getStringExtra("cityName");
    substitute.fromText = substitute.getIntent().getStringExtra("fromText");
  }
}

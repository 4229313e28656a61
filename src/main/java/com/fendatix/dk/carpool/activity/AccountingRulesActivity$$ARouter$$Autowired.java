/*
 * Copies the route argument "tag" from the launching Intent into AccountingRulesActivity when
 * ARouter injection runs.
 */
package com.fendatix.dk.carpool.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AccountingRulesActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AccountingRulesActivity substitute = (AccountingRulesActivity)target;
    // The current field value is the fallback, so a missing extra leaves tag unchanged (0 for a
    // new instance).
    substitute.tag = substitute.getIntent().getIntExtra("tag", substitute.tag);
  }
}

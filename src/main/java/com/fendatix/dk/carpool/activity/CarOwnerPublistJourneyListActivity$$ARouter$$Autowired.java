/*
 * Copies the "journeyId" extra from the launching Intent into
 * CarOwnerPublistJourneyListActivity.journeyId when ARouter injects it. If the extra is absent,
 * the field keeps the value it already holds.
 */
package com.fendatix.dk.carpool.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CarOwnerPublistJourneyListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        CarOwnerPublistJourneyListActivity substitute = (CarOwnerPublistJourneyListActivity) target;
        substitute.journeyId = substitute.getIntent().getLongExtra("journeyId", substitute.journeyId);
    }
}

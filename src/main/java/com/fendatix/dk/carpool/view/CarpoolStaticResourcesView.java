/*
 * Extends RxBaseView with two callbacks: one passes a type and message string, the other a flag
 * with a StaticResourcesResponse.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.carpool.bean.StaticResourcesResponse;

public interface CarpoolStaticResourcesView extends RxBaseView {
    void onStaticResourcesResult(String type, String msg);

    void onStaticResources(boolean flag, StaticResourcesResponse response);
}

/*
 * Extends RxBaseView with callbacks for a flag-and-object result, a banner message string, and a
 * list of BannerImageBean items.
 */
package com.fendatix.dk.carpool.view;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.BannerImageBean;

import java.util.List;

public interface BannerView extends RxBaseView {

    void onResult(boolean flag, Object result);

    void onBannerMessage(String result);

    void onBanners(List<BannerImageBean> result);
}

/*
 * Callback a view implements to receive loaded data as a string-to-string map.
 */
package com.fendatix.dk.view.common;

import com.fendatix.common.base.RxBaseView;

import java.util.HashMap;

/**
 * <h1>返回数据为{@link HashMap}的结果接口</h1>
 */
public interface ResultMapView extends RxBaseView {
    void onDataLoaded(HashMap<String, String> data);
}

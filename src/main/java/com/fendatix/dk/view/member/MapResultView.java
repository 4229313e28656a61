package com.fendatix.dk.view.member;

import com.fendatix.common.base.RxBaseView;

import java.util.HashMap;

/**
 * <h1>返回结果{@link HashMap}</h1>
 */
public interface MapResultView extends RxBaseView{

    /**
     * 显示返回的参数
     * @param result 需要显示的结果
     */
    void showParams(HashMap<String,String> result);
    /**
     * 显示返回的更新参数
     * @param result 需要显示的结果
     */
    void showUpdateParams(HashMap<String,String> result);
}

package com.fendatix.dk.view.login;

import com.fendatix.common.base.RxBaseView;
import com.fendatix.dk.bean.UnitBean;

import java.util.List;

/**
 * <h1>单位信息</h1>
 */
public interface UnitListView extends RxBaseView {

    /**
     * 显示单位信息
     *
     * @param list 单位列表
     */
    void showUnitList(List<UnitBean> list);
}

/*
 * Pairs a list of car-pool orders with its paging object. Since it is Serializable, serializing it
 * also needs the list, each CarPoolOrderDetailBean and the CarPoolOrderPagesBean to be
 * serializable.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;
import java.util.List;

public class CarPoolOrderListBean implements Serializable {

    private List<CarPoolOrderDetailBean> orderList;
    private CarPoolOrderPagesBean page;

    public List<CarPoolOrderDetailBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<CarPoolOrderDetailBean> orderList) {
        this.orderList = orderList;
    }

    public CarPoolOrderPagesBean getPage() {
        return page;
    }

    public void setPage(CarPoolOrderPagesBean page) {
        this.page = page;
    }

}

/*
 * Holds one page of parking-order results: a total fee, page info and the item list. Java
 * serialization of this object also serializes page and every entry in list, so those types must
 * be Serializable too.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 停车单列表实体对象
 */
public class ParkListBean implements Serializable {

    /**
     * totalParkingFee is a plain double held apart from the list. Nothing in this class sums the
     * item fees to produce it.
     */
    private double totalParkingFee;

    private PageBean page;

    private List<ParkListItemBean> list;

    public double getTotalParkingFee() {
        return totalParkingFee;
    }

    public void setTotalParkingFee(double totalParkingFee) {
        this.totalParkingFee = totalParkingFee;
    }

    public PageBean getPage() {
        return page;
    }

    public void setPage(PageBean page) {
        this.page = page;
    }

    public List<ParkListItemBean> getList() {
        return list;
    }

    public void setList(List<ParkListItemBean> list) {
        this.list = list;
    }
}

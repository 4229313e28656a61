/*
 * Named group of YueAddressBean entries; getAddress returns the stored list itself, not a copy.
 */
package com.fendatix.dk.bean;

import java.util.List;

/**
 * 约租车目的地区域
 */
public class YueAddressAreaBean {
    private String name;
    private List<YueAddressBean> address;

    public String getName() {
        return name;
    }

    public List<YueAddressBean> getAddress() {
        return address;
    }
}

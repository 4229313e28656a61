/*
 * Generic wrapper whose single protected list subclasses can fill directly.
 */
package com.fendatix.dk.bean;

import java.util.List;

/**
 * 只含列表(banners)的结果
 */
public class OnlyListListBean<T> {
    protected List<T> banners;

    public List<T> getBanners() {
        return banners;
    }
}

/*
 * Generic over the item type; the fields are protected, so subclasses such as
 * ViolationAndSummaryResultBean inherit them.
 */
package com.fendatix.dk.bean;

import java.util.List;

/**
 * Paged list: the items and the page info.
 */
public class ListBean<T> {
    protected List<T> list;
    protected PageBean page;

    public List<T> getList() {
        return list;
    }

    public PageBean getPage() {
        return page;
    }
}

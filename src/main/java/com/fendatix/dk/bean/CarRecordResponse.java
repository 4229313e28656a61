/*
 * Serializable holder for a list of CarRecordResponseItem entries, read and replaced only as a
 * whole through its getter and setter.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;
import java.util.List;

public class CarRecordResponse implements Serializable {
    private List<CarRecordResponseItem> recordList;

    public List<CarRecordResponseItem> getRecordList() {
        return recordList;
    }

    public void setRecordList(List<CarRecordResponseItem> recordList) {
        this.recordList = recordList;
    }
}

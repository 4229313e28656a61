/*
 * Serializable wrapper around a name that is fixed at construction and has no setter.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;

/**
 * 部门信息
 */
public class DepartmentBean implements Serializable {
    private String name;

    public DepartmentBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Mutable holder for a single name, with a getter and a setter.
 */
package com.fendatix.dk.bean;

/**
 * 用户
 */
public class UserBean {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

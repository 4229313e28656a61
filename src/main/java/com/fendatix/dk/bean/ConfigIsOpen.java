/*
 * Carries one boolean flag, read through isOpen; it is false until the field is set.
 */
package com.fendatix.dk.bean;

/**
 * 运营限制开关
 */
public class ConfigIsOpen {
    private boolean open;

    public boolean isOpen() {
        return open;
    }
}

/*
 * Serializable pair of long values, a flag and a remind setting time, with plain accessors and no
 * checks on either value.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;

public class CarRemindDownTime implements Serializable {
    private long flag;
    private long remindSettingTime;

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public long getRemindSettingTime() {
        return remindSettingTime;
    }

    public void setRemindSettingTime(long remindSettingTime) {
        this.remindSettingTime = remindSettingTime;
    }
}

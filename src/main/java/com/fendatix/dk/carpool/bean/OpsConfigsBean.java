/*
 * Serializable operating config with a whitelist flag, operating time ranges such as
 * "09:00-21:00", a pre-start time and an int counter named isRequestWhiteUser.
 */
package com.fendatix.dk.carpool.bean;

import java.io.Serializable;
import java.util.List;

public class OpsConfigsBean implements Serializable {

    /**
     * isRequestWhiteUser : 0
     * isWhiteUser : true
     * opsTime : ["09:00-21:00"]
     * preStartTime : 30
     */

    private boolean isWhiteUser;
    private List<String> opsTime;
    /**
     * Defaults to 30, matching the sample, and has no setter, so only the deserializer or the
     * default sets it.
     */
    private int preStartTime = 30;
    /**
     * 几次认证
     */
    private int isRequestWhiteUser = 0;


    public boolean isWhiteUser() {
        return isWhiteUser;
    }

    public void setWhiteUser(boolean whiteUser) {
        isWhiteUser = whiteUser;
    }

    /**
     * Each entry is a time range string; stays null if none is supplied.
     */
    public List<String> getOpsTime() {
        return opsTime;
    }

    public int getPreStartTime() {
        return preStartTime;
    }

    public int getIsRequestWhiteUser() {
        return isRequestWhiteUser;
    }

    public void setIsRequestWhiteUser(int isRequestWhiteUser) {
        this.isRequestWhiteUser = isRequestWhiteUser;
    }
}

/*
 * Holds one advertisement record as plain fields with getters and setters that store values as
 * given, with no validation. It uses default Java serialization, so every field is written with
 * its name and type. Renaming or retyping a field changes the serialized form that existing
 * readers expect.
 */
package com.fendatix.dk.bean;

import java.io.Serializable;

public class AdverseDetailBean implements Serializable {

    /**
     * An int field left unset reads as 0 and a String field as null. Callers cannot tell an absent
     * int from a real 0 through these getters.
     */
    private int csaId;
    private String csaNumber;
    private String csaName;
    private int csaType;
    private int csaFullScreen;
    private String csaUrl;
    private String csaGifUrl;
    private String csaLandingPage;
    private int csaStatus;


    public int getCsaId() {
        return csaId;
    }

    public void setCsaId(int csaId) {
        this.csaId = csaId;
    }

    public String getCsaNumber() {
        return csaNumber;
    }

    public void setCsaNumber(String csaNumber) {
        this.csaNumber = csaNumber;
    }

    public String getCsaName() {
        return csaName;
    }

    public void setCsaName(String csaName) {
        this.csaName = csaName;
    }

    public int getCsaType() {
        return csaType;
    }

    public void setCsaType(int csaType) {
        this.csaType = csaType;
    }

    public int getCsaFullScreen() {
        return csaFullScreen;
    }

    public void setCsaFullScreen(int csaFullScreen) {
        this.csaFullScreen = csaFullScreen;
    }

    public String getCsaUrl() {
        return csaUrl;
    }

    public void setCsaUrl(String csaUrl) {
        this.csaUrl = csaUrl;
    }

    public String getCsaGifUrl() {
        return csaGifUrl;
    }

    public void setCsaGifUrl(String csaGifUrl) {
        this.csaGifUrl = csaGifUrl;
    }

    public String getCsaLandingPage() {
        return csaLandingPage;
    }

    public void setCsaLandingPage(String csaLandingPage) {
        this.csaLandingPage = csaLandingPage;
    }

    public int getCsaStatus() {
        return csaStatus;
    }

    public void setCsaStatus(int csaStatus) {
        this.csaStatus = csaStatus;
    }
}

// Stand-in for the HeZi ad SDK's HzSDKBean (the SDK's missing parts): who triggers which event,
// and how the SDK's pages look.
package com.pelnovik.hezisdk.bean;

import com.pelnovik.hezisdk.listener.HzSDKListener;

import java.util.Map;

public class HzSDKBean {

    private String event;
    private String userName;
    private String mobile;
    private Map<String, String> reserveParams;
    private int hzBackIcon;
    private int hzBarBackground;
    private int hzRightIcon;
    private int hzBarTitleColor;
    private HzSDKListener hzSDKListener;

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setReserveParams(Map<String, String> reserveParams) {
        this.reserveParams = reserveParams;
    }

    public int getHzBackIcon() {
        return hzBackIcon;
    }

    public int getHzBarBackground() {
        return hzBarBackground;
    }

    public int getHzRightIcon() {
        return hzRightIcon;
    }

    public void setHzRightIcon(int hzRightIcon) {
        this.hzRightIcon = hzRightIcon;
    }

    public int getHzBarTitleColor() {
        return hzBarTitleColor;
    }

    public HzSDKListener getHzSDKListener() {
        return hzSDKListener;
    }

    public void setHzSDKListener(HzSDKListener hzSDKListener) {
        this.hzSDKListener = hzSDKListener;
    }
}

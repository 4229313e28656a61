// Stand-in for the HeZi ad SDK's push channel types (the SDK's missing parts).
package com.pelnovik.hezisdk.enums;

public enum HzSDKPushType {
    JPush(1),
    GeTui(2),
    LeanCloud(3);

    private final int type;

    HzSDKPushType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

// Stand-in for the BokeCC live SDK pojo.RoomInfo (proprietary, not served): the live room entered.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {

    private final String id;

    public RoomInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}

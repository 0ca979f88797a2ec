// Stand-in for the BokeCC live SDK pojo.PublishInfo (proprietary, not served): whether and since when the room
// is broadcasting, known to the live server; the app only passes it on.
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}

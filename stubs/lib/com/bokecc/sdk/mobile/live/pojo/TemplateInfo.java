// Stand-in for the BokeCC live SDK pojo.TemplateInfo (proprietary, not served): the room's layout template
// (video, chat, document ...), set on the live server; the app only passes it on.
package com.bokecc.sdk.mobile.live.pojo;

public class TemplateInfo {
}

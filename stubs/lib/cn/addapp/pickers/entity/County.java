// Stand-in for android-pickers entity.County (cn.addapp.pickers, not served): a county of the bundled address
// list (JSON keys areaId, areaName).
package cn.addapp.pickers.entity;

public class County extends Area {
}

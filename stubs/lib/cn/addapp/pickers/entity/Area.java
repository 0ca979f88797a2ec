// Stand-in for android-pickers entity.Area (cn.addapp.pickers, not served): one region of the bundled address
// list (asset addresses.txt, read with Gson), its id and name.
package cn.addapp.pickers.entity;

public abstract class Area {

    private String areaId;
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}

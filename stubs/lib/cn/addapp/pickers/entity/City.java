// Stand-in for android-pickers entity.City (cn.addapp.pickers, not served): a city of the bundled address list
// with its counties (JSON keys areaId, areaName, counties).
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class City extends Area {

    private List<County> counties = new ArrayList<>();

    public List<County> getCounties() {
        return counties;
    }
}

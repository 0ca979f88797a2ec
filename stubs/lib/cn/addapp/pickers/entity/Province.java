// Stand-in for android-pickers entity.Province (cn.addapp.pickers, not served): a province of the bundled
// address list with its cities (JSON keys areaId, areaName, cities).
package cn.addapp.pickers.entity;

import java.util.ArrayList;
import java.util.List;

public class Province extends Area {

    private List<City> cities = new ArrayList<>();

    public List<City> getCities() {
        return cities;
    }
}

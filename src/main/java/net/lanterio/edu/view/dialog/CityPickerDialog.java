/*
 * Shows a bottom sheet with three NumberPicker wheels for province, city and county and reports
 * the chosen entries. The three index fields drive everything: each wheel listener updates its
 * index, resets the lower levels to 0 and refills the wheels below through showCities or
 * showCounties. The confirm button then reads the entities back from the province list with the
 * same indices. citiesOf and countiesOf turn a missing or null list into an empty one, so an index
 * with no entry behind it yields null instead of an exception.
 */
package net.lanterio.edu.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;
import android.widget.TextView;

import cn.addapp.pickers.entity.Area;
import cn.addapp.pickers.entity.City;
import cn.addapp.pickers.entity.County;
import cn.addapp.pickers.entity.Province;

import java.util.ArrayList;
import java.util.List;

import net.lanterio.edu.R;

/**
 * Bottom dialog with three wheels (province, city, county) over the region list the screen loaded
 * from its asset, starting at the first entries (the screen passes no earlier choice: the three
 * entity arguments are null); "确定" hands the chosen levels to the listener, a level without
 * entries is passed as null.
 */
public class CityPickerDialog extends Dialog {

    public interface OnAddressPickedListener {
        void onAddressPicked(Province province, City city, County county);
    }

    /**
     * Read again at every lookup; the dialog keeps no separate copy of the cities or counties.
     */
    private final ArrayList<Province> provinces;
    private final OnAddressPickedListener listener;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker countyPicker;
    /**
     * The three indices start at 0, so the wheels open on the first entry of each level.
     */
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;

    public CityPickerDialog(Activity activity, ArrayList<Province> provinces, Province province,
                            City city, County county, OnAddressPickedListener listener) {
        super(activity, R.style.CustomDialog);
        this.provinces = provinces;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_city_picker);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.pop_shop_anim);
            // Full width and only as tall as the wheels need, anchored to the bottom of the
            // screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        provincePicker = findViewById(R.id.np_city_picker_province);
        cityPicker = findViewById(R.id.np_city_picker_city);
        countyPicker = findViewById(R.id.np_city_picker_county);
        TextView cancel = findViewById(R.id.tv_city_picker_cancel);
        TextView confirm = findViewById(R.id.tv_city_picker_confirm);

        // The province wheel is filled once; its list does not change while the dialog is open.
        setValues(provincePicker, names(provinces), provinceIndex);
        // Fills the city wheel, which in turn fills the county wheel, for the current province.
        showCities();

        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                provinceIndex = newVal;
                // The old city and county indices point into the previous province's lists, so
                // both restart at the top of the new ones.
                cityIndex = 0;
                countyIndex = 0;
                showCities();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                cityIndex = newVal;
                // A new city has its own county list, so the county choice restarts at 0.
                countyIndex = 0;
                showCounties();
            }
        });
        countyPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                countyIndex = newVal;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each level is bounds-checked; an empty level shows one blank row at value 0, and
                // 0 < size fails on an empty list, so that level is passed as null.
                Province province = provinceIndex < provinces.size() ? provinces.get(provinceIndex) : null;
                List<City> cities = citiesOf(provinceIndex);
                City city = cityIndex < cities.size() ? cities.get(cityIndex) : null;
                List<County> counties = countiesOf(cityIndex);
                County county = countyIndex < counties.size() ? counties.get(countyIndex) : null;
                // The dialog closes before the listener runs, so the listener may open another
                // dialog.
                dismiss();
                if (listener != null) {
                    listener.onAddressPicked(province, city, county);
                }
            }
        });
    }

    private void showCities() {
        setValues(cityPicker, names(citiesOf(provinceIndex)), cityIndex);
        // Counties depend on the city wheel, so they are always refilled after it.
        showCounties();
    }

    private void showCounties() {
        setValues(countyPicker, names(countiesOf(cityIndex)), countyIndex);
    }

    private static String[] names(List<? extends Area> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < areas.size(); i++) {
            names[i] = areas.get(i).getAreaName();
        }
        return names;
    }

    private List<City> citiesOf(int index) {
        if (index < provinces.size() && provinces.get(index).getCities() != null) {
            return provinces.get(index).getCities();
        }
        return new ArrayList<>();
    }

    private List<County> countiesOf(int index) {
        // The city list comes from the provinceIndex field, so the index argument is a city
        // position within the current province and provinceIndex must already be updated.
        List<City> cities = citiesOf(provinceIndex);
        if (index < cities.size() && cities.get(index).getCounties() != null) {
            return cities.get(index).getCounties();
        }
        return new ArrayList<>();
    }

    /**
     * The displayed values are cleared first: NumberPicker refuses a new array longer than the
     * current max value. An empty level shows one blank row.
     */
    private static void setValues(NumberPicker picker, String[] names, int index) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        if (names.length == 0) {
            picker.setMaxValue(0);
            picker.setDisplayedValues(new String[]{""});
            picker.setValue(0);
            return;
        }
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // The value is clamped to the last row; for example index 4 over 3 names shows row 2.
        picker.setValue(Math.min(index, names.length - 1));
        // Wrapping is off so the last entry does not scroll back round to the first.
        picker.setWrapSelectorWheel(false);
    }
}

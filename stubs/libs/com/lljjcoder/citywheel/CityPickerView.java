/*
 * Stand-in for the city picker library of com.lljjcoder, which is not served: a dialog of three
 * spinners (province, city, district) over a small built-in list of regions.
 */
package com.lljjcoder.citywheel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The library offers the full national list of provinces, cities and districts from its bundled
 * data. Here only the entries in REGIONS can be picked. A preset province, city or district
 * missing from that list leaves its spinner on the first item.
 */
public class CityPickerView {
    /** Province, then per city: name, latitude, longitude, districts. */
    private static final Object[][] REGIONS = {
            {"湖南", new String[][]{{"长沙", "28.228209", "112.938814", "岳麓区", "芙蓉区", "天心区", "开福区", "雨花区"},
                    {"株洲", "27.827433", "113.133853", "天元区", "荷塘区", "芦淞区"}}},
            {"江苏", new String[][]{{"南京", "32.058365", "118.796468", "玄武区", "鼓楼区", "建邺区"},
                    {"常州", "31.810689", "119.974061", "新北区", "天宁区", "钟楼区", "武进区"}}},
            {"北京", new String[][]{{"北京", "39.904030", "116.407526", "东城区", "西城区", "朝阳区", "海淀区"}}},
            {"广东", new String[][]{{"广州", "23.129110", "113.264385", "天河区", "越秀区", "海珠区"},
                    {"深圳", "22.543096", "114.057865", "南山区", "福田区", "罗湖区"}}},
    };

    private final CityConfig config;
    private OnCityItemClickListener listener;

    public CityPickerView(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        LinearLayout root = new LinearLayout(config.context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        final Spinner province = new Spinner(config.context, Spinner.MODE_DROPDOWN);
        final Spinner city = new Spinner(config.context, Spinner.MODE_DROPDOWN);
        final Spinner district = new Spinner(config.context, Spinner.MODE_DROPDOWN);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        root.addView(province, params);
        root.addView(city, params);
        root.addView(district, params);

        List<ProvinceBean> provinces = new ArrayList<>();
        for (Object[] region : REGIONS) {
            provinces.add(new ProvinceBean((String) region[0]));
        }
        setItems(province, provinces, config.province);
        fillCities(province, city, district);
        province.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillCities(province, city, district);
            }
        });
        city.setOnItemSelectedListener(new Selected() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fillDistricts(province, city, district);
            }
        });

        new AlertDialog.Builder(config.context)
                .setTitle(config.title)
                .setView(root)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.onCancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onSelected((ProvinceBean) province.getSelectedItem(),
                                (CityBean) city.getSelectedItem(), (DistrictBean) district.getSelectedItem());
                    }
                })
                .show();
    }

    private void fillCities(Spinner province, Spinner city, Spinner district) {
        List<CityBean> cities = new ArrayList<>();
        for (String[] c : cities(province.getSelectedItemPosition())) {
            cities.add(new CityBean(c[0], c[1], c[2]));
        }
        if (!cities.toString().equals(String.valueOf(itemsOf(city)))) {
            setItems(city, cities, config.city);
            fillDistricts(province, city, district);
        }
    }

    private void fillDistricts(Spinner province, Spinner city, Spinner district) {
        String[] c = cities(province.getSelectedItemPosition())[city.getSelectedItemPosition()];
        List<DistrictBean> districts = new ArrayList<>();
        for (int i = 3; i < c.length; i++) {
            districts.add(new DistrictBean(c[i]));
        }
        if (!districts.toString().equals(String.valueOf(itemsOf(district)))) {
            setItems(district, districts, config.district);
        }
    }

    private static String[][] cities(int province) {
        return (String[][]) REGIONS[province][1];
    }

    private static List<Object> itemsOf(Spinner spinner) {
        if (spinner.getAdapter() == null) {
            return null;
        }
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            items.add(spinner.getAdapter().getItem(i));
        }
        return items;
    }

    /** Fills the spinner and selects the item named first, or the first item. */
    private static <T> void setItems(Spinner spinner, List<T> items, String first) {
        spinner.setAdapter(new ArrayAdapter<>(spinner.getContext(), android.R.layout.simple_spinner_item, items));
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).toString().equals(first)) {
                spinner.setSelection(i);
            }
        }
    }

    private abstract static class Selected implements AdapterView.OnItemSelectedListener {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }
}

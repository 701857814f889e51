/*
 * Parses area.json once into three shared structures: a province list, a province-to-cities map
 * and a city-to-districts map, each in file order. Every getter calls load first. load is
 * synchronized and returns at once after the first success, so all callers get the same list and
 * map instances and see any changes made to them.
 */
package com.zendavia.mobile.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zendavia.mobile.R;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Province, city and district names from res/raw/area.json (province -> city -> districts), read
 * once and kept. District lists are keyed by city name alone.
 */
public class AreaUtils {

    /**
     * Set last in load and used as the loaded flag, so a non-null value means both maps are
     * already set.
     */
    private static List<String> provinces;
    private static HashMap<String, List<String>> cityMap;
    private static HashMap<String, List<String>> districtMap;

    private static synchronized void load(Context context) {
        if (provinces != null) {
            return;
        }
        LinkedHashMap<String, LinkedHashMap<String, List<String>>> areas;
        // Read as UTF-8 through try-with-resources so the stream closes on both outcomes; an
        // IOException becomes an unchecked IllegalStateException and provinces stays null, so the
        // next call tries again.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.area), "UTF-8")) {
            areas = new Gson().fromJson(reader,
                    new TypeToken<LinkedHashMap<String, LinkedHashMap<String, List<String>>>>() {
                    }.getType());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("area data unreadable", e);
        }
        List<String> provinceList = new ArrayList<>();
        // LinkedHashMap keeps the file's order; for example {"P":{"C":["D1","D2"]}} gives
        // provinces [P], cities {P:[C]} and districts {C:[D1,D2]}.
        HashMap<String, List<String>> cities = new LinkedHashMap<>();
        HashMap<String, List<String>> districts = new LinkedHashMap<>();
        for (Map.Entry<String, LinkedHashMap<String, List<String>>> province : areas.entrySet()) {
            provinceList.add(province.getKey());
            cities.put(province.getKey(), new ArrayList<>(province.getValue().keySet()));
            // Merging by city name alone means a city name found in two provinces keeps the
            // districts of the later province.
            districts.putAll(province.getValue());
        }
        cityMap = cities;
        districtMap = districts;
        provinces = provinceList;
    }

    public static List<String> getProvinceList(Context context) {
        load(context);
        return provinces;
    }

    /**
     * Province name to its city names.
     */
    public static HashMap<String, List<String>> getCityMap(Context context) {
        load(context);
        return cityMap;
    }

    /**
     * City name to its district names.
     */
    public static HashMap<String, List<String>> getDistrictMap(Context context) {
        load(context);
        return districtMap;
    }
}

/*
 * Builds a province, city and district list from the city.json asset in two ways. parseCity
 * returns rows already cached in a local database when there are any. Otherwise it reads the asset
 * with org.json, saves city rows and district rows into two tables, and returns the city rows it
 * built. parse reads the same asset with Gson into Provice, City and Region objects and returns a
 * CityBean list without touching the database. setProvinceToCity is the helper parse uses to turn
 * one province into a single entry whose districts are its cities.
 */
package com.alvolio.music.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.alvolio.music.modules.musicMap.bean.City;
import com.alvolio.music.modules.musicMap.bean.CityBean;
import com.alvolio.music.modules.musicMap.bean.Provice;
import com.alvolio.music.modules.musicMap.bean.Region;
import com.alvolio.music.modules.musicMap.bean.RegionBean;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析city.json到数据库
 */
public class ParseCityUtil {
    /**
     * Once any city row has been saved, later calls return the cached rows; otherwise the call
     * parses the asset, so the caller's thread pays for the file read and every database write.
     * The returned list mixes two kinds of entry: real cities that carry districts, and provinces
     * standing in for a city when their cities have no districts.
     */
    public static List<CityBean> parseCity(Context context) {
        List<CityBean> cityBeenList = new ArrayList<CityBean>();
        List<RegionBean> regionBeanList = new ArrayList<RegionBean>();
        CharacterParser.getInstance();
        DbUtils dbUtils = DbUtils.create(context);
        DbUtils.DaoConfig config = dbUtils.getDaoConfig();
        config.setDbName("city_db");
        config.setDbVersion(1);
        // Both tables are created before the lookup so findAll queries an existing table. A
        // database error here is only printed, and the code falls through to parse the asset
        // again.
        try {
            dbUtils.createTableIfNotExist(RegionBean.class);
            dbUtils.createTableIfNotExist(CityBean.class);
            // A non-empty result returns at once, so after any CityBean row is saved this method
            // never reads the asset again.
            cityBeenList = dbUtils.findAll(CityBean.class);
            if (cityBeenList != null && cityBeenList.size() > 0) return cityBeenList;
        } catch (DbException e) {
            e.printStackTrace();
        }

        // If the asset cannot be opened or read, content stays empty or partial. The JSONArray
        // constructor below then throws, and the method returns whatever it has collected, usually
        // nothing.
        String content = "";
        try {
            InputStream instream = context.getResources().getAssets().open("city.json");
            if (instream != null) {
                InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                BufferedReader buffreader = new BufferedReader(inputreader);
                String line = "";
                //分行读取
                while ((line = buffreader.readLine()) != null) {
                    // Lines are joined without separators, which JSON allows because line breaks
                    // between tokens carry no meaning.
                    content += line;
                }
                instream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            // Expected shape: an array of provinces with province_name, number and regions. Each
            // region entry is a city with city_name, number and an optional citys array of
            // districts, each with region and number. A missing key leaves that field as an empty
            // string, and numbers are read with getInt and kept as decimal strings. A
            // JSONException anywhere stops the whole parse; rows already saved stay in the tables,
            // and a later call returns them as the cache.
            JSONArray jsonArray = new JSONArray(content);
            for (int pro_index = 0; pro_index < jsonArray.length(); pro_index++) {
                String province_name = "";
                String province_num = "";
                JSONObject province_jsonObject = jsonArray.getJSONObject(pro_index);
                if (province_jsonObject.has("province_name")) {
                    province_name = province_jsonObject.getString("province_name");
                }
                if (province_jsonObject.has("number")) {
                    province_num = "" + province_jsonObject.getInt("number");
                }

                if (province_jsonObject.has("regions")) {
                    JSONArray city_array = province_jsonObject.getJSONArray("regions");
                    boolean provinceAdded = false;
                    for (int city_index = 0; city_index < city_array.length(); city_index++) {
                        String city_name = "";
                        String city_number = "";
                        JSONObject city_json = city_array.getJSONObject(city_index);
                        if (city_json.has("city_name")) {
                            city_name = city_json.getString("city_name");
                        }
                        if (city_json.has("number")) {
                            city_number = "" + city_json.getInt("number");
                        }
                        // A city with a citys array becomes its own CityBean plus one RegionBean
                        // per district. A city without one is filed under its province instead.
                        if (city_json.has("citys")) {
                            CityBean cityBean = new CityBean();
                            cityBean.setCity_name(city_name);
                            cityBean.setCity_number(city_number);
                            cityBeenList.add(cityBean);
                            try {
                                // A failed save is printed and ignored, so the bean is still in
                                // the returned list even when it is not in the table.
                                dbUtils.saveOrUpdate(cityBean);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            JSONArray regoin = city_json.getJSONArray("citys");
                            for (int regoin_index = 0; regoin_index < regoin.length(); regoin_index++) {
                                String region = "";
                                String region_num = "";
                                JSONObject regoin_json = regoin.getJSONObject(regoin_index);
                                RegionBean regionBean = new RegionBean();
                                regionBean.setHasRegion(true);
                                if (regoin_json.has("region")) {
                                    region = regoin_json.getString("region");
                                }
                                if (regoin_json.has("number")) {
                                    region_num = "" + regoin_json.getInt("number");
                                }
                                regionBean.setProvince_name(province_name);
                                regionBean.setProvince_number(province_num);
                                regionBean.setCity_name(city_name);
                                regionBean.setCity_number(city_number);
                                regionBean.setRegion(region);
                                regionBean.setRegion_number(region_num);
                                // The id joins the three numbers with underscores, e.g. province
                                // 1, city 2, district 3 give "1_2_3"; a missing city number leaves
                                // an empty segment, as in "1__3".
                                String ID = province_num + "_" + city_number + "_" + region_num;
                                regionBean.setId(ID);
                                regionBeanList.add(regionBean);
                                try {
                                    dbUtils.saveOrUpdate(regionBean);
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            // With no district list, the city itself is stored as a region row
                            // with hasRegion false and empty district fields.
                            RegionBean regionBean = new RegionBean();
                            regionBean.setHasRegion(false);
                            regionBean.setProvince_name(province_name);
                            regionBean.setProvince_number(province_num);
                            regionBean.setCity_name(city_name);
                            regionBean.setCity_number(city_number);
                            regionBean.setRegion("");
                            regionBean.setRegion_number("");

                            CityBean cityBean = new CityBean();
                            cityBean.setCity_name(province_name);
                            cityBean.setCity_number(province_num);
                            // Only the first district-less city of a province adds and saves the
                            // province CityBean; later ones only save their region row. Example: a
                            // province with three such cities yields one CityBean and three
                            // RegionBeans.
                            boolean firstProvinceRow = !provinceAdded;
                            provinceAdded = true;
                            if (firstProvinceRow) cityBeenList.add(cityBean);
                            // The trailing empty segment gives ids like "1_2_", which stay
                            // distinct from district ids of the same city such as "1_2_3".
                            String ID = province_num + "_" + city_number + "_" + "";
                            regionBean.setId(ID);
                            regionBeanList.add(regionBean);
                            try {
                                // Both saves share one try, so if saving the province row throws,
                                // the region row for this city is not saved either.
                                if (firstProvinceRow) dbUtils.saveOrUpdate(cityBean);
                                dbUtils.saveOrUpdate(regionBean);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cityBeenList;
    }


    /**
     * 解析city.json中的所有地级市
     */
    public static List<CityBean> parse(Context context) {
        // Unlike parseCity, this method reads the asset on every call and writes nothing. Each of
        // the six province names checked below becomes a single entry that holds its cities as
        // districts. Every other province adds one entry per city, carrying that city's own
        // district list. Only IOException is caught, so malformed JSON reaches the caller as an
        // unchecked Gson exception.
        List<CityBean> cityBeanList = new ArrayList<>();
        Gson gson = new Gson();
        try {
            InputStream instream = context.getResources().getAssets().open("city.json");
            InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
            BufferedReader reader = new BufferedReader(inputreader);
            JsonReader json = new JsonReader(reader);
            // The anonymous TypeToken subclass keeps the generic List<Provice> type at runtime, so
            // Gson builds Provice objects rather than plain maps.
            List<Provice> list = gson.fromJson(json, new TypeToken<List<Provice>>() {
            }.getType());
            for (Provice provice : list) {
                if ("北京".equals(provice.province_name)) {
                    setProvinceToCity(cityBeanList, provice);
                } else if ("上海".equals(provice.province_name)) {
                    setProvinceToCity(cityBeanList, provice);
                } else if ("天津".equals(provice.province_name)) {
                    setProvinceToCity(cityBeanList, provice);
                } else if ("重庆".equals(provice.province_name)) {
                    setProvinceToCity(cityBeanList, provice);
                } else if ("香港".equals(provice.province_name)) {
                    setProvinceToCity(cityBeanList, provice);
                } else if ("澳门".equals(provice.province_name)) {
                    setProvinceToCity(cityBeanList, provice);
                } else {
                    // For ordinary provinces the province itself gets no entry; only its cities
                    // appear, in file order.
                    List<City> city = provice.regions;
                    for (City city1 : city) {
                        CityBean cityBean = new CityBean();
                        cityBean.setCity_name(city1.city_name);
                        cityBean.setCity_number(city1.number);
                        cityBean.setCitys(city1.citys);
                        cityBeanList.add(cityBean);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cityBeanList;
    }

    /**
     * 把省份当作城市加入列表，省份下的城市作为它的区县
     */
    private static void setProvinceToCity(List<CityBean> cityBeanList, Provice provice) {
        // The province's name and number fill the entry's city fields. Each city's number and
        // city_name are copied into Region.number and Region.region, and any districts of that
        // city are not carried over.
        CityBean cityBean = new CityBean();
        cityBean.setCity_name(provice.province_name);
        cityBean.setCity_number(provice.number);
        List<City> cityList = provice.regions;
        List<Region> regionList = new ArrayList<>();
        for (City city : cityList) {
            Region region = new Region();
            region.number = city.number;
            region.region = city.city_name;
            regionList.add(region);
        }
        cityBean.setCitys(regionList);
        cityBeanList.add(cityBean);
    }
}

/*
 * Describes one row of the local city database, with names and numbers at province, city and
 * district level and a getter and setter for each.
 */
package com.alvolio.music.modules.musicMap.bean;

import com.lidroid.xutils.db.annotation.Id;

/**
 * city_db 中的一行：省、市、区县的名称和编号。id 为 "省编号_市编号_区编号"，没有区县的城市 hasRegion 为 false。
 */
public class RegionBean {
    /**
     * xUtils uses this field as the table key, so the composed id must be unique for every
     * combination of province, city and district.
     */
    @Id
    private String id;
    /**
     * A primitive, so it reads false whenever it was never set.
     */
    private boolean hasRegion;
    private String province_name;
    private String province_number;
    private String city_name;
    private String city_number;
    private String region;
    private String region_number;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isHasRegion() {
        return hasRegion;
    }

    public void setHasRegion(boolean hasRegion) {
        this.hasRegion = hasRegion;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getProvince_number() {
        return province_number;
    }

    public void setProvince_number(String province_number) {
        this.province_number = province_number;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getCity_number() {
        return city_number;
    }

    public void setCity_number(String city_number) {
        this.city_number = city_number;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion_number() {
        return region_number;
    }

    public void setRegion_number(String region_number) {
        this.region_number = region_number;
    }
}

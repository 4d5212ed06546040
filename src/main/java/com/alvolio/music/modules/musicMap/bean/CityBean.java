/*
 * Serializable city record with getters and setters for its number, name, Region list and three
 * sorting strings: sortLetters, allPinyin and firstPinyin. The xUtils @Id annotation makes
 * city_number the key column when the bean is stored through the xUtils database layer, so the
 * other fields are stored as ordinary columns beside it.
 */
package com.alvolio.music.modules.musicMap.bean;

import com.lidroid.xutils.db.annotation.Id;

import java.io.Serializable;
import java.util.List;

public class CityBean implements Serializable {
    /**
     * city_number is the key, so it should be set and distinct for each city before the bean is
     * saved.
     */
    @Id
    private String city_number;
    private String city_name;
    /**
     * Java serialization of this bean also serializes the list's elements, which works because
     * Region implements Serializable.
     */
    private List<Region> citys;
    private String sortLetters;
    private String allPinyin;
    private String firstPinyin;

    public List<Region> getCitys() {
        return citys;
    }

    public void setCitys(List<Region> citys) {
        this.citys = citys;
    }

    public String getCity_number() {
        return city_number;
    }

    public void setCity_number(String city_number) {
        this.city_number = city_number;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
    public String getAllPinyin() {
        return allPinyin;
    }

    public void setAllPinyin(String allPinyin) {
        this.allPinyin = allPinyin;
    }

    public String getFirstPinyin() {
        return firstPinyin;
    }

    public void setFirstPinyin(String firstPinyin) {
        this.firstPinyin = firstPinyin;
    }
}

/*
 * Plain public-field holder for a city's name, number, max and Region list.
 */
package com.alvolio.music.modules.musicMap.bean;

import java.util.List;

public class City {
    public String city_name;
    public String number;
    public String max;
    public List<Region> citys;
}

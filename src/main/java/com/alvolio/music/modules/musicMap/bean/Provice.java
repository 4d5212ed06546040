/*
 * Public-field province record holding a name, number, max and its list of City entries.
 */
package com.alvolio.music.modules.musicMap.bean;

import java.util.List;

public class Provice {
    public String max;
    public String  number;//省编号
    public String  province_name;//省名称
    public List<City> regions;
}

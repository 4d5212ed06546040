/*
 * Carries a city name and an int fromType, with the same fields and constructor as
 * SeleteCityEvent.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class SeleteCityInPopEvent extends BaseEvent {
    public SeleteCityInPopEvent (String city_name, int fromType){
        this.city_name=city_name;
        this.fromType=fromType;
    }
    public String city_name;
    public int fromType;
}

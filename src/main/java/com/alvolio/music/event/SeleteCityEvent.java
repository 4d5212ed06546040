/*
 * Carries a city name and an int fromType; SeleteCityInPopEvent has identical fields.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;

public class SeleteCityEvent extends BaseEvent {
    public SeleteCityEvent(String city_name, int fromType){
        this.city_name=city_name;
        this.fromType=fromType;
    }
    public String city_name;
    public int fromType;
}

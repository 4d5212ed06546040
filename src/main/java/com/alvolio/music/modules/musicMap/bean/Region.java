/*
 * Serializable public-field pair of a region's number and name.
 */
package com.alvolio.music.modules.musicMap.bean;

import java.io.Serializable;

public class Region implements Serializable {
    public String number;
    public String region;
}

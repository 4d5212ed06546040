/*
 * Holds one selectable distance option: a km display string, the km_code string paired with it,
 * and an isSelete flag that starts false until setSelete changes it.
 */
package com.alvolio.music.modules.musicMap.bean;

public class AroundKMBean {
    private String km;
    private String km_code;
    private boolean isSelete=false;

    public String getKm_code() {
        return km_code;
    }

    public void setKm_code(String km_code) {
        this.km_code = km_code;
    }

    public boolean isSelete() {
        return isSelete;
    }

    public void setSelete(boolean selete) {
        isSelete = selete;
    }

    public String getKm() {
        return km;
    }

    public void setKm(String km) {
        this.km = km;
    }
}

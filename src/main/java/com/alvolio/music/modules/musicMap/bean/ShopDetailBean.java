/*
 * Holds one shop's details, all read through getters: name, address, contact number, description,
 * head image, teaching type, a list of image addresses and a map coordinate.
 */
package com.alvolio.music.modules.musicMap.bean;

import java.util.List;

/**
 * getShop 返回的店铺详情
 */
public class ShopDetailBean {
    private String shop_name;
    private String addr;
    private String contact_number;
    private String describe;
    private String head_img;
    /**
     * 教课方式，从 1 数起，对应 G.teach_type_des
     */
    private int teach_type;
    private List<String> img;
    /**
     * Reuses the coordinate type nested in MusicShopFromServer rather than defining its own, so
     * both replies share one shape.
     */
    private MusicShopFromServer.ListBean.ResultsBean.ObjBean.CoordinateBean coordinate;

    public String getShop_name() {
        return shop_name;
    }

    public String getAddr() {
        return addr;
    }

    public String getContact_number() {
        return contact_number;
    }

    public String getDescribe() {
        return describe;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getTeach_type() {
        return teach_type;
    }

    public List<String> getImg() {
        return img;
    }

    public MusicShopFromServer.ListBean.ResultsBean.ObjBean.CoordinateBean getCoordinate() {
        return coordinate;
    }
}

/*
 * Carries what an IM zip download needs: start name, url, gif type and package bean.
 */
package com.alvolio.music.event;

import com.alvolio.music.base.BaseEvent;
import com.alvolio.music.modules.im.beans.PackageBean;

/**
 * IM下载ZIP包
 */
public class DownGifZipEvent extends BaseEvent {

    public String gifStartName;//动图id
    public String gifType;
    public String url;
    public PackageBean mPackageBean;
    /**
     * Note url is the second argument and gifType the third, the reverse of their declaration
     * order.
     */
    public DownGifZipEvent(String gifStartName, String url,String gifType,PackageBean currentPackageBean) {
        this.gifStartName = gifStartName;
        this.url = url;
        this.gifType=gifType;
        this.mPackageBean = currentPackageBean;
    }
}

/*
 * Bundles a context, a HomePageBean and the URL to download its data from.
 */
package com.alvolio.music.modules.main.vo.request;

import android.content.Context;

import com.alvolio.music.modules.main.beans.HomePageBean;

/**
 * 根据HomePageBean来的时候提交要下载数据的bean
 */
public class HomePageBeanRequest {
    public HomePageBean homePageBean;
    public Context context;
    public String url;

    public HomePageBeanRequest(Context context, HomePageBean homePageBean, String url) {
        this.homePageBean = homePageBean;
        this.context = context;
        this.url = url;
        // Also stamps the URL onto the passed bean, mutating the caller's object; a null bean
        // fails here.
        homePageBean.url = url;
    }
}

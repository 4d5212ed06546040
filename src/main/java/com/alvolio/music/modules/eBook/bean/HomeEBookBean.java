/*
 * Carries the e-book shelf payload. It holds the user's own books, other books, appreciation work
 * entries, and two chart lists, one of float values and one of date strings. All fields are
 * public, and only the three bean lists have getters and setters.
 */
package com.alvolio.music.modules.eBook.bean;

import java.util.List;

/**
 * Class: 电子书架-bean
 */

public class HomeEBookBean {

    public List<EBookBean> my_list;
    public List<EBookBean> other_list;
    public List<AppreciationBean> appreciation_list;

    /**
     * The two chart lists have no accessors, so callers read them as fields; nothing here keeps
     * their lengths equal.
     */
    public List<Float> chart_data_arr;
    public List<String> chart_date_arr;




    public List<AppreciationBean> getAppreciation_list() {
        return appreciation_list;
    }

    public void setAppreciation_list(List<AppreciationBean> appreciation_list) {
        this.appreciation_list = appreciation_list;
    }

    public List<EBookBean> getMy_list() {
        return my_list;
    }

    public void setMy_list(List<EBookBean> my_list) {
        this.my_list = my_list;
    }

    public List<EBookBean> getOther_list() {
        return other_list;
    }

    public void setOther_list(List<EBookBean> other_list) {
        this.other_list = other_list;
    }
}

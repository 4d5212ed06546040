/*
 * Sends the course-detail request: getCourseDetail hands the request object and listener to the
 * inherited get, together with the GET_SHOP_COURSE_DETAIL URL constant.
 */
package com.alvolio.music.modules.musicMap.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.musicMap.vo.GetCourseDetailRequest;

public class GetCourseDetailModelImp extends BaseModel{


    public void getCourseDetail(GetCourseDetailRequest setCartRequest, TransactionListener transactionListener){
        get(URLs.GET_SHOP_COURSE_DETAIL, setCartRequest, transactionListener);
    }

}

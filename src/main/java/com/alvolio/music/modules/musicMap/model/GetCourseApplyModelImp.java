/*
 * Sends the course-apply request: getCourseApply hands the request object and listener to the
 * inherited get, together with the GET_SHOP_COURSE_APPLY URL constant.
 */
package com.alvolio.music.modules.musicMap.model;

import com.alvolio.music.base.BaseModel;
import com.alvolio.music.common.net.TransactionListener;
import com.alvolio.music.common.net.URLs;
import com.alvolio.music.modules.musicMap.vo.GetCourseComprimRequest;

public class GetCourseApplyModelImp extends BaseModel{


    public void getCourseApply(GetCourseComprimRequest setCartRequest, TransactionListener transactionListener){
        get(URLs.GET_SHOP_COURSE_APPLY, setCartRequest, transactionListener);
    }

}

/*
 * Response for review accuracy. The ReviewAccuracyBean list sits one level down, at data.list
 * rather than directly in data.
 */
package com.alvolio.music.modules.main.vo.response;

import com.alvolio.music.base.CallbackBaseResponse;
import com.alvolio.music.modules.main.beans.ReviewAccuracyBean;

import java.util.List;

public class GetReviewAccuracyResponse extends CallbackBaseResponse {

    public AccuracyBean data;

    public class AccuracyBean {


        public List<ReviewAccuracyBean> list;
    }
}
